/*
 * Runs a checkout screen for buying one product, from the product data in the launching intent to
 * a created order and, for payment mode 2, an Alipay payment. On create it reads the shipping-fee
 * threshold, the user's coupons, the default address and the account balances from the server. Two
 * TextWatchers recompute the displayed total whenever the quantity or the mirrored total text
 * changes, and the coupon dialog recomputes it when a coupon is picked. Submit checks stock,
 * address and the chosen mode's balance, then either asks for a password or goes through
 * permissions, and calls initTJBuy. The Alipay path is chained through the main-thread handler's
 * message codes 1 to 4, which pass the order id through the goodsId field. A broadcast receiver
 * reloads the balances whenever user info changes.
 */
package com.talnerel.xlsy.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.HBZKQDialogAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.AddressListEntity;
import com.talnerel.xlsy.entity.AlipayInfo;
import com.talnerel.xlsy.entity.BaseEntity;
import com.talnerel.xlsy.entity.CheckGoodsIsPayEntity;
import com.talnerel.xlsy.entity.CityEntity;
import com.talnerel.xlsy.entity.GidesListEntity;
import com.talnerel.xlsy.entity.HQZJPersonInfoEntity;
import com.talnerel.xlsy.entity.PayInfoEntity;
import com.talnerel.xlsy.entity.PayMoRenAddressEntity;
import com.talnerel.xlsy.entity.PayResult;
import com.talnerel.xlsy.entity.YunFeiEntity;
import com.talnerel.xlsy.entity.ZJJLEntity;
import com.talnerel.xlsy.utils.DisplayUtils;
import com.talnerel.xlsy.utils.NumUtils;
import com.talnerel.xlsy.utils.SimpleDividerItemDecoration;
import com.talnerel.xlsy.utils.wheel.OptionsPickerView;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.twopai.baselibrary.dialog.BaseDialog;
import com.twopai.baselibrary.recyclerview.OnItemClickListener;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Description: 下单页面
 */

