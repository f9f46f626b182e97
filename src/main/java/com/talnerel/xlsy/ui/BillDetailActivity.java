package com.talnerel.xlsy.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talnerel.xlsy.widget.EaseTitleBar;

// Shell: completed with its screen.
public class BillDetailActivity extends BaseActivity {
    EaseTitleBar titleBar;
    TextView billMoneyNumText;
    TextView billMoneyStatusText;
    TextView billYhkNumText;
    TextView billYhkNameText;
    TextView billSqtxText;
    TextView billSqtxTimeText;
    TextView billyhclzText;
    TextView billyhclzTimeText;
    TextView billdzcgText;
    TextView billdzcgTimeText;
    TextView billCreatTimeText;
    TextView billOrderNumText;
    ImageView wclgouImg;
    ImageView wclTopBarImg;
    ImageView wclButtonBarImg;
    ImageView yclwfkGouImg;
    ImageView yclwfkTopBarImg;
    ImageView yclwfkButtonBarImg;
    ImageView yclyfkGouImg;
    TextView cljdReplaceText;
    LinearLayout cljdWholeLinear;
}
