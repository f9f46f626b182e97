/*
 * Shows the signed-in user's store home page and sends taps on its tiles to other screens.
 * onCreate reads two stored strings, hxname and token, from preferences and sizes the header. The
 * first onResume starts the refresh header, whose listener calls updateData; each later resume
 * calls updateData directly. updateData sends four requests, each with a JSON body that holds an
 * encrypted data map plus the token. Their replies fill fields such as gyckImgPath, ratNum,
 * tjuser_code and headImgPath, which onViewClicked later reads. The three RxJava subscriptions are
 * collected in disposables and cleared in onDestroy.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.AgreeImgEntity;
import com.talnerel.xlsy.entity.GroupPersonNumEntity;
import com.talnerel.xlsy.entity.HQZJPersonInfoEntity;
import com.talnerel.xlsy.entity.SQSJOderNumEntity;
import com.talnerel.xlsy.utils.DisplayUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.twopai.baselibrary.recyclerview.ScroolRecyclerView;
import com.twopai.baselibrary.utils.PreferenceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 仓库主界面逻辑处理
 */
public class CKMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag used by every Log.e call in this class.
     */
    private String TAG = "CKMainActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btnReturnImage)
    ImageView btnReturnImage;
    @BindView(R.id.btnReturnLinear)
    LinearLayout btnReturnLinear;
    @BindView(R.id.shengjiPointText)
    TextView shengjiPointText;
    @BindView(R.id.bangzhuzuceImg)
    ImageView bangzhuzuceImg;
    @BindView(R.id.bangzhuzuceLinear)
    LinearLayout bangzhuzuceLinear;
    @BindView(R.id.lxwmImg)
    ImageView lxwmImg;
    @BindView(R.id.lxwmLinear)
    RelativeLayout lxwmLinear;
    @BindView(R.id.searchLinear)
    LinearLayout searchLinear;
    @BindView(R.id.zgTitleText)
    TextView zgTitleText;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.personHeadView)
    CircleImageView personHeadView;
    @BindView(R.id.personUserNameText)
    TextView personUserNameText;
    @BindView(R.id.personIdText)
    TextView personIdText;
    @BindView(R.id.ratingBarLinear)
    LinearLayout ratingBarLinear;
    @BindView(R.id.personTopRela)
    RelativeLayout personTopRela;
    @BindView(R.id.wdsrNumText)
    TextView wdsrNumText;
    @BindView(R.id.personTopBg)
    ImageView personTopBg;
    @BindView(R.id.shenqingshengjiImg)
    ImageView shenqingshengjiImg;
    @BindView(R.id.shenheshengjiImg)
    ImageView shenheshengjiImg;
    @BindView(R.id.wodetuanduiImg)
    ImageView wodetuanduiImg;
    @BindView(R.id.souSuoLinear)
    LinearLayout souSuoLinear;
    @BindView(R.id.shenqingshengjiLinear)
    LinearLayout shenqingshengjiLinear;
    @BindView(R.id.shenheshengjiLinear)
    LinearLayout shenheshengjiLinear;
    @BindView(R.id.wodetuanduiLinear)
    LinearLayout wodetuanduiLinear;
    @BindView(R.id.recyclerView)
    ScroolRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.barOne)
    View barOne;
    @BindView(R.id.barTwo)
    View barTwo;
    @BindView(R.id.barThree)
    View barThree;
    @BindView(R.id.goFXEWMLinear)
    LinearLayout goFXEWMLinear;

    /**
     * Screen width in pixels, read once in onCreate; initSetView sizes the header from it, so it
     * must be set before initSetView runs.
     */
    private int screenW;

    /**
     * Starts as an empty string, so a tap on bangzhuzuceImg shows a toast until initSetPersonInfo
     * has filled it from the user code.
     */
    private String tjuser_code = "";//推荐邀请码

    /**
     * After normalising it always contains a ".", because a missing value becomes "0.00" and whole
     * numbers get ".00" added.
     */
    private String sumPrice;//我的收益栏的总金额

    /**
     * Read from getIs in the upgrade reply; only the value 1 changes the screen, by making
     * shengjiPointText visible.
     */
    private int isCanSJNum;//1：可升级

    /**
     * Filled from the upgrade reply, with "0" used when the server sends null or empty.
     */
    private String sjCMoney;//升级仓库需要的金额

    /**
     * Filled from the upgrade reply's getBuy, with "0" used when it is null or empty.
     */
    private String buyNum;

    /**
     * Sent as the "imgPath" extra to JYDXZActivity; stays empty until the detail request succeeds,
     * and also when the server sends no image.
     */
    private String gyckImgPath = "";

    /**
     * -1 means the person info has not loaded yet; that value blocks the SQSJActivity tap and
     * skips drawing stars.
     */
    private int ratNum = -1;

    /**
     * Both are read from preferences in onCreate; hxname goes inside each request's data map and
     * token sits beside the encrypted data in each body.
     */
    private String hxname, token;

    /**
     * Lets the first onResume start the animated refresh, while every later resume reloads without
     * the header animation.
     */
    private boolean isFirst = true;

    /**
     * Parsed from the upgrade reply's num; a missing num becomes "0" and so parses to 0.
     */
    private int xsdsInt;

    /**
     * Holds the data part of the last successful person-info reply.
     */
    private HQZJPersonInfoEntity.DataBean personData;

    /**
     * Can first come from the launching intent, then is replaced by the person-info reply; used
     * for the avatar load and passed on to MyEWMActivity.
     */
    private String headImgPath;

    /** The page's requests, dropped when it is destroyed. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The order matters: views are bound before initTitle and initSetView use them, and the
     * preference values are read before any request is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ckmain);

        // Binds the @BindView fields and registers the @OnClick handler onViewClicked, so any view
        // access must come after this call.
        ButterKnife.bind(this);

        hxname = PreferenceUtils.getString(CKMainActivity.this, "HXNAME");
        token = PreferenceUtils.getString(CKMainActivity.this, "TOKEN");

        // screenW must be known here, before initSetView computes the header height from it.
        screenW = DisplayUtils.getScreenW(CKMainActivity.this);

        initGetIntentData();

        initTitle();

        initSetView();
    }

    /**
     * Only the action "ToMyEWMAct" sets headImgPath from the "headImgPath" extra; any other
     * action, or no action, leaves it null until person info loads.
     */
    private void initGetIntentData() {

        Intent intent = getIntent();
        String action = intent.getAction();

        // Checking for null first keeps equals from being called on a missing action when the
        // screen is started without one.
        if (action != null && !action.isEmpty()) {
            if (action.equals("ToMyEWMAct")) {
                headImgPath = intent.getStringExtra("headImgPath");
            }
        }
    }

    /**
     * Hides lxwmLinear and makes the return area close this screen.
     */
    private void initTitle() {
        lxwmLinear.setVisibility(View.GONE);

        btnReturnLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * On the first visible resume, autoRefresh shows the header and runs the refresh listener set
     * in initSetView, which calls updateData; later resumes skip the animation and reload
     * directly.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (isFirst) {
            // Cleared before refreshing, so a second onResume never starts the header animation
            // again.
            isFirst = false;

            // Guards against the view not being bound, in which case the first load is simply
            // skipped.
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        } else {
            updateData();
        }
    }

    /**
     * Clearing disposes every Retrofit subscription added in onSubscribe, so replies that arrive
     * after destruction do not reach the callbacks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    /**
     * Starts all four requests at once without waiting between them, so replies can come back in
     * any order; each one writes only its own fields and views. The refresh header is closed by
     * whichever of the person, team-sum or upgrade callbacks finishes first.
     */
    public void updateData() {
        //查询个人信息
        getPersonInfo();

        //获取团队总收益
        initGetWDSRData();

        //获取申请升级仓库的数据
        initGetBarData();

        //获取仓库详情图片
        initGetCKDetailData();
    }

    /**
     * Asks for the detail image with type 1 for this user and keeps the result in gyckImgPath for
     * the gyckLinear tap; unlike the other requests it never closes the refresh header.
     */
    private void initGetCKDetailData() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("type", 1);
        dataMap.put("userId", hxname);

        // The data map becomes one encrypted string, sent under "data" with the plain token, so
        // the body has the shape {"data": ..., "token": ...}.
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("data", encRSAStr);
        bodyMap.put("token", token);

        String json = new Gson().toJson(bodyMap);
        // The JSON string is sent as the raw request body with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Log.e(TAG, ",initGetCKDetailDataMap=" + dataMap.toString());

        // subscribeOn(io) runs the call off the main thread; observeOn(mainThread) delivers the
        // callbacks where views and fields may be touched.
        HttpBaseRequest.getRetrofit("https://shop.example/Api/")
                .create(ApiManager.class)
                .ckInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Keeping the Disposable lets onDestroy cancel this call.
                        disposables.add(d);
                        Log.e(TAG, "initGetCKDetailDatad=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String value) {
                        dismissProgress();

                        Log.e(TAG, "initGetCKDetailDatas0=" + value);
                        // An empty reply ends handling here and leaves gyckImgPath as it was.
                        if (value == null || TextUtils.isEmpty(value)) {

                            return;
                        }

                        Gson gson = new Gson();
                        AgreeImgEntity retEntity = gson.fromJson(value, AgreeImgEntity.class);

                        if (retEntity != null) {
                            int code = retEntity.getStatus();

                            // Any status other than STATUS_OK is passed with its message to
                            // handResponseBmsg.
                            if (code == STATUS_OK) {//获取成功
                                AgreeImgEntity.DataBean dataBean = retEntity.getData();

                                if (dataBean != null) {
                                    String img = dataBean.getImg();

                                    // Null and empty both become "", so the extra passed on is
                                    // never null once a successful reply has arrived.
                                    if (img == null || img.isEmpty()) {
                                        img = "";
                                    }

                                    gyckImgPath = img;
                                }
                            } else {
                                handResponseBmsg(code, retEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        handleFailure(e);

                        dismissProgress();
                        Log.e(TAG, "initGetCKDetailDatae=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetCKDetailDataComplete");
                    }
                });
    }

    /**
     * 获取申请升级仓库的数据
     */
    private void initGetBarData() {
        // Sends only the user id; the reply sets xsdsInt, isCanSJNum, sjCMoney and buyNum and may
        // show the upgrade marker.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("userId", hxname);

        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("data", encRSAStr);
        bodyMap.put("token", token);

        String json = new Gson().toJson(bodyMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Log.e(TAG, ",initGetXJDataMap=" + dataMap.toString());

        HttpBaseRequest.getRetrofit("https://shop.example/Api/")
                .create(ApiManager.class)
                .isBuy(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        Log.e(TAG, "initGetBarDatad=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String value) {
                        // Closes the refresh header on any reply, even an empty one or one with an
                        // error status.
                        refreshLayout.finishRefresh();
                        dismissProgress();

                        Log.e(TAG, "initGetBarDatas0=" + value);
                        if (value == null || TextUtils.isEmpty(value)) {

                            return;
                        }

                        Gson gson = new Gson();
                        SQSJOderNumEntity retEntity = gson.fromJson(value, SQSJOderNumEntity.class);

                        if (retEntity != null) {
                            int code = retEntity.getStatus();

                            if (code == STATUS_OK) {//获取成功
                                SQSJOderNumEntity.DataBean dataBean = retEntity.getData();

                                if (dataBean != null) {
                                    String num = dataBean.getNum();
                                    // Falls back to "0" so parseInt gets digits; for example, "12"
                                    // gives 12 and an empty num gives 0.
                                    if (num == null || num.isEmpty()) {
                                        num = "0";
                                    }

                                    xsdsInt = Integer.parseInt(num);

                                    if (dataBean != null) {
                                        isCanSJNum = dataBean.getIs();
                                        // Only the value 1 shows the marker; other values leave
                                        // its visibility as the layout or an earlier reply set it.
                                        if (isCanSJNum == 1) {
                                            shengjiPointText.setVisibility(View.VISIBLE);
                                        }

                                        sjCMoney = dataBean.getMoney();

                                        buyNum = dataBean.getBuy();
                                        if (buyNum == null || buyNum.isEmpty()) {
                                            buyNum = "0";
                                        }
                                        // A missing amount is stored as "0" instead of null.
                                        if (sjCMoney == null || sjCMoney.isEmpty()) {
                                            sjCMoney = "0";
                                        }
                                    }
                                }
                            } else {
                                // A non-OK status is passed with the server message to
                                // handResponseBmsg, and no fields change.
                                handResponseBmsg(code, retEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Closes the header and progress before handing the error to
                        // handleFailure, so the page does not stay in its loading state.
                        refreshLayout.finishRefresh();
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
     * Sets up pull-to-refresh, which only refreshes and has load-more turned off, and sizes the
     * header and the four tile images.
     */
    private void initSetView() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        setStoreHouseHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // A pull by the user reloads all four data sets through the same path as onResume.
                updateData();
            }
        });

        ViewGroup.LayoutParams params = personTopRela.getLayoutParams();
        params.width = screenW;
        // Height is three fifths of the width using integer division; for example, a 1080 screen
        // gives 3240 / 5 = 648, and 1081 gives 3243 / 5 = 648.
        params.height = screenW * 3 / 5;
        personTopRela.setLayoutParams(params);
        personTopRela.requestLayout();

        ViewGroup.LayoutParams params1 = personTopBg.getLayoutParams();
        params1.width = screenW;
        // The background image gets the same size as its container, so the two stay the same.
        params1.height = screenW * 3 / 5;
        personTopBg.setLayoutParams(params1);
        personTopBg.requestLayout();

        // Runs after the current message, once the views are attached. It copies each image's
        // layout-param width into its height, which squares an image only when the layout gives it
        // a fixed width; a MATCH_PARENT or WRAP_CONTENT width copies that constant instead.
        bangzhuzuceImg.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params1 = bangzhuzuceImg.getLayoutParams();
                params1.height = params1.width;
                bangzhuzuceImg.setLayoutParams(params1);
                bangzhuzuceImg.requestLayout();

                ViewGroup.LayoutParams params2 = shenqingshengjiImg.getLayoutParams();
                params2.height = params2.width;
                shenqingshengjiImg.setLayoutParams(params2);
                shenqingshengjiImg.requestLayout();

                ViewGroup.LayoutParams params3 = shenheshengjiImg.getLayoutParams();
                params3.height = params3.width;
                shenheshengjiImg.setLayoutParams(params3);
                shenheshengjiImg.requestLayout();

                ViewGroup.LayoutParams params4 = wodetuanduiImg.getLayoutParams();
                params4.height = params4.width;
                wodetuanduiImg.setLayoutParams(params4);
                wodetuanduiImg.requestLayout();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * ButterKnife connects these ids when bind runs in onCreate; two of the tiles depend on data
     * loaded by getPersonInfo.
     */
    @OnClick({R.id.wodetuanduiImg, R.id.gyckLinear, R.id.shenqingshengjiImg,
            R.id.bangzhuzuceImg, R.id.wdsrLinear, R.id.shenheshengjiImg, R.id.goFXEWMLinear})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.wodetuanduiImg:
                goActivity(MyCKGroupActivity.class);
                break;
            // Passes gyckImgPath, which is empty if the detail request has not yet succeeded.
            case R.id.gyckLinear:
                intent = new Intent(CKMainActivity.this, JYDXZActivity.class);
                intent.setAction("CKMToJYDXZWeb");
                intent.putExtra("titleStr", getString(R.string.gyckkjstr));
                intent.putExtra("imgPath", gyckImgPath);
                startActivity(intent);
                break;
            case R.id.shenqingshengjiImg:
                // -1 means initSetPersonInfo has not run yet, so the user sees a toast instead of
                // SQSJActivity being opened with no rating.
                if (ratNum != -1) {

                    intent = new Intent(CKMainActivity.this, SQSJActivity.class);
                    intent.setAction("ToSQSJAct");
                    intent.putExtra("ratNum", ratNum);
                    startActivity(intent);
                } else {
                    Toast.makeText(CKMainActivity.this, getString(R.string.qddsjjzwcstr), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bangzhuzuceImg:
                // Opens the scan screen with the derived code only after person info has filled
                // it; until then a toast is shown.
                if (tjuser_code != null && !tjuser_code.isEmpty()) {
                    startActivity(new Intent(CKMainActivity.this, ApplyPartScanActivity.class)
                            .setAction("ToApplyPartnerAct")
                            .putExtra("fxrPath", tjuser_code));
                } else {
                    Toast.makeText(CKMainActivity.this, getString(R.string.qddsjjzwcstr), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.wdsrLinear:
                startActivity(new Intent(CKMainActivity.this, MoneyManageActivity.class));
                break;
            case R.id.shenheshengjiImg:
                goActivity(CKSelectedGoodsActivity.class);
                break;
            // headImgPath may still be null here if neither the launching intent nor the person
            // info supplied it.
            case R.id.goFXEWMLinear:
                intent = new Intent(CKMainActivity.this, MyEWMActivity.class);
                intent.setAction("ToMyEWMAct");
                intent.putExtra("headImgPath", headImgPath);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取团队总收益
     */
    private void initGetWDSRData() {
        // Loads the team total for this user and shows it in wdsrNumText.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("userId", hxname);

        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("data", encRSAStr);
        bodyMap.put("token", token);

        String json = new Gson().toJson(bodyMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Log.e(TAG, ",initGetTeamSumMap=" + dataMap.toString());

        HttpBaseRequest.getRetrofit("https://shop.example/Api/")
                .create(ApiManager.class)
                .tuandui(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        Log.e(TAG, "initGetTeamSumd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String value) {
                        refreshLayout.finishRefresh();
                        dismissProgress();

                        Log.e(TAG, "initGetTeamSums0=" + value);
                        if (value == null || TextUtils.isEmpty(value)) {

                            return;
                        }

                        Gson gson = new Gson();
                        GroupPersonNumEntity retEntity = gson.fromJson(value, GroupPersonNumEntity.class);

                        if (retEntity != null) {
                            int code = retEntity.getStatus();

                            if (code == STATUS_OK) {//获取成功
                                GroupPersonNumEntity.DataBean dataBean = retEntity.getData();

                                if (dataBean != null) {
                                    sumPrice = dataBean.getSum();

                                    if (sumPrice == null || sumPrice.isEmpty()) {
                                        sumPrice = "0.00";
                                    }

                                    // Adds ".00" only when there is no point at all; for example,
                                    // "25" becomes "25.00", while "25.5" stays as it is.
                                    if (!sumPrice.contains(".")) {
                                        sumPrice += ".00";
                                    }

                                    wdsrNumText.setText(sumPrice);
                                }
                            } else {
                                handResponseBmsg(code, retEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        refreshLayout.finishRefresh();
                        handleFailure(e);
                        dismissProgress();
                        Log.e(TAG, "initGetTeamSume=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetTeamSumComplete");
                    }
                });
    }

    /**
     * 获取我的页面的json数据
     */
    private void getPersonInfo() {
        // Unlike the other three requests, this one goes through OkGo with the same JSON body, and
        // its data map uses the key "hxname" instead of "userId".
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("hxname", hxname);

        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("data", encRSAStr);
        bodyMap.put("token", token);

        String json = new Gson().toJson(bodyMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Log.e(TAG, ",dataMap=" + dataMap.toString() + ",encRSAStr=" + encRSAStr);

        OkGo.post("https://shop.example/Api/User/user_info")
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure only the refresh header is closed here; the rest is left to
                        // the StringCallback superclass.
                        super.onError(call, response, e);
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(String res, Call call, Response response) {
                        // Closes the header and progress even when the reply turns out to be
                        // empty.
                        refreshLayout.finishRefresh();
                        dismissProgress();

                        Log.e(TAG, "initGetPersonInfoDatas0=" + res);
                        if (res == null || TextUtils.isEmpty(res)) {

                            return;
                        }

                        Gson gSon = new Gson();
                        HQZJPersonInfoEntity retEntity = gSon.fromJson(res, HQZJPersonInfoEntity.class);
                        if (retEntity != null) {

                            int code = retEntity.getStatus();

                            // A status other than STATUS_OK is not passed to handResponseBmsg
                            // here, unlike in the other three requests, so the screen keeps its
                            // earlier values.
                            if (code == STATUS_OK) {
                                personData = retEntity.getData();

                                if (personData != null) {
                                    initSetPersonInfo(personData);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fills the name, id, star row and avatar, and sets ratNum, tjuser_code and headImgPath, which
     * onViewClicked reads later.
     */
    private void initSetPersonInfo(HQZJPersonInfoEntity.DataBean infoEntity) {
        if (infoEntity != null) {
            String username = infoEntity.getName();
            String rating = infoEntity.getType();
            // A missing type becomes "0", so it parses to 0 stars instead of reaching parseInt
            // empty.
            if (rating == null || rating.isEmpty()) {
                rating = "0";
            }
            String p_id = infoEntity.getUser_code();

            personIdText.setText(p_id);

            if (p_id != null && !p_id.isEmpty()) {
                // Codes of six or more characters are parsed and 100000 is taken off; for example,
                // "100023" gives 23 and "123456" gives 23456. Shorter codes are kept as they are.
                if (p_id.length() >= 6) {
                    tjuser_code = (Integer.parseInt(p_id) - 100000) + "";
                } else {
                    tjuser_code = p_id;
                }
            } else {
                tjuser_code = p_id;
            }

            // After this, ratNum is no longer -1 for any numeric type, which unlocks the
            // SQSJActivity tap.
            ratNum = Integer.parseInt(rating);

            // Removes earlier stars first, so each refresh redraws the row instead of adding to
            // it.
            ratingBarLinear.removeAllViews();

            if (ratNum != -1) {
                // Adds one star image per rating point; for example, a rating of 3 adds three
                // images and 0 adds none.
                for (int i = 0; i < ratNum; i++) {
                    ImageView imgView = new ImageView(this);
                    imgView.setBackgroundResource(R.drawable.star_selected);
                    ratingBarLinear.addView(imgView);
                }
            }

            // Replaces any path that came from the launching intent with the value from the
            // server.
            headImgPath = infoEntity.getSphone();

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.persondefautimg)
                    .error(R.drawable.persondefautimg)
                    .dontAnimate();

            // Skips starting an image load for a screen that is already finishing.
            if (!isFinishing()) {
                Glide.with(CKMainActivity.this)
                        .load("https://shop.example/" + headImgPath)
                        .apply(options)
                        .into(personHeadView);
            }

            personUserNameText.setText(username);
        }
    }
}
