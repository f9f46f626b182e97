package com.talnerel.xlsy.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talnerel.xlsy.widget.EaseTitleBar;

// Shell: completed with its screen.
public class ForgetPaActivity extends BaseActivity {
    EaseTitleBar titleBar;
    LinearLayout toolBar;
    EditText phoneEditText;
    EditText inputCodeEdiText;
    TextView regetCodeTextView;
    LinearLayout linear2;

    public void onViewClicked(View view) {
    }
}
