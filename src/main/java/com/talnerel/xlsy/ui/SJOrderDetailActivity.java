/*
 * Shows one seller order passed in by intent and lets the seller set or change its courier and
 * tracking number, then submit shipment. onCreate reads the stored token and fills every view from
 * the intent's order entity in getIntentData. It then starts the courier-list request, whose reply
 * can replace the courier title shown, and wires the click handlers. The fields kd, kdh, kphone,
 * wlgsStr and stat are shared: the intent sets them, the courier dialog and the confirm button
 * update them, and initConfirmFH sends them. Confirming runs isValidate, then a confirmation
 * dialog, then the request, which on success broadcasts an update and closes the screen.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.KDListAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.KDItemEntity;
import com.talnerel.xlsy.entity.PJSCBuyItemEntity;
import com.talnerel.xlsy.entity.SJOderListItemEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.twopai.baselibrary.dialog.BaseDialog;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Relies on members inherited from BaseActivity: getEncRSAStr, showProgress, dismissProgress,
 * handleFailure, handResponseBmsg and STATUS_OK.
 */
public class SJOrderDetailActivity extends BaseActivity {
    private String TAG = "SJOrderDetailActivity";
    /**
     * Read once in onCreate and put in the body of both requests.
     */
    private String token;
    private String hxname;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.indexFragShuiGuoItemRela)
    RelativeLayout indexFragShuiGuoItemRela;

    private int itemPosition;
    private SJOderListItemEntity.DataBean sJOderListItemEntity;
    /**
     * Holds the order's id from the intent, sent as "id" when shipment is confirmed.
     */
    private String goodsId;

    @BindView(R.id.goodsImg)
    ImageView goodsImg;
    @BindView(R.id.goodsTitleText)
    TextView goodsTitleText;
    @BindView(R.id.goodsPriceText)
    TextView goodsPriceText;
    @BindView(R.id.goodsNumText)
    TextView goodsNumText;
    @BindView(R.id.orderhText)
    TextView orderhText;
    @BindView(R.id.shrText)
    TextView shrText;
    @BindView(R.id.phoneText)
    TextView phoneText;
    @BindView(R.id.addressText)
    TextView addressText;
    @BindView(R.id.addressDetailText)
    TextView addressDetailText;
    @BindView(R.id.ckwlText)
    TextView ckwlText;
    @BindView(R.id.xzkdText)
    TextView xzkdText;
    @BindView(R.id.xzkdReplaText)
    TextView xzkdReplaText;
    @BindView(R.id.kddhText)
    EditText kddhText;
    @BindView(R.id.qushText)
    TextView qushText;
    @BindView(R.id.pFImg)
    ImageView pFImg;
    @BindView(R.id.qianText)
    TextView qianText;
    @BindView(R.id.qianImg)
    ImageView qianImg;
    @BindView(R.id.orderJSJEText)
    TextView orderJSJEText;
    @BindView(R.id.orderJSZTText)
    TextView orderJSZTText;
    @BindView(R.id.orderWDSKZHText)
    TextView orderWDSKZHText;
    @BindView(R.id.fxrWholeLinear)
    LinearLayout fxrWholeLinear;
    @BindView(R.id.personAddressDetailLinear)
    LinearLayout personAddressDetailLinear;

    /**
     * Order status string from the intent; "0" and "1" make the form editable and let the confirm
     * button do anything, other values lock or hide parts of it.
     */
    private String stat;

    /**
     * Tracking number as last stored by getIntentData, the self-pickup branch of the courier
     * dialog or a confirm tap, not necessarily what is currently typed.
     */
    private String kdh = "";
    private String kphone = "";
    /**
     * Courier title on display, used to preselect the row when the courier dialog opens; stays ""
     * when the intent's code is null or unknown until initSetWL finds it.
     */
    private String wlgsStr = "";
    /**
     * Courier code; confirm reads it back from xzkdReplaText, so it is the code and not the title
     * that is sent.
     */
    private String kd = "";
    /**
     * -1 means no row chosen yet; set by preselection and by taps in the courier dialog.
     */
    private int selectedPosition = -1;
    @BindView(R.id.lxdhWholeLinear)
    LinearLayout lxdhWholeLinear;
    @BindView(R.id.lxdhText)
    TextView lxdhText;
    @BindView(R.id.kddhWholeLinear)
    LinearLayout kddhWholeLinear;
    /**
     * Fresh copy handed to the adapter each time the dialog is built.
     */
    private List<KDItemEntity.DataBean> kdEntities;
    /**
     * Server courier list; stays null until the list request succeeds, and opening the courier
     * dialog requires it to be non-empty.
     */
    private List<KDItemEntity.DataBean> kdItemEntityData;
    private BaseDialog listPopdialog;
    private KDListAdapter kdListAdapter;
    /**
     * Kept so onDestroy can cancel the courier-list request.
     */
    private Disposable kdDisposable;
    @BindView(R.id.xiadatimeText)
    TextView xiadatimeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjoderdetail);
        ButterKnife.bind(this);
        // Read before getKDData runs, because that request puts the token in its body.
        token = PreferenceUtils.getString(SJOrderDetailActivity.this, "TOKEN");
        hxname = PreferenceUtils.getString(SJOrderDetailActivity.this, "HXNAME");
        // getIntentData must run first so kd is set before initSetWL matches the list reply
        // against it; the reply is delivered on the main thread, after onCreate has returned.
        getIntentData();
        getKDData();
        initTitle();
        initSetLisener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume; titleBar(toolBar) pads the toolbar under the status bar, and
        // keyboardEnable lets the layout adjust when the keyboard opens.
        ImmersionBar.with(SJOrderDetailActivity.this)
                .keyboardEnable(true)
                .statusBarDarkFont(false)
                .navigationBarWithKitkatEnable(true)
                .titleBar(toolBar)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the list callbacks from running against views of a destroyed screen.
        if (kdDisposable != null) {
            kdDisposable.dispose();
        }
        // References are dropped only if the dialog was ever built.
        if (listPopdialog != null){
            kdListAdapter = null;
            kdEntities = null;
            listPopdialog = null;
        }
    }

    /**
     * Builds and shows a bottom sheet listing the loaded couriers, with the current courier
     * preselected. A tap copies the chosen title and code into the two courier views, and
     * self-pickup also disables the tracking field. Called only from the courier view's click
     * handler, after the list has loaded.
     */
    public void initPopKDListSelectDialog() {
        listPopdialog = new BaseDialog.Builder(SJOrderDetailActivity.this)
                .setContentView(R.layout.list_select_dialog)
                .setCancelable(true)
                .formBottom(true)//底部显示
                .fullWidth()
                .create();

        ListView listView = listPopdialog.getView(R.id.listView);
        TextView titleTextV = listPopdialog.getView(R.id.titleText);
        titleTextV.setText(getString(R.string.selectkdstr));

        // A new list and adapter are made on every opening, so no selection carries over from an
        // earlier dialog except through wlgsStr.
        kdEntities = new ArrayList<>();
        if (kdItemEntityData != null && kdItemEntityData.size() > 0){
            kdEntities.clear();
            kdEntities.addAll(kdItemEntityData);
        }
        kdListAdapter = new KDListAdapter(SJOrderDetailActivity.this, kdEntities, false);
        listView.setAdapter(kdListAdapter);
        // Each title is compared with wlgsStr; if several match, the last one wins. Example:
        // wlgsStr "【自提】" and titles [X, 【自提】] select position 1.
        for (int i = 0; i < kdEntities.size(); i++) {
            if (kdEntities.get(i).getTitle().equals(wlgsStr)){
                selectedPosition = i;
                kdListAdapter.setSelectedPosition(selectedPosition);
                kdListAdapter.notifyDataSetChanged();
            }
        }

        /**
         * 快递列表单选
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the sheet before applying the choice, so a tap both selects and
                // dismisses.
                if (listPopdialog != null) {
                    listPopdialog.dismiss();
                }

                KDItemEntity.DataBean item = kdEntities.get(position);
                if (item != null) {
                    selectedPosition = position;
                    kdListAdapter.setSelectedPosition(position);
                    kdListAdapter.notifyDataSetChanged();

                    String title = item.getTitle();
                    String code = item.getCode();
                    // Self-pickup needs no tracking number. The typed number is saved in kdh
                    // before the field is cleared and disabled, and picking any other courier puts
                    // it back. Example: "123" typed, pickup chosen, field empty; another courier
                    // chosen, field shows "123" again.
                    if (title != null && !title.isEmpty() && (title.equals("【自提】") || title.equals("自提"))) {
                        kdh = kddhText.getText() + "";
                        kddhText.getText().clear();
                        kddhText.setHint("");
                        kddhText.setEnabled(false);
                    }else {
                        kddhText.setText(kdh);
                        kddhText.setEnabled(true);
                    }

                    // The title is for display, while the code goes into xzkdReplaText, where the
                    // confirm handler reads it as kd.
                    xzkdText.setText(title);
                    xzkdReplaText.setText(code);
                }
            }
        });

        TextView cancelTextView = listPopdialog.getView(R.id.cancelTextView);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listPopdialog != null) {
                    listPopdialog.dismiss();
                }
            }
        });

        listPopdialog.show();

    }

    /**
     * Requests the courier list. The JSON body carries only the token, and the map built here is
     * used only for the log line.
     */
    private void getKDData() {
        Map<String, String> getKDDataMap = new HashMap<String, String>();
        String encRSAStr = getEncRSAStr(getKDDataMap);

        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("token", token);

        Gson gson = new Gson();
        String json = gson.toJson(dataMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, "getKDDataMap=" + getKDDataMap.toString() + ",encRSAStr=" + encRSAStr);

        // The request runs on an io thread and its result is handled on the main thread, where
        // views can be touched.
        HttpBaseRequest.getRetrofit("https://shop.example/Api/")
                .create(ApiManager.class)
                .kdList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        kdDisposable = d;
                        Log.e(TAG, "getKDDatad=" + d.toString());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "getKDDatas0=" + s);
                        // Data is kept only for a non-empty reply whose status equals STATUS_OK;
                        // an empty data list is stored but still makes the courier view show the
                        // no-data toast.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            KDItemEntity kdItemEntity = new Gson().fromJson(s, KDItemEntity.class);
                            if (kdItemEntity != null) {
                                if (kdItemEntity.getStatus() == STATUS_OK) {
                                    kdItemEntityData = kdItemEntity.getData();
                                    if (kdItemEntityData != null && kdItemEntityData.size() > 0) {
                                        initSetWL(kdItemEntityData);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // After a failure kdItemEntityData stays null, so tapping the courier view
                        // only shows the toast.
                        handleFailure(e); // 错误处理
                        Log.e(TAG, "getKDDataDatae=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "getKDDataComplete");
                    }
                });

    }

    /**
     * Replaces the title chosen from the intent's code with the server's title for the same code.
     * Example: kd "ziti" with a server entry titled "自提" sets wlgsStr and the view to "自提", a form
     * the dialog and isValidate also treat as self-pickup. If codes repeat, the last match wins.
     */
    private void initSetWL(List<KDItemEntity.DataBean> kdItemEntityData) {
        if (kdItemEntityData != null && kdItemEntityData.size() > 0) {
            for (KDItemEntity.DataBean dataBean : kdItemEntityData) {
                if (dataBean != null) {
                    String code = dataBean.getCode();
                    String title = dataBean.getTitle();
                    if (code != null && code.equals(kd)) {
                        wlgsStr = title;
                        xzkdText.setText(wlgsStr);
                    }
                }
            }
        }
    }

    /**
     * Wires the three click handlers: view logistics, choose courier, and confirm shipment or
     * change.
     */
    private void initSetLisener() {
        /**
         * 查看物流
         */
        ckwlText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes kd and kdh as the fields last stored them, so unsaved edits in the
                // tracking field are not included.
                Intent wlIntent = new Intent(SJOrderDetailActivity.this, WLDialogActivity.class);
                wlIntent.setAction("ToWLDialogAct");
                wlIntent.putExtra("kd", kd);
                wlIntent.putExtra("kdh", kdh);
                startActivity(wlIntent);
                // The logistics screen slides in from the bottom; 0 means no exit animation for
                // this screen.
                SJOrderDetailActivity.this.overridePendingTransition(R.anim.push_bottom_in, 0); // 两个参数是Activity切换时两个动画资源id
            }
        });

        /**
         * 选择快递
         */
        xzkdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens only once a non-empty list has arrived; before that, or after a
                // failure, a toast is shown.
                if (kdItemEntityData != null && kdItemEntityData.size() > 0){
                    initPopKDListSelectDialog();
                }else {
                    Toast.makeText(SJOrderDetailActivity.this,getString(R.string.zwkdxxqcxhqstr),Toast.LENGTH_SHORT).show();
                }
            }
        });

        /**
         * 确认发货、修改
         */
        qushText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are overwritten before validation, so a failed check still leaves the
                // new values in kd, kdh and kphone.
                kd = xzkdReplaText.getText() + "";
                kdh = kddhText.getText() + "";
                kphone = lxdhText.getText() + "";

                if (!isValidate(kd,kdh,kphone)) {
                    return;
                }

                // Only status "0" or "1" leads to the dialog; any other status makes the tap do
                // nothing.
                if (stat != null && !stat.isEmpty()) {
                    if (stat.equals("0")) {
                        initPoPayDiolog(stat);
                    } else if (stat.equals("1")) {
                        initPoPayDiolog(stat);
                    }
                }

            }
        });

    }

    /**
     * Returns false and shows a toast when the input is not enough to confirm. kd must contain
     * more than spaces. kdh may be blank only when the courier title shown is "【自提】" or "自提".
     * kphone is not checked, so an empty phone reaches the request as "". Example: kd "ziti", kdh
     * "" and title "【自提】" pass; kd "ziti", kdh "" and title "X" fail.
     */
    private boolean isValidate(String kd,String kdh,String kphone){
        // Only plain spaces are removed before the emptiness test, so other whitespace counts as
        // content.
        if (kd == null || kd.isEmpty() || kd.replace(" ", "").isEmpty()) {
            Toast.makeText(SJOrderDetailActivity.this, getString(R.string.kdbnotnullstr), Toast.LENGTH_SHORT).show();
            return false;
        }
        String xzkdStr = xzkdText.getText() + "";
        if (kdh == null || kdh.isEmpty() || kdh.replace(" ", "").isEmpty()){
            // Decides by the title shown, not by the code, so both pickup spellings are accepted.
            if (!xzkdStr.equals("【自提】") && !xzkdStr.equals("自提")) {
                Toast.makeText(SJOrderDetailActivity.this, getString(R.string.kddhnotnullstr), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    /**
     * Fills the screen from the parcelable order entity and sets stat, goodsId, kd, kdh, kphone
     * and wlgsStr. These fields are read later by initSetWL, the dialog and the confirm path.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // Any other action, or a missing entity, leaves every view empty and stat null, so
        // confirming never gets past the status check.
        if (action != null && action.equals("ToSJOrderDetailAct")) {
            itemPosition = intent.getIntExtra("itemposition", -1);
            sJOderListItemEntity = intent.getParcelableExtra("sJOderListItemEntity");
            if (sJOderListItemEntity != null) {
                stat = sJOderListItemEntity.getStat();
                goodsId = sJOderListItemEntity.getId();//订单id
                String img = sJOderListItemEntity.getImg();//商品图片地址
                String title = sJOderListItemEntity.getTitle();//商品标题
                String danjia = sJOderListItemEntity.getDanjia();//商品单价
                String pay = sJOderListItemEntity.getPay();
                String num = sJOderListItemEntity.getNum();//商品购买数量
                String order_sn = sJOderListItemEntity.getOrder_sn();//订单号
                String name = sJOderListItemEntity.getName();//收货人名称
                String phone = sJOderListItemEntity.getPhone();//收货人联系方式
                String province = sJOderListItemEntity.getProvince();//收货人 省
                String city = sJOderListItemEntity.getCity();//收货人 市
                String county = sJOderListItemEntity.getCounty();//收货人 县
                String address = sJOderListItemEntity.getAddress();//收货人详细地址
                String address_xq = "";

                // Null parts become "" before being joined without separators. Example: province
                // "A", city null, county "C" give "AC".
                if (province == null || province.isEmpty()) {
                    province = "";
                }
                if (city == null || city.isEmpty()) {
                    city = "";
                }
                if (county == null || county.isEmpty()) {
                    county = "";
                }
                address_xq = province + city + county;

                // The entity's image value is a relative path appended to the shop's base address.
                Glide.with(SJOrderDetailActivity.this).load("https://shop.example/" + img).into(goodsImg);
                goodsTitleText.setText(title);
                goodsPriceText.setText(danjia);
                goodsNumText.setText("x" + num);
                orderhText.setText(order_sn);

                shrText.setText(name);
                phoneText.setText(phone);
                addressText.setText(address_xq);
                addressDetailText.setText(address);
                // Pay values "1" and "3" replace the text label with one of two icons; any other
                // value, or null, shows the text and hides the icon.
                if (pay != null) {
                    if (pay.equals("1")) {
                        qianText.setVisibility(View.INVISIBLE);
                        qianImg.setVisibility(View.VISIBLE);
                        qianImg.setBackgroundResource(R.drawable.huodongtubiao);
                    }else if (pay.equals("3")){
                        qianText.setVisibility(View.INVISIBLE);
                        qianImg.setVisibility(View.VISIBLE);
                        qianImg.setBackgroundResource(R.drawable.jydtubiao);
                    }else {
                        qianText.setVisibility(View.VISIBLE);
                        qianImg.setVisibility(View.INVISIBLE);
                    }
                }else {
                    qianText.setVisibility(View.VISIBLE);
                    qianImg.setVisibility(View.INVISIBLE);
                }

                // Maps known courier codes to display titles. A null or unlisted code leaves
                // wlgsStr at "" until initSetWL possibly finds the code in the server list.
                kd = sJOderListItemEntity.getKd();
                if (kd != null){
                    switch (kd) {
                        case "baishiwuli":
                            wlgsStr = "百世快运";
                            break;
                        case "jd":
                            wlgsStr = "京东";
                            break;
                        case "yunda":
                            wlgsStr = "韵达快运";
                            break;
                        case "shunfeng":
                            wlgsStr = "顺丰";
                            break;
                        case "yuantong":
                            wlgsStr = "圆通速递";
                            break;
                        case "zhaijisong":
                            wlgsStr = "宅急送";
                            break;
                        case "zhongtiekuaiyun":
                            wlgsStr = "中铁快运";
                            break;
                        case "zhongtong":
                            wlgsStr = "中通速递";
                            break;
                        case "shentong":
                            wlgsStr = "申通";
                            break;
                        case "debangwuliu":
                            wlgsStr = "德邦物流";
                            break;
                        case "ziti":
                            wlgsStr = "【自提】";
                            break;
                    }

                }
                xzkdText.setText(wlgsStr);

                kdh = sJOderListItemEntity.getKdh();
                kphone = sJOderListItemEntity.getKphone();
                // Only the "【自提】" spelling from the switch is checked here; it disables the
                // tracking field because pickup has no tracking number.
                if (wlgsStr != null && !wlgsStr.isEmpty() && wlgsStr.equals("【自提】")){
                    kddhText.getText().clear();
                    kddhText.setHint("");
                    kddhText.setEnabled(false);
                }else {
                    kddhText.setEnabled(true);
                }
                xzkdReplaText.setText(kd);
                kddhText.setText(kdh);
                lxdhText.setText(kphone);
                SJOderListItemEntity.DataBean.JsinfoBean jsinfo = sJOderListItemEntity.getJsinfo();
                // Defaults used when no status branch changes them: logistics button visible,
                // confirm label "已收货".
                int ckwlV = View.VISIBLE;
                String currENStr = "已收货";
                // Status "0": editable, no logistics button, label "确认发货". Status "1": editable,
                // logistics shown, label "确认修改". Status "2" or "3": locked and confirm hidden.
                // Null or empty: everything locked and both buttons hidden.
                if (stat != null && !stat.isEmpty()){
                    if (stat.equals("0")) {
                        xzkdText.setEnabled(true);
                        // The tracking field stays disabled under self-pickup even while the rest
                        // of the form is editable.
                        kddhText.setEnabled(!"【自提】".equals(wlgsStr));
                        lxdhText.setEnabled(true);
                        qushText.setVisibility(View.VISIBLE);
                        ckwlV = View.GONE;
                        currENStr = "确认发货";
                    }else if (stat.equals("1")) {
                        xzkdText.setEnabled(true);
                        kddhText.setEnabled(!"【自提】".equals(wlgsStr));
                        lxdhText.setEnabled(true);
                        qushText.setVisibility(View.VISIBLE);
                        currENStr = "确认修改";
                    }else if (stat.equals("2")){
                        xzkdText.setEnabled(false);
                        kddhText.setEnabled(false);
                        lxdhText.setEnabled(false);
                        qushText.setVisibility(View.GONE);
                        currENStr = "已收货";
                    }else if (stat.equals("3")){
                        xzkdText.setEnabled(false);
                        kddhText.setEnabled(false);
                        lxdhText.setEnabled(false);
                        qushText.setVisibility(View.GONE);
                        currENStr = "已完成";
                    }else {
                        ckwlV = View.GONE;
                    }
                }else {
                    xzkdText.setEnabled(false);
                    kddhText.setEnabled(false);
                    lxdhText.setEnabled(false);
                    qushText.setVisibility(View.GONE);
                    ckwlV = View.GONE;
                }
                ckwlText.setVisibility(ckwlV);
                qushText.setText(currENStr);

                // Settlement shows "未到账" unless settlement info exists with stat "1". Without
                // info, the amount and account views are left unset.
                String jsztText = "未到账";
                if (jsinfo != null) {
                    String money = jsinfo.getMoney();
                    jsinfo.getPayee_real_name();
                    String payee_account = jsinfo.getPayee_account();
                    String jsstat = jsinfo.getStat();
                    // The amount is shown with a currency sign in front.
                    orderJSJEText.setText("￥" + money);
                    orderWDSKZHText.setText(payee_account);
                    if (jsstat != null && !jsstat.isEmpty()) {
                        if(jsstat.equals("1")){
                            jsztText = "已到账";
                        }else {
                            jsztText = "未到账";
                        }
                    }
                }
                orderJSZTText.setText(jsztText);

            }

        }
    }

    /**
     * Sets the title text and a back icon that closes the screen.
     */
    private void initTitle() {
        titleBar.setTitle(getString(R.string.ddxqstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SJOrderDetailActivity.this.finish();
            }
        });
    }

    /**
     * Asks for confirmation before sending. The message depends on stat, and confirming calls
     * initConfirmFH for both "0" and "1".
     */
    private void initPoPayDiolog(String stat) {

        // Not cancelable, so only the two buttons close it.
        final BaseDialog dialog = new BaseDialog.Builder(SJOrderDetailActivity.this)
                .setContentView(R.layout.base_dialog)
                .setCancelable(false).addDefaultAnimation().show();

        TextView contentTextView = dialog.getView(R.id.contentText);
        if (stat != null){
            if (stat.equals("0")) {
                contentTextView.setText(getString(R.string.qryjfhmstr));
            }else if (stat.equals("1")) {
                contentTextView.setText(getString(R.string.qryxgmstr));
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
                // The dialog is dismissed before the request starts, so its progress indicator is
                // the only thing shown while waiting.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (stat != null){
                    if (stat.equals("0")) {
                        initConfirmFH();
                    }else if (stat.equals("1")) {
                        initConfirmFH();
                    }
                }
            }
        });

    }

    /**
     * Sends id, kd, kdh and kphone to confirm or change shipment. On success it broadcasts an
     * update and finishes; otherwise it shows the server message or the failure.
     */
    private void initConfirmFH() {
        showProgress(getString(R.string.confirmingstr));
        Map<String, String> initConfirmFHMap = new HashMap<String, String>();
        initConfirmFHMap.put("id", goodsId);
        initConfirmFHMap.put("kd", kd);
        initConfirmFHMap.put("kdh", kdh);
        // A null or empty phone is sent as "", so the key is always present.
        if (kphone != null && !kphone.isEmpty()){
            initConfirmFHMap.put("kphone", kphone);
        }else {
            initConfirmFHMap.put("kphone", "");
        }
        // The order map goes through getEncRSAStr and is sent under "data", while the token stays
        // a separate plain key.
        String encRSAStr = getEncRSAStr(initConfirmFHMap);

        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("data", encRSAStr);
        dataMap.put("token", token);

        Gson gson = new Gson();
        String json = gson.toJson(dataMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, "initConfirmFHMap=" + initConfirmFHMap.toString());

        HttpBaseRequest.getRetrofit("https://shop.example/Api/")
                .create(ApiManager.class)
                .qrfh(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        Log.e(TAG, "initConfirmFHd=" + d.toString());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String s) {
                        // The progress indicator is dismissed as soon as any reply arrives, before
                        // the status is checked.
                        dismissProgress();
                        Log.e(TAG, "initConfirmFHs0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            PJSCBuyItemEntity qrsjshEntity = new Gson().fromJson(s, PJSCBuyItemEntity.class);
                            if (qrsjshEntity != null) {
                                // On success it shows a toast, sends a broadcast with action
                                // "SJODERUPDATEITEMACTION" for any receiver registered for it, and
                                // closes this screen.
                                if (qrsjshEntity.getStatus() == STATUS_OK) {
                                    Toast.makeText(SJOrderDetailActivity.this, getString(R.string.qrcgstr), Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent();
                                    intent.setAction("SJODERUPDATEITEMACTION");
                                    sendBroadcast(intent);
                                    finish();
                                } else {
                                    // A reply with another status keeps the screen open and hands
                                    // its message to handResponseBmsg.
                                    handResponseBmsg(qrsjshEntity.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // The progress indicator is dismissed here as well, because onNext does
                        // not run on failure.
                        dismissProgress();
                        handleFailure(e); // 错误处理
                        Log.e(TAG, "initConfirmFHe=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initConfirmFHComplete");
                    }
                });

    }
}
