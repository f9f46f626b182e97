/*
 * Shows the app's name and version. It sets up a title bar whose back arrow closes the screen,
 * then fills the version line from the installed package.
 */
package com.talnerel.xlsy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.utils.GetAppInfoUtils;
import com.talnerel.xlsy.widget.EaseTitleBar;

/**
 * 关于我们: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.gywmstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        // Closing the activity returns the user to the screen that opened it.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView aboutVersionText = findViewById(R.id.aboutVersionText);
        // The versionstr resource is a format string. Its placeholder is filled with the version
        // name that GetAppInfoUtils reads for this package.
        aboutVersionText.setText(getString(R.string.versionstr, GetAppInfoUtils.getVersionName(this)));
    }
}
