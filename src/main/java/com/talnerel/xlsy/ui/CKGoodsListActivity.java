package com.talnerel.xlsy.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnerel.xlsy.widget.EaseTitleBar;

// Shell: completed with its screen.
public class CKGoodsListActivity extends BaseActivity {
    EaseTitleBar titleBar;
    EditText pjstoreSearchEditText;
    ImageView clearImg;
    LinearLayout pjstoreTopSearchLinear;
    TextView cancelText;
    RecyclerView pjstoreRecyclerView;
    SmartRefreshLayout pjstoreTwink;
    RelativeLayout problemView;
    LinearLayout toolBar;
    LinearLayout searchWholeLinear;

    public void onViewClicked(View view) {
    }
}
