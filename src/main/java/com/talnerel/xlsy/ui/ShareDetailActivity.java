/*
 * Shows the details of one shared user, filled from a parcelable passed in the launching Intent,
 * and controls access to that user's car information. onCreate binds the views first, then sets up
 * the title bar, then reads the Intent, so the bound TextViews exist before getIntentData writes
 * to them. The Intent action picks which of two entity types to read; both carry the same fields
 * and are rendered by the same rules. getIntentData also sets hxid and isToCarInfo, which
 * onViewClicked later reads to decide whether to open CarInfoActivity and with which id.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnerel.xlsy.R;
import com.talnerel.xlsy.entity.HQZJShareitemEntity;
import com.talnerel.xlsy.entity.YWSHEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;

public class ShareDetailActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.userNameHeadImg)
    ImageView userNameHeadImg;
    @BindView(R.id.usernameText)
    TextView usernameText;
    @BindView(R.id.currentstateText)
    TextView currentstateText;
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.phoneText)
    TextView phoneText;
    @BindView(R.id.sharepersonnumText)
    TextView sharepersonnumText;
    @BindView(R.id.sharepersonsumnumText)
    TextView sharepersonsumnumText;
    @BindView(R.id.registertimeText)
    TextView registertimeText;

    @BindView(R.id.lookPtLinear)
    LinearLayout lookPtLinear;
    @BindView(R.id.lookcarinfoLinear)
    LinearLayout lookcarinfoLinear;
    @BindView(R.id.lookcarinfoText)
    TextView lookcarinfoText;
    /**
     * Only one of these two is filled, depending on the Intent action; the other stays null.
     */
    private HQZJShareitemEntity.DataBean hQZJShareitemEntityDataBean;
    private YWSHEntity.DataBean yWSHEntity;
    /**
     * Id of the shown user, taken from whichever entity was received and passed as the "hxId"
     * extra to CarInfoActivity; stays null if no entity arrived.
     */
    private String hxid;
    /**
     * True only when the shown user's stat is "1"; the car info row ignores taps while this is
     * false.
     */
    private boolean isToCarInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail);
        // Must run before initTitle and getIntentData, which both use the bound views.
        ButterKnife.bind(this);
        initTitle();
        getIntentData();

    }

    private void getIntentData() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // With no action nothing is read, and every text keeps its layout default.
        if (action == null || action.isEmpty()) {
            return;
        }
        // Action "ToShareDetails" carries an HQZJShareitemEntity.DataBean under the key
        // "hQZJShareitemEntityDataBean"; the return afterwards skips the second action check.
        if (action.equals("ToShareDetails")) {
            hQZJShareitemEntityDataBean = intent.getParcelableExtra("hQZJShareitemEntityDataBean");
            if (hQZJShareitemEntityDataBean != null) {
                hxid = hQZJShareitemEntityDataBean.getId();
                String username = hQZJShareitemEntityDataBean.getUsername();
                String name = hQZJShareitemEntityDataBean.getName();
                String phone = hQZJShareitemEntityDataBean.getPhone();
                String fxnum = hQZJShareitemEntityDataBean.getFxnum();
                int all = hQZJShareitemEntityDataBean.getAll();
                String regtime = hQZJShareitemEntityDataBean.getRegtime();
                usernameText.setText(username);
                nameText.setText(name);
                phoneText.setText(phone);
                sharepersonnumText.setText(fxnum);
                // all is an int; concatenating an empty string turns 12 into "12" and avoids
                // setText(int), which would treat the number as a resource id.
                sharepersonsumnumText.setText(all + "");
                registertimeText.setText(regtime);
                String stat = hQZJShareitemEntityDataBean.getStat();
                String isfanli = hQZJShareitemEntityDataBean.getIsfanli();
                // A stat of "1" shows the activated label and enables the car info row, drawn
                // black. Any other stat disables and grays the row and picks the label from
                // isfanli: "0" or null gives the not-activated label, "1" the error label, and any
                // other value leaves the label as it was.
                if (stat.equals("1")) {
                    currentstateText.setText(getString(R.string.yjhstr));
                    isToCarInfo = true;
                    lookcarinfoText.setTextColor(getResources().getColor(R.color.blackcolor));
                } else {
                    isToCarInfo = false;
                    lookcarinfoText.setTextColor(getResources().getColor(R.color.graycolor));
                    if (isfanli != null) {
                        if (isfanli.equals("0")) {
                            currentstateText.setText(getString(R.string.wjhstr));
                        } else if (isfanli.equals("1")) {
                            currentstateText.setText(getString(R.string.jherrorstr));
                        }
                    } else {
                        currentstateText.setText(getString(R.string.wjhstr));
                    }
                }
            }
            return;
        }
        // Action "YWSHActToShareDetails" carries a YWSHEntity.DataBean under "yWSHEntity" and is
        // displayed by the same rules as the branch above.
        if (action.equals("YWSHActToShareDetails")) {
            yWSHEntity = intent.getParcelableExtra("yWSHEntity");
            if (yWSHEntity != null) {
                hxid = yWSHEntity.getId();
                String username = yWSHEntity.getUsername();
                String name = yWSHEntity.getName();
                String phone = yWSHEntity.getPhone();
                String fxnum = yWSHEntity.getFxnum();
                int all = yWSHEntity.getAll();
                String regtime = yWSHEntity.getRegtime();
                usernameText.setText(username);
                nameText.setText(name);
                phoneText.setText(phone);
                sharepersonnumText.setText(fxnum);
                sharepersonsumnumText.setText(all + "");
                registertimeText.setText(regtime);
                String stat = yWSHEntity.getStat();
                String isfanli = yWSHEntity.getIsfanli();
                if (stat.equals("1")) {
                    currentstateText.setText(getString(R.string.yjhstr));
                    isToCarInfo = true;
                    lookcarinfoText.setTextColor(getResources().getColor(R.color.blackcolor));
                } else {
                    isToCarInfo = false;
                    lookcarinfoText.setTextColor(getResources().getColor(R.color.graycolor));
                    if (isfanli != null) {
                        if (isfanli.equals("0")) {
                            currentstateText.setText(getString(R.string.wjhstr));
                        } else if (isfanli.equals("1")) {
                            currentstateText.setText(getString(R.string.jherrorstr));
                        }
                    } else {
                        currentstateText.setText(getString(R.string.wjhstr));
                    }
                }
            }
        }
    }

    /**
     * Sets the title text and a back arrow whose tap closes this screen.
     */
    private void initTitle() {
        titleBar.setTitle(getString(R.string.fxyhstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both rows route here, but only lookcarinfoLinear has a case: it opens CarInfoActivity with
     * action "ToCarInfo" and the stored hxid, and only when isToCarInfo is true.
     */
    @OnClick({R.id.lookPtLinear, R.id.lookcarinfoLinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lookcarinfoLinear:
                if (isToCarInfo) {
                    Intent intent = new Intent(ShareDetailActivity.this, CarInfoActivity.class);
                    intent.setAction("ToCarInfo");
                    intent.putExtra("hxId", hxid);
                    startActivity(intent);
                }
                break;
        }
    }
}
