/*
 * Displays one shop order handed over by intent and lets the user pay it through Alipay or WeChat,
 * confirm receipt of a goods item, or open an item's follow-up or shipping screens. Paying runs
 * through a confirm dialog, a permission check, handler message 1, a server call for signed
 * payment data, the payment SDK, and then message 3, which asks the server whether the order is
 * paid. A paid answer updates the order entities, and message 4 redraws the status. The WeChat
 * outcome arrives only through the broadcast receiver, and the Alipay outcome through mHandler.
 * The fields order_sn, pay, stat, goodslist and qrshPosition carry state between these steps.
 */
package com.talnerel.xlsy.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.OderDetailTopListAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.AlipayInfo;
import com.talnerel.xlsy.entity.BuyCarListEntity;
import com.talnerel.xlsy.entity.BuyCarListEntity.DataBean.GoodslistBean;
import com.talnerel.xlsy.entity.CheckGoodsIsPayEntity;
import com.talnerel.xlsy.entity.PJSCBuyItemEntity;
import com.talnerel.xlsy.entity.PayResult;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.twopai.baselibrary.dialog.BaseDialog;
import com.twopai.baselibrary.recyclerview.ScroolRecyclerView;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderDetailActivity2 extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    @BindView(R.id.modifyLinear)
    RelativeLayout modifyLinear;

    @BindView(R.id.selectLinear)
    LinearLayout selectLinear;

    @BindView(R.id.toArrowImg)
    ImageView toArrowImg;

    @BindView(R.id.nameText)
    TextView nameText;

    @BindView(R.id.phoneText)
    TextView phoneText;

    @BindView(R.id.wholeLinear)
    LinearLayout wholeLinear;

    @BindView(R.id.wholeAddressText)
    TextView wholeAddressText;

    @BindView(R.id.qianzhjImg)
    ImageView qianzhjImg;

    @BindView(R.id.qianzhjText)
    TextView qianzhjText;

    @BindView(R.id.qianyjImg)
    ImageView qianyjImg;

    @BindView(R.id.qianyjText)
    TextView qianyjText;

    @BindView(R.id.priceCurText)
    TextView priceCurText;

    @BindView(R.id.hbyhqDetailText)
    TextView hbyhqDetailText;

    @BindView(R.id.yjPriceCurText)
    TextView yjPriceCurText;

    @BindView(R.id.addressSelectImg)
    ImageView addressSelectImg;

    @BindView(R.id.oderDetailRecyclerView)
    ScroolRecyclerView oderDetailRecyclerView;

    @BindView(R.id.morenText)
    TextView morenText;


    @BindView(R.id.zffsDetailText)
    TextView zffsDetailText;

    @BindView(R.id.yunfeiPriceText)
    TextView yunfeiPriceText;

    @BindView(R.id.yfmanText)
    TextView yfmanText;

    @BindView(R.id.xiadatimeText)
    TextView xiadatimeText;

    @BindView(R.id.buttonLinear)
    LinearLayout buttonLinear;

    @BindView(R.id.qxzdzText)
    TextView qxzdzText;

    @BindView(R.id.tjbzEditText)
    EditText tjbzEditText;

    @BindView(R.id.submitText)
    TextView submitText;

    @BindView(R.id.toolBar)
    LinearLayout toolBar;

    /**
     * Session token read from preferences in onCreate; every request body carries it beside the
     * encrypted data.
     */
    private String token;
    /**
     * Read from preferences under HXNAME and sent as the userid when confirming receipt of an
     * item.
     */
    private String hxname;

    /**
     * Order received through the intent. Its fields fill the views, its stat drives the bottom
     * bar, and its stat is set to 1 locally after a successful server payment check.
     */
    private BuyCarListEntity.DataBean buyCarListEntity;
    /**
     * Created and registered in initRegister; both the version check and the sending of the
     * payment request use it.
     */
    private IWXAPI wxApi;

    private String regmoney="0";
    private String gid="0";
    /**
     * Index of this order in the calling list, -1 when the extra is absent; it is sent back in
     * GOODSITEMLISTUPDATEACTION broadcasts so the caller can update that row.
     */
    private int itemPosition;
    private String moneymy="0";
    private String money="0";
    /**
     * pay is the payment-method code from the order, order_sn the order number sent to every
     * payment and check request, goodslistBeanId the id of the item last tapped, and stat the
     * order-level status set by initSetGoodsStatus.
     */
    private String pay,logoTitle,logoImg,kd,kdh,catid,order_sn,goodslistBeanId,itemGoodsId,stat;

    private int payNum=0;
    /**
     * initSetGoodsStatus reads its stat, and a successful payment check sets that stat to 1, but
     * buyCarListEntity takes precedence whenever both are present.
     */
    private PJSCBuyItemEntity.DataBean pJSCBuyItemEntity;
    private String TAG = "OrderDetailActivity";
    private String yhjPriceNum = "-1";
    /**
     * Index into goodslist of the item whose status button was tapped last; initConfirmSH updates
     * and reports that same item.
     */
    private int qrshPosition;
    @BindView(R.id.wholeRela)
    RelativeLayout wholeRela;
    private boolean isBroad;
    /**
     * Reacts to the three actions registered in initRegBroad. A finish request closes this screen,
     * a payment-success notice posts message 3 so the server is asked whether the order is paid,
     * and a WeChat failure notice only shows a toast.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "ODERDETAILFINISHACTION":
                    OrderDetailActivity2.this.finish();
                    break;
                case "CHECKODERISSUCCESSACTION":
                    OrderDetailActivity2.this.handler.sendEmptyMessage(3);
                    break;
                case "CHECKODERWXFAILACTION":
                    Toast.makeText(OrderDetailActivity2.this,"支付失败!", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
    /**
     * Receives the Alipay SDK result posted from the pay thread in initAliPay. It is separate from
     * handler, so its PAY_FLAG of 1 never reaches the case 1 that starts a payment.
     */
    private WeakHandler mHandler = new WeakHandler(this);



    /**
     * Main-thread dispatcher for the payment flow. Message 1 starts a payment once permissions are
     * held, 2 hands the signed Alipay order string to the SDK, 3 asks the server whether the order
     * is paid, and 4 redraws the status after the order was marked paid.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // If the order number or the pay code is missing, an invalid-order toast is
                    // shown instead of starting a payment.
                    if(order_sn!=null&&!order_sn.isEmpty()){
                        if(pay!=null&&!pay.isEmpty()){
                            // Codes 2, 4 and 5 are the Alipay variants and 6, 7 and 8 the WeChat
                            // variants, matching the labels in getIntentData. Any other non-empty
                            // code starts nothing and shows no message.
                            if (pay.equals("2")||pay.equals("4")||pay.equals("5")) {//支付宝
                                OrderDetailActivity2.this.initCreatPayInfo(order_sn);
                            }else if(pay.equals("6")||pay.equals("7")||pay.equals("8")) {
                                OrderDetailActivity2.this.initCreatWXInfo();
                            }
                        }else{
                            Toast.makeText(OrderDetailActivity2.this,getString(R.string.wuxiaodingdanstr),Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Toast.makeText(OrderDetailActivity2.this,getString(R.string.wuxiaodingdanstr),Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 2:
                    // Set by initCreatPayInfo to the param string from the zfbpay response.
                    String payInfo =(String)msg.obj;
                    OrderDetailActivity2.this.initAliPay(payInfo);
                    break;
                case 3:
                    // Reached after Alipay reports 9000 through mHandler, or after the
                    // CHECKODERISSUCCESSACTION broadcast.
                    OrderDetailActivity2.this.initCheckGoodsIsSuc(order_sn);
                    break;
                case 4:
                    // Runs after initCheckGoodsIsSuc has set the entity stat to 1, so the bar
                    // switches to the awaiting-shipment label and the pay button hides.
                    OrderDetailActivity2.this.initSetGoodsStatus();
                    break;
            }
        }
    };

    /**
     * Message code used only on mHandler, for the Alipay result map.
     */
    private static final int PAY_FLAG = 1;
    private int spNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oderdetail2);
        // Views must be bound before getIntentData and initTitle touch them. token and hxname are
        // read here, before any request can be built.
        ButterKnife.bind(this);
        token = PreferenceUtils.getString(this,"TOKEN");
        hxname = PreferenceUtils.getString(this,"HXNAME");
        // The address edit and select rows stay hidden, because this screen only shows the address
        // stored with the order.
        modifyLinear.setVisibility(View.GONE);
        selectLinear.setVisibility(View.GONE);
        // The receiver is registered before any payment can start, so a success or failure
        // broadcast cannot be missed; onDestroy unregisters it.
        initRegBroad();
        initRegister();
        getIntentData();
        initTitle();
    }

    private void initRegister() {
        // Creates the WeChat API handle and registers the app id with it. isWXPaySupport and
        // initSendWXPay both need this handle, and onCreate sets it up before any pay click can
        // happen.
        wxApi = WXAPIFactory.createWXAPI(OrderDetailActivity2.this, "WX_APP_ID_PLACEHOLDER", false);
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }


    private void initRegBroad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ODERDETAILFINISHACTION");
        intentFilter.addAction("CHECKODERISSUCCESSACTION");
        intentFilter.addAction("CHECKODERWXFAILACTION");

        registerReceiver(receiver, intentFilter);
    }

    /**
     * Fills the views from the BuyCarListEntity extra, but only for the action
     * ToOrderDetailActivity2. With another action, or with no entity, the layout defaults stay and
     * stat stays null, so the submit button does nothing.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        String aciton = intent.getAction();
        if (aciton.equals("ToOrderDetailActivity2")) {
            itemPosition = intent.getIntExtra("itemPosition", -1);
            buyCarListEntity = intent.getParcelableExtra("buyCarListEntity");
            if(buyCarListEntity!=null){
                order_sn =  buyCarListEntity.getOrder_sn();
                pay =  buyCarListEntity.getPay();
                String type =  buyCarListEntity.getType();
                String beizhu =  buyCarListEntity.getBeizhu();
                String name =  buyCarListEntity.getName();
                String phone =  buyCarListEntity.getPhone();
                String province =  buyCarListEntity.getProvince();
                String city =  buyCarListEntity.getCity();
                String county =  buyCarListEntity.getCounty();
                String address =  buyCarListEntity.getAddress();
                // This local shadows the money field, which keeps its initial "0".
                String money =  buyCarListEntity.getMoney();
                String jp =  buyCarListEntity.getJp();
                String yunf =  buyCarListEntity.getYunf();
                String ynum =  buyCarListEntity.getYnum();
                String add_time =  buyCarListEntity.getAdd_time();
                xiadatimeText.setText(add_time);
                // A missing freight value or free-shipping threshold is shown as 0.0 rather than
                // as blank text.
                if(yunf==null||yunf.isEmpty()){
                    yunf="0.0";
                }
                if(ynum==null||ynum.isEmpty()){
                    ynum="0.0";
                }
                // The free-shipping threshold text is built here and then hidden on the next line.
                yfmanText.setText("（满"+ynum+"包邮）");
                yfmanText.setVisibility(View.GONE);
                yunfeiPriceText.setText(yunf);
                String wxnoTypeStr = "";
                // Maps the pay code to a label: 0 cash, 1 points, 2 Alipay, 4 and 5 Alipay
                // combined with cash or points, 6 WeChat, 7 and 8 WeChat combined with cash or
                // points. Code 3 and any unknown code get the last label, and a null code counts
                // as cash.
                if(pay!=null){
                    if(pay.equals("0")){
                        wxnoTypeStr = "现金支付";
                    }else if(pay.equals("1")){
                        wxnoTypeStr ="积分支付";
                    }else if(pay.equals("2")){
                        wxnoTypeStr="支付宝支付";
                    }else if(pay.equals("4")) {
                        wxnoTypeStr = "现金+支付宝支付";
                    }else if(pay.equals("5")) {
                        wxnoTypeStr = "积分+支付宝支付";
                    }else if(pay.equals("6")) {
                        wxnoTypeStr = "微信支付";
                    }else if(pay.equals("7")) {
                        wxnoTypeStr = "现金+微信支付";
                    }else if(pay.equals("8")) {
                        wxnoTypeStr = "积分+微信支付";
                    }else {
                        wxnoTypeStr = "加油豆支付";
                    }
                }else{
                    wxnoTypeStr = "现金支付";
                }
                zffsDetailText.setText(wxnoTypeStr);

                // For codes 1 and 3, both price prefixes are replaced by icons: huodongtubiao for
                // 1 and jydtubiao for 3. Every other code keeps the text prefixes.
                if(pay!=null){
                    if(pay.equals("1")){
                        qianzhjText.setVisibility(View.INVISIBLE);
                        qianzhjImg.setVisibility(View.VISIBLE);
                        qianzhjImg.setBackgroundResource(R.drawable.huodongtubiao);
                        qianyjText.setVisibility(View.INVISIBLE);
                        qianyjImg.setVisibility(View.VISIBLE);
                        qianyjImg.setBackgroundResource(R.drawable.huodongtubiao);
                    }else if(pay.equals("3")){
                        qianzhjText.setVisibility(View.INVISIBLE);
                        qianzhjImg.setVisibility(View.VISIBLE);
                        qianzhjImg.setBackgroundResource(R.drawable.jydtubiao);
                        qianyjText.setVisibility(View.INVISIBLE);
                        qianyjImg.setVisibility(View.VISIBLE);
                        qianyjImg.setBackgroundResource(R.drawable.jydtubiao);
                    }
                }
                tjbzEditText.setText(beizhu);
                nameText.setText(name);
                phoneText.setText(phone);
                // The parts are joined without separators, and Java string concatenation turns any
                // null part into the text null.
                wholeAddressText.setText(province+city+county+address);
                priceCurText.setText(money);
                hbyhqDetailText.setText(jp);
                goodslist = buyCarListEntity.getGoodslist();
                // The adapter is created only for a non-empty goods list; otherwise it stays null
                // and initSetGoodsStatus skips the list refresh. The adapter gets this activity as
                // its click listener, so the row buttons land in onClick.
                if(goodslist!=null && goodslist.size()>0){
                    oderDetailRecyclerView.setLayoutManager(new LinearLayoutManager(OrderDetailActivity2.this));
                    oderDetailTopListAdapter = new OderDetailTopListAdapter(OrderDetailActivity2.this, goodslist,pay);
                    oderDetailTopListAdapter.setOnClickListener(OrderDetailActivity2.this);
                    oderDetailRecyclerView.setAdapter(oderDetailTopListAdapter);
                }
                // Runs last, so stat comes from the entity just read.
                initSetGoodsStatus();
            }
        }
    }

    /**
     * Takes stat from the order entities and shows it on the bottom bar. Only stat 0 (awaiting
     * payment) keeps the pay bar visible; 1 (awaiting shipment), 2 (confirm receipt) and 3
     * (received) hide it. buyCarListEntity is checked second, so its stat wins when both entities
     * exist. A stat outside 0 to 3 gives an empty label and leaves visibility unchanged, and a
     * null stat changes nothing.
     */
    private void initSetGoodsStatus() {
        if(pJSCBuyItemEntity!=null){
            stat = pJSCBuyItemEntity.getStat();
        }
        if(buyCarListEntity!=null){
            stat = buyCarListEntity.getStat();
        }
        if(stat!=null){
            String statStr = "";
            if(stat.equals("0")){
                statStr="去支付";
                buttonLinear.setVisibility(View.VISIBLE);
            }else if (stat.equals("1")){
                buttonLinear.setVisibility(View.GONE);
                statStr="待发货";
            }else if (stat.equals("2")){
                statStr="确认收货";
                buttonLinear.setVisibility(View.GONE);
            }else if (stat.equals("3")){
                buttonLinear.setVisibility(View.GONE);
                statStr="已收货";
            }
            submitText.setText(statStr);
            // The adapter also receives the order-level stat, so the row buttons can follow it.
            if(oderDetailTopListAdapter!=null){
                oderDetailTopListAdapter.setWaiStat(stat);
                oderDetailTopListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initTitle() {
        titleBar.setTitle(getString(R.string.ddxqstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderDetailActivity2.this.finish();
            }
        });
    }

    /**
     * Only an unpaid order, stat 0, reacts here by opening the pay confirmation; every other state
     * leaves the click without effect.
     */
    @OnClick({R.id.submitText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submitText:
                if(stat!=null){
                    if(stat.equals("0")){
                        initPoPayDiolog(stat);
                    }else if(stat.equals("2")){
                    }
                }

                break;
        }
    }

    /**
     * Shows a non-cancelable confirm dialog whose text and confirm action depend on pStat. A pStat
     * of 0 asks to pay and continues to requestPermission; 1 asks to confirm receipt and continues
     * to initConfirmSH. Any other value, including null, shows the layout's default text, and
     * confirm then only closes the dialog.
     */
    private void initPoPayDiolog(String pStat) {
        final BaseDialog dialog = new BaseDialog.Builder(OrderDetailActivity2.this)
                .setContentView(R.layout.base_dialog)
                .setCancelable(false)
                .addDefaultAnimation()
                .show();
        // Copied into a final local so the click listeners below can read it.
        final String stat = pStat;
        TextView contentText = dialog.getView(R.id.contentText);
        if(stat!=null){
            if(stat.equals("0")){
                contentText.setText(getString(R.string.qryjxfkmstr));
            }else if(stat.equals("1")){
                contentText.setText(getString(R.string.qryshmstr));
            }
        }

        TextView cacelText = dialog.getView(R.id.cacelText);
        TextView confirmText = dialog.getView(R.id.confirmText);
        cacelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if(stat!=null){
                    if(stat.equals("0")){
                        OrderDetailActivity2.this.requestPermission();
                    }else if(stat.equals("1")){
                        OrderDetailActivity2.this.initConfirmSH();
                    }
                }
            }
        });

    }

    /**
     * Tells the server that item goodslistBeanId was received by user hxname. onClick sets
     * goodslistBeanId and qrshPosition before the dialog calls this, and both must still point at
     * the same item.
     */
    private void initConfirmSH() {
        showProgress(getString(R.string.confirmingstr));
        Map<String,Object> infoMap = new HashMap<String, Object>();
        infoMap.put("userid",hxname);
        infoMap.put("id", goodslistBeanId);
        // Same request shape as the payment calls: the parameters are encrypted into data and sent
        // with the token as a JSON body.
        String encPsdStr = getEncRSAStr(infoMap);
        Map<String,String>  codeMap = new HashMap<String, String>();
        codeMap.put("data", encPsdStr);
        codeMap.put("token", token);
        String codeJson = new Gson().toJson(codeMap);
        RequestBody coderequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), codeJson);
        Log.e(TAG, "initConfirmSHMap=" + infoMap.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class).qrsh(coderequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        Log.e(TAG, "initConfirmSHd=" + d.toString());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String s) {
                        OrderDetailActivity2.this.dismissProgress();
                        Log.e(TAG, "initConfirmSHs0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            PJSCBuyItemEntity shjsEntity = new Gson().fromJson(s, PJSCBuyItemEntity.class);
                            if (shjsEntity != null) {
                                int code = shjsEntity.getStatus();
                                // Status 10000 is the only success. For any other status only
                                // the message is passed to handResponseBmsg.
                                if (code == STATUS_OK) {
                                    Toast.makeText(OrderDetailActivity2.this, getString(R.string.qrcgstr), Toast.LENGTH_SHORT).show();
                                    // On success the item at qrshPosition is set to stat 2 locally
                                    // and redrawn. The caller is then told which order and which
                                    // item changed, and the screen closes.
                                    if(OrderDetailActivity2.this.goodslist!=null){
                                        GoodslistBean goodslistBean = OrderDetailActivity2.this.goodslist.get(OrderDetailActivity2.this.qrshPosition);
                                        if(goodslistBean!=null){
                                            goodslistBean.setStat("2");
                                            OrderDetailActivity2.this.goodslist.set(OrderDetailActivity2.this.qrshPosition,goodslistBean);
                                            if(oderDetailTopListAdapter!=null){
                                                oderDetailTopListAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                    sendBroadcast(new Intent("GOODSITEMLISTUPDATEACTION").putExtra("stat",1).putExtra("itemPosition",OrderDetailActivity2.this.itemPosition).putExtra("neiPosition",OrderDetailActivity2.this.qrshPosition));
                                    OrderDetailActivity2.this.finish();
                                }else{
                                    OrderDetailActivity2.this.handResponseBmsg(shjsEntity.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // The progress shown at the start is dismissed on both the success and the
                        // error path.
                        OrderDetailActivity2.this.dismissProgress();
                        OrderDetailActivity2.this.handleFailure(e);
                        Log.e(TAG, "initConfirmSHe=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initConfirmSHComplete");
                    }
                });
    }

    /**
     * A payment starts only when both the phone-state and the external-storage permission are
     * held. Otherwise the permissions are requested, and onRequestPermissionsResult continues with
     * the same message 1.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_CODE);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, counts as a rejection.
            if (grantResults.length == 0) {
                Toast.makeText(this, getString(R.string.permission_rejected), Toast.LENGTH_SHORT).show();
                return;
            }
            // A single denied permission stops the flow; message 1 is sent only when every
            // permission was granted.
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, getString(R.string.permission_rejected), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * PayTask.payV2 blocks until the user finishes in the Alipay UI, so it runs on a new thread.
     * The result map is posted to mHandler with PAY_FLAG, and the true argument lets the SDK show
     * its loading view.
     */
    private void initAliPay(String payInfo) {
        final String payInfoStr = payInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderDetailActivity2.this);
                Map<String,String> result = alipay.payV2(payInfoStr,true);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.statusText:
                // qrshPosition and goodslistBeanId are kept here because initConfirmSH reads them
                // after the dialog is confirmed.
                qrshPosition = (int) v.getTag();
                if (goodslist!=null){
                    GoodslistBean goodslistBean = goodslist.get(qrshPosition);
                    goodslistBeanId = goodslistBean.getId();
                    String statusStr = goodslistBean.getStat();
                    if(statusStr!=null&&!statusStr.isEmpty()){
                        if(statusStr.equals("2")){
                            Intent intent = new Intent(OrderDetailActivity2.this,SendDyActivity.class);
                            intent.setAction("ToSendDyAct");
                            intent.putExtra("goodsItemId",goodslistBeanId);
                            intent.putExtra("goodsId",goodslistBean.getGid());
                            intent.putExtra("goodslistBean",goodslistBean);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_bottom_in,0);
                        }else if(statusStr.equals("3")){
                        }else{
                            initPoPayDiolog(statusStr);
                        }
                    }else{
                        initPoPayDiolog(statusStr);
                    }
                }
                break;

            case R.id.ckwlText:
                int ckwlPosition = (int) v.getTag();
                // If goodslist or the item is null, empty strings are passed on and the logistics
                // screen still opens.
                String kdStr = "";
                String kdhStr = "";
                if (goodslist!=null){
                    GoodslistBean goodslistBean = goodslist.get(ckwlPosition);
                    if(goodslistBean!=null){
                        kdStr = goodslistBean.getKd();
                        kdhStr = goodslistBean.getKdh();
                    }
                }
                Intent intent = new Intent(OrderDetailActivity2.this,WLDialogActivity.class);
                intent.setAction("ToWLDialogAct");
                intent.putExtra("kd",kdStr);
                intent.putExtra("kdh",kdhStr);
                startActivity(intent);
                overridePendingTransition(R.anim.push_bottom_in, 0);
                break;
        }
    }

    /**
     * Asks the server for WeChat prepay data for order_sn, using the same encrypted body shape. On
     * status 10000 the data goes to initSendWXPay; any other status passes the code and message to
     * handResponseBmsg.
     */
    private void initCreatWXInfo() {
        Map<String,Object> infoMap = new HashMap<String, Object>();
        infoMap.put("goods", order_sn);
        String encPsdStr = getEncRSAStr(infoMap);
        Map<String,String>  codeMap = new HashMap<String, String>();
        codeMap.put("data", encPsdStr);
        codeMap.put("token", token);
        String codeJson = new Gson().toJson(codeMap);
        RequestBody coderequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), codeJson);
        Log.e(TAG, ",initPayWXSucMap=" + infoMap.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class).returnCode(coderequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        Log.e(TAG, "initPayWXSucd=" + d.toString());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String s) {
                        OrderDetailActivity2.this.dismissProgress();
                        Log.e(TAG, "initPayWXSucs0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            WXPayEntity wx = new Gson().fromJson(s, WXPayEntity.class);
                            if (wx != null) {
                                int code = wx.getStatus();
                                if (code == 10000) {
                                    WXPayEntity.DataBean data = wx.getData();
                                    if (data != null) {
                                        initSendWXPay(data);
                                    }
                                }else{
                                    OrderDetailActivity2.this.handResponseBmsg(code,wx.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        OrderDetailActivity2.this.dismissProgress();
                        OrderDetailActivity2.this.handleFailure(e);
                        Log.e(TAG, "initPayWXSuce=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initPayWXSucComplete");
                    }
                });
    }

    /**
     * Copies the server fields into a PayReq; the +"" turns each value into a string, so a null
     * value becomes the text null. The outcome does not come back here: this activity learns it
     * only through the CHECKODERISSUCCESSACTION or CHECKODERWXFAILACTION broadcast.
     */
    private void initSendWXPay(WXPayEntity.DataBean data) {
        //拉取支付的时候
        if (isWXPaySupport()){
            PayReq request = new PayReq();
            request.appId = data.getAppid()+"";
            request.partnerId = data.getPartnerid()+"";
            request.prepayId= data.getPrepayid()+"";
            request.packageValue = data.getPackageX()+"";
            request.nonceStr= data.getNoncestr()+"";
            request.timeStamp= data.getTimestamp()+"";
            request.sign= data.getSign()+"";

            Log.e("initWeixinPayappId","appId="+request.appId+",partnerId="+request.partnerId+",prepayId="+request.prepayId
                    +",packageValue="+request.packageValue+",nonceStr="+request.nonceStr+",timeStamp="+request.timeStamp
                    +",sign="+request.sign);

            wxApi.sendReq(request);
        }
    }

    /**
     * Returns false and shows an upgrade toast when the installed WeChat reports a supported API
     * level below the threshold; initSendWXPay then sends nothing.
     */
    public boolean isWXPaySupport() {
        boolean flag = true;
        // minimum WeChat API level that supports payment
        boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
        if (!isPaySupported) {
            Toast.makeText(OrderDetailActivity2.this, "该微信版本不支持微信支付，请升级更高版本!", Toast.LENGTH_LONG).show();
            flag = false;
        }
        return flag;
    }

    /**
     * Fetches the signed Alipay order string for order_sn; the parameter shadows the field of the
     * same name. Results are observed on the main thread, and the string travels through handler
     * message 2 to initAliPay.
     */
    private void initCreatPayInfo(String order_sn) {
        //初始化支付相关数据
        Map<String,Object> infoMap = new HashMap<String, Object>();
        infoMap.put("goods", order_sn);
        String encPsdStr = getEncRSAStr(infoMap);
        Map<String,String>  codeMap = new HashMap<String, String>();
        codeMap.put("data", encPsdStr);
        codeMap.put("token", token);
        String codeJson = new Gson().toJson(codeMap);
        RequestBody coderequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), codeJson);
        Log.e(TAG, ",initUpdateAddressMap=" + infoMap.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class).zfbpay(coderequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        Log.e(TAG, "initUpdateAddressd=" + d.toString());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String s) {
                        OrderDetailActivity2.this.dismissProgress();
                        Log.e(TAG, "initUpdateAddresss0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            AlipayInfo alipayInfo = new Gson().fromJson(s, AlipayInfo.class);
                            if (alipayInfo != null) {
                                int code = alipayInfo.getStatus();
                                if (code == 10000) {
                                    AlipayInfo.DataBean data = alipayInfo.getData();
                                    if (data != null) {
                                        String payInfo = data.getParam();
                                        // Only status 10000 with a data object produces a message;
                                        // data with no param would pass null on to initAliPay.
                                        Message msg = Message.obtain();
                                        msg.what=2;
                                        msg.obj=payInfo;
                                        OrderDetailActivity2.this.handler.sendMessage(msg);
                                    }
                                }else{
                                    OrderDetailActivity2.this.handResponseBmsg(code,alipayInfo.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        OrderDetailActivity2.this.dismissProgress();
                        OrderDetailActivity2.this.handleFailure(e);
                        Log.e(TAG, "one=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete");
                    }
                });
    }

    /**
     * The order counts as paid only when the server returns stat 1 here; the SDK result alone
     * changes no state on this screen.
     */
    private void initCheckGoodsIsSuc(String order_sn) {
        showProgress(getString(R.string.ddhszingstr));
        Map<String,Object> infoMap = new HashMap<String, Object>();
        infoMap.put("goods", order_sn);//统一订单id
        String encPsdStr = getEncRSAStr(infoMap);
        Map<String,String>  codeMap = new HashMap<String, String>();
        codeMap.put("data", encPsdStr);
        codeMap.put("token", token);
        String codeJson = new Gson().toJson(codeMap);
        RequestBody coderequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), codeJson);
        Log.e(TAG, ",initCheckGoodsIsSucMap=" + infoMap.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class).getOrderInfo(coderequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        Log.e(TAG, "initCheckGoodsIsSucd=" + d.toString());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String s) {
                        OrderDetailActivity2.this.dismissProgress();
                        Log.e(TAG, "initCheckGoodsIsSucs0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            CheckGoodsIsPayEntity checkGoodsIsPayEntity = new Gson().fromJson(s, CheckGoodsIsPayEntity.class);
                            if (checkGoodsIsPayEntity != null) {
                                int code = checkGoodsIsPayEntity.getStatus();
                                if(code == 10000){
                                    CheckGoodsIsPayEntity.DataBean data = checkGoodsIsPayEntity.getData();
                                    if (data != null) {
                                        String statStr = data.getStat();
                                        // Both entities are set to 1, so the initSetGoodsStatus
                                        // run by message 4 reads the new stat whichever entity is
                                        // present. The broadcast carries only itemPosition and no
                                        // item index. Any stat other than 1 shows a failure toast
                                        // and leaves everything unchanged.
                                        if(statStr!=null&&statStr.equals("1")){
                                            Toast.makeText(OrderDetailActivity2.this, getString(R.string.zfcgstr), Toast.LENGTH_SHORT).show();
                                            if(pJSCBuyItemEntity!=null){
                                                pJSCBuyItemEntity.setStat("1");
                                            }
                                            if(buyCarListEntity!=null){
                                                buyCarListEntity.setStat("1");
                                            }
                                            OrderDetailActivity2.this.handler.sendEmptyMessage(4);
                                            sendBroadcast(new Intent("GOODSITEMLISTUPDATEACTION").putExtra("stat",1).putExtra("itemPosition",OrderDetailActivity2.this.itemPosition));
                                        }else{
                                            Toast.makeText(OrderDetailActivity2.this, getString(R.string.zfsbstr), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }else{
                                    OrderDetailActivity2.this.handResponseBmsg(code,checkGoodsIsPayEntity.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        OrderDetailActivity2.this.dismissProgress();
                        OrderDetailActivity2.this.handleFailure(e);
                        Log.e(TAG, "initCheckGoodsIsSuce=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initCheckGoodsIsSuconComplete");
                    }
                });
    }
    /**
     * Handles the Alipay result. A resultStatus of 9000 posts message 3 for the server check; any
     * other status shows a failure toast and closes the screen. Messages are ignored once the weak
     * reference has been cleared, which onDestroy does.
     */
    private class WeakHandler extends Handler {
        private WeakReference<OrderDetailActivity2> mReference;

        public WeakHandler(OrderDetailActivity2 activity) {
            mReference = new WeakReference<OrderDetailActivity2>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == PAY_FLAG){
                OrderDetailActivity2 aliOrderDetailActivity2 = mReference.get();
                if(aliOrderDetailActivity2!=null){
                    // The map comes from PayTask.payV2 in initAliPay.
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    PayResult payResult = new PayResult(result);
                    String resultInfo = payResult.getResult();
                    String memo = payResult.getMemo();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.e("resultStatus","resultStatus="+resultStatus +"\n ,resultInfo="+resultInfo+
                            "\n ,memo="+memo);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 向服务端核实订单支付状态
                        OrderDetailActivity2.this.handler.sendEmptyMessage(3);
                    } else {
                        Toast.makeText(aliOrderDetailActivity2,"支付失败",Toast.LENGTH_SHORT).show();
                        Log.e("BaseResp","ALIPAYFAILD3");
                        OrderDetailActivity2.this.finish();
                    }
                }
            }
        }
    }
    private void initSetWLStatus(int position, boolean visibility, String kd, String kdh) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in initRegBroad.
        unregisterReceiver(receiver);
        // This drops pending messages on handler, and a payment result still to come finds no
        // activity in mHandler, so no payment or server check starts after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        mHandler.mReference.clear();
    }

    /**
     * Set only in getIntentData when the order has goods; the null checks elsewhere cover orders
     * without goods.
     */
    private OderDetailTopListAdapter oderDetailTopListAdapter;
    /**
     * Goods of the order, shared with the adapter, so changing an item here and calling
     * notifyDataSetChanged redraws that row.
     */
    private List<GoodslistBean> goodslist;
}
