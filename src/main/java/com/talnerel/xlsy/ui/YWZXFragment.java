/*
 * Shows a personal-center screen: a banner image at the top and a fixed list of eight function
 * rows whose taps open other screens. Whenever the fragment becomes visible (onResume while not
 * hidden, or onHiddenChanged to shown), refresh re-reads the stored account name and token and
 * starts four independent requests: team counts, personal info, an FH record and the banner path.
 * Each request sends JSON with an encoded "data" string and the token, and its response is parsed
 * with Gson and stored in fields. Personal info also rebuilds the row list and the static month
 * list, while a changed banner path goes through a Handler to initSetTopBg. A broadcast receiver
 * refetches personal info on demand.
 */
package com.talnerel.xlsy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.HQZJFonctionGrideAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.AgreeImgEntity;
import com.talnerel.xlsy.entity.FHEntity;
import com.talnerel.xlsy.entity.GroupPersonNumEntity;
import com.talnerel.xlsy.entity.HQZJFonctionGrideEntity;
import com.talnerel.xlsy.entity.HQZJPersonInfoEntity;
import com.talnerel.xlsy.utils.DisplayUtils;
import com.talnerel.xlsy.utils.NumUtils;
import com.talnerel.xlsy.utils.SimpleDividerItemDecoration;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.twopai.baselibrary.dialog.BaseDialog;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements OnClickListener so the row adapter can report taps back to onClick, which maps them
 * to initGoItem.
 */
