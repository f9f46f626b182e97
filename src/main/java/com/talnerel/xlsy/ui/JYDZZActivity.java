package com.talnerel.xlsy.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talnerel.xlsy.widget.EaseTitleBar;

// Shell: completed with its screen.
public class JYDZZActivity extends BaseActivity {
    EaseTitleBar titleBar;
    LinearLayout toolBar;
    TextView sumJYDText;
    TextView zzmustknowText;
    ImageView zzmustknowImg;
    LinearLayout zzmustknowLinear;
    TextView oneDayMaxMoneyText;
    TextView zzOneDayMaxMoneyText;
    TextView zzOneDayMinMoneyText;
    TextView beiShuNumText;
    TextView zzmust100bText;
    LinearLayout zzmustknowstrWholeLinear;
    TextView intoDlsText;
    EditText intoDlsEditText;
    LinearLayout intoDlsLinear;
    TextView inputProxyNumberError;
    TextView zzNumText;
    EditText zzNumEditText;
    LinearLayout zzNumLinear;
    TextView submitText;
    LinearLayout jiayoudouZZLinear;

    public void onViewClicked(View view) {
    }
}
