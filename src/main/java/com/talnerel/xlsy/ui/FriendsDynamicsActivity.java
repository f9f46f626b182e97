package com.talnerel.xlsy.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnerel.xlsy.widget.EaseTitleBar;

// Shell: completed with its screen.
public class FriendsDynamicsActivity extends BaseActivity {
    EaseTitleBar titleBar;
    RecyclerView fiendDyItemRec;
    SmartRefreshLayout fiendDyTwink;
    ImageView rePlaceImgView;
    LinearLayout toolBar;
    RelativeLayout problemView;
}