public class YWZXFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Static, so every instance shares it. initSetData clears it, getPersonInfo replaces it with a
     * fresh list of year-month labels, and onDestroyView sets it to null, so any reader has to
     * allow for null.
     */
    public static List<String> yearAndMonthLists = new ArrayList<>();

    /**
     * Registration time string from personal info. It defaults to "0", and NumUtils parses it only
     * when it is non-empty.
     */
    private String regtime = "0";
    private String phoneNum = "";
    private String realName = "";
    private String TAG = "YWZXFragment";

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;

    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.imagesviewsLinearLayout)
    LinearLayout imagesviewsLinearLayout;
    /**
     * Holds the most recently shown dialog so its confirm button can dismiss it. Each call to
     * initPopWJHDialog replaces it.
     */
    private BaseDialog dialog;
    /**
     * Screen width in pixels, read in setLayoutId. initSetTopBg uses it both as the banner width
     * and to scale the banner height.
     */
    private int screenW;



    @BindView(R.id.ywzxGrideView)
    RecyclerView ywzxGrideView;
    private HQZJFonctionGrideAdapter ywzxGrideAdapter;

    /**
     * Account name and token read from preferences. refresh re-reads both before each round of
     * requests, so a change made elsewhere takes effect the next time the page is shown.
     */
    private String hxname, token;

    private FragmentActivity activity;
    /**
     * Values copied from the personal-info response. They stay null until getPersonInfo succeeds
     * at least once.
     */
    private String moneymy, regmoney, lovemoney, nickName, headImg;
    private String hxId, fhtype, fhsf, jjStr;
    /**
     * Filled by getFh from the FH response, together with fhtype and fhsf.
     */
    private int fhsum;
    /**
     * Last personal-info payload. It is replaced on every OK response and becomes null when that
     * response carries no data.
     */
    private HQZJPersonInfoEntity.DataBean personData;




    /**
     * Registration time as a timestamp, and its year and month as strings and ints. The month loop
     * in getPersonInfo starts from the int values.
     */
    private long regTimeLong;
    private String regTimeYear, regTimeMonth;
    private int regTimeIntYear, regTimeIntMonth;
    /**
     * Current year and 1-based month, captured once in initSetData. They are the upper bound of
     * the month list and the fallback when the registration time yields no year or month.
     */
    private int theYear, theMonth;
    //页面是否隐藏
    protected boolean hidden;

    @Override
    protected void initView() {

    }

    /**
     * Delivery requires the sender to hold the base activity's broadcast permission. This
     * registration runs from initSetData and is paired with the unregister call in onDestroyView.
     */
    private void initRegisterBroad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("YWZXPERSONINFOUPDATEACTION");
        intentFilter.addAction("LOGOUTACTION");
        getActivity().registerReceiver(receiver, intentFilter, BaseActivity.PERMISSION_BROADCAST, null);

    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the person-info update action does work here, by refetching personal info. The
            // logout action is received but matches no case.
            switch (intent.getAction()) {
                case "YWZXPERSONINFOUPDATEACTION":
                    getPersonInfo();
                    break;
            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //置空
        yearAndMonthLists = null;
        // Pairs with initRegisterBroad. The receiver is unregistered from the same activity it was
        // registered on.
        getActivity().unregisterReceiver(receiver);
        // Removes any queued banner message, so initSetTopBg is not run for it after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Stays null if the activity was already finishing when setLayoutId ran.
     */
    private LayoutInflater layoutInflater;

    /**
     * Besides returning the layout id, caches the activity, an inflater, the screen width and the
     * stored credentials before the other setup steps use them.
     */
    @Override
    protected int setLayoutId() {
        activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            layoutInflater = LayoutInflater.from(activity);
        }
        screenW = DisplayUtils.getScreenW(getActivity());
        hxname = PreferenceUtils.getString(getActivity(), "HXNAME");
        token = PreferenceUtils.getString(getActivity(), "TOKEN");
        return R.layout.activity_notice_anno;
    }

    //页面显示或隐藏切换时会执行这里
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Remembered so onResume can skip the refresh while the fragment is hidden.
        this.hidden = hidden;
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        // hidden starts as false, so the first resume always refreshes.
        super.onResume();
        //这里限制除了到可见时，其它时候不执行刷新
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Credentials are re-read first because each request below builds its body from hxname and
     * token. The four requests run concurrently, and their callbacks can arrive in any order.
     */
    private void refresh() {
        hxname = PreferenceUtils.getString(getActivity(), "HXNAME");
        token = PreferenceUtils.getString(getActivity(), "TOKEN");
        initGetTeamSum();
        getPersonInfo();
        getFh();
        getQbbj();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Adjusts toolBar for the status bar, with light status-bar text and KitKat navigation-bar
        // handling turned off.
        ImmersionBar.with(getActivity()).navigationBarWithKitkatEnable(false)
                .statusBarDarkFont(false).titleBar(toolBar).init();
    }

    @Override
    protected void initData() {
        initSetData();
    }

    private void initSetData() {
        final Calendar calendar = Calendar.getInstance();
        if (yearAndMonthLists != null)
            yearAndMonthLists.clear();
        theYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding one gives 1 to 12, matching the month numbers
        // used in the list labels.
        theMonth = calendar.get(Calendar.MONTH) + 1;

        Log.e("GETTIME", ",theYear=" + theYear + ",theMonth=" + theMonth);
        // Registering here ties the receiver to the view lifetime that onDestroyView ends.
        initRegisterBroad();
    }

    @Override
    protected void initTitle() {
        initTitl();
    }

    private void initTitl() {

        titleBar.setTitle(getString(R.string.orderstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.getLeftLayout().setVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Posts the encoded account name to the sum endpoint and keeps the team count and ztrs values
     * for the team screen opened by row 4. A non-OK status goes to handResponseBmsg, and a
     * transport error goes to handleFailure.
     */
    private void initGetTeamSum() {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("hxname", hxname);
        // The base-class helper turns the parameter map into the string sent under "data". The
        // token is placed beside it as-is in the outer JSON.
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("data", encRSAStr);
        jsonMap.put("token", token);
        String json = new Gson().toJson(jsonMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initGetTeamSumMap=" + dataMap.toString());
        // subscribeOn(io) runs the call off the main thread, and observeOn(mainThread) delivers
        // onNext on the UI thread, where fields and views are used.
        HttpBaseRequest.getRetrofit("https://shop.example/Api/")
                .create(ApiManager.class)
                .getSum(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        Log.e(TAG, "initGetTeamSumd=" + disposable.toString());
                    }

                    @Override
                    public void onNext(@NonNull String responseData) {
                        dismissProgress();
                        Log.e(TAG, "initGetTeamSums0=" + responseData);
                        // An empty body is ignored. Otherwise the JSON is mapped to the entity and
                        // its status is checked against STATUS_OK.
                        if (responseData != null && !TextUtils.isEmpty(responseData)) {
                            Gson gson = new Gson();
                            GroupPersonNumEntity groupPersonNumEntity = gson.fromJson(responseData, GroupPersonNumEntity.class);
                            if (groupPersonNumEntity != null) {
                                int status = groupPersonNumEntity.getStatus();
                                if (status == BaseActivity.STATUS_OK) {
                                    GroupPersonNumEntity.DataBean data = groupPersonNumEntity.getData();
                                    if (data != null) {
                                        groupNum = data.getNum();
                                        // Null or empty values are normalized to "0". Since the
                                        // fields also start at "0", the extras sent to the team
                                        // screen are never null.
                                        if (groupNum == null || groupNum.isEmpty())
                                            groupNum = "0";
                                        groupZtrs = data.getZtrs();
                                        if (groupZtrs == null || groupZtrs.isEmpty())
                                            groupZtrs = "0";
                                    }
                                } else
                                    handResponseBmsg(status, groupPersonNumEntity.getMsg());

                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        handleFailure(throwable);
                        dismissProgress();
                        Log.e(TAG, "initGetTeamSume=" + throwable.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetTeamSumComplete");
                    }
                });

    }




    /**
     * Uses the same request shape as initGetTeamSum, except the account name goes under "userId".
     * An OK response stores the type, sum and sf values in fhtype, fhsum and fhsf.
     */
    private void getFh() {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("userId", hxname);
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("data", encRSAStr);
        jsonMap.put("token", token);
        String json = new Gson().toJson(jsonMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",getFhMap=" + dataMap.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/")
                .create(ApiManager.class)
                .getFh(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        Log.e(TAG, "getFhd=" + disposable.toString());
                    }

                    @Override
                    public void onNext(@NonNull String responseData) {
                        dismissProgress();
                        Log.e(TAG, "getFhs0=" + responseData);
                        if (responseData != null && !TextUtils.isEmpty(responseData)) {
                            Gson gson = new Gson();
                            FHEntity fhEntity = gson.fromJson(responseData, FHEntity.class);
                            if (fhEntity != null) {
                                int status = fhEntity.getStatus();
                                if (status == BaseActivity.STATUS_OK) {
                                    FHEntity.DataBean data = fhEntity.getData();
                                    if (data != null) {
                                        fhtype = data.getType();
                                        fhsum = data.getSum();
                                        fhsf = data.getSf();
                                    }
                                } else
                                    handResponseBmsg(status, fhEntity.getMsg());

                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        handleFailure(throwable);
                        dismissProgress();
                        Log.e(TAG, "getFhe=" + throwable.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "getFhComplete");
                    }
                });

    }




    /**
     * Account state from personal info. It is "1" until a response arrives or when the server
     * sends none, and "0" makes initGoItem show the not-activated dialog instead of opening a row.
     */
    private String stat = "1";
    /**
     * Raw image path from the response, without the host prefix. It is kept non-null and passed to
     * the screen opened by row 5.
     */
    private String headImgPath = "";
    /**
     * Team counts default to "0", so row 4 can be opened before initGetTeamSum answers.
     */
    private String groupNum = "0";
    private String  groupZtrs = "0";



    /**
     * Unlike the other requests, this one goes through OkGo and posts the JSON string directly.
     * Every outcome calls initListView, including an error, an empty body, a non-OK status or
     * missing data, so the rows appear regardless.
     */
    private void getPersonInfo() {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("hxname", hxname);
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("data", encRSAStr);
        jsonMap.put("token", token);
        String json = new Gson().toJson(jsonMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",dataMap=" + dataMap.toString() + ",encRSAStr="+encRSAStr);
        OkGo.post("https://shop.example/Api/User/user_info").upJson(json)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        initListView();
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(String responseData, Call call, Response response) {
                        dismissProgress();
                        Log.e(TAG, "initGetPersonInfoDatas0=" + responseData);
                        if (responseData != null && !TextUtils.isEmpty(responseData)) {
                            Gson gson = new Gson();
                            HQZJPersonInfoEntity hqzjPersonInfoEntity = gson.fromJson(responseData, HQZJPersonInfoEntity.class);
                            if (hqzjPersonInfoEntity != null) {
                                if (hqzjPersonInfoEntity.getStatus() == BaseActivity.STATUS_OK) {
                                    personData = hqzjPersonInfoEntity.getData();
                                    if (personData != null) {
                                        FragmentActivity activity = getActivity();
                                        // The callback can run after the fragment is detached,
                                        // when getActivity returns null. In that case the user
                                        // name is not saved.
                                        if (activity != null)
                                            PreferenceUtils.setString(activity, "USERNAME", personData.getUsername());
                                        moneymy = personData.getMoneymy();
                                        regmoney = personData.getRegmoney();
                                        lovemoney = personData.getLovemoney();
                                        nickName = personData.getName();
                                        phoneNum = personData.getPhone();
                                        regtime = personData.getRegtime();
                                        // The full image URL is built by prefixing the host to the
                                        // sphone path. headImgPath below keeps the bare path.
                                        headImg = "https://shop.example/" + personData.getSphone();
                                        jjStr = personData.getSname();

                                        headImgPath = personData.getSphone();
                                        // null becomes "", so the row-5 extra is never null.
                                        if (headImgPath == null)
                                            headImgPath = "";
                                        stat = personData.getStat();
                                        // A missing stat falls back to "1", which initGoItem
                                        // treats as usable.
                                        if (stat == null)
                                            stat = "1";
                                        if (stat.equals("0")) {

                                        } else {

                                        }
                                        realName = nickName;
                                        // When regtime is empty, regTimeYear and regTimeMonth keep
                                        // whatever an earlier response left in them. On a first
                                        // call they are still null, and the fallbacks below catch
                                        // that.
                                        if (!TextUtils.isEmpty(regtime)) {
                                            regTimeLong = NumUtils.dateToStamp(regtime);
                                            regTimeYear = NumUtils.stampToYear(regTimeLong);
                                            regTimeMonth = NumUtils.stampToMonth(regTimeLong);
                                        }
                                        if (regTimeYear != null && !regTimeYear.isEmpty())
                                            regTimeIntYear = Integer.parseInt(regTimeYear);
                                        else {
                                            // With no registration year, the current year is used
                                            // as the start.
                                            regTimeYear = theYear + "";
                                            regTimeIntYear = Integer.parseInt(regTimeYear);
                                        }

                                        if (regTimeMonth != null && !regTimeMonth.isEmpty())
                                            regTimeIntMonth = Integer.parseInt(regTimeMonth);
                                        else {
                                            // With no registration month, the current month is
                                            // used. With both fallbacks the list holds only the
                                            // current month.
                                            regTimeMonth = theMonth + "";
                                            regTimeIntMonth =  Integer.parseInt(regTimeMonth);
                                        }

                                        // 列出从注册年月到当前年月的所有月份
                                        yearAndMonthLists = new ArrayList<>();
                                        // Example: registration in month 11 of year Y, with the
                                        // current date in month 2 of Y+1, gives Y年11月, Y年12月,
                                        // Y+1年1月, Y+1年2月. If registration falls in the current
                                        // year, only regTimeIntMonth through theMonth is listed. A
                                        // registration year later than theYear leaves the list
                                        // empty.
                                        for (int y = regTimeIntYear; y <= theYear; y++) {
                                            Log.e("GETTIME", "regTimeIntYear=" + regTimeIntYear + ",regTimeIntMonth=" + regTimeIntMonth + "\ntheYear=" + theYear + ",theMonth=" + theMonth);
                                            if (regTimeIntYear == theYear) {
                                                for (int m = regTimeIntMonth; m <= theMonth; m++) {
                                                    if (yearAndMonthLists != null)
                                                        yearAndMonthLists.add(y + "年" + m + "月");
                                                    Log.e("GETTIME", "regTimeIntMonth0-->" + y + "年" + m + "月");
                                                }
                                            } else {
                                                // For multi-year spans the bounds change per year.
                                                // The first year starts at the registration month,
                                                // middle years run from 1 to 12, and the current
                                                // year stops at theMonth.
                                                for (int m = y == regTimeIntYear ? regTimeIntMonth : 1; m <= (y == theYear ? theMonth : 12); m++) {
                                                    if (yearAndMonthLists != null)
                                                        yearAndMonthLists.add(y + "年" + m + "月");
                                                    Log.e("GETTIME", "regTimeIntMonth1-->" + y + "年" + m + "月");
                                                }
                                            }
                                        }
                                        // The rows are rebuilt only after all fields from this
                                        // response are set.
                                        initListView();
                                    } else {

                                        initListView();

                                    }
                                } else {

                                    initListView();

                                }
                            } else {

                                initListView();

                            }
                        } else {

                            initListView();

                        }

                    }


                });


    }



    /**
     * Path of the banner last drawn. getQbbj compares against it to skip reloading an unchanged
     * image.
     */
    private String qianBaoTopImgCur = "";

    /**
     * Requests the banner path using only the token. A path that differs from the current one is
     * stored, and message 0 is sent so the banner is redrawn. An unchanged path causes no reload.
     */
    private void getQbbj() {
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("token", token);
        String json = new Gson().toJson(jsonMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpBaseRequest.getRetrofit("https://shop.example/Api/")
                .create(ApiManager.class)
                .getQbbj(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        Log.e(TAG, "getQbbjd=" + disposable.toString());
                    }

                    @Override
                    public void onNext(@NonNull String responseData) {
                        dismissProgress();
                        Log.e(TAG, "getQbbjs0=" + responseData);
                        if (responseData != null && !TextUtils.isEmpty(responseData)) {
                            Gson gson = new Gson();
                            AgreeImgEntity agreeImgEntity = gson.fromJson(responseData, AgreeImgEntity.class);
                            if (agreeImgEntity != null) {
                                int status = agreeImgEntity.getStatus();
                                if (status == BaseActivity.STATUS_OK) {
                                    AgreeImgEntity.DataBean data = agreeImgEntity.getData();
                                    if (data != null) {
                                        String img = data.getImg();
                                        // The field starts as "", so the first non-empty path
                                        // always triggers a redraw. A null img also differs from
                                        // "", is stored as "", and still sends the message.
                                        if (!qianBaoTopImgCur.equals(img)) {
                                            qianBaoTopImgCur = img;
                                            if (qianBaoTopImgCur == null)
                                                qianBaoTopImgCur = "";
                                            // Going through the handler means a redraw that is
                                            // still queued is dropped by onDestroyView.
                                            handler.sendEmptyMessage(0);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        handleFailure(throwable);
                        dismissProgress();
                        Log.e(TAG, "getQbbje=" + throwable.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "getQbbjComplete");
                    }
                });

    }



    /**
     * Bound to the looper of the thread that constructs the fragment. Message 0 is the only one
     * handled, and it redraws the banner.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initSetTopBg();
                    break;
            }
        }
    };

    /**
     * Shows a non-cancelable single-button dialog with the given text, which only its confirm
     * button closes. Each call builds a new dialog and overwrites the dialog field.
     */
    public void initPopWJHDialog(String str) {
        dialog = new BaseDialog.Builder(getActivity())
                .setContentView(R.layout.base_single_dialog)
                .setCancelable(false)
                .addDefaultAnimation()
                .show();
        TextView contentText = dialog.getView(R.id.contentText);
        contentText.setText(str);
        TextView confirmText = dialog.getView(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });


    }

    /**
     * Loads the banner twice. The first load fetches a Bitmap only to learn its size. The second
     * loads into a new ImageView whose width is the screen width and whose height keeps the
     * bitmap's aspect ratio. removeAllViews runs first, so only one banner is shown when the path
     * changes again.
     */
    private void initSetTopBg() {

        Glide.with(getActivity())
                .asBitmap()
                .load("https://shop.example/" + qianBaoTopImgCur)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {


                        imagesviewsLinearLayout.removeAllViews();

                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        ImageView imageView = new ImageView(getActivity());
                        // Example: a 750x300 bitmap on a 1080-pixel-wide screen gives 1080*300/750
                        // = 432 pixels of height.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenW, screenW * height / width);
                        imageView.setLayoutParams(lp);
                        // With the same numbers, the override height is 1080*300/750 = 432, times
                        // 750 = 324000, divided by 1080 = 300. The decode is therefore requested
                        // at 1080 by 300 with fitCenter, with integer division truncating at each
                        // step.
                        RequestOptions options = new RequestOptions()
                                .override(screenW, screenW * height / width * width / screenW)
                                .fitCenter();
                        Glide.with(getActivity())
                                .load("https://shop.example/" + qianBaoTopImgCur)
                                .apply(options)
                                .into(imageView);
                        imagesviewsLinearLayout.addView(imageView);


                    }

                    @Override
                    public void onStop() {
                        super.onStop();
                    }

                    @Override
                    public void onDestroy() {
                        super.onDestroy();
                    }

                });


    }


    /**
     * Builds the eight function rows fresh on each call. Nothing is built while the fragment is
     * detached, because getActivity is null then. Icons are resolved by drawable name at runtime
     * through getIdentifier, which returns 0 for a name with no matching resource.
     */
    private void initListView() {
        List<HQZJFonctionGrideEntity> lists = new ArrayList<>();
        FragmentActivity activity = getActivity();
        if (activity!=null) {



            lists.add(new HQZJFonctionGrideEntity(getResources().getIdentifier("shangpin", "drawable", activity.getPackageName()), getString(R.string.wdspstr)));
            lists.add(new HQZJFonctionGrideEntity(getResources().getIdentifier("wodedingdan", "drawable", activity.getPackageName()), getString(R.string.wdddstr)));
            lists.add(new HQZJFonctionGrideEntity(getResources().getIdentifier("shangjiadingdan", "drawable", activity.getPackageName()), getString(R.string.sjddstr)));
            lists.add(new HQZJFonctionGrideEntity(getResources().getIdentifier("dai", "drawable", activity.getPackageName()), getString(R.string.dlsglstr)));
            lists.add(new HQZJFonctionGrideEntity(getResources().getIdentifier("wo", "drawable", activity.getPackageName()), getString(R.string.wdtdstr)));
            lists.add(new HQZJFonctionGrideEntity(getResources().getIdentifier("shouye", "drawable", activity.getPackageName()), getString(R.string.layout_ckmain_title)));
            lists.add(new HQZJFonctionGrideEntity(getResources().getIdentifier("qianbao", "drawable", activity.getPackageName()), getString(R.string.jfzhstr)));
            lists.add(new HQZJFonctionGrideEntity(getResources().getIdentifier("qianbao_1", "drawable", activity.getPackageName()), getString(R.string.jydzzstr)));



            Drawable dividerDrawable = ContextCompat.getDrawable(activity, R.drawable.line_divider);
            // Checking the decoration count keeps repeated calls from stacking another divider on
            // every refresh.
            if (ywzxGrideView.getItemDecorationCount() == 0)
                ywzxGrideView.addItemDecoration(new SimpleDividerItemDecoration(activity, dividerDrawable, DisplayUtils.dip2px(activity, 0.25f)));
            ywzxGrideView.setLayoutManager(new LinearLayoutManager(getActivity()));



            // A new adapter is created on each call, and this fragment is set as its click
            // listener, which routes row taps to onClick.
            ywzxGrideAdapter = new HQZJFonctionGrideAdapter(activity, lists);
            ywzxGrideView.setAdapter(ywzxGrideAdapter);
            ywzxGrideAdapter.setClickListener(this);



        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.grideItemLinear:
                // The view's tag is read as an int index. The cases in initGoItem follow the order
                // in which initListView adds rows, so 0 is the goods row and 7 is the last wallet
                // row.
                int index = (int) v.getTag();
                initGoItem(index);
                break;


        }

    }

    /**
     * With stat "0", any of the eight rows shows the not-activated dialog: indexes above 3 hit the
     * early return, and cases 0 to 3 each repeat the check. Otherwise rows 0 to 3 open goods,
     * orders, merchant orders and SH, rows 4 to 6 pass cached fields as extras, and row 7 opens
     * JYDZZActivity.
     */
    private void initGoItem(int index) {
        if (index > 3 && stat.equals("0")) {
            initPopWJHDialog(getString(R.string.nhwjhstr));
            return;
        }

        switch (index) {
            case 0:
                if (stat.equals("0")) {
                    initPopWJHDialog(getString(R.string.nhwjhstr));
                } else {
                    // The goods screen gets an empty category id and the same title string as its
                    // row.
                    Intent mineGoodsActivityIntent = new Intent(getActivity(), MyGoodsActivity.class);
                    mineGoodsActivityIntent.setAction("MyToPJSCInfo");
                    mineGoodsActivityIntent.putExtra("catiId", "");
                    mineGoodsActivityIntent.putExtra("titleStr", getString(R.string.wdspstr));
                    startActivity(mineGoodsActivityIntent);
                }
                break;

            case 1:
                if (stat.equals("0")) {
                    initPopWJHDialog(getString(R.string.nhwjhstr));
                } else {
                    goActivity(OderListActivity.class);
                }
                break;

            case 2:
                if (stat.equals("0")) {
                    initPopWJHDialog(getString(R.string.nhwjhstr));
                } else {
                    goActivity(SJOderListActivity.class);
                }
                break;

            case 3:
                if (stat.equals("0")) {
                    initPopWJHDialog(getString(R.string.nhwjhstr));
                } else {
                    goActivity(SHActivity.class);
                }
                break;
            case 4:
                // Team counts come from initGetTeamSum. They are "0" if that request has not
                // answered yet.
                startActivity(new Intent(getActivity(), MyGroupActivity.class).setAction("ToMyGroupAct")
                        .putExtra("groupNum", groupNum).putExtra("groupZtrs", groupZtrs));
                break;
            case 5:
                // headImgPath is the bare path without the host prefix, or "" when the server sent
                // none.
                startActivity(new Intent(getActivity(), CKMainActivity.class).setAction("ToMyEWMAct")
                        .putExtra("headImgPath", headImgPath));
                break;
            case 6:
                // hxId carries the account name, and glJF carries regmoney from personal info,
                // which is null until getPersonInfo succeeds.
                startActivity(new Intent(getActivity(), JFZHActivity.class).setAction("ToJFZHAct")
                        .putExtra("hxId", hxname).putExtra("glJF", regmoney));
                break;
            case 7:
                goActivity(JYDZZActivity.class);
                break;



        }
    }




}
