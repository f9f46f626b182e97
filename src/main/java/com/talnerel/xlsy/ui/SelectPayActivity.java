/*
 * Runs the order confirmation and checkout screen. It reads how it was opened from the launching
 * Intent, shows the goods, quantity, coupon, shipping fee and delivery address, and lets the user
 * pick a payment option. On submit, onViewClicked checks stock, address and the chosen balance; a
 * password or mixed-payment dialog then leads to requestPermission, which posts message 1 to
 * handler. The handler chains the steps: initTJBuy creates the order, messages 2 and 3 fetch
 * Alipay parameters and run PayTask, message 5 fetches WeChat parameters, and message 4 asks the
 * server whether the order is paid. Shared fields such as payNum, payNumSJ, goodsId and jidCur
 * carry state between these steps.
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
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.twopai.baselibrary.dialog.BaseDialog;
import com.twopai.baselibrary.recyclerview.OnItemClickListener;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observable;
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
import retrofit2.Retrofit;

/**
 * Inherits showProgress, dismissProgress, handleFailure, handResponseBmsg, getEncRSAStr,
 * goActivity and STATUS_OK from its base. Every Retrofit reply is observed on the main thread, and
 * both handlers are created on it. So the mutable fields below are read and written from one
 * thread. The Alipay worker only posts its result back through mHandler.
 */
public class SelectPayActivity extends BaseActivity {


