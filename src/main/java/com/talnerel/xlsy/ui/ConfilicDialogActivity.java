/*
 * Tells the user their session has ended and logs them out locally. On creation it swaps in the
 * token-expired message when the launch action matches, wipes all stored preferences and
 * broadcasts "LOGOUTACTION". The cancel button just closes the screen, while OK clears preferences
 * again before closing. The back key is swallowed, so the screen can only be left through a
 * button.
 */
package com.talnerel.xlsy.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnerel.xlsy.R;
import com.twopai.baselibrary.utils.PreferenceUtils;

public class ConfilicDialogActivity extends Activity {
    @BindView(R.id.tishiTextView)
    TextView tishiTextView;
    @BindView(R.id.baseContentText)
    TextView baseContentText;
    @BindView(R.id.hengxian)
    TextView hengxian;
    @BindView(R.id.btnCacelbase)
    TextView btnCacelbase;
    @BindView(R.id.shuxian)
    TextView shuxian;
    @BindView(R.id.btnOKbase)
    TextView btnOKbase;
    private String TAG = "Confilic";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confilict_dlalog);
        ButterKnife.bind(this);
        Log.e(TAG, "Confilic-->ConfilicDialogActivity");
        getIntentData();

    }

    private void getIntentData() {
        String action = getIntent().getAction();
        if (action != null && !action.isEmpty()) {
            // Only ACTION_TOKEN_EXPIRED replaces the message. Other actions keep the layout's default
            // text.
            if (action.equals(BaseActivity.ACTION_TOKEN_EXPIRED)) {
                baseContentText.setText(getString(R.string.tokensxstr));
            }
        }
        //将本地信息存储clear
        PreferenceUtils.clear(ConfilicDialogActivity.this);
        Intent intent = new Intent("LOGOUTACTION");
        sendBroadcast(intent);
    }

    @OnClick({R.id.btnCacelbase, R.id.btnOKbase})
    public void onViewClicked(View view) {
        // The binding class routes both buttons here and passes the clicked view, so the id tells
        // them apart.
        switch (view.getId()) {
            case R.id.btnCacelbase:
                finish();
                break;
            case R.id.btnOKbase:
                // Only OK clears again; cancel closes without touching preferences.
                PreferenceUtils.clear(ConfilicDialogActivity.this);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 屏蔽返回键
            return false;
        }
        // All keys except back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
