package com.talnerel.xlsy.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.talnerel.xlsy.utils.NoScrollWebView;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.refreshlayout.RefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

// Shell: completed with its screen.
public class PJStoreDetailActivity2 extends BaseActivity {
    EaseTitleBar titleBar;
    LinearLayout toolBar;
    MZBannerView bannerNormal;
    TextView bannerNumText;
    RelativeLayout bannerRel;
    TextView pjTitleText;
    TextView pjPointText;
    TextView pjPriceText;
    TextView pjSelectStatusText;
    TextView pjSelectNumText;
    LinearLayout pjSelectNumLinear;
    TextView jfPiontNumText;
    TextView goodsDetailText;
    NoScrollWebView goodsDetailWebView;
    LinearLayout imagesviewsLinearLayout;
    RefreshLayout pjDetailInfoTwink;
    ImageView reduceImg;
    LinearLayout reduceLinear;
    TextView numText;
    ImageView addImg;
    LinearLayout addLinear;
    LinearLayout addAndReduceLinear;
    TextView ljgmText;

    public void onViewClicked(View view) {
    }
}
