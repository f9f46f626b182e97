package com.talnerel.xlsy.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talnerel.xlsy.widget.EaseTitleBar;

// Shell: completed with its screen.
public class JFZZActivity extends BaseActivity {
    EaseTitleBar titleBar;
    TextView zzmustknowText;
    ImageView zzmustknowImg;
    LinearLayout zzmustknowLinear;
    TextView oneDayMaxMoneyText;
    TextView zzOneDayMaxMoneyText;
    TextView zzOneDayMinMoneyText;
    TextView zzmust100bText;
    LinearLayout zzmustknowstrWholeLinear;
    TextView intoDlsText;
    EditText intoDlsEditText;
    LinearLayout intoDlsLinear;
    TextView zzNumText;
    EditText zzNumEditText;
    LinearLayout zzNumLinear;
    TextView submitText;
    TextView sumJFText;
    TextView beiShuNumText;
    TextView inputProxyNumberError;
    LinearLayout zhuanzhnagtopLinear;

    public void onViewClicked(View view) {
    }
}
