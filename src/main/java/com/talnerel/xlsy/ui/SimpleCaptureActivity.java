/*
 * Uses the library's camera screen to scan a code and acts on the decoded text. An empty result
 * restarts the preview; text containing the expected link marker opens ApplyPartScanActivity with
 * that text as "fxrPath"; anything else shows a message and closes.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talnerel.xlsy.R;

import io.github.xudaojie.qrcodelib.CaptureActivity;

public class SimpleCaptureActivity extends CaptureActivity {
    private AlertDialog mDialog;
    private String TAG = SimpleCaptureActivity.class.getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    //得到结果
    @Override
    protected void handleResult(final String resultString) {
        // An empty or null decode keeps this screen open and resumes scanning instead of
        // finishing.
        if (TextUtils.isEmpty(resultString)) {
            Toast.makeText(this, R.string.scan_failed, Toast.LENGTH_SHORT).show();
            restartPreview();
        } else {
            Log.e(TAG,"handleResult="+resultString);
            if (resultString.contains("http://app.example")) {
                Intent intent = new Intent(SimpleCaptureActivity.this, ApplyPartScanActivity.class);
                intent.setAction("ToApplyPartnerAct");
                intent.putExtra("fxrPath", resultString);
                startActivity(intent);
                // Finishing after the start removes the scanner from the back stack.
                finish();
            } else {
                Toast.makeText(SimpleCaptureActivity.this, R.string.qsmgappzqdewmstr, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }



}
