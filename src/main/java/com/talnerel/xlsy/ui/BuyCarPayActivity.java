/*
 * Runs the checkout screen for a cart purchase. It loads the default address, balances, voucher
 * list and shipping rule, works out the payable total, then creates the order and settles it by an
 * in-app balance, Alipay, WeChat Pay, or a balance topped up by one of the two. The launching
 * intent's action picks which widgets show and which order endpoint is called. Network replies
 * arrive on the main thread and pass control on through `handler` message codes 0 to 5. Fields
 * such as payNum, goodsId, pay and the voucher fields are shared by those steps, so payment can
 * start only after initTJBuy has returned an order id.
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.talnerel.xlsy.entity.PJSCBuyItemEntity;
import com.talnerel.xlsy.entity.PJSCFLItemEntity;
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

public class BuyCarPayActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.qxzdzText)
    TextView qxzdzText;
    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.phoneText)
    TextView phoneText;
    @BindView(R.id.wholeAddressText)
    TextView wholeAddressText;
    @BindView(R.id.wholeLinear)
    LinearLayout wholeLinear;
    @BindView(R.id.wholeRela)
    RelativeLayout wholeRela;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    /**
     * Holds whichever popup was opened last. Every dialog method overwrites it, so the button
     * listeners and onDestroy dismiss only the most recent one.
     */
    private BaseDialog dialog;
    private String token;
    /**
     * yunf is the shipping fee as a decimal string and stays null until initGetYunFeiInfo answers.
     * ynum is the free-shipping threshold: a total below it gets yunf added in initSetSumPay. ynum
     * starts at "0", so the below-threshold test is false until the server replies.
     */
    private String yunf;
    private String ynum = "0";
    /**
     * passwordStr is filled by the password dialog. initTJBuy sends it only when it is non-empty,
     * and that choice also selects which progress text is shown.
     */
    private String hxname, passwordStr;
    private int goodsNum;
    private GidesListEntity gids;
    /**
     * pay is the payable total after the voucher and shipping are applied, and is recomputed by
     * initSetSumPay. jid is the id of the voucher last picked in the list dialog. The id actually
     * submitted is jidCur.
     */
    private String catid, pay, jid;
    private String beizhuStr, tx, priceCurStr, jfyeStr, xjyeStr, jydyeStr;
    private String provinceId, cityId, areaId, addressId, addressTextStr;
    private String provinceStr, cityStr, areaStr;//省，市，区
    /**
     * These indices stay at their previous values when setCitityIndex finds no matching name.
     * showCityPickerView uses them to preselect the wheel.
     */
    private int provinceIndex = 0, cityIndex = 0, areaIndex = 0;//选择
    private String lovemoney;
    /**
     * sumNum is the item count from the intent. It appears in the "共N件商品" label and is sent as the
     * count with the order. Vouchers whose catid is not "52" are accepted only while sumNum is at
     * most 1.
     */
    private int sumNum;
    private int spNum;
    private String logoTitle;
    private String logoImg;
    /**
     * payNum is the payment route code, with -1 meaning nothing chosen. Codes 0, 1 and 3 pay from
     * the balances shown in xjyeText, jfyeText and jydyeText. Codes 2, 4 and 5 take the Alipay
     * route and 6, 7 and 8 the WeChat route. Codes 4/5 and 7/8 are set when the first or second
     * balance falls short.
     */
    private int payNum = -1;
    private int dialogPay;
    private HQZJPersonInfoEntity.DataBean personData;
    @BindView(R.id.toArrowImg)
    ImageView toArrowImg;
    @BindView(R.id.jfyeText)
    TextView jfyeText;
    @BindView(R.id.xjzfLinear)
    LinearLayout xjzfLinear;
    @BindView(R.id.qianzhjImg)
    ImageView qianzhjImg;
    @BindView(R.id.qianzhjText)
    TextView qianzhjText;
    @BindView(R.id.jfzfLinear)
    LinearLayout jfzfLinear;
    @BindView(R.id.xjzfImg)
    ImageView xjzfImg;
    @BindView(R.id.jfzfImg)
    ImageView jfzfImg;
    @BindView(R.id.zfbzfImg)
    ImageView zfbzfImg;
    @BindView(R.id.jydzfLinear)
    LinearLayout jydzfLinear;
    @BindView(R.id.jydzfImg)
    ImageView jydzfImg;
    @BindView(R.id.submitText)
    TextView submitText;
    @BindView(R.id.modifyLinear)
    RelativeLayout modifyLinear;
    @BindView(R.id.modifyImg)
    ImageView modifyImg;
    @BindView(R.id.jfzfRadioLinear)
    LinearLayout jfzfRadioLinear;
    @BindView(R.id.xjzfRadioLinear)
    LinearLayout xjzfRadioLinear;
    @BindView(R.id.jydzfRadioLinear)
    LinearLayout jydzfRadioLinear;
    @BindView(R.id.jfNumLinear)
    LinearLayout jfNumLinear;
    @BindView(R.id.xjNumLinear)
    LinearLayout xjNumLinear;
    @BindView(R.id.morenText)
    TextView morenText;
    /**
     * payNumSJ keeps the mixed code (4, 5, 7 or 8) even when payNum is lowered to 2 or 6 because
     * the balance was zero; the failure handlers read it. xjwx records which balance fell short: 0
     * for xjyeText, 1 for jfyeText.
     */
    private int payNumSJ, xjwx;
    @BindView(R.id.xjyeText)
    TextView xjyeText;
    @BindView(R.id.selectLinear)
    LinearLayout selectLinear;
    /**
     * Balances parsed at the moment a shortfall was detected. The Alipay and WeChat failure
     * handlers test them against zero to decide whether to close the screen.
     */
    private double xjyeDouble, jfyeDoubleCur;
    @BindView(R.id.addressSelectImg)
    ImageView addressSelectImg;
    @BindView(R.id.wxzfImg)
    ImageView wxzfImg;
    @BindView(R.id.wxzfLinear)
    LinearLayout wxzfLinear;
    @BindView(R.id.zfbzfLinear)
    LinearLayout zfbzfLinear;
    @BindView(R.id.yjPriceCurText)
    TextView yjPriceCurText;
    @BindView(R.id.zffpointText)
    TextView zffpointText;
    @BindView(R.id.xjbzcText)
    TextView xjbzcText;
    @BindView(R.id.jfbzcText)
    TextView jfbzcText;
    @BindView(R.id.zfbbzcText)
    TextView zfbbzcText;
    @BindView(R.id.wxbzcText)
    TextView wxbzcText;
    @BindView(R.id.wenhaoLinear)
    LinearLayout wenhaoLinear;
    @BindView(R.id.tjbzEditText)
    EditText tjbzEditText;
    @BindView(R.id.selecthbyhqLinear)
    LinearLayout selecthbyhqLinear;
    @BindView(R.id.goodsImg)
    ImageView goodsImg;
    @BindView(R.id.goodsTitleText)
    TextView goodsTitleText;
    @BindView(R.id.goodsNumText)
    TextView goodsNumText;
    @BindView(R.id.yunFeiLinear)
    LinearLayout yunFeiLinear;
    /**
     * Voucher list shared with HBZKQDialogAdapter as the same list instance. It is refilled in
     * place only when the server returns a non-empty list, so an empty or failed reply leaves
     * earlier contents.
     */
    private List<ZJJLEntity.DataBean> zjjlEntityDataCur;
    /**
     * Registered in onCreate and unregistered in onDestroy. An address edit reloads person data.
     * WeChat success triggers the server-side order check through message 4. WeChat failure either
     * closes the screen or shows a toast.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "UPDATEUSERINFOACTION"://修改地址成功
                    getPersonInfo();
                    break;
                case "CHECKODERISSUCCESSACTION"://微信支付成功
                    handler.sendEmptyMessage(4);
                    break;
                case "CHECKODERWXFAILACTION"://微信支付失败
                    // Same rule as the Alipay failure path, using the WeChat mixed codes. For
                    // example, payNumSJ 7 with xjyeDouble 12.0 closes the screen, while payNumSJ 7
                    // with xjyeDouble 0 only shows "支付失败".
                    if (payNumSJ == 7 && xjyeDouble != 0 || payNumSJ == 8 && jfyeDoubleCur != 0) {
                        Toast.makeText(BuyCarPayActivity.this, getString(R.string.zhzfwcggbddsxstr), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(BuyCarPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Intent action. It selects the branch in getIntentData, whether "money" is added to the order
     * map, and whether cart_orders or cart_order is called.
     */
    private String action;
    private PJSCBuyItemEntity.DataBean pJSCBuyItemEntity;
    private PJSCFLItemEntity.DataBean pJSCBuyItemEntity2;
    @BindView(R.id.dqsyqstrText)
    TextView dqsyqstrText;
    @BindView(R.id.yfmanText)
    TextView yfmanText;
    @BindView(R.id.dqyestrqstrText)
    TextView dqyestrqstrText;
    @BindView(R.id.jydyeText)
    TextView jydyeText;
    @BindView(R.id.hbyhqDetailText)
    TextView hbyhqDetailText;
    @BindView(R.id.qianyjImg)
    ImageView qianyjImg;
    @BindView(R.id.qianyjText)
    TextView qianyjText;
    @BindView(R.id.yunfeiPriceText)
    TextView yunfeiPriceText;
    @BindView(R.id.priceCurReplaceText)
    TextView priceCurReplaceText;
    @BindView(R.id.priceCurText)
    TextView priceCurText;
    @BindView(R.id.tishiText)
    TextView tishiText;
    /**
     * payCur is the base amount from the intent before voucher and shipping, so each recomputation
     * starts from it rather than from an already adjusted pay. jidCur is the voucher id sent with
     * the order and is "" when none applies.
     */
    private String regmoney = "0", moneymy = "0", payCur, jidCur;
    private String TAG = "SelectPayActivity";
    /**
     * Message code posted to mHandler with the Alipay result; it is separate from the codes
     * handled by `handler`.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int PERMISSIONS_REQUEST_CODE = 1002;
    /**
     * yhjPriceNum is "-1" when no voucher is chosen. jiTitle is the voucher title, or "不使用优惠券"
     * after clearing, and is shown in hbyhqDetailText.
     */
    private String yhjPriceNum = "-1", jiTitle;
    /**
     * Parsed voucher number. It is subtracted from the base for catid "52" and used as a
     * multiplier for other catids.
     */
    private double yhjPriceNumDouble;
    /**
     * Adapter position of the chosen voucher, or -1 for none. It is reapplied each time the list
     * dialog opens, so the previous pick stays highlighted.
     */
    private int selectYHQPosition = -1;

    /**
     * Views are bound first because every later step writes to them. The voucher, address and
     * person requests run concurrently and may answer in any order. getIntentData runs last and
     * starts the shipping request whose reply produces the first payable total.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buycar_pay);
        ButterKnife.bind(this);
        token = PreferenceUtils.getString(this, "TOKEN");
        hxname = PreferenceUtils.getString(this, "HXNAME");
        toArrowImg.setVisibility(View.VISIBLE);
        modifyImg.setVisibility(View.GONE);
        selectLinear.setVisibility(View.GONE);
        zjjlEntityDataCur = new ArrayList<>();
        initRegisterBroad();
        initRegister();
        initSetLisener();
        initTitle();
        getZKYHQListData();
        getMoRenAddress();
        getPersonInfo();
        getIntentData();
    }

    /**
     * Creates the IWXAPI that isWXPaySupport and initSendWXPay use. It must exist before any
     * WeChat route runs.
     */
    private void initRegister() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);//你appid,false,
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Both accepted actions read the same extras. "CKToBuyCarPayAct" additionally hides the
     * voucher row and the free-shipping label. A missing or empty "pay" becomes "0" so later
     * Double.parseDouble calls get a number. Any other action leaves the fields unset and no
     * shipping request starts.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        action = intent.getAction();
        if (action != null && action.equals("ToBuyCarPayAct")) {
            xjbzcText.setVisibility(View.GONE);
            jfbzcText.setVisibility(View.GONE);
            zfbbzcText.setVisibility(View.GONE);
            wxbzcText.setVisibility(View.GONE);
            goodsNum = intent.getIntExtra("goodsNum", 0);
            pJSCBuyItemEntity = intent.getParcelableExtra("pJSCBuyItemEntity");
            if (pJSCBuyItemEntity != null) {
                String title = pJSCBuyItemEntity.getTitle();
                String img = pJSCBuyItemEntity.getImg();
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(title);
                builder.append("......等");
                // Colours only the appended suffix, from title.length() to the end. For a
                // 5-character title the span covers offsets 5 to 12, because the suffix "......等"
                // is seven characters.
                builder.setSpan(new ForegroundColorSpan(Color.argb(255, 231, 0, 18)), title.length(), (title + "......等").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                goodsTitleText.setText(builder);
                Glide.with(this).load("https://mall.example/" + img).into(goodsImg);
            }
            sumNum = intent.getIntExtra("sumNum", 0);
            goodsNumText.setText("共" + sumNum + "件商品");
            gids = intent.getParcelableExtra("gids");
            pay = intent.getStringExtra("pay");
            if (pay == null || pay.isEmpty()) {
                pay = "0";
            }
            payCur = pay;
            yjPriceCurText.setText(pay);
            zffpointText.setText(getString(R.string.xjzffspointstr));
            // Requested here, after payCur is set, because the reply ends in initSetSumPay, which
            // parses payCur.
            initGetYunFeiInfo();
            Log.e(TAG, "sumNum=" + sumNum + ",pay=" + pay + ",gids=" + gids);
        } else if (action.equals("CKToBuyCarPayAct")) {
            selecthbyhqLinear.setVisibility(View.GONE);
            yfmanText.setVisibility(View.GONE);
            xjbzcText.setVisibility(View.GONE);
            jfbzcText.setVisibility(View.GONE);
            zfbbzcText.setVisibility(View.GONE);
            wxbzcText.setVisibility(View.GONE);
            goodsNum = intent.getIntExtra("goodsNum", 0);
            pJSCBuyItemEntity2 = intent.getParcelableExtra("pJSCBuyItemEntity");
            if (pJSCBuyItemEntity2 != null) {
                String title = pJSCBuyItemEntity2.getTitle();
                String img = pJSCBuyItemEntity2.getImg();
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(title);
                builder.append("......等");
                builder.setSpan(new ForegroundColorSpan(Color.argb(255, 231, 0, 18)), title.length(), (title + "......等").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                goodsTitleText.setText(builder);
                Glide.with(this).load("https://mall.example/" + img).into(goodsImg);
            }
            sumNum = intent.getIntExtra("sumNum", 0);
            goodsNumText.setText("共" + sumNum + "件商品");
            gids = intent.getParcelableExtra("gids");
            pay = intent.getStringExtra("pay");
            if (pay == null || pay.isEmpty()) {
                pay = "0";
            }
            payCur = pay;
            yjPriceCurText.setText(pay);
            zffpointText.setText(getString(R.string.xjzffspointstr));
            initGetYunFeiInfo();
            Log.e(TAG, "sumNum=" + sumNum + ",pay=" + pay + ",gids=" + gids);
        }
    }

    /**
     * Recomputes pay and the two total labels from payCur, the chosen voucher and the shipping
     * rule. It expects yunf and ynum to hold numeric strings. Shipping is added only when the
     * post-voucher amount is below ynum; otherwise the shipping label reads "0".
     */
    private void initSetSumPay() {
        // No voucher. Example: payCur "80", ynum "99", yunf "10". Since 80 < 99, pay becomes
        // "90.0" and the shipping label shows "10". With payCur "120", pay stays "120" and
        // shipping shows "0".
        if (yhCatidType == null || yhCatidType.isEmpty()) {
            double sumDouble = Double.parseDouble(payCur);
            if (sumDouble < Double.parseDouble(ynum)) {
                if (sumDouble < 0) {
                    sumDouble = 0;
                }
                sumDouble = sumDouble + Double.parseDouble(yunf);
                pay = sumDouble + "";
                yunfeiPriceText.setText(yunf);
            } else {
                pay = payCur + "";
                yunfeiPriceText.setText("0");
            }
            // Both labels get NumUtils.getInt of pay. onViewClicked later reads priceCurText back
            // with Integer.parseInt, so this text must stay an integer string.
            int sumPriceInt = NumUtils.getInt(Double.parseDouble(pay));
            Log.e(TAG, "confirmText-->sumPriceStr=" + sumPriceInt + ",sumPrice=" + sumPriceInt);
            priceCurText.setText(sumPriceInt + "");
            priceCurReplaceText.setText(sumPriceInt + "");
        } else {
            // Amount-off voucher. The amount is subtracted and clamped at zero before the
            // threshold test. Example: payCur "120", voucher 30, ynum 99, yunf 10. The result 90
            // is below 99, so pay becomes "100.0".
            if (yhCatidType.equals("52")) {
                //满减
                double sumDouble = Double.parseDouble(payCur) - yhjPriceNumDouble;
                if (sumDouble < 0) {
                    sumDouble = 0;
                }

                if (sumDouble < Double.parseDouble(ynum)) {
                    sumDouble = sumDouble + Double.parseDouble(yunf);
                    pay = sumDouble + "";
                    yunfeiPriceText.setText(yunf);
                } else {
                    pay = sumDouble + "";
                    yunfeiPriceText.setText("0");
                }
                int sumPriceInt = NumUtils.getInt(Double.parseDouble(pay));
                Log.e(TAG, "confirmText-->sumPriceStr=" + sumPriceInt + ",sumPrice=" + sumPriceInt);
                priceCurText.setText(sumPriceInt + "");
                priceCurReplaceText.setText(sumPriceInt + "");
            } else {
                double sumDouble;
                // Other catids multiply the base, but only for a single item. Example: payCur
                // "100" and number "0.8" give 80, then 90.0 with the shipping above. With more
                // than one item a toast is shown and the voucher is not applied to the amount.
                if (sumNum <= 1) {
                    sumDouble = Double.parseDouble(payCur) * yhjPriceNumDouble;

                    if (sumDouble < 0) {
                        sumDouble = 0;
                    }
                    if (sumDouble < Double.parseDouble(ynum)) {
                        sumDouble = sumDouble + Double.parseDouble(yunf);
                        pay = sumDouble + "";
                        yunfeiPriceText.setText(yunf);
                    } else {
                        pay = sumDouble + "";
                        yunfeiPriceText.setText("0");
                    }
                } else {
                    Toast.makeText(this, getString(R.string.dgspbnxzzkstr), Toast.LENGTH_SHORT).show();
                    sumDouble = Double.parseDouble(payCur);
                    if (sumDouble < 0) {
                        sumDouble = 0;
                    }

                    if (sumDouble < Double.parseDouble(ynum)) {
                        sumDouble = sumDouble + Double.parseDouble(yunf);
                        pay = sumDouble + "";
                        yunfeiPriceText.setText(yunf);
                    } else {
                        pay = sumDouble + "";
                        yunfeiPriceText.setText("0");
                    }
                }
                int sumPriceInt = NumUtils.getInt(Double.parseDouble(pay));
                Log.e(TAG, "confirmText-->sumPriceStr=" + sumPriceInt + ",sumPrice=" + sumPriceInt);
                priceCurText.setText(sumPriceInt + "");
                priceCurReplaceText.setText(sumPriceInt + "");
            }
        }
    }

    /**
     * Loads the default address. Every outcome except a reply with OK status and data shows the
     * qxzdzText placeholder and hides the address block. In those cases this call sets no address
     * text, so a later submit can fail isAddressValidate.
     */
    private void getMoRenAddress() {
        Map<String, Object> saveMap = new HashMap<String, Object>();
        saveMap.put("userId", hxname);
        //1.拼接 2.加密----加密---
        String encRSAStr = getEncRSAStr(saveMap);
        Map<String, String> map = new HashMap<>();
        map.put("data", encRSAStr);
        map.put("token", token);
        String data = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        Log.e(TAG, "saveMap=" + saveMap.toString());
        HttpBaseRequest.getRetrofit("https://mall.example/Api/").create(ApiManager.class)
                .addressInfo(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "getMoRenAddressd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String value) {
                        dismissProgress();
                        Log.e(TAG, "getMoRenAddresss0=" + value);
                        if (value != null && !TextUtils.isEmpty(value)) {
                            PayMoRenAddressEntity payMoRenAddressEntity = new Gson().fromJson(value, PayMoRenAddressEntity.class);
                            if (payMoRenAddressEntity != null) {
                                int status = payMoRenAddressEntity.getStatus();
                                if (status == STATUS_OK) {
                                    PayMoRenAddressEntity.DataBean dataBean = payMoRenAddressEntity.getData();
                                    if (dataBean != null) {
                                        qxzdzText.setVisibility(View.INVISIBLE);
                                        wholeLinear.setVisibility(View.VISIBLE);
                                        initSetMorenDz(dataBean);
                                    } else {
                                        qxzdzText.setVisibility(View.VISIBLE);
                                        wholeLinear.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    qxzdzText.setVisibility(View.VISIBLE);
                                    wholeLinear.setVisibility(View.INVISIBLE);
                                    handResponseBmsg(status, payMoRenAddressEntity.getMsg());
                                }
                            } else {
                                qxzdzText.setVisibility(View.VISIBLE);
                                wholeLinear.setVisibility(View.INVISIBLE);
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
     * Stores addressId, which initTJBuy sends as "aid". addressTextStr is built by joining
     * province, city, county and street with no separator, e.g. "A省" + "B市" + "C区" + "D路1号" gives
     * "A省B市C区D路1号".
     */
    private void initSetMorenDz(PayMoRenAddressEntity.DataBean dataBean) {
        if (dataBean != null) {
            qxzdzText.setVisibility(View.INVISIBLE);
            wholeLinear.setVisibility(View.VISIBLE);
            addressId = dataBean.getId();
            String name = dataBean.getName();
            String phone = dataBean.getPhone();
            addressTextStr = dataBean.getProvince() + dataBean.getCity() + dataBean.getCounty() + dataBean.getAddress();
            nameText.setText(name);
            phoneText.setText(phone);
            wholeAddressText.setText(addressTextStr);
        } else {
            //地址未获取异常
            qxzdzText.setVisibility(View.VISIBLE);
            wholeLinear.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same as initSetMorenDz, but for the entry returned by SelectAddressActivity.
     */
    private void initSetMorenDzByNextAct(AddressListEntity.DataBean dataBean) {
        if (dataBean != null) {
            qxzdzText.setVisibility(View.INVISIBLE);
            wholeLinear.setVisibility(View.VISIBLE);
            addressId = dataBean.getId();
            String name = dataBean.getName();
            String phone = dataBean.getPhone();
            addressTextStr = dataBean.getProvince() + dataBean.getCity() + dataBean.getCounty() + dataBean.getAddress();
            nameText.setText(name);
            phoneText.setText(phone);
            wholeAddressText.setText(addressTextStr);
        } else {
            //地址未获取异常
            qxzdzText.setVisibility(View.VISIBLE);
            wholeLinear.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Empties addressId and the shown text, so the next submit stops at isAddressValidate until an
     * address is chosen.
     */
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
     * Handles only request 119 with result 203, both set by the address chooser opened from
     * wholeRela. Under that pair, data is read without a null check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 119:
                switch (resultCode) {
                    case 203:
                        // A size of 0 means the user's address list is now empty, so the current
                        // address is cleared. A positive size without an entry keeps the address
                        // already shown.
                        int addressSize = data.getIntExtra("addressSize", 0);
                        AddressListEntity.DataBean addressListEntity = data.getParcelableExtra("addressListEntity");
                        if (addressSize > 0) {
                            if (addressListEntity != null) {
                                initSetMorenDzByNextAct(addressListEntity);
                            }
                        } else {
                            clearAddressInfo();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the fee and the free-shipping threshold. Missing values fall back to "0.0" and the
     * label reads "（满X包邮）". Only a reply with OK status and data calls initSetSumPay; any other
     * outcome leaves priceCurText unfilled.
     */
    private void initGetYunFeiInfo() {
        Map<String, Object> mapCur = new HashMap<String, Object>();
        mapCur.put("userid", hxname);// 用户ID
        String s = getEncRSAStr(mapCur);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        String data = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        Log.e(TAG, ",initGetYunFeiInfoMap=" + mapCur.toString());
        HttpBaseRequest.getRetrofit("https://mall.example/Api/").create(ApiManager.class)
                .getYunf(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initGetYunFeiInfod=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String value) {
                        dismissProgress();
                        Log.e(TAG, "initGetYunFeiInfos0=" + value);
                        if (value != null && !TextUtils.isEmpty(value)) {
                            YunFeiEntity yunFeiEntity = new Gson().fromJson(value, YunFeiEntity.class);
                            if (yunFeiEntity != null) {
                                int status = yunFeiEntity.getStatus();
                                if (status == STATUS_OK) {
                                    YunFeiEntity.DataBean data = yunFeiEntity.getData();
                                    if (data != null) {
                                        yunf = data.getYunf();
                                        ynum = data.getYnum();
                                        if (yunf == null || yunf.isEmpty()) {
                                            yunf = "0.0";
                                        }
                                        if (pay == null || pay.isEmpty()) {
                                            pay = "0.0";
                                        }
                                        if (ynum == null || ynum.isEmpty()) {
                                            ynum = "0.0";
                                        }
                                        yfmanText.setText("（满" + ynum + "包邮）");
                                        initSetSumPay();
                                    }
                                } else {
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

    /**
     * Fetches the user's voucher list into zjjlEntityDataCur for initPopSelectYHQDialog. A non-OK
     * status goes to handResponseBmsg.
     */
    private void getZKYHQListData() {
        Map<String, Object> saveMap = new HashMap<String, Object>();
        saveMap.put("userid", hxname);
        //1.拼接 2.加密----加密---
        String encRSAStr = getEncRSAStr(saveMap);
        Map<String, String> map = new HashMap<>();
        map.put("data", encRSAStr);
        map.put("token", token);
        String data = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        Log.e(TAG, ",getZKYHQListDataMap=" + saveMap.toString());
        HttpBaseRequest.getRetrofit("https://mall.example/Api/").create(ApiManager.class)
                .user_zj_list(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "getZKYHQListDatad=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String value) {
                        dismissProgress();
                        Log.e(TAG, "getZKYHQListDatas0=" + value);
                        if (value != null && !TextUtils.isEmpty(value)) {
                            ZJJLEntity zjjlEntity = new Gson().fromJson(value, ZJJLEntity.class);
                            if (zjjlEntity != null) {
                                int status = zjjlEntity.getStatus();
                                if (status == STATUS_OK) {
                                    List<ZJJLEntity.DataBean> data = zjjlEntity.getData();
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

    /**
     * The three actions match the cases in receiver. The registration is paired with
     * unregisterReceiver in onDestroy.
     */
    private void initRegisterBroad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATEUSERINFOACTION");//修改地址成功的广播
        intentFilter.addAction("CHECKODERISSUCCESSACTION");//微信支付成功
        intentFilter.addAction("CHECKODERWXFAILACTION");//微信支付失败
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Loads balances and region data through OkGo rather than the Retrofit client, and shows a
     * progress dialog that both callbacks dismiss. A non-OK status or missing data leaves the
     * previous field values as they were.
     */
    private void getPersonInfo() {
        showProgress(getString(R.string.dataloadingstr));
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("hxname", hxname);// 用户ID
        //1.拼接 2.加密----加密---
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, String> map = new HashMap<>();
        map.put("data", encRSAStr);
        map.put("token", token);
        String json = new Gson().toJson(map);
        Log.e(TAG, ",dataMap=" + dataMap.toString() + ",encRSAStr=" + encRSAStr);
        OkGo.post("https://mall.example/Api/User/user_info")
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgress();
                        Log.e(TAG, "initGetPersonInfoDatas0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            HQZJPersonInfoEntity hqzjPersonInfoEntity = new Gson().fromJson(s, HQZJPersonInfoEntity.class);
                            if (hqzjPersonInfoEntity != null) {
                                int status = hqzjPersonInfoEntity.getStatus();
                                if (status == STATUS_OK) {
                                    personData = hqzjPersonInfoEntity.getData();
                                    if (personData != null) {
                                        // Null balances become "0" so submit-time parsing gets a
                                        // number. onViewClicked reads these three labels back as
                                        // the balances.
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

                                        // Empty region ids become "0". The three names are matched
                                        // by setCitityIndex to find picker positions.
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
                    }
                });
    }

    private void initTitle() {
        titleBar.setTitle(getString(R.string.tjddstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The dialog cannot be cancelled; only its confirm button closes it.
     */
    public void initPopSingleDialog(String contentStr) {
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.base_single_dialog)
                .setCancelable(false)
                .addDefaultAnimation()
                .show();
        TextView contentText = dialog.getView(R.id.contentText);
        contentText.setText(contentStr);
        TextView confirmText = dialog.getView(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Payment rows only record a route code. Nothing is charged until submitText, which validates
     * the address, snapshots the form and balance labels, then branches on payNum.
     */
    @OnClick({R.id.zfbzfLinear, R.id.xjzfLinear, R.id.jfzfLinear, R.id.submitText, R.id.jydzfLinear, R.id.wholeRela, R.id.wxzfLinear, R.id.wenhaoLinear, R.id.selecthbyhqLinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wenhaoLinear:
                initPopSingleDialog(getString(R.string.xjzffswenhaopointstr));
                break;
            case R.id.selecthbyhqLinear:
                initPopSelectYHQDialog();
                break;
            case R.id.xjzfLinear:
                // Rows map to codes 0, 1, 3, 2 and 6. Those are the only values a row tap sets;
                // codes 4, 5, 7 and 8 come from the shortfall handling.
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
            case R.id.wholeRela:
                // Opens the address chooser with the current id. Its result returns through
                // onActivityResult as request 119 with result 203.
                startActivityForResult(new Intent(this, SelectAddressActivity.class).setAction("ToSelectAddressAct")
                        .putExtra("addressId", addressId), 119);
                break;
            case R.id.submitText:
                // Reads the shown address text rather than the field, so what the user sees is
                // what gets validated.
                addressTextStr = (wholeAddressText.getText() + "").trim();
                boolean isValidate = isAddressValidate(addressTextStr);
                if (!isValidate) {
                    return;
                }
                beizhuStr = tjbzEditText.getText() + "";
                xjyeStr = xjyeText.getText() + "";
                jfyeStr = jfyeText.getText() + "";
                jydyeStr = jydyeText.getText() + "";
                priceCurStr = priceCurText.getText() + "";
                // A non-empty goodsId means an earlier submit on this screen already created an
                // order. Online routes then go straight to fetching payment parameters for that
                // order instead of creating another. Balance routes fall through.
                if (goodsId != null && !goodsId.isEmpty()) {
                    if (payNum == 2 || payNum == 4 || payNum == 5) {//走支付宝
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
                if (payNum != -1) {
                    if (payNum == 0) {
                        // Balance as a double against the integer total. Example: balance "50.5"
                        // and total "48" is enough, so the password dialog opens; the order is
                        // created after the password is entered and permissions pass.
                        if (Double.parseDouble(xjyeStr) >= Integer.parseInt(priceCurStr)) {
                            if (isValidate()) {
                                initPopPayDialog(gids, sumNum + "", beizhuStr, priceCurStr, jidCur, payNum);
                            }
                        } else {
                            //支持微信和支付宝的支持充值,不能只弹出提示
                            xjwx = 0;
                            payNum = 4;
                            payNumSJ = 4;
                            xjyeDouble = Double.parseDouble(xjyeStr);
                            if (xjyeDouble == 0) {
                                payNum = 2;
                            }
                            initPopSelectPayDialog(gids, goodsNum, beizhuStr, priceCurStr, jidCur, payNum, getString(R.string.xjyebzselectpaystr));
                        }
                    } else if (payNum == 1) {
                        if (Double.parseDouble(jfyeStr) >= Integer.parseInt(priceCurStr)) {
                            if (isValidate()) {
                                initPopPayDialog(gids, sumNum + "", beizhuStr, priceCurStr, jidCur, payNum);
                            }
                        } else {
                            //支持微信和支付宝的支持充值,不能只弹出提示
                            xjwx = 1;
                            payNum = 5;
                            payNumSJ = 5;
                            jfyeDoubleCur = Double.parseDouble(jfyeStr);
                            if (jfyeDoubleCur == 0) {
                                payNum = 2;
                            }
                            initPopSelectPayDialog(gids, goodsNum, beizhuStr, priceCurStr, jidCur, payNum, getString(R.string.jfyebzselectpaystr));
                        }
                    } else if (payNum == 3) {
                        // This balance has no mixed fallback; a shortfall only shows a toast.
                        if (Double.parseDouble(jydyeStr) >= Integer.parseInt(priceCurStr)) {
                            if (isValidate()) {
                                initPopPayDialog(gids, sumNum + "", beizhuStr, priceCurStr, jidCur, payNum);
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.jydyebzstr), Toast.LENGTH_SHORT).show();
                        }
                    } else if (payNum == 2) {
                        // Direct online routes skip the password dialog and go to the permission
                        // gate, which then submits the order.
                        if (isValidate()) {
                            requestPermission();
                        }
                    } else if (payNum == 6) {
                        if (isValidate()) {
                            requestPermission();
                        }
                    }
                } else {
                    // payNum is still -1, so no method was chosen.
                    Toast.makeText(this, getString(R.string.qxzzffsstr), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets the user cover a shortfall with Alipay or WeChat. Each row tap recomputes payNum from
     * xjwx and re-parses the balance, applying the same zero-balance downgrade. Confirm closes the
     * dialog and runs the permission gate; cancel only closes it.
     */
    private void initPopSelectPayDialog(GidesListEntity gids, int goodsNum, String beizhu, String jPriceCurStr, String jid, int payType, String strP) {
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.base_selectpay_dialog)
                .setCancelable(false)
                .addDefaultAnimation()
                .show();
        ImageView diazfbzfImg = dialog.getView(R.id.diazfbzfImg);
        ImageView diawxzfImg = dialog.getView(R.id.diawxzfImg);
        LinearLayout diazfbzfLinear = dialog.getView(R.id.diazfbzfLinear);
        LinearLayout diawxzfLinear = dialog.getView(R.id.diawxzfLinear);
        diazfbzfImg.setBackgroundResource(R.drawable.xuanzhong);//默认选中支付宝，
        diazfbzfLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diazfbzfImg.setBackgroundResource(R.drawable.xuanzhong);
                diawxzfImg.setBackgroundResource(R.drawable.weixuanzhong);
                dialogPay = 0;
                if (xjwx == 0) {
                    payNum = 4;
                    payNumSJ = 4;
                    xjyeDouble = Double.parseDouble(xjyeStr);
                    if (xjyeDouble == 0) {
                        payNum = 2;
                    }
                } else if (xjwx == 1) {
                    payNum = 5;
                    payNumSJ = 5;
                    jfyeDoubleCur = Double.parseDouble(jfyeStr);
                    if (jfyeDoubleCur == 0) {
                        payNum = 2;
                    }
                }
            }
        });
        // The WeChat row picks 7 or 8, or 6 when the balance is zero, so the order reply takes the
        // WeChat parameter route.
        diawxzfLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPay = 1;
                diazfbzfImg.setBackgroundResource(R.drawable.weixuanzhong);
                diawxzfImg.setBackgroundResource(R.drawable.xuanzhong);
                if (xjwx == 0) {
                    payNum = 7;
                    payNumSJ = 7;
                    xjyeDouble = Double.parseDouble(xjyeStr);
                    if (xjyeDouble == 0) {
                        payNum = 6;
                    }
                } else if (xjwx == 1) {
                    payNum = 8;
                    payNumSJ = 8;
                    jfyeDoubleCur = Double.parseDouble(jfyeStr);
                    if (jfyeDoubleCur == 0) {
                        payNum = 6;
                    }
                }
            }
        });
        TextView payPointText = dialog.getView(R.id.payPointText);
        payPointText.setText(strP);
        TextView cacelText = dialog.getView(R.id.cacelText);
        cacelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                if (!BuyCarPayActivity.this.isFinishing()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
        TextView confirmText = dialog.getView(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                if (!BuyCarPayActivity.this.isFinishing()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                requestPermission();
            }
        });
    }

    /**
     * Null or empty text shows a toast and blocks submission.
     */
    private boolean isAddressValidate(String addressStr) {
        if (addressStr == null || addressStr.isEmpty()) {
            Toast.makeText(this, getString(R.string.dznotnullstr), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * initTJBuy is reached only through message 1. That message is sent here or from
     * onRequestPermissionsResult, and only once both permissions are granted.
     */
    private void requestPermission() {
        //判断是否有权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            handler.sendEmptyMessage(1);
        } else {
            //申请所需的权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * An empty result array, which happens when the request is cancelled, or any denied permission
     * shows a toast and submits nothing. All granted leads to message 1.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE:
                //如果请求被取消了，那么结果数组就是空的。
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
                //获取权限后的操作
                handler.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }

    /**
     * Created during activity construction on the main thread, so the payment thread's message is
     * handled on the main thread.
     */
    private WeakHandler mHandler = new WeakHandler(this);

    /**
     * Receives the Alipay result map. The weak reference is checked first, and a message arriving
     * after the activity was collected is dropped.
     */
    private class WeakHandler extends Handler {
        private WeakReference<BuyCarPayActivity> mReference;

        public WeakHandler(BuyCarPayActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    BuyCarPayActivity activity = mReference.get();
                    if (activity != null) {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String memo = payResult.getMemo();
                        String resultStatus = payResult.getResultStatus();
                        Log.e("resultStatus", "resultStatus=" + resultStatus + "\n ,resultInfo=" + resultInfo + "\n ," +
                                "memo=" + memo);
                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        if (TextUtils.equals(resultStatus, "9000")) {
                            handler.sendEmptyMessage(4);
                        } else {
                            //混合支付失败
                            if (payNumSJ == 4 && xjyeDouble != 0 || payNumSJ == 5 && jfyeDoubleCur != 0) {
                                Toast.makeText(activity, getString(R.string.zhzfwcggbddsxstr), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                            sendBroadcast(new Intent("BUYCARLISTDATAUPDATEACTION"));
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * payV2 blocks until the payment finishes, so it runs on a new thread. Its result map is
     * posted to mHandler as SDK_PAY_FLAG.
     */
    private void initAliPay(final String payInfo) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyCarPayActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.e(TAG, "payInfo=" + result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void initPopPayPointDialog(GidesListEntity gids, String sumNum, String beizhu, String jPriceCurStr, String jid, int payNum, String message) {
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.base_dialog)
                .setCancelable(true)
                .addDefaultAnimation()
                .show();
        TextView cacelText = dialog.getView(R.id.cacelText);
        cacelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        TextView contentText = dialog.getView(R.id.contentText);
        contentText.setText(message);
        TextView confirmText = dialog.getView(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                if (dialog != null) {
                    dialog.dismiss();
                }
                requestPermission();
            }
        });
    }

    /**
     * Password prompt for balance routes. An empty entry keeps the dialog open with a toast. A
     * non-empty one is stored in passwordStr, the dialog closes, and the permission gate runs.
     */
    private void initPopPayDialog(GidesListEntity gids, String sumNum, String beizhu, String jPriceCurStr, String jid, int payNum) {
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.payinputpassword_layout)
                .setCancelable(false)
                .addDefaultAnimation()
                .show();
        EditText passwordEdit = dialog.getView(R.id.passwordEdit);
        TextView cacelText = dialog.getView(R.id.cacelText);
        cacelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                if (!BuyCarPayActivity.this.isFinishing()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
        TextView confirmText = dialog.getView(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                passwordStr = (passwordEdit.getText() + "").trim();
                if (passwordStr == null || passwordStr.isEmpty()) {
                    Toast.makeText(BuyCarPayActivity.this, getString(R.string.passwordnotnullstr), Toast.LENGTH_SHORT).show();
                } else {
                    if (!BuyCarPayActivity.this.isFinishing()) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    requestPermission();
                }
            }
        });
    }

    //提交订单
    private void initTJBuy(GidesListEntity gidesListEntity, String sumNum, String beizhu, String jPriceCurStr, String jid, int payNum) {
        // Builds and sends the order from the values captured at submit. The reply decides between
        // external payment and immediate completion. A password, when present, changes the
        // progress text; gids is read from the intent's list entity.
        Map<String, Object> saveMap = new HashMap<String, Object>();
        saveMap.put("hxname", hxname);
        if (passwordStr != null && !passwordStr.isEmpty()) {
            saveMap.put("password", passwordStr);
            showProgress(getString(R.string.buyingstr));
        } else {
            showProgress(getString(R.string.odercreatingstr));
        }
        List<GidesListEntity.GidsBean> gidsList = gidesListEntity.getGids();
        saveMap.put("gids", gidsList);
        saveMap.put("aid", addressId);
        saveMap.put("sumprice", jPriceCurStr);
        // Only the "CKToBuyCarPayAct" entry sends "money", carrying the same value as "sumprice".
        if (action.equals("CKToBuyCarPayAct")) {
            saveMap.put("money", jPriceCurStr);
        }
        // "0" is sent when no voucher applies, which happens when jidCur is null or "".
        if (jid != null && !jid.isEmpty()) {
            saveMap.put("jid", jid);
        } else {
            saveMap.put("jid", "0");
        }
        saveMap.put("pay", payNum);
        if (beizhu != null && !beizhu.isEmpty()) {
            saveMap.put("beizhu", beizhu);
        }
        //1.拼接 2.加密----加密---
        String encRSAStr = getEncRSAStr(saveMap);
        Map<String, String> map = new HashMap<>();
        // This request wraps the encrypted string under "datas", while the others in this class
        // use "data".
        map.put("datas", encRSAStr);
        map.put("token", token);
        String data = new Gson().toJson(map);
        RequestBody json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        Log.e(TAG, ",initTJBuyJson=" + encRSAStr);
        // The intent action picks the endpoint: cart_orders for "CKToBuyCarPayAct", cart_order
        // otherwise.
        ApiManager apiManager = HttpBaseRequest.getRetrofit("https://mall.example/Api/").create(ApiManager.class);
        (action.equals("CKToBuyCarPayAct") ? apiManager.cart_orders(json) : apiManager.cart_order(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initTJBuyd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String value) {
                        dismissProgress();
                        Log.e(TAG, "initTJBuys0=" + value);
                        if (value != null && !TextUtils.isEmpty(value)) {
                            PayInfoEntity payInfoEntity = new Gson().fromJson(value, PayInfoEntity.class);
                            if (payInfoEntity != null) {
                                int status = payInfoEntity.getStatus();
                                // On status 10000, a data object means an order id came back and
                                // is routed by payNum to the Alipay (message 2) or WeChat (message
                                // 5) parameter fetch. No data is treated as finished: three
                                // refresh broadcasts go out and the success dialog opens.
                                if (status == 10000) {
                                    PayInfoEntity.DataBean data = payInfoEntity.getData();
                                    if (data != null) {
                                        String goods = data.getGoods();
                                        if (payNum == 2 || payNum == 4 || payNum == 5) {//走支付宝
                                            Message message = Message.obtain();
                                            message.what = 2;
                                            message.obj = goods;
                                            handler.sendMessage(message);
                                        } else if (payNum == 6 || payNum == 7 || payNum == 8) {
                                            Message message = Message.obtain();
                                            message.what = 5;
                                            message.obj = goods;
                                            handler.sendMessage(message);
                                        }
                                    } else {
                                        sendBroadcast(new Intent("CKGOODSPAYSUCCESSACTION"));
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
     * Returns false with a toast when addressTextStr is null or empty, and true otherwise.
     */
    private boolean isValidate() {
        if (addressTextStr == null || addressTextStr.isEmpty()) {
            Toast.makeText(this, getString(R.string.qtxshdistr), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (addressTextStr == null || addressTextStr.isEmpty()) {
            Toast.makeText(this, getString(R.string.qtxshdistr), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Catid of the chosen voucher. Null or "" means no voucher, "52" means an amount off, and any
     * other value means a multiplier.
     */
    private String yhCatidType;

    /**
     * Bottom sheet listing zjjlEntityDataCur. Tapping an item applies that voucher under the rules
     * below and recomputes the total. The confirm button clears any voucher, and cancel only
     * closes the sheet.
     */
    private void initPopSelectYHQDialog() {
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.base_list_dialog)
                .setCancelable(true)
                .fullWidth()
                .formBottom(true)
                .show();
        RecyclerView linearRecyclerView = dialog.getView(R.id.listRecyclerView);
        TextView confirmText = dialog.getView(R.id.confirmText);
        TextView cacelText = dialog.getView(R.id.cacelText);
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.line_divider);
        linearRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this, divider, DisplayUtils.dip2px(this, 0.25f)));
        linearRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        HBZKQDialogAdapter linearListAdapter = new HBZKQDialogAdapter(this, zjjlEntityDataCur);
        linearRecyclerView.setAdapter(linearListAdapter);
        linearListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!BuyCarPayActivity.this.isFinishing()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                ZJJLEntity.DataBean dataBean = zjjlEntityDataCur.get(position);
                if (dataBean != null) {
                    yhCatidType = dataBean.getCatid();
                }
                // "52" is always accepted. Other catids are accepted only for a single item; with
                // more, the selection is cleared and jidCur becomes "".
                if (yhCatidType != null) {
                    if (yhCatidType.equals("52")) {
                        selectYHQPosition = position;
                        if (dataBean != null) {
                            jid = dataBean.getId();
                            jiTitle = dataBean.getTitle();
                            yhjPriceNum = dataBean.getNum();
                        }
                        linearListAdapter.setSelectedPosition(selectYHQPosition);
                        linearListAdapter.notifyDataSetChanged();
                        jidCur = jid;
                        yhjPriceNumDouble = Double.parseDouble(yhjPriceNum);
                        hbyhqDetailText.setText(jiTitle);
                    } else {
                        if (sumNum <= 1) {
                            selectYHQPosition = position;
                            if (dataBean != null) {
                                jid = dataBean.getId();
                                jiTitle = dataBean.getTitle();
                                yhjPriceNum = dataBean.getNum();
                            }
                            linearListAdapter.setSelectedPosition(selectYHQPosition);
                            linearListAdapter.notifyDataSetChanged();
                            jidCur = jid;
                            yhjPriceNumDouble = Double.parseDouble(yhjPriceNum);
                            hbyhqDetailText.setText(jiTitle);
                        } else {
                            // yhCatidType keeps the rejected catid here, so initSetSumPay takes
                            // its multiple-item branch, shows the warning and charges the base
                            // amount.
                            selectYHQPosition = -1;
                            jidCur = "";
                            hbyhqDetailText.setText("不使用优惠券");
                        }
                    }
                } else {
                    // A voucher with no catid is accepted as it is.
                    selectYHQPosition = position;
                    if (dataBean != null) {
                        jid = dataBean.getId();
                        jiTitle = dataBean.getTitle();
                        yhjPriceNum = dataBean.getNum();
                    }
                    linearListAdapter.setSelectedPosition(selectYHQPosition);
                    linearListAdapter.notifyDataSetChanged();
                    jidCur = jid;
                    yhjPriceNumDouble = Double.parseDouble(yhjPriceNum);
                    hbyhqDetailText.setText(jiTitle);
                }
                initSetSumPay();
            }
        });
        linearListAdapter.setSelectedPosition(selectYHQPosition);
        linearListAdapter.notifyDataSetChanged();
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                if (!BuyCarPayActivity.this.isFinishing()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                // Clears the voucher. Setting yhCatidType to "" sends initSetSumPay down its
                // no-voucher branch, and yhjPriceNum "-1" parses to -1.0.
                yhCatidType = "";
                selectYHQPosition = -1;
                jid = "";
                jiTitle = "不使用优惠券";
                yhjPriceNum = "-1";
                linearListAdapter.setSelectedPosition(selectYHQPosition);
                linearListAdapter.notifyDataSetChanged();
                jidCur = jid;
                yhjPriceNumDouble = Double.parseDouble(yhjPriceNum);
                hbyhqDetailText.setText(jiTitle);
                initSetSumPay();
            }
        });
        cacelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                if (!BuyCarPayActivity.this.isFinishing()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

            }
        });
        linearListAdapter.setSelectedPosition(selectYHQPosition);
        linearListAdapter.notifyDataSetChanged();
    }

    /**
     * Scans the static PersonFragment lists for the saved province, city and county names. There
     * is no break, so the last match wins, and an unmatched level keeps its old index.
     */
    public void setCitityIndex() {
        if (PersonFragment.options1Items != null) {
            for (int i = 0; i < PersonFragment.options1Items.size(); i++) {
                CityEntity.DataBean dataBean = PersonFragment.options1Items.get(i);
                if (dataBean != null) {
                    String provincename = dataBean.getProvincename();
                    if (provincename != null && !provincename.isEmpty()) {
                        if (provincename.equals(provinceStr)) {
                            provinceIndex = i;
                            List<CityEntity.DataBean.CityBean> city = dataBean.getCity();
                            if (city != null && city.size() > 0) {
                                for (int j = 0; j < city.size(); j++) {
                                    CityEntity.DataBean.CityBean cityBean = city.get(j);
                                    if (cityBean != null) {
                                        String cityname = cityBean.getCityname();
                                        if (cityname != null && !cityname.isEmpty()) {
                                            if (cityname.equals(cityStr)) {
                                                cityIndex = j;
                                                List<CityEntity.DataBean.CityBean.AreaBean> area = cityBean.getArea();
                                                if (area != null && area.size() > 0) {
                                                    for (int k = 0; k < area.size(); k++) {
                                                        CityEntity.DataBean.CityBean.AreaBean areaBean = area.get(k);
                                                        if (areaBean != null) {
                                                            String countyname = areaBean.getCountyname();
                                                            if (countyname != null && !countyname.isEmpty()) {
                                                                if (countyname.equals(areaStr)) {
                                                                    //区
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

    /**
     * Three-level region picker built on the static PersonFragment lists. A pick stores the region
     * ids, joins the names into tx, and sends message 0, which saves the region to the server. A
     * city without an area list gives areaId "".
     */
    private void showCityPickerView() {
        OptionsPickerView.Builder optionsPickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String provincenameCur = "";
                String citynameCur = "";
                String countynameCur = "";
                if (PersonFragment.options1Items.size() > options1) {
                    CityEntity.DataBean dataBean = PersonFragment.options1Items.get(options1);
                    provincenameCur = dataBean.getProvincename();
                    //获取省市区id
                    if (dataBean != null) {
                        provinceId = dataBean.getId();
                        List<CityEntity.DataBean.CityBean> city = dataBean.getCity();
                        if (city != null && city.size() >= option2) {
                            CityEntity.DataBean.CityBean cityBean = city.get(option2);
                            cityId = cityBean.getId();
                            citynameCur = cityBean.getCityname();
                            List<CityEntity.DataBean.CityBean.AreaBean> area = cityBean.getArea();
                            if (area != null && area.size() > options3) {
                                CityEntity.DataBean.CityBean.AreaBean areaBean = area.get(options3);
                                areaId = areaBean.getId();
                                countynameCur = areaBean.getCountyname();
                            } else {
                                areaId = "";
                                countynameCur = "";
                            }
                        }
                    }
                }
                tx = provincenameCur + citynameCur + countynameCur;
                Log.e("citytx", "tx=" + tx + "\nprovinceId=" + provinceId + ",cityId=" + cityId + ",areaId=" + areaId);
                handler.sendEmptyMessage(0);
            }
        }).setTitleText(getString(R.string.selectaddressstr)).setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setContentTextSize(20)
                .setLineSpacingMultiplier(2f);
        OptionsPickerView pvOptions;
        // All three levels are preselected only when areaId is a real id; otherwise only province
        // and city are.
        if (areaId != null && !areaId.isEmpty() && !areaId.equals("0")) {
            pvOptions = optionsPickerBuilder.setSelectOptions(provinceIndex, cityIndex, areaIndex).build();
        } else {
            pvOptions = optionsPickerBuilder.setSelectOptions(provinceIndex, cityIndex).build();
        }
        // An empty province list shows a toast instead of the picker.
        if (PersonFragment.options1Items.size() > 0) {
            //三级联动效果
            pvOptions.setPicker(PersonFragment.options1Items, PersonFragment.options2Items, PersonFragment.options3Items);
            pvOptions.show();
        } else {
            Toast.makeText(this, getString(R.string.notgetcitysdatastr), Toast.LENGTH_SHORT).show();
        }
    }

    private void initSetLisener() {
    }

    /**
     * Resets all five indicators, then marks the one for the given code. Other codes are still
     * stored in payNum but leave every indicator unmarked.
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
            case 3:
                jydzfImg.setBackgroundResource(R.drawable.xuanzhong);
                break;
            case 2:
                zfbzfImg.setBackgroundResource(R.drawable.xuanzhong);
                break;
            case 6:
                wxzfImg.setBackgroundResource(R.drawable.xuanzhong);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the goodsId field, which message 5 sets just before calling this. A reply with status
     * 10000 and data goes to initSendWXPay.
     */
    private void initCreatWXInfo() {
        Map<String, Object> saveMap = new HashMap<String, Object>();
        saveMap.put("goods", goodsId);// 订单ID
        //1.拼接 2.加密----加密---
        String encRSAStr = getEncRSAStr(saveMap);
        Map<String, String> map = new HashMap<>();
        map.put("data", encRSAStr);
        map.put("token", token);
        String data = new Gson().toJson(map);
        RequestBody json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        Log.e(TAG, ",initPayWXSucMap=" + saveMap.toString());
        HttpBaseRequest.getRetrofit("https://mall.example/Api/").create(ApiManager.class)
                .returnCode(json).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initPayWXSucd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String value) {
                        dismissProgress();
                        Log.e(TAG, "initPayWXSucs0=" + value);
                        if (value != null && !TextUtils.isEmpty(value)) {
                            WXPayEntity addressListEntity = new Gson().fromJson(value, WXPayEntity.class);
                            if (addressListEntity != null) {
                                int status = addressListEntity.getStatus();
                                if (status == 10000) {
                                    WXPayEntity.DataBean data = addressListEntity.getData();
                                    if (data != null) {
                                        initSendWXPay(data);
                                    }
                                } else {
                                    handResponseBmsg(status, addressListEntity.getMsg());
                                }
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
     * Each request field is concatenated with "", so a null getter becomes the text "null".
     * Nothing is sent when isWXPaySupport returns false.
     */
    private void initSendWXPay(WXPayEntity.DataBean data) {
        boolean wxPaySupport = isWXPaySupport();
        if (wxPaySupport) {
            PayReq request = new PayReq();
            request.appId = data.getAppid() + "";
            request.partnerId = data.getPartnerid() + "";
            request.prepayId = data.getPrepayid() + "";
            request.packageValue = data.getPackageX() + "";
            request.nonceStr = data.getNoncestr() + "";
            request.timeStamp = data.getTimestamp() + "";
            request.sign = data.getSign() + "";
            Log.e("initWeixinPayappId", "appId=" + request.appId + ",partnerId=" + request.partnerId + ",prepayId=" + request.prepayId + ",packageValue=" + request.packageValue
                    + ",nonceStr=" + request.nonceStr + ",timeStamp=" + request.timeStamp + ",sign=" + request.sign);
            wxApi.sendReq(request);
        }
    }

    private IWXAPI wxApi;

    /**
     * Compares the installed app's support level from getWXAppSupportAPI with a fixed threshold.
     * Below it, the method shows a long toast and returns false.
     */
    public boolean isWXPaySupport() {
        boolean isWXPaySupport = false;
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        if (wxSdkVersion >= 0x22000001) {
            isWXPaySupport = true;
        } else {
            Toast.makeText(this, "该微信版本不支持微信支付，请升级更高版本!", Toast.LENGTH_LONG).show();
        }
        return isWXPaySupport;
    }

    /**
     * Asks the server for the order's state. A stat of "1" counts as paid and opens the success
     * dialog. Anything else shows a failure toast. Both outcomes broadcast a cart list refresh.
     */
    private void initCheckGoodsIsSuc(String goods) {
        showProgress(getString(R.string.ddhszingstr));
        Map<String, Object> saveMap = new HashMap<String, Object>();
        saveMap.put("goods", goods);// 订单ID
        //1.拼接 2.加密----加密---
        String encRSAStr = getEncRSAStr(saveMap);
        Map<String, String> map = new HashMap<>();
        map.put("data", encRSAStr);
        map.put("token", token);
        String data = new Gson().toJson(map);
        RequestBody json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        Log.e(TAG, ",initCheckGoodsIsSucMap=" + saveMap.toString());
        HttpBaseRequest.getRetrofit("https://mall.example/Api/").create(ApiManager.class)
                .getOrderInfo(json).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initCheckGoodsIsSucd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String value) {
                        dismissProgress();
                        Log.e(TAG, "initCheckGoodsIsSucs0=" + value);
                        if (value != null && !TextUtils.isEmpty(value)) {
                            CheckGoodsIsPayEntity addressListEntity = new Gson().fromJson(value, CheckGoodsIsPayEntity.class);
                            if (addressListEntity != null) {
                                int status = addressListEntity.getStatus();
                                if (status == 10000) {
                                    CheckGoodsIsPayEntity.DataBean data = addressListEntity.getData();
                                    if (data != null) {
                                        String stat = data.getStat();
                                        if (stat != null && stat.equals("1")) {
                                            sendBroadcast(new Intent("CKGOODSPAYSUCCESSACTION"));
                                            sendBroadcast(new Intent("BUYCARLISTDATAUPDATEACTION"));
                                            initPopPopPaySucDialog();
                                        } else {
                                            Toast.makeText(BuyCarPayActivity.this, getString(R.string.zfsbstr), Toast.LENGTH_SHORT).show();
                                            sendBroadcast(new Intent("BUYCARLISTDATAUPDATEACTION"));
                                        }
                                    }
                                } else {
                                    handResponseBmsg(status, addressListEntity.getMsg());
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
     * Not cancellable. Confirm closes this screen and opens OderListActivity.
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
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
                goActivity(OderListActivity.class);
            }
        });
    }

    //创建支付信息
    private void initCreatPayInfo(String goods) {
        // Fetches Alipay order parameters for the given order id. On status 10000 with data, the
        // "param" string is passed as message 3 to start the SDK payment.
        Map<String, Object> saveMap = new HashMap<String, Object>();
        saveMap.put("goods", goods);// 订单ID
        //1.拼接 2.加密----加密---
        String encRSAStr = getEncRSAStr(saveMap);
        Map<String, String> map = new HashMap<>();
        map.put("data", encRSAStr);
        map.put("token", token);
        String data = new Gson().toJson(map);
        RequestBody json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        Log.e(TAG, ",initUpdateAddressMap=" + saveMap.toString());
        HttpBaseRequest.getRetrofit("https://mall.example/Api/").create(ApiManager.class)
                .zfbpay(json).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initUpdateAddressd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String value) {
                        dismissProgress();
                        Log.e(TAG, "initUpdateAddresss0=" + value);
                        if (value != null && !TextUtils.isEmpty(value)) {
                            AlipayInfo addressListEntity = new Gson().fromJson(value, AlipayInfo.class);
                            if (addressListEntity != null) {
                                int status = addressListEntity.getStatus();
                                if (status == 10000) {
                                    AlipayInfo.DataBean data = addressListEntity.getData();
                                    if (data != null) {
                                        String param = data.getParam();
                                        Message message = Message.obtain();
                                        message.what = 3;
                                        message.obj = param;
                                        handler.sendMessage(message);
                                    }
                                } else {
                                    handResponseBmsg(status, addressListEntity.getMsg());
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

    /**
     * Order id from the latest order creation, set by messages 2 and 5. Message 4 reads it, and
     * onViewClicked uses it to skip creating a second order.
     */
    private String goodsId;

    /**
     * Main-thread step dispatcher. 0 saves the region, 1 submits the order, 2 and 5 store the
     * order id and fetch Alipay or WeChat parameters, 3 starts Alipay, and 4 checks the order's
     * paid state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://更新用户地址
                    initUpdateAddress();
                    break;
                case 1://提交订单
                    // Uses the field snapshot taken in onViewClicked, so that snapshot must be
                    // filled before the permission gate fires.
                    initTJBuy(gids, sumNum + "", beizhuStr, priceCurStr, jidCur, payNum);
                    break;
                case 2://获取支付宝支付参数
                    goodsId = (String) msg.obj;
                    initCreatPayInfo(goodsId);
                    break;
                case 3://调起支付宝支付
                    String payInfo = (String) msg.obj;
                    initAliPay(payInfo);
                    break;
                case 4://查询订单支付结果
                    // Relies on goodsId set by an earlier message 2 or 5 for the same order.
                    initCheckGoodsIsSuc(goodsId);
                    break;
                case 5://获取微信支付参数
                    goodsId = (String) msg.obj;
                    initCreatWXInfo();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Saves the chosen region on the user profile, sending county as 0 when there is no real area
     * id. On success it broadcasts UPDATEUSERINFOACTION, which this activity's own receiver
     * catches to reload person data.
     */
    private void initUpdateAddress() {
        if (!isFinishing()) {
            showProgress("加载中...");
        }
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("id", hxname);// 用户ID
        if (provinceId != null && !provinceId.isEmpty()) {
            dataMap.put("province", provinceId);// 省id
        }
        if (cityId != null && !cityId.isEmpty()) {
            dataMap.put("city", cityId);// 市id
        }
        if (areaId != null && !areaId.isEmpty() && !areaId.equals("0")) {
            dataMap.put("county", areaId);// 县id
        } else {
            dataMap.put("county", 0);// 县id
        }
        //1.拼接 2.加密----加密---
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, String> map = new HashMap<>();
        map.put("data", encRSAStr);
        map.put("token", token);
        String json = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initUpdateAddressMap=" + dataMap.toString() + ",encRSAStr=" + encRSAStr);
        HttpBaseRequest.getRetrofit("https://mall.example/Api/").create(ApiManager.class)
                .user_edit(requestBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initUpdateAddressd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String value) {
                        dismissProgress();
                        Log.e(TAG, "initUpdateAddresss0=" + value);
                        if (value != null && !TextUtils.isEmpty(value)) {
                            BaseEntity baseEntity = new Gson().fromJson(value, BaseEntity.class);
                            if (baseEntity != null) {
                                int status = baseEntity.getStatus();
                                if (status == STATUS_OK) {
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

    /**
     * Dismisses the last dialog and removes pending messages from `handler` before the receiver
     * registered in onCreate is unregistered, so no queued step runs against a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(receiver);
    }
}
