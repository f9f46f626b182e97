package com.talnerel.xlsy.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.refreshlayout.RefreshLayout;

// Shell: completed with its screen.
public class CarInfoActivity extends BaseActivity {
    EaseTitleBar titleBar;
    TextView dataNumText;
    RecyclerView carItemRecyclerView;
    RefreshLayout carTwink;
}