    @BindView(R.id.wxzfImg)
    ImageView wxzfImg;
    @BindView(R.id.wxzfLinear)
    LinearLayout wxzfLinear;
    @BindView(R.id.wxbzcText)
    TextView wxbzcText;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.xjbzcText)
    TextView xjbzcText;
    @BindView(R.id.jfbzcText)
    TextView jfbzcText;
    @BindView(R.id.zfbbzcText)
    TextView zfbbzcText;
    @BindView(R.id.jydyeText)
    TextView jydyeText;
    @BindView(R.id.pfMoneyText)
    TextView pfMoneyText;
    @BindView(R.id.xjyeText)
    TextView xjyeText;
    @BindView(R.id.jfyeText)
    TextView jfyeText;
    @BindView(R.id.morenText)
    TextView morenText;
    @BindView(R.id.modifyImg)
    ImageView modifyImg;
    @BindView(R.id.addressSelectImg)
    ImageView addressSelectImg;
    @BindView(R.id.modifyLinear)
    RelativeLayout modifyLinear;
    @BindView(R.id.selectLinear)
    LinearLayout selectLinear;
    @BindView(R.id.qxzdzText)
    TextView qxzdzText;
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.phoneText)
    TextView phoneText;
    @BindView(R.id.wholeAddressText)
    TextView wholeAddressText;
    @BindView(R.id.toArrowImg)
    ImageView toArrowImg;
    @BindView(R.id.wholeRela)
    RelativeLayout wholeRela;
    @BindView(R.id.wholeLinear)
    LinearLayout wholeLinear;
    @BindView(R.id.indexFragShuiGuoItemRela)
    RelativeLayout indexFragShuiGuoItemRela;
    @BindView(R.id.reduceImg)
    ImageView reduceImg;
    @BindView(R.id.reduceLinear)
    LinearLayout reduceLinear;
    @BindView(R.id.numText)
    TextView numText;
    @BindView(R.id.addImg)
    ImageView addImg;
    @BindView(R.id.addLinear)
    LinearLayout addLinear;
    @BindView(R.id.addAndReduceLinear)
    LinearLayout addAndReduceLinear;
    @BindView(R.id.gmslWholeLinear)
    LinearLayout gmslWholeLinear;
    @BindView(R.id.goodsWholeLinear)
    LinearLayout goodsWholeLinear;
    @BindView(R.id.yuanJiaLinear)
    LinearLayout yuanJiaLinear;
    @BindView(R.id.goodsImg)
    ImageView goodsImg;
    @BindView(R.id.goodsTitleText)
    TextView goodsTitleText;
    @BindView(R.id.goodsPriceText)
    TextView goodsPriceText;
    @BindView(R.id.yfmanText)
    TextView yfmanText;
    @BindView(R.id.yunFeiLinear)
    LinearLayout yunFeiLinear;
    @BindView(R.id.yunfeiPriceText)
    TextView yunfeiPriceText;
    @BindView(R.id.priceCurText)
    TextView priceCurText;
    @BindView(R.id.tjbzEditText)
    EditText tjbzEditText;
    @BindView(R.id.submitText)
    TextView submitText;
    @BindView(R.id.xjzfImg)
    ImageView xjzfImg;
    @BindView(R.id.jfzfImg)
    ImageView jfzfImg;
    @BindView(R.id.zfbzfImg)
    ImageView zfbzfImg;
    @BindView(R.id.qianImg)
    ImageView qianImg;
    @BindView(R.id.qianText)
    TextView qianText;
    @BindView(R.id.jydzfImg)
    ImageView jydzfImg;
    @BindView(R.id.qianzhjImg)
    ImageView qianzhjImg;
    @BindView(R.id.qianzhjText)
    TextView qianzhjText;
    @BindView(R.id.qianyjImg)
    ImageView qianyjImg;
    @BindView(R.id.qianyjText)
    TextView qianyjText;
    @BindView(R.id.wenhaoLinear)
    LinearLayout wenhaoLinear;
    @BindView(R.id.jydzfLinear)
    LinearLayout jydzfLinear;
    @BindView(R.id.jfzfLinear)
    LinearLayout jfzfLinear;
    @BindView(R.id.xjzfLinear)
    LinearLayout xjzfLinear;
    @BindView(R.id.zfbzfLinear)
    LinearLayout zfbzfLinear;
    @BindView(R.id.xjzfRadioLinear)
    LinearLayout xjzfRadioLinear;
    @BindView(R.id.jfzfRadioLinear)
    LinearLayout jfzfRadioLinear;
    @BindView(R.id.zffpointText)
    TextView zffpointText;
    @BindView(R.id.selecthbyhqLinear)
    LinearLayout selecthbyhqLinear;
    @BindView(R.id.hbyhqDetailText)
    TextView hbyhqDetailText;
    @BindView(R.id.xjNumLinear)
    LinearLayout xjNumLinear;
    @BindView(R.id.jfNumLinear)
    LinearLayout jfNumLinear;
    @BindView(R.id.dqsyqstrText)
    TextView dqsyqstrText;
    @BindView(R.id.dqyestrqstrText)
    TextView dqyestrqstrText;
    @BindView(R.id.jydzfRadioLinear)
    LinearLayout jydzfRadioLinear;
    @BindView(R.id.pfNumText)
    TextView pfNumText;
    @BindView(R.id.pfLinear)
    LinearLayout pfLinear;
    @BindView(R.id.pFImg)
    ImageView pFImg;
    @BindView(R.id.toLinear)
    LinearLayout toLinear;
    @BindView(R.id.priceCurReplaceText)
    TextView priceCurReplaceText;
    @BindView(R.id.yjPriceCurText)
    TextView yjPriceCurText;
    @BindView(R.id.priceLinear)
    LinearLayout priceLinear;
    @BindView(R.id.tishiText)
    TextView tishiText;

    /**
     * Session token read from preferences in onCreate. Every request wraps its payload in a JSON
     * object that carries this token, most of them beside an encoded payload string.
     */
    private String token;
    /**
     * User name from preferences. It is the identity put in the profile, coupon, address, order
     * and region-update payloads, under the key each endpoint uses: userid, userId, hxname or id.
     */
    private String hxname;
    /**
     * Balance strings filled by getPersonInfo and shown in jydyeText, xjyeText and jfyeText; a
     * missing value becomes "0". Submit reads the TextViews, not these fields, so the displayed
     * text is what gets compared with the price.
     */
    private String lovemoney;
    private String moneymy;
    private String regmoney = "0";
    /**
     * Goods id from the launching Intent. Ordinary orders pass it through Integer.parseInt in
     * initTJBuy, so it must be a whole-number string there.
     */
    private String gid = "0";
    private String catid;
    /**
     * Unit price string. The quantity watcher and coupon dialog parse it with Double.parseDouble,
     * but the two SQSJ branches of getIntentData parse it with Integer.parseInt, so there it must
     * hold a whole number.
     */
    private String money = "0";
    /**
     * Quantity snapshot taken from numText when submit is tapped; handler message 1 passes it to
     * initTJBuy.
     */
    private String goodsNum;
    /**
     * Order total as a string. It is set by the Intent branches and re-read from priceCurText at
     * submit. It is then compared with the chosen balance and sent as sumprice, and also as money
     * for the two SQSJ modes.
     */
    private String priceCurStr;
    /**
     * Payment password typed in initPopPayDialog. initTJBuy adds it to the payload only when it is
     * non-empty, and then shows the buying progress text instead of the order-creating one.
     */
    private String passwordStr;
    /**
     * Single slot shared by every popup. Each initPop method overwrites it with the dialog it
     * shows, so dismiss calls and onDestroy act on the latest one only.
     */
    private BaseDialog dialog;
    private int dialogPay;
    /**
     * Coupon rows shown by the coupon dialog's adapter. The list is created empty in onCreate and
     * refilled in place by getZKYHQListData, which leaves it unchanged when the reply holds no
     * rows.
     */
    private List<ZJJLEntity.DataBean> zjjlEntityDataCur;
    /**
     * WeChat API handle created and registered in initRegister. isWXPaySupport and initSendWXPay
     * rely on it, so it must exist before any WeChat payment step runs.
     */
    private IWXAPI wxApi;

    /**
     * Category of the chosen coupon. "52" makes the price calculation subtract the coupon value,
     * any other non-null value multiplies by it, and null means no coupon applies.
     */
    private String yhCatidType;

    /**
     * Chosen payment code; -1 means none and blocks submit. 0, 1, 2, 3 and 6 come from the xjzf,
     * jfzf, zfbzf, jydzf and wxzf rows. 4 and 5 mean xj or jf balance plus Alipay, and 7 and 8 the
     * same plus WeChat; 2 and 6 also stand for those mixed cases when the balance is zero. The
     * value is sent as pay.
     */
    private int payNum = -1;

    /**
     * Id of the coupon row last tapped. It survives clearing the coupon, which is why jidCur, not
     * this field, is what gets submitted.
     */
    private String jid;

    /**
     * Coupon id actually sent with the order. It is copied from jid whenever the price is
     * recomputed and emptied when the coupon does not apply, in which case initTJBuy sends "0".
     */
    private String jidCur;


    /**
     * Log tag used by the request callbacks.
     */
    private String TAG = "SelectPayActivity";

    /**
     * Listens for the three actions registered in initRegisterBroad. onReceive runs on the main
     * thread, so it can touch views and post to handler directly.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // A reported success is not taken as final. Message 4 asks the server for the
                // order state through initCheckGoodsIsSuc, using the goodsId saved when the order
                // was created.
                case "CHECKODERISSUCCESSACTION":
                    handler.sendEmptyMessage(4);
                    break;
                case "CHECKODERWXFAILACTION":
                    // Mixed WeChat payments (payNumSJ 7 or 8) with a non-zero balance part show
                    // zhzfwcggbddsxstr and close the screen; any other failure only toasts and
                    // keeps the form. Example: payNumSJ 7 with xjyeDouble 40 closes, while
                    // payNumSJ 7 with xjyeDouble 0 only toasts.
                    if ((payNumSJ == 7 && xjyeDouble != 0) || (payNumSJ == 8 && jfyeDoubleCur != 0)) {
                        Toast.makeText(SelectPayActivity.this, getString(R.string.zhzfwcggbddsxstr), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(SelectPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
                // initUpdateAddress sends this action after a region update. Reloading the profile
                // refreshes the balances and region indices.
                case "UPDATEUSERINFOACTION":
                    getPersonInfo();
                    break;
            }
        }
    };
    /**
     * Picker positions of the user's province, city and county. setCitityIndex finds them from the
     * profile names, and showCityPickerView uses them as the initial selection. When a name is not
     * found they keep their previous values, starting at 0.
     */
    private int cityIndex;
    private int provinceIndex;
    /**
     * Shipping fee and free-shipping threshold, both decimal strings defaulting to "0.0". They
     * come from the Intent and are then replaced by the initGetYunFeiInfo reply.
     */
    private String yunf;
    private String ynum;
    /**
     * Province, city and county names last picked in showCityPickerView, joined together.
     */
    private String tx;
    /**
     * Region ids from the profile or the picker, defaulting to "0". initUpdateAddress sends them,
     * and sends a county of "0" or empty as 0.
     */
    private String provinceId;
    private String cityId;
    private String areaId;
    private int areaIndex;
    /**
     * Region names from the profile, matched against the picker lists by setCitityIndex.
     */
    private String provinceStr;
    private String cityStr;
    private String areaStr;
    /**
     * Intent action. It selects the screen mode in getIntentData and, later, the payload shape and
     * endpoint in initTJBuy.
     */
    private String action;
    /**
     * Extra from the ToPayAct Intent; only the value CKItemToPJStoreDetailA changes the order
     * endpoint.
     */
    private String ckTagAction;
    /**
     * Title of the chosen coupon, shown in hbyhqDetailText.
     */
    private String jiTitle;
    /**
     * Coupon value as a string, "-1" when none is selected. It is parsed on every quantity change,
     * so it must always hold a number, but it only affects the price when yhCatidType is set.
     */
    private String yhjPriceNum = "-1";
    /**
     * Adapter position of the chosen coupon, -1 for none; it is re-applied as the highlight each
     * time the coupon dialog opens.
     */
    private int selectYHQPosition = -1;
    /**
     * Balance part of a mixed payment, parsed from the displayed jf or xj balance when the
     * shortfall path starts. A zero turns the mixed code into plain Alipay (2) or WeChat (6). A
     * non-zero value decides whether a failed payment closes the screen.
     */
    private double jfyeDoubleCur;
    private double xjyeDouble;
    /**
     * Current quantity. The reduce row clamps it to at least 1 and the add row to at most kcNum,
     * and it is written to numText to trigger the quantity watcher.
     */
    private int spNum;
    /**
     * Mixed payment code (4, 5, 7 or 8) recorded when the shortfall path starts. Unlike payNum, it
     * keeps the mixed value when a zero balance collapses payNum to 2 or 6, which lets the failure
     * handlers tell the cases apart.
     */
    private int payNumSJ;
    /**
     * Id of the delivery address, sent as aid; empty after clearAddressInfo.
     */
    private String addressId;
    /**
     * Joined address text. Submit re-reads it from wholeAddressText, and isValidate requires it to
     * be non-empty.
     */
    private String addressTextStr;
    private String beizhuStr;
    /**
     * Snapshots of the three displayed balances, taken at submit and compared with the order
     * total.
     */
    private String xjyeStr;
    private String jfyeStr;
    private String jydyeStr;
    /**
     * Last profile data received by getPersonInfo.
     */
    private HQZJPersonInfoEntity.DataBean personData;

    /**
     * Order matters here: views are bound before any setter, and token and hxname are read before
     * the requests that send them. The coupon list is created before its request can reply, and
     * the receiver is registered early. getIntentData runs after the requests start, but their
     * replies reach the main thread only after onCreate returns, so server shipping values
     * overwrite the Intent ones.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay);
        ButterKnife.bind(this);
        //token
        token = PreferenceUtils.getString(this, "TOKEN");
        hxname = PreferenceUtils.getString(this, "HXNAME");
        //初始化
        toArrowImg.setVisibility(View.VISIBLE);
        // The edit icon and selection row start hidden; only the arrow into address selection is
        // shown.
        modifyImg.setVisibility(View.GONE);
        selectLinear.setVisibility(View.GONE);
        // Started first, yet its reply lands after getIntentData has run, so the server's yunf and
        // ynum replace the Intent values. Totals already computed by then are not redone; only
        // later recalculations use the new fee.
        initGetYunFeiInfo();
        //存储优惠券数据对象
        zjjlEntityDataCur = new ArrayList<>();
        //初始化注册
        initRegister();
        //注册广播
        initRegisterBroad();
        //请求优惠券数据
        getZKYHQListData();
        //设置默认地址
        getMoRenAddress();
        //拿到用户信息
        getPersonInfo();
        //启动传值意图
        getIntentData();
        //初始化title
        initTitle();
    }

    /**
     * Registers the app with the WeChat API so initSendWXPay can send payment requests later. It
     * must run before any WeChat payment.
     */
    private void initRegister() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Configures the screen for one of three launch modes read from the Intent action. ToPayAct is
     * a single product with coupons and quantity controls. SQSJToPayAct and XYHSQSJToPayAct use a
     * fixed quantity at djmoney each, with no coupon and no quantity buttons. In ToPayAct, catid
     * then decides which payment rows are enabled and preselected.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        action = intent.getAction();
        // ToPayAct hides toLinear and reads stock, shipping, price, goods id and category from the
        // extras.
        if (action != null && action.equals("ToPayAct")) {
            toLinear.setVisibility(View.GONE);
            ckTagAction = intent.getStringExtra("ckTagAction");
            // Stock count, kept as a string because submit compares it with "0" and the add row
            // parses it.
            kcNum = intent.getStringExtra("kcNum");
            if (kcNum == null) {
                kcNum = "0";
            }
            ynum = intent.getStringExtra("ynum");
            yunf = intent.getStringExtra("yunf");
            // Missing shipping values fall back to "0.0" so the watcher's Double.parseDouble calls
            // always get a number.
            if (ynum == null || ynum.isEmpty()) {
                ynum = "0.0";
            }
            if (yunf == null || yunf.isEmpty()) {
                yunf = "0.0";
            }
            yfmanText.setText("（满" + ynum + "包邮）");
            money = intent.getStringExtra("money");
            gid = intent.getStringExtra("gid");
            catid = intent.getStringExtra("catid");

            // catid "1" allows only the jf balance and "2" only the jyd balance. Anything else,
            // including the null case below, enables xj, jf and both online rows with nothing
            // preselected.
            if (catid != null) {
                if (catid.equals("1")) {
                    //活动商品
                    setXJIsCanUse(false, 1, "（不支持活动商品）");
                    // Each IsCanUse call enables or disables a row and fills its reason text; the
                    // reason text stays hidden while the row is usable.
                    setJFIsCanUse(true, 1, "（不支持活动商品）");
                    setZFBIsCanUse(false, "（不支持活动商品）");

                    setJYDIsCanUse(false);
                    initSetIsYk(false);

                    zffpointText.setText(getString(R.string.hdzffspointstr));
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

                    // Preselect the only allowed method; setZFSelectedLinear stores the same code
                    // and highlights its icon.
                    payNum = 1;
                    setZFSelectedLinear(1);
                } else if (catid.equals("2")) {
                    //油卡专区
                    initSetIsYk(true);
                    // initSetIsYk(true) above shows jydzfRadioLinear, but setJYDIsCanUse below
                    // hides it again, so the later call decides the final state.
                    setXJIsCanUse(false, 3, "（不支持油卡专区商品）");
                    setJFIsCanUse(false, 3, "（不支持油卡专区商品）");
                    setZFBIsCanUse(false, "（不支持油卡专区商品）");

                    setJYDIsCanUse(true);
                    zffpointText.setText(getString(R.string.xjzffspointstr));
                    payNum = 3;
                    setZFSelectedLinear(3);


                    qianText.setVisibility(View.GONE);
                    qianzhjText.setVisibility(View.GONE);
                    qianyjText.setVisibility(View.GONE);
                    qianImg.setVisibility(View.VISIBLE);
                    qianzhjImg.setVisibility(View.VISIBLE);
                    qianyjImg.setVisibility(View.VISIBLE);
                    pfLinear.setVisibility(View.GONE);
                    zffpointText.setVisibility(View.GONE);

                    qianImg.setBackgroundResource(R.drawable.jydtubiao);
                    qianzhjImg.setBackgroundResource(R.drawable.jydtubiao);
                    qianyjImg.setBackgroundResource(R.drawable.jydtubiao);

                } else {
                    //普通商品
                    initSetIsYk(false);
                    setXJIsCanUse(true, 0, "");
                    setJFIsCanUse(true, 0, "");
                    setZFBIsCanUse(true, "");
                    setJYDIsCanUse(false);

                    zffpointText.setText(getString(R.string.xjzffspointstr));
                    qianText.setVisibility(View.VISIBLE);
                    qianzhjText.setVisibility(View.VISIBLE);
                    qianyjText.setVisibility(View.VISIBLE);
                    pfLinear.setVisibility(View.VISIBLE);
                    zffpointText.setVisibility(View.GONE);
                    qianImg.setVisibility(View.GONE);
                    qianzhjImg.setVisibility(View.GONE);
                    qianyjImg.setVisibility(View.GONE);
                    // These resets override the selected icon that setJFIsCanUse(true, 0, "") set,
                    // leaving no method chosen. payNum stays -1, so submit asks the user to pick
                    // one.
                    xjzfImg.setBackgroundResource(R.drawable.weixuanzhong);
                    jfzfImg.setBackgroundResource(R.drawable.weixuanzhong);
                    zfbzfImg.setBackgroundResource(R.drawable.weixuanzhong);
                    jydzfImg.setBackgroundResource(R.drawable.weixuanzhong);
                }
            } else {
                //普通商品
                initSetIsYk(false);
                setXJIsCanUse(true, 0, "");
                setJFIsCanUse(true, 0, "");
                setZFBIsCanUse(true, "");
                setJYDIsCanUse(false);

                zffpointText.setText(getString(R.string.xjzffspointstr));
                qianText.setVisibility(View.VISIBLE);
                qianzhjText.setVisibility(View.VISIBLE);
                qianyjText.setVisibility(View.VISIBLE);
                pfLinear.setVisibility(View.VISIBLE);
                zffpointText.setVisibility(View.GONE);
                qianImg.setVisibility(View.GONE);
                qianzhjImg.setVisibility(View.GONE);
                qianyjImg.setVisibility(View.GONE);
                xjzfImg.setBackgroundResource(R.drawable.weixuanzhong);
                jfzfImg.setBackgroundResource(R.drawable.weixuanzhong);
                zfbzfImg.setBackgroundResource(R.drawable.weixuanzhong);
                jydzfImg.setBackgroundResource(R.drawable.weixuanzhong);
            }
            // Quantity defaults to 1 when the extra is missing.
            spNum = intent.getIntExtra("spNum", 1);
            logoImg = intent.getStringExtra("logoImg");
            logoTitle = intent.getStringExtra("logoTitle");
            // The pf row is hidden here whatever the category branch set above.
            pFImg.setVisibility(View.GONE);
            pfLinear.setVisibility(View.GONE);
            Glide.with(this).load(logoImg).into(goodsImg);
            goodsTitleText.setText(logoTitle);
            goodsPriceText.setText(money);
            // The watchers must be attached before numText is set two lines below. That setText
            // fires the quantity watcher, which computes the first total, and its write to
            // priceCurReplaceText then adds shipping.
            initSetLisener();

            numText.setText(spNum + "");
        } else if (action.equals("SQSJToPayAct")) {
            //不能使用优惠券
            toLinear.setVisibility(View.VISIBLE);
            // Fixed purchase mode: the quantity comes from buyNum and the unit price from djmoney,
            // with the coupon, quantity and shipping controls hidden.
            pfLinear.setVisibility(View.GONE);
            goodsWholeLinear.setVisibility(View.VISIBLE);
            reduceLinear.setVisibility(View.GONE);
            addLinear.setVisibility(View.GONE);
            selecthbyhqLinear.setVisibility(View.GONE);
            yfmanText.setVisibility(View.GONE);
            yuanJiaLinear.setVisibility(View.INVISIBLE);

            money = intent.getStringExtra("djmoney");
            kcNum = intent.getStringExtra("buyNum");
            if (kcNum == null || kcNum.isEmpty()) {
                kcNum = "0";
            }
            if (money == null || money.isEmpty()) {
                money = "0";
            }
            // buyNum must be a whole-number string. The quantity stays fixed because the add and
            // reduce rows are hidden.
            spNum = Integer.parseInt(kcNum);
            // For SQSJToPayAct, initSetLisener attaches nothing, so the total is computed directly
            // below.
            initSetLisener();
            numText.setText(spNum + "");

            goodsPriceText.setText(money);
            // The total is quantity times unit price, with no coupon or shipping; for example,
            // buyNum "3" and djmoney "100" give "300".
            priceCurStr = spNum * Integer.parseInt(money) + "";
            priceCurText.setText(priceCurStr);
            goodsTitleText.setText(getString(R.string.ckspstr));
            //设置图片
            Glide.with(SelectPayActivity.this).load(R.drawable.chuangkegoodsimg).into(goodsImg);

            initSetIsYk(false);
            setXJIsCanUse(true, 0, "");
            setJFIsCanUse(true, 0, "");
            setZFBIsCanUse(true, "");
            setJYDIsCanUse(false);

            zffpointText.setText(getString(R.string.xjzffspointstr));
            qianText.setVisibility(View.VISIBLE);
            qianzhjText.setVisibility(View.VISIBLE);
            qianyjText.setVisibility(View.VISIBLE);
            pfLinear.setVisibility(View.GONE);
            zffpointText.setVisibility(View.GONE);
            qianImg.setVisibility(View.GONE);
            qianzhjImg.setVisibility(View.GONE);
            qianyjImg.setVisibility(View.GONE);
            xjzfImg.setBackgroundResource(R.drawable.weixuanzhong);
            jfzfImg.setBackgroundResource(R.drawable.weixuanzhong);
            zfbzfImg.setBackgroundResource(R.drawable.weixuanzhong);
            jydzfImg.setBackgroundResource(R.drawable.weixuanzhong);

        } else if (action.equals("XYHSQSJToPayAct")) {
            //不能使用优惠券
            toLinear.setVisibility(View.VISIBLE);
            // Same layout and total as SQSJToPayAct, except that initSetLisener does attach the
            // watchers here. Setting numText first runs the coupon and shipping calculation, and
            // the lines after it overwrite priceCurText with the plain product.
            pfLinear.setVisibility(View.GONE);
            goodsWholeLinear.setVisibility(View.VISIBLE);
            reduceLinear.setVisibility(View.GONE);
            addLinear.setVisibility(View.GONE);
            selecthbyhqLinear.setVisibility(View.GONE);
            yfmanText.setVisibility(View.GONE);
            yuanJiaLinear.setVisibility(View.INVISIBLE);

            money = intent.getStringExtra("djmoney");
            kcNum = intent.getStringExtra("buyNum");
            if (kcNum == null || kcNum.isEmpty()) {
                kcNum = "0";
            }
            if (money == null || money.isEmpty()) {
                money = "0";
            }
            spNum = Integer.parseInt(kcNum);
            initSetLisener();
            numText.setText(spNum + "");

            goodsPriceText.setText(money);
            priceCurStr = spNum * Integer.parseInt(money) + "";
            priceCurText.setText(priceCurStr);
            goodsTitleText.setText(getString(R.string.ckspstr));
            //设置图片
            Glide.with(SelectPayActivity.this).load(R.drawable.chuangkegoodsimg).into(goodsImg);

            initSetIsYk(false);
            setXJIsCanUse(true, 0, "");
            setJFIsCanUse(true, 0, "");
            setZFBIsCanUse(true, "");
            setJYDIsCanUse(false);

            zffpointText.setText(getString(R.string.xjzffspointstr));
            qianText.setVisibility(View.VISIBLE);
            qianzhjText.setVisibility(View.VISIBLE);
            qianyjText.setVisibility(View.VISIBLE);
            pfLinear.setVisibility(View.GONE);
            zffpointText.setVisibility(View.GONE);
            qianImg.setVisibility(View.GONE);
            qianzhjImg.setVisibility(View.GONE);
            qianyjImg.setVisibility(View.GONE);
            xjzfImg.setBackgroundResource(R.drawable.weixuanzhong);
            jfzfImg.setBackgroundResource(R.drawable.weixuanzhong);
            zfbzfImg.setBackgroundResource(R.drawable.weixuanzhong);
            jydzfImg.setBackgroundResource(R.drawable.weixuanzhong);
        }
    }

    /**
     * Chooses which payment rows are visible. true shows only jydzfRadioLinear and false only the
     * zfbzf row; the xj and jf radio rows are hidden in both cases.
     */
    private void initSetIsYk(boolean bl) {
        if (bl) {
            xjzfRadioLinear.setVisibility(View.GONE);
            jfzfRadioLinear.setVisibility(View.GONE);
            zfbzfLinear.setVisibility(View.GONE);
            jydzfRadioLinear.setVisibility(View.VISIBLE);
        } else {
            xjzfRadioLinear.setVisibility(View.GONE);
            jfzfRadioLinear.setVisibility(View.GONE);
            zfbzfLinear.setVisibility(View.VISIBLE);
            jydzfRadioLinear.setVisibility(View.GONE);
        }

    }

    /**
     * Enables or disables the jydzf row and marks its icon selected only when enabled;
     * jydzfRadioLinear is hidden in both branches.
     */
    private void setJYDIsCanUse(boolean bl) {
        if (bl) {
            jydzfRadioLinear.setVisibility(View.GONE);
            jydzfLinear.setEnabled(bl);
            jydzfImg.setBackgroundResource(R.drawable.xuanzhong);
        } else {
            jydzfRadioLinear.setVisibility(View.GONE);
            jydzfLinear.setEnabled(bl);
            jydzfImg.setBackgroundResource(R.drawable.weixuanzhong);
        }
    }

    /**
     * The Alipay and WeChat rows are switched together. When disabled, both icons are cleared and
     * the reason text is shown under each.
     */
    private void setZFBIsCanUse(boolean bl, String str) {
        if (bl) {
            zfbzfLinear.setEnabled(bl);
            zfbbzcText.setVisibility(View.GONE);
            zfbbzcText.setText(str);
            wxzfLinear.setEnabled(bl);
            wxbzcText.setVisibility(View.GONE);
            wxbzcText.setText(str);
        } else {
            zfbzfLinear.setEnabled(bl);
            zfbzfImg.setBackgroundResource(R.drawable.weixuanzhong);
            zfbbzcText.setVisibility(View.VISIBLE);
            zfbbzcText.setText(str);
            wxzfLinear.setEnabled(bl);
            wxzfImg.setBackgroundResource(R.drawable.weixuanzhong);
            wxbzcText.setVisibility(View.VISIBLE);
            wxbzcText.setText(str);
        }
    }

    /**
     * When the row is enabled, flag 0 also marks the jf icon as selected; other flags leave the
     * icon alone. Disabling clears the icon and hides jfNumLinear.
     */
    private void setJFIsCanUse(boolean bl, int flag, String str) {
        if (bl) {
            if (flag == 0) {
                jfzfImg.setBackgroundResource(R.drawable.xuanzhong);
            }
            jfzfLinear.setEnabled(bl);
            jfNumLinear.setVisibility(View.VISIBLE);
            jfbzcText.setVisibility(View.GONE);
            jfbzcText.setText(str);
        } else {
            jfzfLinear.setEnabled(bl);
            jfzfImg.setBackgroundResource(R.drawable.weixuanzhong);
            jfNumLinear.setVisibility(View.GONE);
            jfbzcText.setVisibility(View.VISIBLE);
            jfbzcText.setText(str);
        }
    }

    /**
     * Enables or disables the xj row, toggling its balance line and reason text. Unlike
     * setJFIsCanUse, it never changes the xj icon.
     */
    private void setXJIsCanUse(boolean bl, int flag, String str) {

        if (bl) {
            xjzfLinear.setEnabled(bl);
            xjNumLinear.setVisibility(View.VISIBLE);
            xjbzcText.setVisibility(View.GONE);
            xjbzcText.setText(str);
        } else {
            xjzfLinear.setEnabled(bl);
            xjNumLinear.setVisibility(View.GONE);
            xjbzcText.setVisibility(View.VISIBLE);
            xjbzcText.setText(str);
        }
    }

    /**
     * Fetches the shipping fee and free-shipping threshold, then updates yunf, ynum and the
     * threshold label. Either value stays "0.0" when the server sends it empty.
     */
    private void initGetYunFeiInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", hxname);
        String encRSAStr = getEncRSAStr(map);
        Map<String, Object> jMap = new HashMap<>();
        jMap.put("token", token);
        Gson gson = new Gson();
        //转换成json,将map集合转换成json对象
        String json = gson.toJson(jMap);
        //2，封装一个RequestBody
        MediaType json1 = MediaType.parse("application/json; charset=utf-8");
        //将json字符串
        RequestBody body = RequestBody.create(json1, json);
        Log.e(TAG, ",initGetYunFeiInfoMap=" + map.toString());
        //4，创建Retrofit对象，传入baseUrl
        Retrofit retrofit = HttpBaseRequest.getRetrofit("https://shop.example/Api/");
        //5，通过Retrofit得到请求对象
        ApiManager apiManager = retrofit.create(ApiManager.class);
        //6，通过retrofit对象调用方法，得到Observable对象
        Observable<String> call = apiManager.getYunf(body);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initGetYunFeiInfod=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initGetYunFeiInfos0=" + s);
                        // An empty reply leaves the Intent or default values in place.
                        if (s == null || TextUtils.isEmpty(s)) {
                            return;
                        }
                        YunFeiEntity yunFeiEntity = new Gson().fromJson(s, YunFeiEntity.class);
                        if (yunFeiEntity != null) {
                            int status = yunFeiEntity.getStatus();
                            // A non-OK status goes to handResponseBmsg, and the previous values
                            // stay.
                            if (status == STATUS_OK) {
                                YunFeiEntity.DataBean yunfData = yunFeiEntity.getData();
                                if (yunfData != null) {
                                    yunf = yunfData.getYunf();
                                    ynum = yunfData.getYnum();
                                    if (yunf == null || yunf.isEmpty()) {
                                        yunf = "0.0";
                                    }
                                    if (ynum == null || ynum.isEmpty()) {
                                        ynum = "0.0";
                                    }
                                    yfmanText.setText("（满" + ynum + "包邮）");
                                }
                            } else {
                                //请求失败
                                handResponseBmsg(status, yunFeiEntity.getMsg());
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

    /**
     * Attaches the two price watchers, except for SQSJToPayAct. Setting numText recomputes the
     * discounted total and writes it to priceCurText and then priceCurReplaceText. That second
     * write fires the other watcher, which adds shipping to priceCurText when the total is below
     * the free-shipping threshold. The coupon dialog writes the same two views in the same order.
     */
    private void initSetLisener() {
        if (!action.equals("SQSJToPayAct")) {
            priceCurReplaceText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Empty text shows a fee of "0". Example: a total of 55 with ynum "99" and
                    // yunf "10" is below the threshold, so priceCurText becomes
                    // NumUtils.getInt(65.0) and the fee shows "10". A total of 120 shows a fee of
                    // "0", and priceCurText keeps 120.
                    if (charSequence != null && !charSequence.toString().trim().isEmpty()) {
                        // The text is always an integer here, since both writers set it from an
                        // int result of NumUtils.getInt.
                        double numDouble = Double.parseDouble("" + charSequence);
                        if (ynum != null && !ynum.isEmpty()) {
                            if (numDouble < Double.parseDouble(ynum)) {
                                int num = NumUtils.getInt(numDouble + Double.parseDouble(yunf));
                                priceCurText.setText(num + "");
                                yunfeiPriceText.setText(yunf);
                            } else {
                                yunfeiPriceText.setText("0");
                            }
                        } else {
                            yunfeiPriceText.setText("0");
                        }
                    } else {
                        yunfeiPriceText.setText("0");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            numText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // yhjPriceNum is "-1" with no coupon but is still parsed. numText always holds
                    // an integer because only spNum is written to it.
                    double yhiCur = Double.parseDouble(yhjPriceNum);
                    int numInt = Integer.parseInt(s + "");
                    double sumPrice = Double.parseDouble(money) * numInt;
                    //原价
                    double yjSumPrice = Double.parseDouble(money) * numInt;
                    // A coupon of category "52" subtracts its value, with the total floored at 0.
                    // Any other category multiplies by its value, but only for a quantity of 1;
                    // larger quantities drop the coupon by clearing jidCur. Example: money "30"
                    // and quantity 2 with a "52" coupon of value "5" give 55. Another category
                    // with value "0.8" gives 24.0 at quantity 1, but 60 with no coupon id at
                    // quantity 2.
                    jidCur = jid;
                    if (yhCatidType != null && !yhCatidType.isEmpty()) {
                        if (yhCatidType.equals("52")) {
                            sumPrice = sumPrice - yhiCur;
                            if (sumPrice <= 0) {
                                sumPrice = 0;
                            }
                        } else {
                            if (numInt <= 1) {
                                sumPrice = sumPrice * yhiCur;
                            } else {
                                jidCur = "";
                            }
                        }
                    } else {
                        jidCur = "";
                    }
                    // The original price yjSumPrice ignores the coupon and is shown separately in
                    // yjPriceCurText.
                    int sumPriceStr = NumUtils.getInt(sumPrice);
                    int yjSumPriceStr = NumUtils.getInt(yjSumPrice);
                    Log.e(TAG, "onTextChanged-->sumPriceStr=" + sumPriceStr + ",sumPrice=" + sumPrice + ",yjSumPriceStr=" + yjSumPriceStr + ",yjSumPrice=" + yjSumPrice);
                    yjPriceCurText.setText(yjSumPriceStr + "");
                    priceCurText.setText(sumPriceStr + "");
                    // Written last, because this triggers the shipping watcher, which may replace
                    // priceCurText with the total plus shipping.
                    priceCurReplaceText.setText(sumPriceStr + "");
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

    }

    /**
     * Loads the user's coupons into zjjlEntityDataCur for the coupon dialog; a failed or empty
     * reply leaves the list as it was.
     */
    private void getZKYHQListData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", hxname);
        String encRSAStr = getEncRSAStr(map);
        Map<String, Object> jMap = new HashMap<>();
        jMap.put("data", encRSAStr);
        jMap.put("token", token);
        Gson gson = new Gson();
        //转换成json,将map集合转换成json对象
        String json = gson.toJson(jMap);
        //2，封装一个RequestBody
        MediaType json1 = MediaType.parse("application/json; charset=utf-8");
        //将json字符串
        RequestBody body = RequestBody.create(json1, json);
        Log.e(TAG, ",getZKYHQListDataMap=" + map.toString());
        //4，创建Retrofit对象，传入baseUrl
        Retrofit retrofit = HttpBaseRequest.getRetrofit("https://shop.example/Api/");
        //5，通过Retrofit得到请求对象
        ApiManager apiManager = retrofit.create(ApiManager.class);
        //6，通过retrofit对象调用方法，得到Observable对象
        Observable<String> call = apiManager.user_zj_list(body);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "getZKYHQListDatad=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "getZKYHQListDatas0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            ZJJLEntity zjjlEntity = new Gson().fromJson(s, ZJJLEntity.class);
                            if (zjjlEntity != null) {
                                int status = zjjlEntity.getStatus();
                                if (status == STATUS_OK) {
                                    List<ZJJLEntity.DataBean> data = zjjlEntity.getData();
                                    // The list is cleared and refilled rather than replaced, so
                                    // the field keeps the same list object that is handed to the
                                    // dialog's adapter.
                                    if (data != null && data.size() > 0) {
                                        zjjlEntityDataCur.clear();
                                        zjjlEntityDataCur.addAll(data);
                                    }
                                } else {
                                    //请求失败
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

    /**
     * Registers receiver for the three actions it handles. onDestroy unregisters it, so this must
     * run once per activity instance, as it does from onCreate.
     */
    private void initRegisterBroad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATEUSERINFOACTION");
        intentFilter.addAction("CHECKODERISSUCCESSACTION");
        intentFilter.addAction("CHECKODERWXFAILACTION");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Loads the default delivery address; on success, initSetMorenDz fills the address block.
     * Every failure path (empty reply, null data, bad status or error) shows the qxzdzText prompt
     * and hides the block instead.
     */
    private void getMoRenAddress() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", hxname);
        String encRSAStr = getEncRSAStr(map);
        Map<String, Object> jMap = new HashMap<>();
        jMap.put("data", encRSAStr);
        jMap.put("token", token);
        Gson gson = new Gson();
        //转换成json,将map集合转换成json对象
        String json = gson.toJson(jMap);
        //2，封装一个RequestBody
        MediaType json1 = MediaType.parse("application/json; charset=utf-8");
        //将json字符串
        RequestBody body = RequestBody.create(json1, json);
        Log.e(TAG, "saveMap=" + map.toString());
        //4，创建Retrofit对象，传入baseUrl
        Retrofit retrofit = HttpBaseRequest.getRetrofit("https://shop.example/Api/");
        //5，通过Retrofit得到请求对象
        ApiManager apiManager = retrofit.create(ApiManager.class);
        //6，通过retrofit对象调用方法，得到Observable对象
        Observable<String> call = apiManager.addressInfo(body);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "getMoRenAddressd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "getMoRenAddresss0=" + s);
                        if (s == null || TextUtils.isEmpty(s)) {
                            qxzdzText.setVisibility(View.VISIBLE);
                            wholeLinear.setVisibility(View.INVISIBLE);
                            return;
                        }
                        PayMoRenAddressEntity payMoRenAddressEntity = new Gson().fromJson(s, PayMoRenAddressEntity.class);
                        if (payMoRenAddressEntity != null) {
                            int status = payMoRenAddressEntity.getStatus();
                            if (status == STATUS_OK) {
                                PayMoRenAddressEntity.DataBean morenDzData = payMoRenAddressEntity.getData();
                                if (morenDzData != null) {
                                    qxzdzText.setVisibility(View.INVISIBLE);
                                    wholeLinear.setVisibility(View.VISIBLE);

                                    initSetMorenDz(morenDzData);
                                } else {
                                    qxzdzText.setVisibility(View.VISIBLE);
                                    wholeLinear.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                qxzdzText.setVisibility(View.VISIBLE);
                                wholeLinear.setVisibility(View.INVISIBLE);
                                //请求失败
                                handResponseBmsg(status, payMoRenAddressEntity.getMsg());
                            }
                        } else {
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

    /**
     * Shows a server default address and stores its id in addressId. The full address is province,
     * city, county and street joined with no separator; for example, parts A, B, C and D give
     * "ABCD". A null argument reverts to the prompt.
     */
    private void initSetMorenDz(PayMoRenAddressEntity.DataBean morenDzData) {
        if (morenDzData != null) {
            qxzdzText.setVisibility(View.INVISIBLE);
            wholeLinear.setVisibility(View.VISIBLE);

            addressId = morenDzData.getId();
            String name = morenDzData.getName();
            String phone = morenDzData.getPhone();
            String province = morenDzData.getProvince();
            String city = morenDzData.getCity();
            String county = morenDzData.getCounty();
            String address = morenDzData.getAddress();
            addressTextStr = province + city + county + address;
            nameText.setText(name);
            phoneText.setText(phone);
            wholeAddressText.setText(addressTextStr);
        } else {
            qxzdzText.setVisibility(View.VISIBLE);
            wholeLinear.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same as initSetMorenDz, but for the AddressListEntity row returned by SelectAddressActivity.
     */
    private void initSetMorenDzByNextAct(AddressListEntity.DataBean morenDzData) {
        if (morenDzData != null) {
            qxzdzText.setVisibility(View.INVISIBLE);
            wholeLinear.setVisibility(View.VISIBLE);

            addressId = morenDzData.getId();
            String name = morenDzData.getName();
            String phone = morenDzData.getPhone();
            String province = morenDzData.getProvince();
            String city = morenDzData.getCity();
            String county = morenDzData.getCounty();
            String address = morenDzData.getAddress();
            addressTextStr = province + city + county + address;
            nameText.setText(name);
            phoneText.setText(phone);
            wholeAddressText.setText(addressTextStr);
        } else {
            qxzdzText.setVisibility(View.VISIBLE);
            wholeLinear.setVisibility(View.INVISIBLE);
        }
    }

    //清除收货地址信息
    public void clearAddressInfo() {
        qxzdzText.setVisibility(View.VISIBLE);
        wholeLinear.setVisibility(View.INVISIBLE);

        addressId = "";
        addressTextStr = "";
        nameText.setText("");
        phoneText.setText("");
        wholeAddressText.setText(addressTextStr);
    }

    /**
     * Handles the reply from SelectAddressActivity, started with request code 119; result code 203
     * carries addressSize and the chosen row. A positive size with a row shows that row, a
     * positive size without a row changes nothing, and a size of 0 clears the address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 119 && resultCode == 203) {
            int addressSize = data.getIntExtra("addressSize", 0);
            AddressListEntity.DataBean addressListInfo = data.getParcelableExtra("addressListEntity");
            if (addressSize > 0) {
                if (addressListInfo != null) {
                    initSetMorenDzByNextAct(addressListInfo);
                }
            } else {
                //清除信息
                clearAddressInfo();
            }
        }
    }

    /**
     * Loads the user profile with OkGo rather than Retrofit. Balances go to the three balance
     * labels, region ids default to "0", and region names feed setCitityIndex. Errors only hide
     * the progress, and a non-OK status is ignored here.
     */
    private void getPersonInfo() {
        showProgress(getString(R.string.dataloadingstr));
        Map<String, Object> map = new HashMap<>();
        map.put("hxname", hxname);
        String encRSAStr = getEncRSAStr(map);
        Map<String, Object> jMap = new HashMap<>();
        jMap.put("data", encRSAStr);
        jMap.put("token", token);
        Gson gson = new Gson();
        //转换成json,将map集合转换成json对象
        String json = gson.toJson(jMap);
        Log.e(TAG, ",dataMap=" + map.toString() + ",encRSAStr=" + encRSAStr);

        //1，使用OKgo请求数据
        OkGo.post("https://shop.example/Api/User/user_info")
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgress();
                        Log.e(TAG, "initGetPersonInfoDatas0=" + s);
                        if (s == null || TextUtils.isEmpty(s)) {
                            return;
                        }
                        HQZJPersonInfoEntity hqzjPersonInfoEntity = new Gson().fromJson(s, HQZJPersonInfoEntity.class);
                        if (hqzjPersonInfoEntity != null) {
                            int status = hqzjPersonInfoEntity.getStatus();
                            if (status == STATUS_OK) {
                                //成功
                                personData = hqzjPersonInfoEntity.getData();
                                if (personData != null) {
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
                                    setCitityIndex();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgress();
                    }
                });
    }

    /**
     * Sets the title and makes the back image close the screen.
     */
    private void initTitle() {
        titleBar.setTitle(getString(R.string.tjddstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectPayActivity.this.finish();
            }
        });
    }

    /**
     * Shows a non-cancelable message dialog whose only button dismisses it; onViewClicked uses it
     * for the payment-method help text.
     */
    public void initPopSingleDialog(String s) {
        // 使用默认动画
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.base_single_dialog)
                .setCancelable(false)
                .addDefaultAnimation()// 添加默认动画
                .show();
        TextView contentText = dialog.getView(R.id.contentText);
        contentText.setText(s);
        TextView confirmText = dialog.getView(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Single click handler for all bound rows. The payment rows only record their code through
     * setZFSelectedLinear. Disabled rows deliver no clicks, which is how the category rules in
     * getIntentData keep forbidden methods from being chosen.
     */
    @OnClick({R.id.jydzfLinear, R.id.jfzfLinear, R.id.xjzfLinear, R.id.zfbzfLinear, R.id.wxzfLinear, R.id.wenhaoLinear, R.id.wholeRela, R.id.addLinear, R.id.reduceLinear, R.id.selecthbyhqLinear, R.id.submitText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.xjzfLinear:
                setZFSelectedLinear(0);
                break;
            case R.id.jfzfLinear:
                setZFSelectedLinear(1);
                break;
            case R.id.jydzfLinear:
                setZFSelectedLinear(3);
                break;
            case R.id.zfbzfLinear:
                setZFSelectedLinear(2);
                break;
            case R.id.wxzfLinear:
                setZFSelectedLinear(6);
                break;
            // The help text depends only on catid, matching the three categories in getIntentData.
            case R.id.wenhaoLinear:
                String s = "";
                if (catid != null) {
                    if (catid.equals("1")) {
                        //活动商品
                        s = getString(R.string.hdzffswenhaopointstr);
                    } else if (catid.equals("2")) {
                        //油卡专区
                        s = getString(R.string.ykzffswenhaopointstr);
                    } else {
                        //普通商品
                        s = getString(R.string.xjzffswenhaopointstr);
                    }
                } else {
                    s = getString(R.string.xjzffswenhaopointstr);
                }
                initPopSingleDialog(s);
                break;
            case R.id.wholeRela:
                // The current addressId goes along as an extra; the reply comes back to
                // onActivityResult under request code 119.
                startActivityForResult(new Intent(this, SelectAddressActivity.class)
                                .setAction("ToSelectAddressAct").putExtra("addressId", addressId)
                        , 119);
                break;
            // Example: with kcNum "3" and spNum 3, the tap gives 4, which exceeds stock, so a
            // toast shows and spNum returns to 3. setText still runs and recomputes the same
            // total.
            case R.id.addLinear:
                spNum++;
                int kcInt = Integer.parseInt(kcNum);
                if (spNum > kcInt) {
                    Toast.makeText(this, getString(R.string.gmslbncgzkcslstr), Toast.LENGTH_SHORT).show();
                    spNum--;
                }
                numText.setText(spNum + "");
                break;
            case R.id.reduceLinear:
                // The quantity never drops below 1.
                spNum--;
                if (spNum < 1) {
                    spNum = 1;
                    Toast.makeText(this, getString(R.string.gmslzswystr), Toast.LENGTH_SHORT).show();
                }
                numText.setText(spNum + "");
                break;
            case R.id.selecthbyhqLinear:
                initPopSelectYHQDialog();
                break;
            // Submit first rejects zero stock and a missing address, then snapshots quantity,
            // remark, balances and total from the views.
            case R.id.submitText:
                if (kcNum.equals("0")) {
                    Toast.makeText(this, getText(R.string.cspyswstr), Toast.LENGTH_SHORT).show();
                    return;
                }
                addressTextStr = ("" + wholeAddressText.getText()).trim();
                if (!isAddressValidate(addressTextStr)) {
                    return;
                }
                goodsNum = "" + numText.getText();
                beizhuStr = "" + tjbzEditText.getText();
                xjyeStr = "" + xjyeText.getText();
                jfyeStr = "" + jfyeText.getText();
                jydyeStr = "" + jydyeText.getText();
                priceCurStr = "" + priceCurText.getText();
                // goodsId is set only after an order was created and handed to Alipay or WeChat. A
                // repeated submit with an online pay code therefore reuses that order and jumps
                // straight to the payment step. Codes 0, 1 and 3 fall through to the normal path.
                if (goodsId != null && !goodsId.isEmpty()) {
                    if (payNum == 2 || payNum == 4 || payNum == 5) {
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = goodsId;
                        handler.sendMessage(message);
                        return;
                    } else if (payNum == 6 || payNum == 7 || payNum == 8) {
                        Message message = Message.obtain();
                        message.what = 5;
                        message.obj = goodsId;
                        handler.sendMessage(message);
                        return;
                    }

                }
                // -1 means no method was chosen.
                if (payNum != -1) {
                    if (payNum == 0) {
                        // Example: an xj balance of "80" and a total of "65" open the password
                        // dialog, while a balance of "40" takes the shortfall path below.
                        if (Double.parseDouble(xjyeStr) >= Integer.parseInt(priceCurStr)) {
                            if (isValidate()) {
                                initPopPayDialog(gid, goodsNum, beizhuStr, priceCurStr, jidCur, payNum);
                            }
                        } else {
                            // Shortfall path: xjwx 0 tells the dialog that the gap is on the xj
                            // balance, and payNum 4 means balance plus Alipay. A zero balance
                            // drops payNum to plain Alipay (2), while payNumSJ keeps 4.
                            xjwx = 0;
                            payNum = 4;
                            payNumSJ = 4;
                            xjyeDouble = Double.parseDouble(xjyeStr);
                            if (xjyeDouble == 0) {
                                payNum = 2;
                            }
                            initPopSelectPayDialog(gid, goodsNum, beizhuStr, priceCurStr, jidCur, payNum, getString(R.string.xjyebzselectpaystr));
                        }
                    } else if (payNum == 1) {
                        // Category "1" goods may only use jf, so a shortfall stops with a toast
                        // instead of offering a mixed payment.
                        if (catid != null && !catid.isEmpty() && catid.equals("1")) {
                            if (Double.parseDouble(jfyeStr) >= Integer.parseInt(priceCurStr)) {
                                if (isValidate()) {
                                    initPopPayDialog(gid, goodsNum, beizhuStr, priceCurStr, jidCur, payNum);
                                }
                            } else {
                                //积分不足
                                Toast.makeText(this, getString(R.string.jfyeddbzstr), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (Double.parseDouble(jfyeStr) >= Integer.parseInt(priceCurStr)) {
                                if (isValidate()) {
                                    initPopPayDialog(gid, goodsNum, beizhuStr, priceCurStr, jidCur, payNum);
                                }
                            } else {
                                // Same shortfall path as the xj case, with xjwx 1 and code 5 for
                                // jf balance plus Alipay.
                                xjwx = 1;
                                payNum = 5;
                                payNumSJ = 5;
                                jfyeDoubleCur = Double.parseDouble(jfyeStr);
                                if (jfyeDoubleCur == 0) {
                                    payNum = 2;
                                }
                                initPopSelectPayDialog(gid, goodsNum, beizhuStr, priceCurStr, jidCur, payNum, getString(R.string.jfyebzselectpaystr));
                            }
                        }
                    } else if (payNum == 3) {
                        // The jyd balance has no mixed fallback; a shortfall only shows a toast.
                        if (Double.parseDouble(jydyeStr) >= Integer.parseInt(priceCurStr)) {
                            if (isValidate()) {
                                initPopPayDialog(gid, goodsNum, beizhuStr, priceCurStr, jidCur, payNum);
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.jydyebzstr), Toast.LENGTH_SHORT).show();
                        }
                    } else if (payNum == 2) {
                        // Plain Alipay or WeChat needs no password, so it goes straight to the
                        // permission check and then to order creation.
                        if (isValidate()) {
                            requestPermission();
                        }
                    } else if (payNum == 6) {
                        if (isValidate()) {
                            requestPermission();
                        }
                    }
                } else {
                    Toast.makeText(SelectPayActivity.this, getString(R.string.qxzzffsstr), Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Offers Alipay or WeChat for the remainder of a mixed payment. Alipay is highlighted at
     * first, matching the code the caller already set. Tapping a row resets payNum and payNumSJ
     * from xjwx and the saved balance, so WeChat gives 7 or 8, or 6 for a zero balance. Confirm
     * dismisses the dialog and calls requestPermission, which creates the order with the current
     * payNum.
     */
    private void initPopSelectPayDialog(String gid, String goodsNum, String beizhu, String priceCur, String jid, int payNum, String contentStr) {
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.base_selectpay_dialog)
                .setCancelable(false)
                .addDefaultAnimation()// 添加默认动画
                .show();
        ImageView diazfbzfImg = dialog.getView(R.id.diazfbzfImg);
        ImageView diawxzfImg = dialog.getView(R.id.diawxzfImg);
        LinearLayout diazfbzfLinear = dialog.getView(R.id.diazfbzfLinear);
        LinearLayout diawxzfLinear = dialog.getView(R.id.diawxzfLinear);
        diazfbzfImg.setBackgroundResource(R.drawable.xuanzhong);
        diazfbzfLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diazfbzfImg.setBackgroundResource(R.drawable.xuanzhong);
                diawxzfImg.setBackgroundResource(R.drawable.weixuanzhong);
                dialogPay = 0;
                if (xjwx == 0) {
                    SelectPayActivity.this.payNum = 4;
                    SelectPayActivity.this.payNumSJ = 4;
                    xjyeDouble = Double.parseDouble(xjyeStr);
                    if (xjyeDouble == 0) {
                        SelectPayActivity.this.payNum = 2;
                    }
                } else if (xjwx == 1) {

                    SelectPayActivity.this.payNum = 5;
                    SelectPayActivity.this.payNumSJ = 5;
                    jfyeDoubleCur = Double.parseDouble(jfyeStr);
                    if (jfyeDoubleCur == 0) {
                        SelectPayActivity.this.payNum = 2;
                    }
                }
            }
        });
        diawxzfLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPay = 1;
                diazfbzfImg.setBackgroundResource(R.drawable.weixuanzhong);
                diawxzfImg.setBackgroundResource(R.drawable.xuanzhong);
                if (xjwx == 0) {
                    SelectPayActivity.this.payNum = 7;
                    SelectPayActivity.this.payNumSJ = 7;
                    xjyeDouble = Double.parseDouble(xjyeStr);
                    if (xjyeDouble == 0) {
                        SelectPayActivity.this.payNum = 6;
                    }
                } else if (xjwx == 1) {

                    SelectPayActivity.this.payNum = 8;
                    SelectPayActivity.this.payNumSJ = 8;
                    jfyeDoubleCur = Double.parseDouble(jfyeStr);
                    if (jfyeDoubleCur == 0) {
                        SelectPayActivity.this.payNum = 6;
                    }
                }
            }
        });
        TextView payPointText = dialog.getView(R.id.payPointText);
        payPointText.setText(contentStr);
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
                if (!isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
                requestPermission();
            }
        });
    }

    /**
     * Only checks that the shown address text is non-empty, toasting dznotnullstr otherwise.
     */
    private boolean isAddressValidate(String addressTextStr) {
        if (addressTextStr == null || addressTextStr.isEmpty()) {
            Toast.makeText(this, getString(R.string.dznotnullstr), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * The what code for Alipay results posted to mHandler.
     */
    private final int PAY_FLAG = 1;
    /**
     * Stock count as a string. "0" blocks submit, and the add row parses it as the upper bound.
     */
    private String kcNum = "0";
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int PERMISSIONS_REQUEST_CODE = 1002;

    /**
     * Order creation is gated on READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE. With both granted it
     * posts message 1 at once. Otherwise it asks, and onRequestPermissionsResult posts the message
     * once the user grants both.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //第一个参数是上下文，第二个参数是权限的列表，第三给参数是请求码一个唯一的就行
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,}, PERMISSIONS_REQUEST_CODE);
        } else {
            //具备权限 直接进行操作
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * An empty result, which occurs when the request is interrupted, or any denied permission ends
     * the flow with a toast. Only an all-granted result continues to message 1.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length == 0) {
                Toast.makeText(this, getString(R.string.permission_rejected), Toast.LENGTH_SHORT).show();
                return;
            }
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, getString(R.string.permission_rejected), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            //具备权限 直接进行操作
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay screen returns, so it runs on a new thread. The result
     * map is posted to mHandler with what PAY_FLAG and handled on the main thread.
     */
    private void initAliPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //要传入orderInfo
                PayTask alipay = new PayTask(SelectPayActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.e(TAG, "payInfo=" + result.toString());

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
     * Receives the Alipay result from the worker thread and holds the activity through a
     * WeakReference.
     */
    private WeakHandler mHandler = new WeakHandler(this);

    /**
     * Wraps the Alipay result map in a PayResult and routes it by status. The referenced activity
     * is checked for null before use.
     */
    private class WeakHandler extends Handler {
        private WeakReference<SelectPayActivity> mReference;

        public WeakHandler(SelectPayActivity context) {
            this.mReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_FLAG:
                    SelectPayActivity activity = mReference.get();
                    if (activity != null) {
                        @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String memo = payResult.getMemo();//提示信息
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        Log.e("resultStatus", "resultStatus=" + resultStatus + "\n ,resultInfo=" + resultInfo + "\n ,memo=" + memo);
                        // Even a 9000 status is confirmed with the server through message 4. For
                        // other statuses, a mixed Alipay payment (payNumSJ 4 or 5) with a non-zero
                        // balance part shows zhzfwcggbddsxstr and closes the screen; everything
                        // else only toasts.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            SelectPayActivity.this.handler.sendEmptyMessage(4);
                        } else {
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                            if ((payNumSJ == 4 && xjyeDouble != 0) || (payNumSJ == 5 && jfyeDoubleCur != 0)) {
                                Toast.makeText(activity, getString(R.string.zhzfwcggbddsxstr), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                //判断resultStatus 为非"9000"则代表可能支付失败
                                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                            Log.e("BaseResp", "ALIPAYFAILD3");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Cancelable confirm dialog with custom text. Confirm dismisses it and continues to
     * requestPermission, as the other payment dialogs do.
     */
    private void initPopPayPointDialog(String gid, String goodsNum, String beizhu, String priceCur, String jid, int payNum, String contentStr) {
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.base_dialog)
                .setCancelable(true)
                .addDefaultAnimation()// 添加默认动画
                .show();
        TextView cacelText = dialog.getView(R.id.cacelText);
        cacelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        TextView contentText = dialog.getView(R.id.contentText);
        contentText.setText(contentStr);
        TextView confirmText = dialog.getView(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                requestPermission();
            }
        });
    }

    /**
     * Asks for the payment password for balance-only payments. An empty entry toasts and keeps the
     * dialog open. Otherwise passwordStr is stored, the dialog closes, and requestPermission leads
     * to initTJBuy, which sends the password.
     */
    private void initPopPayDialog(final String gid, final String goodsNum, final String beizhu, final String priceCur, final String jid, final int payNum) {
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.payinputpassword_layout)
                .setCancelable(false)
                .addDefaultAnimation()// 添加默认动画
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
                passwordStr = ("" + passwordEdit.getText()).trim();
                if (passwordStr == null || passwordStr.isEmpty()) {
                    Toast.makeText(SelectPayActivity.this, getString(R.string.passwordnotnullstr), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
                //请求权限
                requestPermission();
            }
        });
    }

    /**
     * Creates the order. The payload holds the user, optional password, either money (SQSJ modes)
     * or a one-item gids list, the address, total, coupon id or "0", pay code and optional remark.
     * It goes through getEncRSAStr, and the endpoint is chosen by mode. The reply either carries
     * an order id, handed on to Alipay or WeChat by pay code, or carries no data, which counts as
     * paid.
     */
    private void initTJBuy(final String gid, final String goodsNum, final String beizhu, final String priceCur, final String jid, final int payNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("hxname", hxname);
        // The progress text tells a balance purchase, which carries a password, apart from order
        // creation for online payment.
        if (passwordStr == null || passwordStr.isEmpty()) {
            showProgress(getString(R.string.odercreatingstr));
        } else {
            showProgress(getString(R.string.buyingstr));
            map.put("password", passwordStr);
        }
        if (action.equals("SQSJToPayAct") || action.equals("XYHSQSJToPayAct")) {
            map.put("money", priceCur);
        } else {
            List<GidesListEntity.GidsBean> gidsBeanList = new ArrayList<>();
            // gid and goodsNum must both be whole-number strings; goodsNum comes from numText.
            GidesListEntity.GidsBean gidsBean = new GidesListEntity.GidsBean(Integer.parseInt(gid), Integer.parseInt(goodsNum));
            gidsBeanList.add(gidsBean);
            map.put("gids", gidsBeanList);
        }

        map.put("aid", addressId);
        map.put("sumprice", priceCur);
        if (jid != null && !jid.isEmpty()) {
            map.put("jid", jid);
        } else {
            map.put("jid", "0");
        }
        map.put("pay", payNum);
        if (beizhu != null && !beizhu.isEmpty()) {
            map.put("beizhu", beizhu);
        }

        // This request sends its encoded payload under the key datas, where the other encoded
        // requests use data.
        String encRSAStr = getEncRSAStr(map);
        Map<String, Object> jMap = new HashMap<>();
        jMap.put("datas", encRSAStr);
        jMap.put("token", token);
        Gson gson = new Gson();
        //转换成json,将map集合转换成json对象
        String json = gson.toJson(jMap);
        //2，封装一个RequestBody
        MediaType json1 = MediaType.parse("application/json; charset=utf-8");
        //将json字符串
        RequestBody body = RequestBody.create(json1, json);

        Retrofit retrofit = HttpBaseRequest.getRetrofit("https://shop.example/Api/");
        //5，通过Retrofit得到请求对象
        ApiManager apiManager = retrofit.create(ApiManager.class);
        //6，通过retrofit对象调用方法，得到Observable对象
        Observable<String> call;
        if (action != null && (action.equals("SQSJToPayAct") || action.equals("XYHSQSJToPayAct"))) {
            //创客商品
            call = apiManager.ckcart_order(body);
        } else if ("CKItemToPJStoreDetailA".equals(ckTagAction)) {
            // goods of the upgrade list (CKCanBuyGoodsListActivity): a warehouse order, as BuyCarPayActivity's CK checkout sends it
            call = apiManager.cart_orders(body);
        } else {
            //普通商品
            call = apiManager.cart_order(body);
        }
        call.subscribeOn(Schedulers.io())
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
                        if (s == null || TextUtils.isEmpty(s)) {
                            return;
                        }
                        PayInfoEntity payInfoEntity = new Gson().fromJson(s, PayInfoEntity.class);
                        if (payInfoEntity != null) {
                            int status = payInfoEntity.getStatus();
                            // The order calls compare the status with the literal 10000 rather
                            // than STATUS_OK.
                            if (status == 10000) {
                                //成功
                                PayInfoEntity.DataBean data = payInfoEntity.getData();
                                // Non-null data carries the order id for the online payment step.
                                // Null data is treated as already paid: two broadcasts tell other
                                // screens to refresh, and the success dialog opens.
                                if (data != null) {
                                    // This local id reaches the goodsId field only when handler
                                    // processes message 2 or 5, which then starts the Alipay or
                                    // WeChat step.
                                    String goodsId = data.getGoods();
                                    if (payNum == 2 || payNum == 4 || payNum == 5) {
                                        Message message = Message.obtain();
                                        message.what = 2;
                                        message.obj = goodsId;
                                        handler.sendMessage(message);
                                    } else if (payNum == 6 || payNum == 7 || payNum == 8) {
                                        //微信支付
                                        Message message = Message.obtain();
                                        message.what = 5;
                                        message.obj = goodsId;
                                        handler.sendMessage(message);
                                    }
                                } else {
                                    //支付成功
                                    SelectPayActivity.this.sendBroadcast(new Intent("GOODSINFOUPDATEACTION"));
                                    SelectPayActivity.this.sendBroadcast(new Intent("INDEXUPDATEUSERINFOACTION"));
                                    initPopPopPaySucDialog();
                                }
                            } else {
                                //请求失败
                                handResponseBmsg(status, payInfoEntity.getMsg());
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
     * Checks addressTextStr before a payment dialog opens, toasting qtxshdistr when it is empty.
     */
    private boolean isValidate() {
        if (addressTextStr == null || addressTextStr.isEmpty()) {
            Toast.makeText(this, getString(R.string.qtxshdistr), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Bottom sheet listing zjjlEntityDataCur. Tapping a row stores its id, title, value and
     * category, recomputes the total with the same rules as the quantity watcher, and closes the
     * sheet. Confirm clears the coupon and restores the full price, and cancel just closes. The
     * saved position is re-applied as the highlight.
     */
    private void initPopSelectYHQDialog() {
        // 使用默认动画
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.base_list_dialog)
                .setCancelable(true)
                .fullWidth()
                .formBottom(true)
                .show();
        RecyclerView listRecyclerView = dialog.getView(R.id.listRecyclerView);
        TextView confirmText = dialog.getView(R.id.confirmText);
        TextView cacelText = dialog.getView(R.id.cacelText);
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.line_divider);
        listRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this, divider, DisplayUtils.dip2px(this, 0.25f)));
        listRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        HBZKQDialogAdapter hbzkqDialogAdapter = new HBZKQDialogAdapter(this, zjjlEntityDataCur);
        listRecyclerView.setAdapter(hbzkqDialogAdapter);
        hbzkqDialogAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                selectYHQPosition = position;
                // position indexes the same list the adapter was built from.
                ZJJLEntity.DataBean dataBean = zjjlEntityDataCur.get(position);
                if (dataBean != null) {
                    jid = dataBean.getId();
                    jiTitle = dataBean.getTitle();
                    yhjPriceNum = dataBean.getNum();
                    yhCatidType = dataBean.getCatid();
                }
                hbzkqDialogAdapter.setSelectedPosition(selectYHQPosition);
                hbzkqDialogAdapter.notifyDataSetChanged();

                // Example: money "30" at quantity 1 with a "52" coupon of value "5" gives 25,
                // while another category with value "0.8" gives 24.0 before NumUtils.getInt.
                double yhjPrice = Double.parseDouble(yhjPriceNum);
                int numInt = Integer.parseInt(numText.getText() + "");
                double sumPrice = Double.parseDouble(money) * numInt;
                double yjSumPrice = Double.parseDouble(money) * numInt;
                jidCur = jid;
                if (yhCatidType != null) {
                    if (yhCatidType.equals("52")) {
                        sumPrice = sumPrice - yhjPrice;
                        if (sumPrice <= 0) {
                            sumPrice = 0;
                        }
                    } else {
                        if (numInt <= 1) {
                            sumPrice = sumPrice * yhjPrice;
                        } else {
                            jidCur = "";
                        }
                    }

                } else {
                    jidCur = "";
                }
                int sumPriceStr = NumUtils.getInt(sumPrice);
                int yjSumPriceStr = NumUtils.getInt(yjSumPrice);
                Log.e(TAG, "confirmText-->sumPriceStr=" + sumPriceStr + ",sumPrice=" + sumPrice + ",yjSumPriceStr=" + yjSumPriceStr + ",yjSumPrice=" + yjSumPrice);
                yjPriceCurText.setText(yjSumPriceStr + "");
                priceCurText.setText(sumPriceStr + "");
                // Writing priceCurReplaceText last lets the shipping watcher add the fee, as it
                // does for quantity changes.
                priceCurReplaceText.setText(sumPriceStr + "");
                hbyhqDetailText.setText(jiTitle);
                if (!isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        hbzkqDialogAdapter.setSelectedPosition(selectYHQPosition);
        hbzkqDialogAdapter.notifyDataSetChanged();
        // Confirm clears the coupon: selection, value and category return to their none values and
        // jidCur is emptied. The next quantity change and the order both then ignore the coupon.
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

                int numInt = Integer.parseInt(numText.getText() + "");
                double sumPrice = Double.parseDouble(money) * numInt;
                double yjSumPrice = Double.parseDouble(money) * numInt;
                jidCur = jid;
                yhCatidType = null;
                jidCur = "";
                int sumPriceStr = NumUtils.getInt(sumPrice);
                int yjSumPriceStr = NumUtils.getInt(yjSumPrice);
                yjPriceCurText.setText(yjSumPriceStr + "");
                priceCurText.setText(sumPriceStr + "");
                priceCurReplaceText.setText(sumPriceStr + "");
                hbyhqDetailText.setText("不使用优惠券");
            }
        });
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
     * Finds the picker positions of provinceStr, cityStr and areaStr in the static lists held by
     * PersonFragment, returning at once when those lists are not loaded. A position is written
     * only when its name matches, so unmatched levels keep their earlier values.
     */
    public void setCitityIndex() {
        if (PersonFragment.options1Items == null) {
            return;
        }
        for (int i = 0; i < PersonFragment.options1Items.size(); i++) {
            CityEntity.DataBean dataBean = PersonFragment.options1Items.get(i);
            if (dataBean == null) {
                continue;
            }
            String provincename = dataBean.getProvincename();
            if (provincename == null || provincename.isEmpty()) {
                continue;
            }
            if (provincename.equals(provinceStr)) {
                provinceIndex = i;
                List<CityEntity.DataBean.CityBean> city = dataBean.getCity();
                if (city == null || city.size() <= 0) {
                    continue;
                }
                for (int j = 0; j < city.size(); j++) {
                    CityEntity.DataBean.CityBean cityBean = city.get(j);
                    if (cityBean == null) {
                        continue;
                    }
                    String cityname = cityBean.getCityname();
                    if (cityname == null || cityname.isEmpty()) {
                        continue;
                    }
                    if (cityname.equals(cityStr)) {
                        cityIndex = j;
                        List<CityEntity.DataBean.CityBean.AreaBean> area = cityBean.getArea();
                        if (area == null || area.size() <= 0) {
                            continue;
                        }
                        for (int k = 0; k < area.size(); k++) {
                            CityEntity.DataBean.CityBean.AreaBean areaBean = area.get(k);
                            if (areaBean == null) {
                                continue;
                            }
                            String countyname = areaBean.getCountyname();
                            if (countyname == null || countyname.isEmpty()) {
                                continue;
                            }
                            if (countyname.equals(areaStr)) {
                                areaIndex = k;
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Opens a three-level region picker preselected at the indices from setCitityIndex, or two
     * levels when no county id is known. A choice stores the ids and names and posts message 0,
     * which sends the new region through initUpdateAddress. With no region data loaded, it only
     * toasts.
     */
    private void showCityPickerView() {
        String currentAC = getString(R.string.selectaddressstr);
        // 选项选择器
        OptionsPickerView pvOptions;
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String opt1tx = "";
                String opt2tx = "";
                String opt3tx = "";

                if (PersonFragment.options1Items.size() > options1) {
                    CityEntity.DataBean dataBean = PersonFragment.options1Items.get(options1);
                    opt1tx = dataBean.getProvincename();
                    if (dataBean != null) {
                        provinceId = dataBean.getId();
                        List<CityEntity.DataBean.CityBean> city = dataBean.getCity();
                        // When the county level is missing, areaId is emptied, and
                        // initUpdateAddress then sends it as 0.
                        if (city != null && city.size() >= options2) {
                            cityId = city.get(options2).getId();
                            opt2tx = city.get(options2).getCityname();
                            List<CityEntity.DataBean.CityBean.AreaBean> area = city.get(options2).getArea();
                            if (area != null && area.size() > options3) {
                                areaId = area.get(options3).getId();
                                opt3tx = area.get(options3).getCountyname();
                            } else {
                                areaId = "";
                                opt3tx = "";
                            }
                        }
                    }
                }
                tx = opt1tx + opt2tx + opt3tx;
                Log.e("citytx", "tx=" + tx + "\nprovinceId=" + provinceId + ",cityId=" + cityId + ",areaId=" + areaId);
                handler.sendEmptyMessage(0);
            }
        })
                .setTitleText(currentAC)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                //设置选项上下间距
                .setLineSpacingMultiplier(2);
        //设置默认选中的三级项目
        if (areaId != null && !areaId.isEmpty() && !areaId.equals("0")) {
            pvOptions = builder.setSelectOptions(provinceIndex, cityIndex, areaIndex)
                    .build();
        } else {
            pvOptions = builder.setSelectOptions(provinceIndex, cityIndex)
                    .build();
        }
        //三级选择器
        if (PersonFragment.options1Items.size() > 0) {
            pvOptions.setPicker(PersonFragment.options1Items, PersonFragment.options2Items, PersonFragment.options3Items);
            pvOptions.show();
        } else {
            Toast.makeText(this, getString(R.string.notgetcitysdatastr), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the payment code and highlights its icon after clearing all five. Codes without a row
     * of their own (4, 5, 7 and 8) leave every icon cleared.
     */
    public void setZFSelectedLinear(int payNum) {
        this.payNum = payNum;
        xjzfImg.setBackgroundResource(R.drawable.weixuanzhong);
        jfzfImg.setBackgroundResource(R.drawable.weixuanzhong);
        zfbzfImg.setBackgroundResource(R.drawable.weixuanzhong);
        jydzfImg.setBackgroundResource(R.drawable.weixuanzhong);
        wxzfImg.setBackgroundResource(R.drawable.weixuanzhong);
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
            case 6:
                wxzfImg.setBackgroundResource(R.drawable.xuanzhong);
                break;
        }
    }

    /**
     * Main-thread step chain: 0 saves a picked region, 1 creates the order, and 2 stores the order
     * id and fetches Alipay parameters. 3 runs Alipay with them, 4 checks the payment state of the
     * stored order, and 5 stores the order id and fetches WeChat parameters. Step 2 or 5 must run
     * before 4, since 4 reads goodsId.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initUpdateAddress();
                    break;
                case 1:
                    initTJBuy(gid, goodsNum, beizhuStr, priceCurStr, jidCur, payNum);
                    break;
                case 2:
                    goodsId = (String) msg.obj;
                    initCreatAliyPayInfo(goodsId);
                    break;
                case 3:
                    String payInfo = (String) msg.obj;
                    initAliPay(payInfo);
                    break;
                case 4:
                    initCheckGoodsIsSuc(goodsId);
                    break;
                case 5:
                    goodsId = (String) msg.obj;
                    initCreatWXInfo();
                    break;
            }
        }
    };

    /**
     * Asks the server for WeChat payment parameters for goodsId and passes them to initSendWXPay
     * when the status is 10000.
     */
    private void initCreatWXInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("goods", goodsId);
        String encRSAStr = getEncRSAStr(map);
        Map<String, Object> jMap = new HashMap<>();
        jMap.put("data", encRSAStr);
        jMap.put("token", token);
        Gson gson = new Gson();
        //转换成json,将map集合转换成json对象
        String json = gson.toJson(jMap);
        //2，封装一个RequestBody
        MediaType json1 = MediaType.parse("application/json; charset=utf-8");
        //将json字符串
        RequestBody body = RequestBody.create(json1, json);
        Log.e(TAG, ",initPayWXSucMap=" + map.toString());
        //4，创建Retrofit对象，传入baseUrl
        Retrofit retrofit = HttpBaseRequest.getRetrofit("https://shop.example/Api/");
        //5，通过Retrofit得到请求对象
        ApiManager apiManager = retrofit.create(ApiManager.class);
        //6，通过retrofit对象调用方法，得到Observable对象
        Observable<String> call = apiManager.returnCode(body);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initPayWXSucd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initPayWXSucs0=" + s);
                        if (s == null || TextUtils.isEmpty(s)) {
                            return;
                        }
                        WXPayEntity wxPayEntity = new Gson().fromJson(s, WXPayEntity.class);
                        if (wxPayEntity != null) {
                            int status = wxPayEntity.getStatus();
                            if (status == 10000) {
                                WXPayEntity.DataBean dataBean = wxPayEntity.getData();
                                if (dataBean != null) {
                                    initSendWXPay(dataBean);
                                }
                            } else {
                                //请求失败
                                handResponseBmsg(status, wxPayEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initPayWXSuce=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initPayWXSucComplete");
                    }
                });
    }

    /**
     * Copies the server parameters into a PayReq, turning each field into a string by
     * concatenation, and hands it to the WeChat app. Nothing is sent when isWXPaySupport fails,
     * and this method gets no result back.
     */
    private void initSendWXPay(WXPayEntity.DataBean data) {
        if (isWXPaySupport()) {
            PayReq request = new PayReq();
            request.appId = data.getAppid() + "";
            request.partnerId = data.getPartnerid() + "";
            request.prepayId = data.getPrepayid() + "";
            request.packageValue = data.getPackageX() + "";
            request.nonceStr = data.getNoncestr() + "";
            request.timeStamp = data.getTimestamp() + "";
            request.sign = data.getSign() + "";
            Log.e("initWeixinPayappId", "appId=" + request.appId + ",partnerId=" + request.partnerId + ",prepayId=" + request.prepayId + ",packageValue=" + request.packageValue + ",nonceStr=" + request.nonceStr + ",timeStamp=" + request.timeStamp + ",sign=" + request.sign);
            wxApi.sendReq(request);
        }
    }

    /**
     * Compares the installed WeChat API level with a fixed minimum and shows a long toast when it
     * is lower.
     */
    public boolean isWXPaySupport() {
        boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported) {
            Toast.makeText(this, "该微信版本不支持微信支付，请升级更高版本!", Toast.LENGTH_LONG).show();
        }
        return isPaySupported;
    }

    /**
     * Asks the server whether the stored order is paid. Stat "1" opens the success dialog, any
     * other stat toasts zfsbstr, and a non-10000 status goes to handResponseBmsg.
     */
    private void initCheckGoodsIsSuc(String goodsId) {
        showProgress(getString(R.string.ddhszingstr));
        Map<String, Object> map = new HashMap<>();
        map.put("goods", goodsId);
        String encRSAStr = getEncRSAStr(map);
        Map<String, Object> jMap = new HashMap<>();
        jMap.put("data", encRSAStr);
        jMap.put("token", token);
        Gson gson = new Gson();
        //转换成json,将map集合转换成json对象
        String json = gson.toJson(jMap);
        //2，封装一个RequestBody
        MediaType json1 = MediaType.parse("application/json; charset=utf-8");
        //将json字符串
        RequestBody body = RequestBody.create(json1, json);
        Log.e(TAG, ",initCheckGoodsIsSucMap=" + map.toString());
        //4，创建Retrofit对象，传入baseUrl
        Retrofit retrofit = HttpBaseRequest.getRetrofit("https://shop.example/Api/");
        //5，通过Retrofit得到请求对象
        ApiManager apiManager = retrofit.create(ApiManager.class);
        //6，通过retrofit对象调用方法，得到Observable对象
        Observable<String> call = apiManager.getOrderInfo(body);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initCheckGoodsIsSucd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initCheckGoodsIsSucs0=" + s);
                        if (s == null || TextUtils.isEmpty(s)) {
                            return;
                        }
                        CheckGoodsIsPayEntity checkGoodsIsPayEntity = new Gson().fromJson(s, CheckGoodsIsPayEntity.class);
                        if (checkGoodsIsPayEntity != null) {
                            int status = checkGoodsIsPayEntity.getStatus();
                            if (status == 10000) {
                                //判断订单是否支付成功
                                CheckGoodsIsPayEntity.DataBean data = checkGoodsIsPayEntity.getData();
                                if (data != null) {
                                    String stat = data.getStat();
                                    if (stat != null && stat.equals("1")) {
                                        //初始化支付成功
                                        initPopPopPaySucDialog();
                                    } else {
                                        //支付失败
                                        Toast.makeText(SelectPayActivity.this, getString(R.string.zfsbstr), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                //请求失败
                                handResponseBmsg(status, checkGoodsIsPayEntity.getMsg());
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
     * Non-cancelable success dialog; its button closes this screen and opens OderListActivity.
     */
    public void initPopPopPaySucDialog() {
        // 使用默认动画
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.base_single_dialog)
                .setCancelable(false)
                .addDefaultAnimation()// 添加默认动画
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
     * Server order id saved by handler messages 2 and 5. Once set, a new submit with an online pay
     * code reuses it instead of creating another order.
     */
    private String goodsId;
    /**
     * Goods image URL and title from the ToPayAct Intent.
     */
    private String logoImg;
    private String logoTitle;
    /**
     * Which balance a mixed payment draws on: 0 for xj, 1 for jf. It is set on the shortfall path
     * and read by the method dialog's row handlers.
     */
    private int xjwx;

    /**
     * Fetches the Alipay order string for goodsId and posts it as message 3, which runs
     * initAliPay. A reply without data does nothing further.
     */
    private void initCreatAliyPayInfo(String goodsId) {
        Map<String, Object> map = new HashMap<>();
        map.put("goods", goodsId);
        String encRSAStr = getEncRSAStr(map);
        Map<String, Object> jMap = new HashMap<>();
        jMap.put("data", encRSAStr);
        jMap.put("token", token);
        Gson gson = new Gson();
        //转换成json,将map集合转换成json对象
        String json = gson.toJson(jMap);
        //2，封装一个RequestBody
        MediaType json1 = MediaType.parse("application/json; charset=utf-8");
        //将json字符串
        RequestBody body = RequestBody.create(json1, json);
        Log.e(TAG, ",initUpdateAddressMap=" + map.toString());
        //4，创建Retrofit对象，传入baseUrl
        Retrofit retrofit = HttpBaseRequest.getRetrofit("https://shop.example/Api/");
        //5，通过Retrofit得到请求对象
        ApiManager apiManager = retrofit.create(ApiManager.class);
        //6，通过retrofit对象调用方法，得到Observable对象
        Observable<String> call = apiManager.zfbpay(body);
        call.subscribeOn(Schedulers.io())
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
                        if (s == null || TextUtils.isEmpty(s)) {
                            return;
                        }
                        AlipayInfo alipayInfo = new Gson().fromJson(s, AlipayInfo.class);
                        if (alipayInfo != null) {
                            int status = alipayInfo.getStatus();
                            if (status == 10000) {
                                AlipayInfo.DataBean data = alipayInfo.getData();
                                if (data != null) {
                                    String payInfo = data.getParam();
                                    Message message = Message.obtain();
                                    message.what = 3;
                                    message.obj = payInfo;
                                    handler.sendMessage(message);
                                }
                            } else {
                                //请求失败
                                handResponseBmsg(status, alipayInfo.getMsg());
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

    /**
     * Saves the region picked in showCityPickerView to the user profile. On success it broadcasts
     * UPDATEUSERINFOACTION, which this screen's own receiver turns into a getPersonInfo reload.
     */
    private void initUpdateAddress() {
        if (!isFinishing()) {
            showProgress("加载中...");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", hxname);
        if (provinceId != null && !provinceId.isEmpty()) {
            map.put("province", provinceId);
        }
        if (cityId != null && !cityId.isEmpty()) {
            map.put("city", cityId);
        }
        // A county of "0" or empty is sent as the number 0, unlike province and city, which are
        // left out when empty.
        if (areaId != null && !areaId.isEmpty() && !areaId.equals("0")) {
            map.put("county", areaId);
        } else {
            map.put("county", 0);
        }
        String encRSAStr = getEncRSAStr(map);
        Map<String, Object> jMap = new HashMap<>();
        jMap.put("data", encRSAStr);
        jMap.put("token", token);
        Gson gson = new Gson();
        //转换成json,将map集合转换成json对象
        String json = gson.toJson(jMap);
        //2，封装一个RequestBody
        MediaType json1 = MediaType.parse("application/json; charset=utf-8");
        //将json字符串
        RequestBody body = RequestBody.create(json1, json);
        Log.e(TAG, ",initUpdateAddressMap=" + map.toString() + ",encRSAStr=" + encRSAStr);
        //4，创建Retrofit对象，传入baseUrl
        Retrofit retrofit = HttpBaseRequest.getRetrofit("https://shop.example/Api/");
        //5，通过Retrofit得到请求对象
        ApiManager apiManager = retrofit.create(ApiManager.class);
        //6，通过retrofit对象调用方法，得到Observable对象
        Observable<String> call = apiManager.user_edit(body);
        call.subscribeOn(Schedulers.io())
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
                        if (s == null || TextUtils.isEmpty(s)) {
                            return;
                        }
                        BaseEntity baseEntity = new Gson().fromJson(s, BaseEntity.class);
                        if (baseEntity != null) {
                            int status = baseEntity.getStatus();
                            if (status == STATUS_OK) {
                                //更新个人中心的数据
                                sendBroadcast(new Intent("UPDATEUSERINFOACTION"));
                            } else {
                                //请求失败
                                handResponseBmsg(status, baseEntity.getMsg());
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

    /**
     * Teardown: the current dialog is dismissed so its window does not outlive the activity, and
     * messages queued on handler are dropped so no step starts after destruction. Finally, the
     * receiver registered in onCreate is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(receiver);
    }
}
