package com.talnerel.xlsy.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.recyclerview.ScroolRecyclerView;
import de.hdodenhof.circleimageview.CircleImageView;

// Shell: completed with its screen.
public class FriendDyDetailTwoActivity extends BaseActivity {
    EaseTitleBar titleBar;
    CircleImageView detailHeadImg;
    TextView detailNameText;
    TextView detailContentText;
    ScroolRecyclerView detailImgRec;
    TextView dyDetailTime;
    TextView deletText;
    ImageView writeImg;
    ImageView zanImg;
    ImageView zanImgq;
    ScroolRecyclerView zanHeadImgRec;
    LinearLayout dyZanWholeLinear;
    ImageView xieImg;
    ScroolRecyclerView dyDetailCommentRec;
    LinearLayout dyComWholeLinear;
    ImageView rePlaceImgView;

    public void onViewClicked(View view) {
    }
}