public class SelectPayActivity2 extends BaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.wholeRela)
    RelativeLayout wholeRela;
    @BindView(R.id.modifyLinear)
    RelativeLayout modifyLinear;
    @BindView(R.id.tjbzEditText)
    EditText tjbzEditText;
    @BindView(R.id.submitText)
    TextView submitText;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.qianText)
    TextView qianText;
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.phoneText)
    TextView phoneText;
    @BindView(R.id.wholeAddressText)
    TextView wholeAddressText;
    @BindView(R.id.toArrowImg)
    ImageView toArrowImg;
    @BindView(R.id.qianImg)
    ImageView qianImg;
    @BindView(R.id.pFImg)
    ImageView pFImg;
    @BindView(R.id.goodsImg)
    ImageView goodsImg;
    @BindView(R.id.goodsTitleText)
    TextView goodsTitleText;
    @BindView(R.id.goodsPriceText)
    TextView goodsPriceText;
    @BindView(R.id.reduceImg)
    ImageView reduceImg;
    @BindView(R.id.numText)
    TextView numText;
    @BindView(R.id.addImg)
    ImageView addImg;
    @BindView(R.id.xjyeText)
    TextView xjyeText;
    @BindView(R.id.xjzfLinear)
    LinearLayout xjzfLinear;
    @BindView(R.id.xjzfImg)
    ImageView xjzfImg;
    @BindView(R.id.jfyeText)
    TextView jfyeText;
    @BindView(R.id.jfzfLinear)
    LinearLayout jfzfLinear;
    @BindView(R.id.jfzfImg)
    ImageView jfzfImg;
    @BindView(R.id.zfbzfLinear)
    LinearLayout zfbzfLinear;
    @BindView(R.id.zfbzfImg)
    ImageView zfbzfImg;
    @BindView(R.id.jydyeText)
    TextView jydyeText;
    @BindView(R.id.jydzfLinear)
    LinearLayout jydzfLinear;
    @BindView(R.id.dqsyqstrText)
    TextView dqsyqstrText;
    @BindView(R.id.dqyestrqstrText)
    TextView dqyestrqstrText;
    @BindView(R.id.indexFragShuiGuoItemRela)
    RelativeLayout indexFragShuiGuoItemRela;
    @BindView(R.id.priceLinear)
    LinearLayout priceLinear;
    @BindView(R.id.selectLinear)
    LinearLayout selectLinear;
    @BindView(R.id.pfLinear)
    LinearLayout pfLinear;
    @BindView(R.id.pfNumText)
    TextView pfNumText;
    @BindView(R.id.pfMoneyText)
    TextView pfMoneyText;
    @BindView(R.id.addAndReduceLinear)
    LinearLayout addAndReduceLinear;
    @BindView(R.id.reduceLinear)
    LinearLayout reduceLinear;
    @BindView(R.id.addLinear)
    LinearLayout addLinear;
    @BindView(R.id.xjbzcText)
    TextView xjbzcText;
    @BindView(R.id.jfbzcText)
    TextView jfbzcText;
    @BindView(R.id.hbyhqDetailText)
    TextView hbyhqDetailText;
    @BindView(R.id.morenText)
    TextView morenText;
    @BindView(R.id.qianzhjText)
    TextView qianzhjText;
    @BindView(R.id.qianyjImg)
    ImageView qianyjImg;
    @BindView(R.id.qianyjText)
    TextView qianyjText;
    @BindView(R.id.qianzhjImg)
    ImageView qianzhjImg;
    @BindView(R.id.modifyImg)
    ImageView modifyImg;
    @BindView(R.id.selecthbyhqLinear)
    LinearLayout selecthbyhqLinear;
    @BindView(R.id.yjPriceCurText)
    TextView yjPriceCurText;
    @BindView(R.id.priceCurReplaceText)
    TextView priceCurReplaceText;
    @BindView(R.id.qxzdzText)
    TextView qxzdzText;
    @BindView(R.id.yunFeiLinear)
    LinearLayout yunFeiLinear;
    @BindView(R.id.yunfeiPriceText)
    TextView yunfeiPriceText;
    @BindView(R.id.tishiText)
    TextView tishiText;
    @BindView(R.id.xjNumLinear)
    LinearLayout xjNumLinear;
    @BindView(R.id.jfNumLinear)
    LinearLayout jfNumLinear;
    @BindView(R.id.priceCurText)
    TextView priceCurText;
    @BindView(R.id.zfbbzcText)
    TextView zfbbzcText;
    @BindView(R.id.yfmanText)
    TextView yfmanText;
    @BindView(R.id.jydzfImg)
    ImageView jydzfImg;
    @BindView(R.id.xjzfRadioLinear)
    LinearLayout xjzfRadioLinear;
    @BindView(R.id.jfzfRadioLinear)
    LinearLayout jfzfRadioLinear;
    @BindView(R.id.jydzfRadioLinear)
    LinearLayout jydzfRadioLinear;
    @BindView(R.id.wholeLinear)
    LinearLayout wholeLinear;

    /**
     * Both defaults are overwritten by intent extras in getIntentData; money is the unit price
     * that every total calculation multiplies by the quantity.
     */
    private String gid = "0";
    private String money = "0";
    private String catid;
    /**
     * spNum is the purchase quantity. The reduce and add handlers keep it between 1 and the stock
     * count held in kcNum, and each change is pushed into numText so the quantity watcher
     * recomputes the price.
     */
    private int spNum;
    private String logoImg;
    private String logoTitle;
    /**
     * pfnum and pfmoney are the tier quantity and tier unit price from the intent. getIntentData
     * defaults them to "0" and "0.0" so the pricing code can always parse them.
     */
    private String pfnum;
    private String pfmoney;
    private String TAG = "SelectPayActivity";
    private String token;
    /**
     * payNum is written only through setZFSelectedLinear or the catid setup, read at submit to
     * pick which balance to check, and sent to the server as "pay".
     */
    private int payNum = 0;//0-现金，1-积分，2-支付宝，3-爱心基金
    private String hxname;
    /**
     * These names come from the user-info response. setCitityIndex matches them against the region
     * lists to find the picker indexes, and initUpdateAddress sends the matching ids.
     */
    private String provinceStr, cityStr, areaStr;
    private int provinceIndex, cityIndex, areaIndex;
    private String provinceId, cityId, areaId;
    private String tx;
    private HQZJPersonInfoEntity.DataBean personData;
    /**
     * jid is the coupon last tapped in the dialog. jidCur is what is actually sent with the order:
     * each recalculation resets it to jid and blanks it when the coupon does not apply.
     */
    private String jid, jidCur, jiTitle;//优惠券
    /**
     * Reloads balances and region data when UPDATEUSERINFOACTION arrives; initUpdateAddress
     * broadcasts that action after a successful edit, so the screen refreshes itself through this
     * receiver.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "UPDATEUSERINFOACTION":
                    getPersonInfo();
                    break;
            }
        }
    };
    /**
     * Balance strings start at "0" and getPersonInfo replaces nulls with "0", so the parseDouble
     * calls on the balance texts at submit get a number.
     */
    private String regmoney = "0";
    private String lovemoney;
    private String moneymy = "0";
    /**
     * yhjPriceNum is the face value of the selected coupon, with "-1" meaning none. It is parsed
     * on every quantity change but only used when yhCatidType is set, so the sentinel never
     * reaches a total.
     */
    private String yhjPriceNum = "-1";
    /**
     * ynum is the order total at which shipping becomes free and yunf is the shipping fee. The
     * intent sets them first and initGetYunFeiInfo's response then overwrites them.
     */
    private String ynum, yunf;
    /**
     * selectYHQPosition is the adapter position of the chosen coupon, -1 when none; it is restored
     * into the adapter each time the dialog opens.
     */
    private int selectYHQPosition = -1;
    /**
     * zjjlEntityDataCur backs the coupon dialog's adapter. It is filled in place by
     * getZKYHQListData, so the adapter sees the same list object.
     */
    private List<ZJJLEntity.DataBean> zjjlEntityDataCur;
    /**
     * These four fields are snapshots taken at submit. Handler message 1 reads them later, after
     * the permission step, to create the order without a password.
     */
    private String goodsNum;
    private String beizhuStr;
    private String priceCurStr;
    private String addressTextStr;
    /**
     * dialog is one shared slot for the password, coupon and success dialogs, so it always refers
     * to the most recently shown one; onDestroy dismisses whatever it holds.
     */
    private BaseDialog dialog;
    /**
     * yhCatidType is the selected coupon's category. "52" takes the subtract path and any other
     * non-null value takes the multiply path; null or empty means no coupon is applied.
     */
    private String yhCatidType;
    /**
     * addressId is set from the default or chosen address, sent as "aid" with the order, and
     * passed to the address picker so it can mark the current entry.
     */
    private String addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay);
        ButterKnife.bind(this);
        // The token and hxname must be read before any request is built, because every request
        // below puts them in its body.
        token = PreferenceUtils.getString(SelectPayActivity2.this, "TOKEN");
        hxname = PreferenceUtils.getString(SelectPayActivity2.this, "HXNAME");
        toArrowImg.setVisibility(View.VISIBLE);
        modifyImg.setVisibility(View.GONE);
        selectLinear.setVisibility(View.GONE);

        // These requests run in the background and deliver on the main thread after onCreate
        // returns. So initGetYunFeiInfo's ynum and yunf always replace the intent values set by
        // getIntentData a few lines later.
        initGetYunFeiInfo();
        // The list must exist before getZKYHQListData's callback fills it and before the coupon
        // dialog hands it to the adapter.
        zjjlEntityDataCur = new ArrayList<>();
        initSetLisener();
        initRegisterBroad();
        getZKYHQListData();
        getMoRenAddress();
        // getPersonInfo shows a progress dialog that its callbacks dismiss; the other calls'
        // callbacks also call dismissProgress.
        getPersonInfo();
        // getIntentData comes after the listeners are attached, so its numText.setText triggers
        // the first price calculation.
        getIntentData();
        initTitle();
    }

    /**
     * Acts only when the action is "ToPayAct"; any other action leaves every field at its default
     * and kcNum at "0", which blocks submit.
     */
    private void getIntentData() {
        Intent intent = this.getIntent();
        String action = intent.getAction();
        if (action != null) {
            if (action.equals("ToPayAct")) {
                // kcNum is the stock count. A null extra becomes "0", and submit refuses a "0"
                // stock while the add button caps the quantity at this value.
                kcNum = intent.getStringExtra("kcNum");
                if (kcNum == null) {
                    kcNum = "0";
                }

                ynum = intent.getStringExtra("ynum");
                yunf = intent.getStringExtra("yunf");
                if (ynum == null || ynum.isEmpty()) {
                    ynum = "0.0";
                }
                if (yunf == null || yunf.isEmpty()) {
                    yunf = "0.0";
                }
                // Shows the free-shipping threshold from the intent; initGetYunFeiInfo rewrites
                // the same label when its response arrives.
                yfmanText.setText("（满" + ynum + "包邮）");
                money = intent.getStringExtra("money");
                gid = intent.getStringExtra("gid");
                catid = intent.getStringExtra("catid");
                // catid decides which payment rows are usable. For "1" only row 1 stays enabled,
                // for "2" only row 3, and for any other value or null rows 0 to 2 are enabled with
                // row 0 preselected.
                if (catid != null) {
                    if (catid.equals("1")) {//活动商品
                        // Type 1 makes setJFIsCanUse enable the row without marking its icon;
                        // setZFSelectedLinear(1) below then marks the one selected row.
                        setXJIsCanUse(false, 1, "（不支持活动商品）");
                        setJFIsCanUse(true, 1, "（不支持活动商品）");
                        setZFBIsCanUse(false, "（不支持活动商品）");
                        setJYDIsCanUse(false);
                        initSetIsYk(false);
                        // Swaps the three price labels for activity icons with the same drawable,
                        // and hides the tier row (the pfnum check further down sets its final
                        // visibility).
                        qianText.setVisibility(View.GONE);
                        qianzhjText.setVisibility(View.GONE);
                        qianyjText.setVisibility(View.GONE);
                        qianImg.setVisibility(View.VISIBLE);
                        qianzhjImg.setVisibility(View.VISIBLE);
                        qianyjImg.setVisibility(View.VISIBLE);
                        pfLinear.setVisibility(View.GONE);
                        qianImg.setBackgroundResource(R.drawable.huodongtubiao);
                        qianzhjImg.setBackgroundResource(R.drawable.huodongtubiao);
                        qianyjImg.setBackgroundResource(R.drawable.huodongtubiao);
                        // payNum must be set here because submit uses it to pick which balance to
                        // check; for catid "1" that is jfyeText.
                        payNum = 1;
                        setZFSelectedLinear(payNum);
                    } else if (catid.equals("2")) {//油卡专区商品
                        // initSetIsYk(true) hides the three normal rows and shows only
                        // jydzfRadioLinear. setJYDIsCanUse(true) then enables that row and marks
                        // its icon.
                        initSetIsYk(true);
                        setXJIsCanUse(false, 3, "（不支持油卡专区商品）");
                        setJFIsCanUse(false, 3, "（不支持油卡专区商品）");
                        setZFBIsCanUse(false, "（不支持油卡专区商品）");
                        setJYDIsCanUse(true);
                        payNum = 3;
                        setZFSelectedLinear(payNum);
                        qianText.setVisibility(View.GONE);
                        qianzhjText.setVisibility(View.GONE);
                        qianyjText.setVisibility(View.GONE);
                        qianImg.setVisibility(View.VISIBLE);
                        qianzhjImg.setVisibility(View.VISIBLE);
                        qianyjImg.setVisibility(View.VISIBLE);
                        pfLinear.setVisibility(View.GONE);
                        qianImg.setBackgroundResource(R.drawable.jydtubiao);
                        qianzhjImg.setBackgroundResource(R.drawable.jydtubiao);
                        qianyjImg.setBackgroundResource(R.drawable.jydtubiao);
                    } else {
                        initSetIsYk(false);
                        setXJIsCanUse(true, 0, "");
                        setJFIsCanUse(true, 0, "");
                        setZFBIsCanUse(true, "");
                        setJYDIsCanUse(false);
                        setZFSelectedLinear(0);
                        qianText.setVisibility(View.VISIBLE);
                        qianzhjText.setVisibility(View.VISIBLE);
                        qianyjText.setVisibility(View.VISIBLE);
                        pfLinear.setVisibility(View.VISIBLE);
                        qianImg.setVisibility(View.GONE);
                        qianzhjImg.setVisibility(View.GONE);
                        qianyjImg.setVisibility(View.GONE);
                    }
                } else {
                    initSetIsYk(false);
                    setXJIsCanUse(true, 0, "");
                    setJFIsCanUse(true, 0, "");
                    setZFBIsCanUse(true, "");
                    setJYDIsCanUse(false);
                    setZFSelectedLinear(0);
                    qianText.setVisibility(View.VISIBLE);
                    qianzhjText.setVisibility(View.VISIBLE);
                    qianyjText.setVisibility(View.VISIBLE);
                    pfLinear.setVisibility(View.VISIBLE);
                    qianImg.setVisibility(View.GONE);
                    qianzhjImg.setVisibility(View.GONE);
                    qianyjImg.setVisibility(View.GONE);
                }
                // The quantity defaults to 1 when the intent carries no spNum.
                spNum = intent.getIntExtra("spNum", 1);
                logoImg = intent.getStringExtra("logoImg");
                logoTitle = intent.getStringExtra("logoTitle");
                pfnum = intent.getStringExtra("pfnum");
                pfmoney = intent.getStringExtra("pfmoney");
                // Defaults keep later Integer.parseInt(pfnum) and Double.parseDouble(pfmoney)
                // calls from failing on null or empty extras.
                if (pfnum == null || pfnum.isEmpty()) {
                    pfnum = "0";
                }
                if (pfmoney == null || pfmoney.isEmpty()) {
                    pfmoney = "0.0";
                }
                pfNumText.setText(pfnum);
                pfMoneyText.setText(pfmoney);
                // pfnum is already non-null here, so only "0" hides the tier icon.
                int isPfVisible = View.VISIBLE;
                if (pfnum == null || pfnum.equals("0")) {
                    isPfVisible = View.GONE;
                }
                pFImg.setVisibility(isPfVisible);
                // Runs after the catid branches, so it decides pfLinear's final visibility for
                // every catid: the row shows whenever a non-zero tier quantity was passed.
                if (pfnum.equals("0")) {
                    pfLinear.setVisibility(View.GONE);
                } else {
                    pfLinear.setVisibility(View.VISIBLE);
                }
                Glide.with(this).load(logoImg).into(goodsImg);
                goodsTitleText.setText(logoTitle);
                goodsPriceText.setText(money);
                // setText fires the numText watcher, which computes the first totals. For example,
                // spNum 2 with money "10" and no tier gives a displayed total of 20.
                numText.setText(spNum + "");
            }
        }
    }

    /**
     * Shows either the three ordinary payment rows or only the jydzf row; the two sets are never
     * visible together.
     */
    private void initSetIsYk(boolean isYk) {
        if (!isYk) {
            xjzfRadioLinear.setVisibility(View.VISIBLE);
            jfzfRadioLinear.setVisibility(View.VISIBLE);
            zfbzfLinear.setVisibility(View.VISIBLE);
            jydzfRadioLinear.setVisibility(View.GONE);
        } else {
            xjzfRadioLinear.setVisibility(View.GONE);
            jfzfRadioLinear.setVisibility(View.GONE);
            zfbzfLinear.setVisibility(View.GONE);
            jydzfRadioLinear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enabling also shows the row and marks its icon as selected; disabling hides the row and
     * unmarks it.
     */
    private void setJYDIsCanUse(boolean isCanUse) {
        if (isCanUse) {
            jydzfRadioLinear.setVisibility(View.VISIBLE);
            jydzfLinear.setEnabled(isCanUse);
            jydzfImg.setBackgroundResource(R.drawable.xuanzhong);
        } else {
            jydzfRadioLinear.setVisibility(View.GONE);
            jydzfLinear.setEnabled(isCanUse);
            jydzfImg.setBackgroundResource(R.drawable.weixuanzhong);
        }
    }

    /**
     * Enabling does not change zfbzfImg, so the selected icon stays whatever setZFSelectedLinear
     * last drew. Disabling unmarks it and shows the bzc reason text.
     */
    private void setZFBIsCanUse(boolean isCanUse, String bzc) {
        if (isCanUse) {
            zfbzfLinear.setEnabled(isCanUse);
            zfbbzcText.setVisibility(View.GONE);
            zfbbzcText.setText(bzc);
        } else {
            zfbzfLinear.setEnabled(isCanUse);
            zfbzfImg.setBackgroundResource(R.drawable.weixuanzhong);
            zfbbzcText.setVisibility(View.VISIBLE);
            zfbbzcText.setText(bzc);
        }
    }

    /**
     * Type 0 means "preselect": only then is the icon marked. Other types leave it for
     * setZFSelectedLinear. Disabling hides the balance row and shows bzc as the reason.
     */
    private void setJFIsCanUse(boolean isCanUse, int type, String bzc) {
        if (isCanUse) {
            if (type == 0) {
                jfzfImg.setBackgroundResource(R.drawable.xuanzhong);
            }
            jfzfLinear.setEnabled(isCanUse);
            jfNumLinear.setVisibility(View.VISIBLE);
            jfbzcText.setVisibility(View.GONE);
            jfbzcText.setText(bzc);
        } else {
            jfzfLinear.setEnabled(isCanUse);
            jfzfImg.setBackgroundResource(R.drawable.weixuanzhong);
            jfNumLinear.setVisibility(View.GONE);
            jfbzcText.setVisibility(View.VISIBLE);
            jfbzcText.setText(bzc);
        }
    }

    /**
     * Same contract as setJFIsCanUse, applied to the xjzf row, its balance row xjNumLinear and its
     * reason text.
     */
    private void setXJIsCanUse(boolean isCanUse, int type, String bzc) {
        if (isCanUse) {
            xjzfLinear.setEnabled(isCanUse);
            if (type == 0) {
                xjzfImg.setBackgroundResource(R.drawable.xuanzhong);
            }
            xjNumLinear.setVisibility(View.VISIBLE);
            xjbzcText.setVisibility(View.GONE);
            xjbzcText.setText(bzc);
        } else {
            xjzfLinear.setEnabled(isCanUse);
            xjzfImg.setBackgroundResource(R.drawable.weixuanzhong);
            xjNumLinear.setVisibility(View.GONE);
            xjbzcText.setVisibility(View.VISIBLE);
            xjbzcText.setText(bzc);
        }
    }

    /**
     * Loads the free-shipping threshold and fee. The POST body built below carries the token under
     * the key "token".
     */
    private void initGetYunFeiInfo() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("userid", hxname);
        getEncRSAStr(dataMap);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initGetYunFeiInfoMap=" + dataMap.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .getYunf(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initGetYunFeiInfod=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String result) {
                        dismissProgress();
                        Log.e(TAG, "initGetYunFeiInfos0=" + result);
                        if (result != null && !TextUtils.isEmpty(result)) {
                            YunFeiEntity yunFeiEntity = new Gson().fromJson(result, YunFeiEntity.class);
                            if (yunFeiEntity != null) {
                                int status = yunFeiEntity.getStatus();
                                if (status == STATUS_OK) {
                                    YunFeiEntity.DataBean data = yunFeiEntity.getData();
                                    if (data != null) {
                                        yunf = data.getYunf();
                                        ynum = data.getYnum();
                                        // Empty values become "0.0" so the total watcher's
                                        // Double.parseDouble(ynum) and parseDouble(yunf) get
                                        // numbers.
                                        if (yunf == null || yunf.isEmpty()) {
                                            yunf = "0.0";
                                        }
                                        if (ynum == null || ynum.isEmpty()) {
                                            ynum = "0.0";
                                        }
                                        // Refreshes the threshold label with the server value;
                                        // priceCurText keeps its old value until the next total
                                        // change re-runs the fee check.
                                        yfmanText.setText("（满" + ynum + "包邮）");
                                    }
                                } else {
                                    // Non-OK statuses go to the shared handResponseBmsg; on that
                                    // path ynum and yunf keep their intent values.
                                    handResponseBmsg(status, yunFeiEntity.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "ve=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetYunFeiInfoComplete");
                    }
                });
    }

    private void initSetLisener() {
        // Fires whenever a total is written to priceCurReplaceText and adds shipping below the
        // threshold. For a total of 80 with ynum "99" and yunf "10", priceCurText becomes
        // NumUtils.getInt(90.0) and the fee label "10"; a total of 120 leaves priceCurText
        // unchanged and shows fee 0.
        priceCurReplaceText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // An empty mirror text means no total yet, so the fee shows 0 and priceCurText is
                // left alone.
                if (charSequence == null || charSequence.toString().trim().isEmpty()) {
                    yunfeiPriceText.setText("0");
                } else {
                    double sumNum = Double.parseDouble(charSequence + "");
                    if (ynum == null || ynum.isEmpty()) {
                        yunfeiPriceText.setText("0");
                    } else {
                        double ynumD = Double.parseDouble(ynum);
                        // The threshold test is strict, so a total exactly equal to ynum ships
                        // free.
                        if (sumNum < ynumD) {
                            double yunfD = Double.parseDouble(yunf);
                            double sum = sumNum + yunfD;
                            int sumInt = NumUtils.getInt(sum);
                            // This overwrites the value the caller just wrote into priceCurText.
                            // That works only because every caller sets priceCurText before
                            // priceCurReplaceText.
                            priceCurText.setText(sumInt + "");
                            yunfeiPriceText.setText(yunf);
                        } else {
                            yunfeiPriceText.setText("0");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Recomputes both totals on every quantity change, including the one from getIntentData;
        // numText must always hold an integer string for the parse below.
        numText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                double yhjVal = Double.parseDouble(yhjPriceNum);
                int sp_num = Integer.parseInt(charSequence + "");
                double goodsMoney = 0;
                //购买数量达到pfnum且pfmoney大于0时按pfmoney计价
                int pfNumInt = Integer.parseInt(pfnum);
                // Tier example: pfnum "5", pfmoney "8", money "10". Quantity 6 gives goodsMoney
                // 48, and quantity 4 gives 40. A pfmoney of "0.0" always falls back to money.
                if (sp_num >= pfNumInt && Double.parseDouble(pfmoney) > 0) {
                    goodsMoney = Double.parseDouble(pfmoney) * sp_num;
                } else {
                    goodsMoney = Double.parseDouble(money) * sp_num;
                }
                // The undiscounted total always uses money, so for the 6-item tier example above
                // the struck price shows 60 while the payable base is 48.
                double goodsMoneyYj = Double.parseDouble(money) * sp_num;
                double sumPrice = goodsMoney;
                // jidCur restarts from the chosen coupon on each change; the branches below blank
                // it whenever the coupon is not applied, so the order never sends an unused coupon
                // id.
                jidCur = jid;
                if (yhCatidType != null && !yhCatidType.isEmpty()) {
                    // Subtract path: goodsMoney 48 with a coupon value of 5 gives 43. A coupon
                    // larger than the total clamps to 0 instead of going negative.
                    if (yhCatidType.equals("52")) {//抵扣券
                        sumPrice = goodsMoney - yhjVal;
                        if (sumPrice <= 0) {
                            sumPrice = 0;
                        }
                    } else {//折扣券折扣
                        // The multiplier applies only to a single item. Quantity 1 at 10 with
                        // value 0.8 gives 8.0; with 2 items the total stays undiscounted and
                        // jidCur is cleared.
                        if (sp_num <= 1) {
                            sumPrice = goodsMoney * yhjVal;
                        } else {
                            jidCur = "";
                        }
                    }
                } else {
                    jidCur = "";
                }
                int sumPriceStr = NumUtils.getInt(sumPrice);
                int yjSumPriceStr = NumUtils.getInt(goodsMoneyYj);
                Log.e(TAG, "onTextChanged-->sumPriceStr=" + sumPriceStr + ",sumPrice=" + sumPrice
                        + ",yjSumPriceStr=" + yjSumPriceStr + ",yjSumPrice=" + goodsMoney);
                yjPriceCurText.setText(yjSumPriceStr + "");
                // priceCurText is written before priceCurReplaceText so the shipping watcher,
                // triggered by the second write, can add the fee on top.
                priceCurText.setText(sumPriceStr + "");
                priceCurReplaceText.setText(sumPriceStr + "");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Loads the user's coupons into zjjlEntityDataCur for the selection dialog.
     */
    private void getZKYHQListData() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("userid", hxname);
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, String> map = new HashMap<>();
        map.put("data", encRSAStr);
        map.put("token", token);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",getZKYHQListDataMap=" + dataMap.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .user_zj_list(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "getZKYHQListDatad=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String result) {
                        dismissProgress();
                        Log.e(TAG, "getZKYHQListDatas0=" + result);
                        if (result != null && !TextUtils.isEmpty(result)) {
                            ZJJLEntity zjjlEntity = new Gson().fromJson(result, ZJJLEntity.class);
                            if (zjjlEntity != null) {
                                int status = zjjlEntity.getStatus();
                                if (status == STATUS_OK) {
                                    List<ZJJLEntity.DataBean> data = zjjlEntity.getData();
                                    // The list is replaced only when the server returns at least
                                    // one coupon; an empty or missing data array keeps whatever
                                    // the list held before.
                                    if (data != null && data.size() > 0) {
                                        zjjlEntityDataCur.clear();
                                        zjjlEntityDataCur.addAll(data);
                                    }
                                } else {
                                    handResponseBmsg(status, zjjlEntity.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "ve=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "getZKYHQListDataComplete");
                    }
                });
    }

    //注册广播
    private void initRegisterBroad() {
        // The receiver stays registered for the activity's lifetime and is unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATEUSERINFOACTION");
        registerReceiver(receiver, filter);
    }

    //获取默认地址
    private void getMoRenAddress() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", hxname);
        String encRSAStr = getEncRSAStr(map);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("data", encRSAStr);
        dataMap.put("token", token);
        Gson gson = new Gson();
        String json = gson.toJson(dataMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, "saveMap=" + map.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .addressInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "getMoRenAddressd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String result) {
                        dismissProgress();
                        Log.e(TAG, "getMoRenAddresss0=" + result);
                        if (result != null && !TextUtils.isEmpty(result)) {
                            // A response with OK status but null data means the user has no
                            // default address, which is handled the same as a failure.
                            PayMoRenAddressEntity payMoRenAddressEntity = new Gson().fromJson(result, PayMoRenAddressEntity.class);
                            if (payMoRenAddressEntity != null) {
                                int status = payMoRenAddressEntity.getStatus();
                                if (status == STATUS_OK) {
                                    PayMoRenAddressEntity.DataBean data = payMoRenAddressEntity.getData();
                                    if (data != null) {
                                        qxzdzText.setVisibility(View.INVISIBLE);
                                        wholeLinear.setVisibility(View.VISIBLE);
                                        initSetMorenDz(data);
                                    }else {
                                        qxzdzText.setVisibility(View.VISIBLE);
                                        wholeLinear.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    qxzdzText.setVisibility(View.VISIBLE);
                                    wholeLinear.setVisibility(View.INVISIBLE);
                                    handResponseBmsg(status, payMoRenAddressEntity.getMsg());
                                }
                            }else {
                                qxzdzText.setVisibility(View.VISIBLE);
                                wholeLinear.setVisibility(View.INVISIBLE);
                            }
                        }else {
                            qxzdzText.setVisibility(View.VISIBLE);
                            wholeLinear.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        qxzdzText.setVisibility(View.VISIBLE);
                        wholeLinear.setVisibility(View.INVISIBLE);
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "getMoRenAddresse=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "getMoRenAddressComplete");
                    }
                });
    }

    //设置默认地址
    private void initSetMorenDz(PayMoRenAddressEntity.DataBean data) {
        // Fills the address block and stores addressId for the order. addressTextStr is the
        // province, city, county and detail strings joined without separators.
        if (data != null){
            qxzdzText.setVisibility(View.INVISIBLE);
            wholeLinear.setVisibility(View.VISIBLE);
            addressId = data.getId();
            String nameStr = data.getName();
            String phoneStr = data.getPhone();
            String provinceStr = data.getProvince();
            String cityStr = data.getCity();
            String areaStr = data.getCounty();
            String detailAdStr = data.getAddress();
            addressTextStr = provinceStr + cityStr + areaStr + detailAdStr;

            nameText.setText(nameStr);
            phoneText.setText(phoneStr);
            wholeAddressText.setText(addressTextStr);
        }else {
            qxzdzText.setVisibility(View.VISIBLE);
            wholeLinear.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same as initSetMorenDz but for an entry chosen in SelectAddressActivity; the two address
     * entity types have the same getters used here.
     */
    private void initSetMorenDzByNextAct(AddressListEntity.DataBean data) {
        if (data != null){
            qxzdzText.setVisibility(View.INVISIBLE);
            wholeLinear.setVisibility(View.VISIBLE);
            addressId = data.getId();
            String nameStr = data.getName();
            String phoneStr = data.getPhone();
            String provinceStr = data.getProvince();
            String cityStr = data.getCity();
            String areaStr = data.getCounty();
            String detailAdStr = data.getAddress();
            addressTextStr = provinceStr + cityStr + areaStr + detailAdStr;

            nameText.setText(nameStr);
            phoneText.setText(phoneStr);
            wholeAddressText.setText(addressTextStr);
        }else {
            qxzdzText.setVisibility(View.VISIBLE);
            wholeLinear.setVisibility(View.INVISIBLE);
        }
    }

    //清空地址
    public void clearAddressInfo(){
        // Empties the shown address, so the next submit stops at isAddressValidate and no stale
        // addressId is sent.
        qxzdzText.setVisibility(View.VISIBLE);
        wholeLinear.setVisibility(View.INVISIBLE);
        addressId = "";
        addressTextStr = "";

        nameText.setText("");
        phoneText.setText("");
        wholeAddressText.setText(addressTextStr);
    }

    //获取个人信息
    private void getPersonInfo() {
        // Loads the balances and region ids through OkGo rather than Retrofit. A non-OK status is
        // ignored silently apart from dismissing the progress dialog.
        showProgress(getString(R.string.dataloadingstr));
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("hxname", hxname);
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, String> map = new HashMap<>();
        map.put("data", encRSAStr);
        map.put("token", token);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        Log.e(TAG, ",dataMap=" + dataMap.toString() + ",encRSAStr=" + encRSAStr);
        OkGo.post("https://shop.example/Api/User/user_info")
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        dismissProgress();
                        Log.e(TAG, "initGetPersonInfoDatas0=" + result);
                        if (result != null && !TextUtils.isEmpty(result)) {
                            HQZJPersonInfoEntity hqzjPersonInfoEntity = new Gson().fromJson(result, HQZJPersonInfoEntity.class);
                            if (hqzjPersonInfoEntity != null) {
                                int status = hqzjPersonInfoEntity.getStatus();
                                if (status == STATUS_OK) {
                                    personData = hqzjPersonInfoEntity.getData();
                                    if (personData != null) {
                                        // Each null balance becomes "0" before it is shown,
                                        // because submit parses these TextViews with
                                        // Double.parseDouble.
                                        lovemoney = personData.getLovemoney();
                                        regmoney = personData.getRegmoney();
                                        moneymy = personData.getMoneymy();
                                        if (lovemoney == null) {
                                            lovemoney = "0";
                                        }
                                        if (regmoney == null) {
                                            regmoney = "0";
                                        }
                                        if (moneymy == null) {
                                            moneymy = "0";
                                        }
                                        jydyeText.setText(lovemoney);
                                        xjyeText.setText(moneymy);
                                        jfyeText.setText(regmoney);

                                        // Missing region ids become "0"; showCityPickerView treats
                                        // an areaId of "0" as no county and uses the two-level
                                        // default selection.
                                        provinceId = personData.getProvince();
                                        cityId = personData.getCity();
                                        areaId = personData.getCounty();
                                        if (provinceId == null || provinceId.isEmpty()) {
                                            provinceId = "0";
                                        }
                                        if (cityId == null || cityId.isEmpty()) {
                                            cityId = "0";
                                        }
                                        if (areaId == null || areaId.isEmpty()) {
                                            areaId = "0";
                                        }
                                        provinceStr = personData.getProvincea();
                                        cityStr = personData.getCitys();
                                        areaStr = personData.getCountys();
                                        // provinceStr, cityStr and areaStr must be assigned first,
                                        // since setCitityIndex reads them to compute the picker
                                        // indexes.
                                        setCitityIndex();
                                    }
                                }
                            }
                        }

                    }
                });
    }

    private void initTitle() {
        titleBar.setTitle(getString(R.string.tjddstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the 119 request sent from the wholeRela click and result code 203. An
        // addressSize of 0 means the user's address list is empty, so the shown address is
        // cleared.
        if (requestCode == 119 && resultCode == 203) {
            int addressSize = data.getIntExtra("addressSize", 0);
            AddressListEntity.DataBean addressListEntity = data.getParcelableExtra("addressListEntity");
            if (addressSize > 0){
                if (addressListEntity != null){
                    initSetMorenDzByNextAct(addressListEntity);
                }
            }else {
                clearAddressInfo();
            }
        }
    }

    @OnClick({R.id.wholeRela, R.id.xjzfLinear, R.id.reduceLinear, R.id.addLinear, R.id.jfzfLinear, R.id.zfbzfLinear,
            R.id.jydzfLinear, R.id.selecthbyhqLinear, R.id.submitText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wholeRela:
                // Passes the current addressId so the address list can highlight it; the choice
                // comes back through onActivityResult.
                Intent intent = new Intent(this, SelectAddressActivity.class).setAction("ToSelectAddressAct").putExtra("addressId", addressId);
                startActivityForResult(intent, 119);
                break;
            case R.id.reduceLinear:
                // The quantity never goes below 1; a click at 1 shows a toast and rewrites 1,
                // which re-runs the price watcher with the same value.
                spNum--;
                if (spNum < 1) {
                    spNum = 1;
                    Toast.makeText(this, getString(R.string.gmslzswystr), Toast.LENGTH_SHORT).show();
                }
                numText.setText(spNum + "");
                break;
            case R.id.addLinear:
                // Increments first and rolls back if over stock. With kcNum "3" and spNum 3 the
                // value becomes 4, the toast shows, and it returns to 3.
                spNum++;
                int kcNumInt = Integer.parseInt(kcNum);
                if (spNum > kcNumInt) {
                    Toast.makeText(this, getString(R.string.gmslbncgzkcslstr), Toast.LENGTH_SHORT).show();
                    spNum--;
                }
                numText.setText(spNum + "");
                break;
            // A row disabled by setXJIsCanUse, setJFIsCanUse, setZFBIsCanUse or setJYDIsCanUse is
            // not clickable, so these cases fire only for the modes allowed by catid.
            case R.id.xjzfLinear:
                setZFSelectedLinear(0);
                break;
            case R.id.jfzfLinear:
                setZFSelectedLinear(1);
                break;
            case R.id.zfbzfLinear:
                setZFSelectedLinear(2);
                break;
            case R.id.jydzfLinear:
                setZFSelectedLinear(3);
                break;
            case R.id.selecthbyhqLinear:
                initPopSelectYHQDialog();
                break;
            case R.id.submitText:
                // A stock of "0", which is also the default when the intent had no kcNum, blocks
                // ordering before anything else is checked.
                if (kcNum.equals("0")) {
                    Toast.makeText(this, getText(R.string.cspyswstr), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The address is read from the displayed text, not from the field, so
                // clearAddressInfo's empty text makes this check fail.
                addressTextStr = (wholeAddressText.getText() + "").trim();
                if (!isAddressValidate(addressTextStr)) {
                    return;
                }
                // These values are stored in fields, not locals, because the mode 2 path creates
                // the order later from handler message 1, which reads them.
                goodsNum = numText.getText() + "";
                beizhuStr = tjbzEditText.getText() + "";
                String xjNumStr = xjyeText.getText() + "";
                String jfNumStr = jfyeText.getText() + "";
                String jydyeNumStr = jydyeText.getText() + "";
                priceCurStr = priceCurText.getText() + "";
                // Compares the balance as a double with the integer total. A balance of "50.5"
                // covers a total of "50", and a total of "51" shows the insufficient-balance
                // toast.
                if (payNum == 0) {//现金
                    double xjNum = Double.parseDouble(xjNumStr);
                    int priceCurInt = Integer.parseInt(priceCurStr);
                    if (xjNum >= priceCurInt) {
                        if (isValidate()) {
                            initPopPayDialog(gid, goodsNum, beizhuStr, priceCurStr, jidCur, payNum);
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.xjyebzstr), Toast.LENGTH_SHORT).show();
                    }
                } else if (payNum == 1) {//积分
                    double jfNum = Double.parseDouble(jfNumStr);
                    int priceCurInt = Integer.parseInt(priceCurStr);
                    if (jfNum >= priceCurInt) {
                        if (isValidate()) {
                            initPopPayDialog(gid, goodsNum, beizhuStr, priceCurStr, jidCur, payNum);
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.jfyebzstr), Toast.LENGTH_SHORT).show();
                    }
                } else if (payNum == 3) {//爱心基金
                    double jydNum = Double.parseDouble(jydyeNumStr);
                    int priceCurInt = Integer.parseInt(priceCurStr);
                    if (jydNum >= priceCurInt) {
                        if (isValidate()) {
                            initPopPayDialog(gid, goodsNum, beizhuStr, priceCurStr, jidCur, payNum);
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.jydyebzstr), Toast.LENGTH_SHORT).show();
                    }
                } else {//支付宝
                    // Mode 2 skips the balance and password checks and goes to permissions; the
                    // order is then created with an empty password.
                    requestPermission();
                }
                break;
        }
    }

    /**
     * Rejects only a null or empty address string, with a toast.
     */
    private boolean isAddressValidate(String addressData) {
        if (addressData == null || addressData.isEmpty()) {
            Toast.makeText(this, getString(R.string.dznotnullstr), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * This request code ties the permission request below to the matching case in
     * onRequestPermissionsResult.
     */
    private final int PERMISSIONS_REQUEST_CODE = 1002;

    private void requestPermission() {
        // If both permissions are already granted, message 1 creates the order at once; otherwise
        // the order waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {//已有权限，直接提交订单
            handler.sendEmptyMessage(1);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);
        }
    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE:
                // An empty result array, as when the request is interrupted, is treated like a
                // denial, and one denied permission is enough to stop the order.
                if (grantResults.length == 0) {
                    Toast.makeText(this, getString(R.string.permission_rejected), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    for (int grantResult : grantResults) {
                        if (grantResult == PackageManager.PERMISSION_DENIED) {
                            Toast.makeText(this, getString(R.string.permission_rejected), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // Reached only when every requested permission was granted.
                handler.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }

    private final int PAY_FLAG = 1;
    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is sent
     * through mHandler so that handling happens on the main thread.
     */
    private void initAliPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SelectPayActivity2.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.e(TAG,"payInfo="+result.toString());
                Message msg = new Message();
                msg.what = PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * mHandler holds the activity through a WeakReference, and handleMessage skips the result when
     * the activity has already been collected.
     */
    private WeakHandler mHandler = new WeakHandler(this);
    private class WeakHandler extends Handler {
        private WeakReference<SelectPayActivity2> mReference;

        public WeakHandler(SelectPayActivity2 activity) {
            mReference = new WeakReference<SelectPayActivity2>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_FLAG:
                    SelectPayActivity2 reference = mReference.get();
                    if (reference != null) {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String memo = payResult.getMemo();
                        String resultStatus = payResult.getResultStatus();
                        Log.e("resultStatus", "resultStatus="+resultStatus+"\n ,resultInfo="+resultInfo+"\n ,memo="+memo );
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            handler.sendEmptyMessage(4);
                        } else {
                            Toast.makeText(reference,
                                    "支付失败", Toast.LENGTH_SHORT).show();
                            Log.e("BaseResp", "ALIPAYFAILD3");
                            finish();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Main-thread steps keyed by msg.what: 0 saves the region, 1 creates the order, 2 stores the
     * order id and fetches Alipay parameters, 3 starts the SDK, and 4 checks the paid state. The
     * Alipay path runs 1, 2, 3, then 4 through mHandler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://修改地区
                    initUpdateAddress();
                    break;
                case 1://提交订单
                    // The empty password makes initTJBuy omit the password key and show the
                    // order-creating progress text.
                    initTJBuy("", gid, goodsNum, beizhuStr, priceCurStr, jidCur, payNum);
                    break;
                case 2://开始支付
                    // goodsId must be stored in the field here, since message 4 arrives after the
                    // Alipay round trip and reads it from there.
                    goodsId = (String) msg.obj;
                    initCreatPayInfo(goodsId);
                    break;
                case 3:
                    String param = (String) msg.obj;
                    initAliPay(param);
                    break;
                case 4://检查支付状态
                    initCheckGoodsIsSuc(goodsId);
                    break;
            }
        }
    };
    /**
     * kcNum stays "0" unless the intent supplies a stock count, which keeps submit disabled for
     * screens opened without product data.
     */
    private String kcNum = "0";

    /**
     * The password dialog cannot be dismissed by tapping outside it. Its parameters shadow the
     * same-named fields, so the order uses the values captured at submit.
     */
    private void initPopPayDialog(String gid, String goodsNum, String beizhuStr, String priceCurStr, String jidCur, int payNum) {
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.payinputpassword_layout)
                .setCancelable(false)
                .addDefaultAnimation()//添加默认动画
                .show();
        final EditText passwordEdit = dialog.getView(R.id.passwordEdit);
        TextView cacelText = dialog.getView(R.id.cacelText);
        cacelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        TextView confirmText = dialog.getView(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String passStr = (passwordEdit.getText() + "").trim();
                // A blank password keeps the dialog open with a toast; initTJBuy is called only
                // with a non-empty password.
                if (passStr == null || passStr.isEmpty()) {
                    Toast.makeText(SelectPayActivity2.this, getString(R.string.passwordnotnullstr), Toast.LENGTH_SHORT).show();
                } else {
                    if (!isFinishing() && dialog != null) {
                        dialog.dismiss();
                    }
                    initTJBuy(passStr, gid, goodsNum, beizhuStr, priceCurStr, jidCur, payNum);
                }
            }
        });
    }

    //生成订单（购买）
    private void initTJBuy(String pass, String gids, String goodsNum, String beizhuStr, String priceCurStr, String jidCur, int paySelect) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("hxname", hxname);
        // A password is present only for the balance modes; its presence also picks the progress
        // text shown while the request runs.
        if (pass == null || pass.isEmpty()) {
            showProgress(getString(R.string.odercreatingstr));
        } else {
            dataMap.put("password", pass);
            showProgress(getString(R.string.buyingstr));
        }
        List<GidesListEntity.GidsBean> gidesListData = new ArrayList<>();
        // The order always holds exactly one entry. gids and goodsNum must be integer strings,
        // because they are parsed here.
        gidesListData.add(new GidesListEntity.GidsBean(Integer.parseInt(gids), Integer.parseInt(goodsNum)));
        dataMap.put("gids", gidesListData);
        dataMap.put("aid", addressId);
        dataMap.put("sumprice", priceCurStr);
        // "0" is sent when no coupon applies, for example when a multiply coupon was cleared
        // because the quantity was above 1.
        if (jidCur != null && !jidCur.isEmpty()) {
            dataMap.put("jid", jidCur);
        } else {
            dataMap.put("jid", "0");
        }

        dataMap.put("pay", paySelect);
        if (beizhuStr != null && !beizhuStr.isEmpty()) {
            dataMap.put("beizhu", beizhuStr);
        }
        // The encrypted payload goes under the key "datas", unlike the "data" key the other
        // requests in this class use.
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, String> map = new HashMap<>();
        map.put("datas", encRSAStr);
        map.put("token", token);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        //日志中不输出支付密码和token
        Map<String, Object> logMap = new HashMap<>(dataMap);
        logMap.remove("password");
        Log.e(TAG, ",initTJBuyMap=" + logMap.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .cart_order(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initTJBuyd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initTJBuys0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            PayInfoEntity payInfoEntity = new Gson().fromJson(s, PayInfoEntity.class);
                            if (payInfoEntity != null) {
                                int status = payInfoEntity.getStatus();
                                // With status 10000 and data present, the returned goods id starts
                                // the Alipay chain via message 2. When data is null, the two
                                // update broadcasts are sent and the success dialog is shown
                                // straight away.
                                if (status == 10000) {
                                    PayInfoEntity.DataBean data = payInfoEntity.getData();
                                    if (data != null) {
                                        String goodsId = data.getGoods();
                                        Message msg = Message.obtain();
                                        msg.what = 2;
                                        msg.obj = goodsId;
                                        handler.sendMessage(msg);
                                    }else {
                                        sendBroadcast(new Intent("GOODSINFOUPDATEACTION"));
                                        sendBroadcast(new Intent("INDEXUPDATEUSERINFOACTION"));
                                        initPopPopPaySucDialog();
                                    }
                                } else {
                                    handResponseBmsg(status, payInfoEntity.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initTJBuye=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete");
                    }
                });
    }

    /**
     * Checks the address string that submit has just copied from the display.
     */
    private boolean isValidate() {
        if (addressTextStr == null || addressTextStr.isEmpty()) {
            Toast.makeText(this, getString(R.string.qtxshdistr), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    //弹出可用优惠券
    private void initPopSelectYHQDialog() {
        // Opens the coupon list as a full-width sheet from the bottom, backed by
        // zjjlEntityDataCur, so it shows whatever the last successful coupon fetch stored.
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.base_list_dialog)
                .setCancelable(true)
                .fullWidth()//宽度适配屏幕
                .formBottom(true)//从底部弹出
                .show();
        RecyclerView listRecyclerView = dialog.getView(R.id.listRecyclerView);
        TextView confirmText = dialog.getView(R.id.confirmText);
        TextView cacelText = dialog.getView(R.id.cacelText);
        //画分隔线
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.line_divider);
        listRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this, dividerDrawable, DisplayUtils.dip2px(this, 0.25f)));
        listRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        final HBZKQDialogAdapter hbzkqDialogAdapter = new HBZKQDialogAdapter(this, zjjlEntityDataCur);
        listRecyclerView.setAdapter(hbzkqDialogAdapter);
        hbzkqDialogAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping a coupon copies its id, title, value and category into the fields that
                // the quantity watcher also uses, so later quantity changes keep applying it.
                selectYHQPosition = position;
                ZJJLEntity.DataBean dataBean = zjjlEntityDataCur.get(position);
                if (dataBean != null) {
                    jid = dataBean.getId();
                    jiTitle = dataBean.getTitle();
                    yhjPriceNum = dataBean.getNum();
                    yhCatidType = dataBean.getCatid();
                }
                hbzkqDialogAdapter.setSelectedPosition(selectYHQPosition);
                hbzkqDialogAdapter.notifyDataSetChanged();
                // Repeats the quantity watcher's pricing with the new coupon. Here an empty
                // category string takes the multiply path, while the watcher treats empty as no
                // coupon.
                double yhjVal = Double.parseDouble(yhjPriceNum);
                int sp_num = Integer.parseInt(numText.getText() + "");
                double goodsMoney = 0;
                //购买数量达到pfnum且pfmoney大于0时按pfmoney计价
                int pfNumInt = Integer.parseInt(pfnum);
                if (sp_num >= pfNumInt && Double.parseDouble(pfmoney) > 0) {
                    goodsMoney = Double.parseDouble(pfmoney) * sp_num;
                } else {
                    goodsMoney = Double.parseDouble(money) * sp_num;
                }
                double goodsMoneyYj = Double.parseDouble(money) * sp_num;
                double sumPrice = goodsMoney;
                jidCur = jid;
                if (yhCatidType != null) {
                    if (yhCatidType.equals("52")) {//抵扣券
                        sumPrice = goodsMoney - yhjVal;
                        if (sumPrice <= 0) {
                            sumPrice = 0;
                        }
                    } else {//折扣券折扣
                        if (sp_num <= 1) {
                            sumPrice = goodsMoney * yhjVal;
                        } else {
                            jidCur = "";
                        }
                    }
                } else {
                    jidCur = "";
                }
                int sumPriceStr = NumUtils.getInt(sumPrice);
                int yjSumPriceStr = NumUtils.getInt(goodsMoneyYj);
                Log.e(TAG, "confirmText-->sumPriceStr=" + sumPriceStr + ",sumPrice=" + sumPrice
                        + ",yjSumPriceStr=" + yjSumPriceStr + ",yjSumPrice=" + goodsMoney);
                yjPriceCurText.setText(yjSumPriceStr + "");
                priceCurText.setText(sumPriceStr + "");
                priceCurReplaceText.setText(sumPriceStr + "");
                // The detail text shows the coupon title even when the quantity is above 1 and the
                // multiply coupon was not applied.
                hbyhqDetailText.setText(jiTitle);
                if (!isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Restores the previous choice so the list opens with it highlighted.
        hbzkqDialogAdapter.setSelectedPosition(selectYHQPosition);
        hbzkqDialogAdapter.notifyDataSetChanged();

        // This button means "no coupon": it clears the selection and the value, and computes the
        // total from goodsMoney alone.
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
                selectYHQPosition = -1;
                hbzkqDialogAdapter.setSelectedPosition(selectYHQPosition);
                hbzkqDialogAdapter.notifyDataSetChanged();

                yhjPriceNum = "-1";
                int sp_num = Integer.parseInt(numText.getText() + "");
                double goodsMoney = 0;
                //购买数量达到pfnum且pfmoney大于0时按pfmoney计价
                int pfNumInt = Integer.parseInt(pfnum);
                if (sp_num >= pfNumInt && Double.parseDouble(pfmoney) > 0) {
                    goodsMoney = Double.parseDouble(pfmoney) * sp_num;
                } else {
                    goodsMoney = Double.parseDouble(money) * sp_num;
                }
                double goodsMoneyYj = Double.parseDouble(money) * sp_num;
                jidCur = jid;
                // jidCur ends up empty, so no coupon id is sent; jid itself still holds the last
                // tapped coupon.
                jidCur = "";
                // Clearing the category keeps later quantity changes from reapplying the removed
                // coupon in the numText watcher.
                yhCatidType = null;
                int sumPriceStr = NumUtils.getInt(goodsMoney);
                int yjSumPriceStr = NumUtils.getInt(goodsMoneyYj);
                yjPriceCurText.setText(yjSumPriceStr + "");
                priceCurText.setText(sumPriceStr + "");
                priceCurReplaceText.setText(sumPriceStr + "");
                hbyhqDetailText.setText("不使用优惠券");
            }
        });
        // Cancel only closes the dialog; the previous coupon and totals stay as they were.
        cacelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        hbzkqDialogAdapter.setSelectedPosition(selectYHQPosition);
        hbzkqDialogAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up province, then city, then county by name in the shared region lists held in
     * PersonFragment, storing each matching index. Any level with no match keeps its previous
     * index, which starts at 0.
     */
    public void setCitityIndex() {
        if (PersonFragment.options1Items != null) {
            for (int i = 0; i < PersonFragment.options1Items.size(); i++) {
                CityEntity.DataBean provinceData = PersonFragment.options1Items.get(i);
                if (provinceData != null) {
                    String provincename = provinceData.getProvincename();
                    if (provincename != null && !provincename.isEmpty()) {
                        if (provincename.equals(provinceStr)) {
                            provinceIndex = i;
                            List<CityEntity.DataBean.CityBean> city = provinceData.getCity();
                            if (city != null && city.size() > 0) {
                                for (int j = 0; j < city.size(); j++) {
                                    CityEntity.DataBean.CityBean cityData = city.get(j);
                                    if (cityData != null) {
                                        String cityname = cityData.getCityname();
                                        if (cityname != null && !cityname.isEmpty()) {
                                            if (cityname.equals(cityStr)) {
                                                cityIndex = j;
                                                List<CityEntity.DataBean.CityBean.AreaBean> area = cityData.getArea();
                                                if (area != null && area.size() > 0) {
                                                    for (int k = 0; k < area.size(); k++) {
                                                        CityEntity.DataBean.CityBean.AreaBean areaData = area.get(k);
                                                        if (areaData != null) {
                                                            String countyname = areaData.getCountyname();
                                                            if (countyname != null && !countyname.isEmpty()) {
                                                                if (countyname.equals(areaStr)) {
                                                                    areaIndex = k;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //展示城市联动选择器
    private void showCityPickerView() {
        // 条件选择器
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            // Converts the picked positions into ids and names. A missing county level leaves
            // areaId empty, which initUpdateAddress sends as county 0.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String provinceStr = "";
                String cityStr = "";
                String areaStr = "";
                // The bounds check keeps an out-of-range province position from reaching get();
                // the names then stay empty.
                if (PersonFragment.options1Items.size() > options1) {
                    CityEntity.DataBean jsonBean = PersonFragment.options1Items.get(options1);
                    provinceStr = jsonBean.getProvincename();
                    if (jsonBean != null) {
                        provinceId = jsonBean.getId();
                        List<CityEntity.DataBean.CityBean> jsonCityBean = jsonBean.getCity();
                        if (jsonCityBean != null && jsonCityBean.size() >= options2) {
                            cityId = jsonCityBean.get(options2).getId();
                            cityStr = jsonCityBean.get(options2).getCityname();
                            List<CityEntity.DataBean.CityBean.AreaBean> areaBean = jsonCityBean.get(options2).getArea();
                            if (areaBean != null && areaBean.size() > options3) {
                                areaId = areaBean.get(options3).getId();
                                areaStr = areaBean.get(options3).getCountyname();
                            } else {
                                areaId = "";
                                areaStr = "";
                            }
                        }
                    }
                }
                //返回的分别是三个级别的选中位置
                tx = provinceStr + cityStr + areaStr;
                Log.e("citytx", "tx=" + tx + "\nprovinceId=" + provinceId + ",cityId="
                        + cityId + ",areaId=" + areaId);
                // The region update request is sent from handler message 0 rather than from this
                // callback.
                handler.sendEmptyMessage(0);
            }
        })
                .setTitleText(getString(R.string.selectaddressstr))
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2.0f);
        OptionsPickerView pvOptions;
        // Three-level preselection is used only when the user already has a county; otherwise only
        // province and city are preselected.
        if (areaId != null && !areaId.isEmpty() && !areaId.equals("0")){
            pvOptions = builder.setSelectOptions(provinceIndex, cityIndex, areaIndex)//设置默认选中项
                    .build();
        }else {
            pvOptions = builder.setSelectOptions(provinceIndex, cityIndex)//设置默认选中项
                    .build();
        }

        // Without loaded region data the picker is not shown and a toast explains why.
        if (PersonFragment.options1Items.size() > 0) {
            pvOptions.setPicker(PersonFragment.options1Items, PersonFragment.options2Items, PersonFragment.options3Items);//添加数据源
            pvOptions.show();
        } else {
            Toast.makeText(this, getString(R.string.notgetcitysdatastr), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears all four icons and then marks one, so at most one mode looks selected. A value
     * outside 0 to 3 leaves all four unmarked while payNum still takes that value.
     */
    public void setZFSelectedLinear(int selectPayNum) {
        payNum = selectPayNum;
        xjzfImg.setBackgroundResource(R.drawable.weixuanzhong);
        jfzfImg.setBackgroundResource(R.drawable.weixuanzhong);
        zfbzfImg.setBackgroundResource(R.drawable.weixuanzhong);
        jydzfImg.setBackgroundResource(R.drawable.weixuanzhong);
        switch (payNum) {
            case 0:
                xjzfImg.setBackgroundResource(R.drawable.xuanzhong);
                break;
            case 1:
                jfzfImg.setBackgroundResource(R.drawable.xuanzhong);
                break;
            case 2:
                zfbzfImg.setBackgroundResource(R.drawable.xuanzhong);
                break;
            case 3:
                jydzfImg.setBackgroundResource(R.drawable.xuanzhong);
                break;
        }
    }

    /**
     * Asks the server whether the order is paid. A stat of "1" shows the success dialog; anything
     * else shows the payment-failed toast and the screen stays open.
     */
    private void initCheckGoodsIsSuc(String goodsId) {
        showProgress(getString(R.string.ddhszingstr));
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("goods", goodsId);
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, String> map = new HashMap<>();
        map.put("data", encRSAStr);
        map.put("token", token);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initCheckGoodsIsSucMap=" + dataMap.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .getOrderInfo(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initCheckGoodsIsSucd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String result) {
                        dismissProgress();
                        Log.e(TAG, "initCheckGoodsIsSucs0=" + result);
                        if (result != null && !TextUtils.isEmpty(result)) {
                            CheckGoodsIsPayEntity checkGoodsIsPayEntity = new Gson().fromJson(result, CheckGoodsIsPayEntity.class);
                            if (checkGoodsIsPayEntity != null) {
                                int status = checkGoodsIsPayEntity.getStatus();
                                if (status == 10000) {
                                    CheckGoodsIsPayEntity.DataBean data = checkGoodsIsPayEntity.getData();
                                    if (data != null) {
                                        String stat = data.getStat();
                                        if (stat != null && stat.equals("1")) {
                                            initPopPopPaySucDialog();
                                        } else {
                                            Toast.makeText(SelectPayActivity2.this, getString(R.string.zfsbstr), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    handResponseBmsg(status, checkGoodsIsPayEntity.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initCheckGoodsIsSuce=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initCheckGoodsIsSuconComplete");
                    }
                });
    }

    /**
     * The success dialog cannot be cancelled; its button is the only way out and leads to the
     * order list.
     */
    public void initPopPopPaySucDialog() {
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.base_single_dialog)
                .setCancelable(false)
                .addDefaultAnimation()
                .show();
        TextView contentText = dialog.getView(R.id.contentText);
        contentText.setText("订单支付成功");
        TextView confirmText = dialog.getView(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
                goActivity(OderListActivity.class);
            }
        });
    }

    /**
     * goodsId is the order id returned by initTJBuy, carried from handler message 2 to message 4.
     */
    private String goodsId;

    /**
     * Requests the Alipay order string for the new order; on status 10000 it is handed to handler
     * message 3, which calls initAliPay.
     */
    private void initCreatPayInfo(String goodsId) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("goods", goodsId);
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, String> map = new HashMap<>();
        map.put("data", encRSAStr);
        map.put("token", token);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initUpdateAddressMap=" + dataMap.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .zfbpay(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initUpdateAddressd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initUpdateAddresss0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            AlipayInfo payInfoEntity = new Gson().fromJson(s, AlipayInfo.class);
                            if (payInfoEntity != null) {
                                int status = payInfoEntity.getStatus();
                                if (status == 10000) {
                                    AlipayInfo.DataBean data = payInfoEntity.getData();
                                    if (data != null) {
                                        String param = data.getParam();
                                        Message msg = Message.obtain();
                                        msg.what = 3;
                                        msg.obj = param;
                                        handler.sendMessage(msg);
                                    }
                                } else {
                                    handResponseBmsg(status, payInfoEntity.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "one=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete");
                    }
                });
    }

    //修改地址
    private void initUpdateAddress() {
        // The progress dialog is shown only while the activity is alive, because this can run from
        // a handler message after finish.
        if (!isFinishing()) {
            showProgress("加载中...");
        }
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("id", hxname);
        if (provinceId != null && !provinceId.isEmpty()) {
            dataMap.put("province", provinceId);
        }
        if (cityId != null && !cityId.isEmpty()) {
            dataMap.put("city", cityId);
        }
        // A county of "0" or empty is sent as the number 0 instead of the string, so the server
        // gets 0 for "no county".
        if (areaId != null && !areaId.isEmpty() && !areaId.equals("0")) {
            dataMap.put("county", areaId);
        } else {
            dataMap.put("county", 0);
        }
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, String> map = new HashMap<>();
        map.put("data", encRSAStr);
        map.put("token", token);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initUpdateAddressMap=" + dataMap.toString() + ",encRSAStr=" + encRSAStr);
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .user_edit(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initUpdateAddressd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initUpdateAddresss0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            BaseEntity baseEntity = new Gson().fromJson(s, BaseEntity.class);
                            if (baseEntity != null) {
                                int status = baseEntity.getStatus();
                                if (status == STATUS_OK) {
                                    // A successful save broadcasts UPDATEUSERINFOACTION, which
                                    // this activity's own receiver picks up to reload the balances
                                    // and region names.
                                    sendBroadcast(new Intent("UPDATEUSERINFOACTION"));
                                } else {
                                    handResponseBmsg(status, baseEntity.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "one=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Drops queued handler steps so a pending message such as order creation cannot run after
        // destroy; the receiver registered in onCreate is released next.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(receiver);
    }
}
