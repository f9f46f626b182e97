/*
 * Shows a user's progress toward the next level and sends them on to buy or pay for the upgrade.
 * onCreate reads the stored user name and token plus the level index from the launching intent,
 * and every onResume posts a request whose reply supplies the server flag, amount and purchase
 * count. initSetXSDSData stores those fields before handing the completed count to initCountSJ,
 * which picks a target from the level, sets the labels and button state, and starts the wave
 * animation at completed/(completed+remaining). The button's click handler later reads the same
 * stored fields to choose the next screen, and onDestroy cancels the animator and the pending
 * request.
 */
package com.talnerel.xlsy.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.SQSJOderNumEntity;
import com.talnerel.xlsy.utils.waterwave.WaveProgressBall;
import com.talnerel.xlsy.utils.waterwave.WaveView;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SQSJActivity extends BaseActivity {

    private String TAG = "SQSJActivity";
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.wb)
    WaveView wb;
    @BindView(R.id.jxNumText)
    TextView jxNumText;
    @BindView(R.id.jlxydjhxdJLText)
    TextView jlxydjhxdJLText;
    @BindView(R.id.hxdNumText)
    TextView hxdNumText;
    @BindView(R.id.jlxydjhxdHXText)
    TextView jlxydjhxdHXText;
    @BindView(R.id.jlxydjhxdLinear)
    LinearLayout jlxydjhxdLinear;
    @BindView(R.id.ddsjButoomLinar)
    LinearLayout ddsjButoomLinar;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.ywcNumText)
    TextView ywcNumText;
    @BindView(R.id.ghspText)
    TextView ghspText;
    /**
     * Wave ball that shows the percentage; initAnima drives its value and label, and onCreate sets
     * its text size before any data arrives.
     */
    @BindView(R.id.wave_view)
    WaveProgressBall mWave_progress;
    @BindView(R.id.jlxydjhxdDText)
    TextView jlxydjhxdDText;
    @BindView(R.id.sqsjckpintText)
    TextView sqsjckpintText;
    @BindView(R.id.sqsjckpintRela)
    RelativeLayout sqsjckpintRela;
    @BindView(R.id.wholeRela)
    RelativeLayout wholeRela;
    /**
     * Level index from the launching intent; it stays 0 unless the action is ToSQSJAct. It selects
     * the case in initCountSJ, where 10 is the top level that hides the remaining-count row.
     */
    private int ratNum = 0;
    /**
     * Completed count parsed from the server's num string in initCountSJ; onViewClicked opens the
     * goods list when it is 0 and the pay screen otherwise.
     */
    private int xsdsInt = 0;
    /**
     * Server flag from data.getIs(): 1 selects the upgradeable cases, 0 disables the button. Its
     * default of 0 keeps the button click inert until the first reply is stored.
     */
    private int isCanSJNum;
    private String xsds;
    /**
     * Amount forwarded to the next screen as djmoney; it starts at "0", and initSetXSDSData
     * replaces a null or empty server value with "0".
     */
    private String sjCMoney = "0";
    /**
     * Only the most recent animator is kept, so onDestroy can cancel only that one.
     */
    private ValueAnimator valueAnimator;
    /**
     * Handle of the latest request, disposed in onDestroy; each onResume overwrites it with a new
     * one.
     */
    private Disposable barDisposable;
    /**
     * hxname and token come from preferences in onCreate and feed every request; buyNum comes from
     * the reply and is forwarded with the purchase intents.
     */
    private String hxname, token,buyNum;
    /**
     * Lets the prompt animation on wholeRela run only on the first tap in this activity instance.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sqsj);
        ButterKnife.bind(this);
        hxname = PreferenceUtils.getString(this, "HXNAME");
        token = PreferenceUtils.getString(this, "TOKEN");
        mWave_progress.setTexrSize(100);
        isFirst = true;
        initTitle();
        initGetIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate refreshes the counts each time the user comes
        // back, for example after returning from the goods list or the pay screen.
        initGetBarData();
    }

    /**
     * Only an intent with the exact action ToSQSJAct supplies ratNum. Any other or missing action
     * leaves it at 0, which the upgradeable branch of initCountSJ treats as the entry level and
     * answers by showing the prompt card.
     */
    private void initGetIntentData() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (action != null && !action.isEmpty()) {
            if (action.equals("ToSQSJAct")) {
                ratNum = intent.getIntExtra("ratNum", 0);
            }
        }
    }

    /**
     * Animates the wave from 0 to maxAgeInt over two seconds. maxAgeInt is a fraction, not a
     * percentage, and the listener scales each frame to a whole percent.
     */
    private void initAnima(float maxAgeInt) {
        valueAnimator = ValueAnimator.ofFloat(0, maxAgeInt);
        valueAnimator.setDuration(2000).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value is multiplied by 100 and truncated, so a target of 2/3 ends at 66 with
                // the label "66%".
                int current = (int) ((Float) animation.getAnimatedValue() * 100);
                mWave_progress.setCurrent(current, current + "%");
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        if (barDisposable != null) {
            barDisposable.dispose();
        }
    }

    /**
     * Turns the completed count into the remaining count, level label and button text. The
     * remaining count is a fixed target for ratNum minus the completed count: for ratNum 2 with 4
     * completed, the first table's target of 12 gives 8, and the second table's target of 5 gives
     * 1.
     */
    private void initCountSJ(String ywcNum) {
        // A null or empty count is treated as "0"; any other non-numeric text makes parseInt throw
        // NumberFormatException.
        if (ywcNum == null || ywcNum.isEmpty()) {
            ywcNum = "0";
        }
        xsdsInt = Integer.parseInt(ywcNum);
        // These defaults survive when no case matches, so an unmatched ratNum shows the label 二星,
        // a remaining count of 0 and the waiting text.
        int hxdNum = 0;
        String mDjText = "二星", mBText = "等待升级中";
        if ("https://api.example/Api/".equals("https://api.example/Api/")) {
            // With the flag at 1, each level gets its own upgrade button text. ratNum 0 hides the
            // whole progress row and shows the prompt card instead, leaving hxdNum at 0.
            if (isCanSJNum == 1) {//可以升级
                // Targets in this table are 3, 12, 39, 120, 606, 1335, 3522, 10083 and 29766 for
                // ratNum 1 to 9, and ratNum 10 reuses 29766.
                switch (ratNum) {
                    case 0://普通
                        mBText = "我要升级";
                        setJLDSJVisible(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, null);
                        sqsjckpintRela.setVisibility(View.VISIBLE);
                        break;
                    case 1://二星
                        hxdNum = 3 - xsdsInt;
                        mBText = "可升二星";
                        mDjText = "二星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 2://三星
                        hxdNum = 12 - xsdsInt;
                        mBText = "可升三星";
                        mDjText = "三星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 3://四星
                        hxdNum = 39 - xsdsInt;
                        mBText = "可升四星";
                        mDjText = "四星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 4://五星
                        hxdNum = 120 - xsdsInt;
                        mBText = "可升五星";
                        mDjText = "五星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 5://六星
                        hxdNum = 606 - xsdsInt;
                        mBText = "可升六星";
                        mDjText = "六星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 6://七星
                        hxdNum = 1335 - xsdsInt;
                        mBText = "可升七星";
                        mDjText = "七星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 7://八星
                        hxdNum = 3522 - xsdsInt;
                        mBText = "可升八星";
                        mDjText = "八星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 8://九星
                        hxdNum = 10083 - xsdsInt;
                        mBText = "可升九星";
                        mDjText = "九星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 9://股东
                        hxdNum = 29766 - xsdsInt;
                        mBText = "可升股东";
                        mDjText = "股东";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    // Case 10 passes GONE for all six views but a non-null label, so
                    // setJLDSJVisible shows the row again with only its trailing text, now holding
                    // the label instead of the counts.
                    case 10://股东
                        hxdNum = 29766 - xsdsInt;
                        mDjText = "股东";
                        mBText = "股东";
                        setJLDSJVisible(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, "股东");
                        break;
                    default:
                        break;
                }
            } else {
                // Any flag other than 1 lands here. No case handles ratNum 0, so it keeps the
                // defaults and a remaining count of 0, and the prompt card is not shown.
                switch (ratNum) {
                    case 1://二星
                        hxdNum = 3 - xsdsInt;
                        mBText = "等待升级中";
                        mDjText = "二星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 2://三星
                        hxdNum = 12 - xsdsInt;
                        mBText = "等待升级中";
                        mDjText = "三星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 3://四星
                        hxdNum = 39 - xsdsInt;
                        mBText = "等待升级中";
                        mDjText = "四星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 4://五星
                        hxdNum = 120 - xsdsInt;
                        mBText = "等待升级中";
                        mDjText = "五星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 5://六星
                        hxdNum = 606 - xsdsInt;
                        mBText = "等待升级中";
                        mDjText = "六星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 6://七星
                        hxdNum = 1335 - xsdsInt;
                        mBText = "等待升级中";
                        mDjText = "七星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 7://八星
                        hxdNum = 3522 - xsdsInt;
                        mBText = "等待升级中";
                        mDjText = "八星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 8://九星
                        hxdNum = 10083 - xsdsInt;
                        mBText = "等待升级中";
                        mDjText = "九星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 9://股东
                        hxdNum = 29766 - xsdsInt;
                        mBText = "等待升级中";
                        mDjText = "股东";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 10://股东
                        hxdNum = 29766 - xsdsInt;
                        mBText = "股东";
                        mDjText = "股东";
                        setJLDSJVisible(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, "股东");
                        break;
                    default:
                        break;
                }
            }
        } else {
            if (isCanSJNum == 1) {
                // Targets in this table rise by 2 per level: 3, 5, 7 and so on up to 19 for ratNum
                // 9, with ratNum 10 reusing 19.
                switch (ratNum) {
                    case 0://普通
                        mBText = "我要升级";
                        setJLDSJVisible(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, null);
                        sqsjckpintRela.setVisibility(View.VISIBLE);
                        break;
                    case 1://二星
                        hxdNum = 3 - xsdsInt;
                        mBText = "可升二星";
                        mDjText = "二星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 2://三星
                        hxdNum = 5 - xsdsInt;
                        mBText = "可升三星";
                        mDjText = "三星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 3://四星
                        hxdNum = 7 - xsdsInt;
                        mBText = "可升四星";
                        mDjText = "四星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 4://五星
                        hxdNum = 9 - xsdsInt;
                        mBText = "可升五星";
                        mDjText = "五星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 5://六星
                        hxdNum = 11 - xsdsInt;
                        mBText = "可升六星";
                        mDjText = "六星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 6://七星
                        hxdNum = 13 - xsdsInt;
                        mBText = "可升七星";
                        mDjText = "七星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 7://八星
                        hxdNum = 15 - xsdsInt;
                        mBText = "可升八星";
                        mDjText = "八星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 8://九星
                        hxdNum = 17 - xsdsInt;
                        mBText = "可升九星";
                        mDjText = "九星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 9://股东
                        hxdNum = 19 - xsdsInt;
                        mBText = "可升股东";
                        mDjText = "股东";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 10://股东
                        hxdNum = 19 - xsdsInt;
                        mBText = "股东";
                        mDjText = "股东";
                        setJLDSJVisible(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, "股东");
                        break;
                    default:
                        break;
                }
            } else {
                // Same targets as the upgradeable table above, but every level up to 9 shows the
                // waiting text.
                switch (ratNum) {
                    case 1://二星
                        hxdNum = 3 - xsdsInt;
                        mBText = "等待升级中";
                        mDjText = "二星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 2://三星
                        hxdNum = 5 - xsdsInt;
                        mBText = "等待升级中";
                        mDjText = "三星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 3://四星
                        hxdNum = 7 - xsdsInt;
                        mBText = "等待升级中";
                        mDjText = "四星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 4://五星
                        hxdNum = 9 - xsdsInt;
                        mBText = "等待升级中";
                        mDjText = "五星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 5://六星
                        hxdNum = 11 - xsdsInt;
                        mBText = "等待升级中";
                        mDjText = "六星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 6://七星
                        hxdNum = 13 - xsdsInt;
                        mBText = "等待升级中";
                        mDjText = "七星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 7://八星
                        hxdNum = 15 - xsdsInt;
                        mBText = "等待升级中";
                        mDjText = "八星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 8://九星
                        hxdNum = 17 - xsdsInt;
                        mBText = "等待升级中";
                        mDjText = "九星";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 9://股东
                        hxdNum = 19 - xsdsInt;
                        mBText = "等待升级中";
                        mDjText = "股东";
                        setJLDSJVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, null);
                        break;
                    case 10://股东
                        hxdNum = 19 - xsdsInt;
                        mBText = "股东";
                        mDjText = "股东";
                        setJLDSJVisible(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, "股东");
                        break;
                    default:
                        break;
                }
            }
        }
        // The level label is set after the switch, so the chosen text applies whether
        // setJLDSJVisible left it visible or hidden.
        jxNumText.setText(mDjText);
        // The flag overrides whatever button text the switch chose. 0 forces the waiting text, the
        // ddsjzshape background and a disabled button; any other value re-enables it with
        // ghspshape, so a later reply can unlock it again.
        if (isCanSJNum == 0) {
            mBText = "等待升级中";
            ghspText.setBackgroundResource(R.drawable.ddsjzshape);
            ghspText.setEnabled(false);
        } else {
            ghspText.setBackgroundResource(R.drawable.ghspshape);
            ghspText.setEnabled(true);
        }
        // The completed count is shown as the raw string after the null and empty fallback, so an
        // empty value displays as "0".
        ywcNumText.setText(ywcNum);
        hxdNumText.setText(hxdNum + "");
        ghspText.setText(mBText);
        // The cast applies to the numerator, so this is float division: 2 completed and 1
        // remaining gives 2/3. When both are 0, as in the ratNum 0 case, 0f/0 yields NaN instead
        // of throwing, and casting NaN to int in the frame listener gives 0.
        initAnima((float) Integer.parseInt(ywcNum) / (Integer.parseInt(ywcNum) + hxdNum));
    }

    /**
     * Applies the six visibilities in order to the row, its leading text, the level label, the
     * middle text, the remaining count and the trailing text. A non-empty str then overrides two
     * of them, forcing the row and trailing text visible and writing str into that text.
     */
    public void setJLDSJVisible(int linearVisibility, int jlTextVisibility, int jxNumVisibility,
                                int hxTextVisibility, int hxdNumVisibility, int dTextVisibility, String str) {
        jlxydjhxdLinear.setVisibility(linearVisibility);
        jlxydjhxdJLText.setVisibility(jlTextVisibility);
        jxNumText.setVisibility(jxNumVisibility);
        jlxydjhxdHXText.setVisibility(hxTextVisibility);
        hxdNumText.setVisibility(hxdNumVisibility);
        jlxydjhxdDText.setVisibility(dTextVisibility);
        if (str != null && !str.isEmpty()) {
            jlxydjhxdLinear.setVisibility(View.VISIBLE);
            jlxydjhxdDText.setVisibility(View.VISIBLE);
            jlxydjhxdDText.setText(str);
        }
    }

    private void initTitle() {
        titleBar.setTitle(getString(R.string.wysjstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        // The left button in the title bar just finishes the activity.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.ghspText, R.id.jlxydjhxdLinear, R.id.wholeRela})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ghspText:
                // This check repeats the disabled state from initCountSJ and also blocks clicks
                // before the first reply, so buyNum is set by the time an intent carries it.
                if (isCanSJNum != 0) {
                    // With 0 completed, the goods list opens with action ToCKCanBuyGoodsListAct;
                    // otherwise the pay screen opens with SQSJToPayAct. Both carry djmoney and
                    // buyNum and slide in from the bottom with no exit animation.
                    if (xsdsInt == 0) {
                        Intent toCKBuyGoodsIntent = new Intent(this, CKCanBuyGoodsListActivity.class);
                        toCKBuyGoodsIntent.setAction("ToCKCanBuyGoodsListAct");
                        toCKBuyGoodsIntent.putExtra("djmoney", sjCMoney);
                        toCKBuyGoodsIntent.putExtra("buyNum", buyNum);
                        startActivity(toCKBuyGoodsIntent);
                        overridePendingTransition(R.anim.push_bottom_in, 0);
                    } else {
                        Intent toGHSPIntent = new Intent(this, SelectPayActivity.class);
                        toGHSPIntent.setAction("SQSJToPayAct");
                        toGHSPIntent.putExtra("djmoney", sjCMoney);
                        toGHSPIntent.putExtra("buyNum", buyNum);
                        startActivity(toGHSPIntent);
                        overridePendingTransition(R.anim.push_bottom_in, 0);
                    }
                }
                break;
            case R.id.jlxydjhxdLinear:
                break;
            case R.id.wholeRela:
                // isFirst is reset only in onCreate, so the scale animation on the prompt card
                // plays once per activity instance.
                if (isFirst) {
                    isFirst = false;
                    Animation sqsjckpintscale = AnimationUtils.loadAnimation(this, R.anim.sqsjckpintscale);
                    sqsjckpintRela.startAnimation(sqsjckpintscale);
                }
                break;
        }
    }

    /**
     * Builds the request in two layers. The user id goes into a map that getEncRSAStr turns into
     * one string, and that string plus the token form the JSON body for isBuy. The call runs on an
     * io thread, and its reply is handled on the main thread, where views can be touched.
     */
    private void initGetBarData() {
        //创建一个Map
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("userId", hxname);
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("data", encRSAStr);
        requestMap.put("token", token);
        String jsonString = new Gson().toJson(requestMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        Log.e(TAG, ",initGetXJDataMap=" + dataMap.toString());
        //执行请求获得应答Observable
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).isBuy(requestBody)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept so onDestroy can dispose the request if the screen closes before
                        // the reply arrives.
                        barDisposable = d;
                        Log.e(TAG, "initGetBarDatad=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initGetBarDatas0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            SQSJOderNumEntity sqsjOderNumEntity = new Gson().fromJson(s, SQSJOderNumEntity.class);
                            if (sqsjOderNumEntity != null) {
                                int status = sqsjOderNumEntity.getStatus();
                                if (status == STATUS_OK) {
                                    SQSJOderNumEntity.DataBean data = sqsjOderNumEntity.getData();
                                    if (data != null) {
                                        xsds = data.getNum();
                                        initSetXSDSData(data);
                                    }
                                } else {
                                    handResponseBmsg(status, sqsjOderNumEntity.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initGetBarDatae=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetBarDataComplete");
                    }
                });
    }

    /**
     * Every field is stored before initCountSJ runs, because it reads isCanSJNum to choose the
     * branch and button state, and the click handler later reads sjCMoney and buyNum. A null or
     * empty amount or purchase count falls back to "0", so the intents get "0" rather than null.
     */
    private void initSetXSDSData(SQSJOderNumEntity.DataBean data) {
        if (data != null) {
            //可升级
            xsds = data.getNum();
            isCanSJNum = data.getIs();
            sjCMoney = data.getMoney();
            buyNum = data.getBuy();
            if (buyNum == null||buyNum.isEmpty()) {
                buyNum = "0";
            }
            if (sjCMoney == null||sjCMoney.isEmpty()) {
                sjCMoney = "0";
            }
            initCountSJ(xsds);
        }
    }
}
