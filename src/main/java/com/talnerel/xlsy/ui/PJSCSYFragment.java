/*
 * Builds a store home screen: a vertical list of product groups whose header holds a banner
 * carousel, a five-column category grid and a scrolling notice strip, with cart and search buttons
 * above it. Pull-to-refresh calls initRefresh, which requests the banner data and the store list
 * over Retrofit with RxJava; responses are parsed with Gson on the main thread and stored in
 * fields. Each handler then posts a code to the Handler (0 for the list and grid, 1 for the
 * banner, 2 for notices), which ends the refresh animation and rebuilds that part. Becoming
 * visible, through onResume or onHiddenChanged, reloads stored preference values, requests
 * purchase news, sizes the banner and starts both carousels; hiding pauses them. A receiver
 * registered in initView and unregistered in onDestroyView closes the host activity or reloads the
 * stored values.
 */
package com.talnerel.xlsy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.PJSCZYItemAdapter;
import com.talnerel.xlsy.adapter.PjscsyGriItemAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.BannersEntity;
import com.talnerel.xlsy.entity.BuyCarGoodsNumEntity;
import com.talnerel.xlsy.entity.PJSCZYEntity;
import com.talnerel.xlsy.entity.UserBuyGoodsNewsEntity;
import com.talnerel.xlsy.utils.DisplayUtils;
import com.talnerel.xlsy.utils.StatusBarUtil;
import com.talnerel.xlsy.utils.scrolllayout.EasyLayoutScroll;
import com.scwang.smartrefresh.header.StoreHouseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.twopai.baselibrary.recyclerview.ScroolRecyclerView;
import com.twopai.baselibrary.recyclerview.WrapRecyclerView;
import com.twopai.baselibrary.utils.PreferenceUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PJSCSYFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag shared by every request callback and lifecycle log in this fragment.
     */
    private String TAG = PJSCSYFragment.class.getSimpleName();

    @BindView(R.id.buyCarLinear)
    RelativeLayout buyCarLinear;//购物车
    @BindView(R.id.newGoodsPointView)
    TextView newGoodsPointView;//文字
    @BindView(R.id.souSuoLinear)
    LinearLayout souSuoLinear;//搜索
    @BindView(R.id.searchLinear)
    LinearLayout searchLinear;//搜索
    @BindView(R.id.rxspRecycle)
    WrapRecyclerView rxspRecycle;//推荐商品
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.storeHouseHeader)
    StoreHouseHeader storeHouseHeader;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    /**
     * Product groups from the store response, passed to PJSCZYItemAdapter at creation and refilled
     * in place, so list positions double as click tags in onClick.
     */
    private List<PJSCZYEntity.DataBean> pjsczyEntityData;
    private PJSCZYItemAdapter pjsczyItemAdapter;

    /**
     * These header views are looked up from indextop_layout in initSetVie, not bound by
     * ButterKnife, since that layout is added as a list header.
     */
    private MZBannerView bannerNormal;
    private ScroolRecyclerView pjscsyItemRec;
    private EasyLayoutScroll easyLayoutScroll;
    private LinearLayout pjscsyCurrentNews;
    /**
     * Grid contents: at most nine groups copied from pjsczyEntityData plus one trailing "more"
     * entry, rebuilt in initSetVieData.
     */
    private List<PJSCZYEntity.DataBean> pjscsyGriItemEntities;
    private PjscsyGriItemAdapter pjscsyGriItemAdapter;
    /**
     * Last parsed store response, overwritten on every reply.
     */
    private PJSCZYEntity pjsczyEntity;
    /**
     * Banner pictures from the banner response; never left null after a successful reply, because
     * a missing list is replaced by an empty one.
     */
    private List<BannersEntity.DataBean.PiclistBean> piclist;//Banner
    /**
     * Activity notices from the banner response, shown first in the notice strip.
     */
    private List<BannersEntity.DataBean.ActlistBean> actlist;
    /**
     * Copy of the pictures the banner pages were built from; banner clicks index into this list.
     */
    private List<BannersEntity.DataBean.PiclistBean> bannerLists;
    /**
     * Last non-empty purchase news list; an empty reply keeps the previous value, so old news
     * stays in the strip.
     */
    private List<UserBuyGoodsNewsEntity.DataBean> userBuyGoodsNewsEntityDataCur;
    private String hxname;
    private String token;
    /**
     * Rows handed to the notice strip, rebuilt from scratch on each initSetNews call.
     */
    private List<View> hotNewsViews;
    /**
     * Host activity cached on the first layout request so Handler callbacks can check it before
     * touching views.
     */
    private FragmentActivity activity;

    @Override
    protected int setLayoutId() {
        // Both values are read again on show and on the logout broadcast, so they always reflect
        // the latest stored login.
        hxname = PreferenceUtils.getString(getActivity(), "HXNAME");
        token = PreferenceUtils.getString(getActivity(), "TOKEN");
        if (activity == null) {
            activity = getActivity();
        }
        return R.layout.activity_pjsczy;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        //广播注册
        initRegBroad();
        initSetVie();
    }

    /**
     * 注册广播
     */
    private void initRegBroad() {
        // Registration happens before the views are built, so a close or logout broadcast is
        // handled even while the first refresh is running.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PJSCFINISHACTION");
        intentFilter.addAction("LOGOUTACTION");//退出登录
        // Passing a broadcast permission means only senders holding
        // BaseActivity.PERMISSION_BROADCAST reach this receiver.
        getActivity().registerReceiver(receiver, intentFilter, BaseActivity.PERMISSION_BROADCAST, null);
    }


    /**
     * Runs on the main thread; it closes the host activity for the close action and, on logout,
     * reloads the two stored strings so later requests use the new values.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "PJSCFINISHACTION":
                    getActivity().finish();
                    break;
                case "LOGOUTACTION":
                    hxname = PreferenceUtils.getString(getActivity(), "HXNAME"); //环信名称
                    token = PreferenceUtils.getString(getActivity(), "TOKEN");//token
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initRegBroad; dropping every pending message keeps queued
        // codes from rebuilding views that no longer exist.
        getActivity().unregisterReceiver(receiver);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Receives the codes posted by the response handlers; each case ends the refresh animation
     * first, because whichever request finishes first should stop the spinner.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://整个接口加载
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();//当加载完成的时候， 您需要调用结束刷新方法
                    }
                    // The grid reads a string resource, so it is only rebuilt while attached.
                    if (isAdded()) {
                        initSetVieData();
                    }
                    break;
                case 1://设置banner
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    if (bannerNormal != null) {
                        // Passes the field, so the banner shows whatever list the latest banner
                        // response stored.
                        initBannerView(piclist);
                    }
                    break;
                case 2://设置公告
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                    // Notice rows read string resources, so they are built only while the fragment
                    // is attached to its activity.
                    if (activity != null && isAdded()) {
                        if (easyLayoutScroll != null) {
                            initSetNews();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Mirrors the last onHiddenChanged value so onResume can tell a shown fragment from one that
     * was hidden by a transaction; it starts false, which makes the first resume take the show
     * path.
     */
    protected boolean hidden;

    /**
     * Show path: reloads the stored strings, requests purchase news, resizes the banner, then
     * resumes both carousels. It relies on initSetVie having set bannerNormal.
     */
    private void initSetShowData() {
        hxname = PreferenceUtils.getString(getActivity(), "HXNAME");
        token = PreferenceUtils.getString(getActivity(), "TOKEN");
        initSetMZBannerViewRefresh();
        if (bannerNormal != null) {
            bannerNormal.start();
        }
        if (easyLayoutScroll != null) {
            easyLayoutScroll.startScroll();
        }
    }

    /**
     * Hide path: stopping the notice scroll and pausing the banner keeps both carousels from
     * animating while off screen.
     */
    private void initSetHideData() {
        if (easyLayoutScroll != null) {//公告停止滚动
            easyLayoutScroll.stopScroll();
        }
        if (bannerNormal != null) {
            bannerNormal.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            initSetShowData();
            Log.e(TAG, "showhidden  onResume--show");
        } else {
            Log.e(TAG, "showhidden  onResume--hidden");
            initSetHideData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            initSetShowData();
            Log.e(TAG, "showhidden  onHiddenChanged--show");
        } else {
            Log.e(TAG, "showhidden  onHiddenChanged--hidden");
            initSetHideData();
        }
    }

    /**
     * Fetches purchase news and then fixes the banner to a 16:9 box based on its width after
     * padding.
     */
    private void initSetMZBannerViewRefresh() {
        initGetUserBuyGoodsNews();
        // Posting defers the measuring until after the next layout pass; read directly, the
        // measured width could still be zero before the first layout.
        bannerNormal.post(new Runnable() {
            @Override
            public void run() {
                int measuredWidthNW = bannerNormal.getMeasuredWidth();
                int leftPadding = bannerNormal.getPaddingLeft();
                int rightPadding = bannerNormal.getPaddingRight();
                int measuredWidth = measuredWidthNW - leftPadding - rightPadding;
                Log.e(TAG, "measuredWidth=" + measuredWidth);
                // The banner height is 9/16 of its content width, in int division. For example, a 1080 px
                // view with no padding gives 1080 * 9 / 16 = 607 (607.5 truncated), so the height is 607.
                ViewGroup.LayoutParams layoutParams = bannerNormal.getLayoutParams();
                layoutParams.height = measuredWidth * 9 / 16;
                bannerNormal.setLayoutParams(layoutParams);
                bannerNormal.requestLayout();
            }
        });
    }

    /***********************************获取用户已购货品************************************/
    private void initGetUserBuyGoodsNews() {
        // The base map stays empty here; its encoded string is only written to the log.
        Map<String, String> baseMap = new HashMap<String, String>();
        String encRSAStr = getEncRSAStr(baseMap);
        Map<String, String> dataMap = new HashMap<String, String>();
        // Gson turns the empty map into the body "{}", so the request carries no parameters.
        String json = new Gson().toJson(dataMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, "initGetUserBuyGoodsNewsMap=" + baseMap.toString() + ",encRSAStr=" +
                encRSAStr + "\ndataMap=" + dataMap);
        HttpBaseRequest.getRetrofit("https://shop.example/Api/")
                .create(ApiManager.class)
                .gdOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initGetUserBuyGoodsNewsd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        // On success, a non-empty list replaces the stored news and code 2
                        // rebuilds the notice strip together with any stored activity notices.
                        dismissProgress();
                        Log.e(TAG, "initGetUserBuyGoodsNewss0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            UserBuyGoodsNewsEntity userBuyGoodsNewsEntity = new Gson().fromJson(s, UserBuyGoodsNewsEntity.class);
                            if (userBuyGoodsNewsEntity != null) {
                                int status = userBuyGoodsNewsEntity.getStatus();
                                // STATUS_OK is the only status treated as success. Any other
                                // status, along with its message, is handed to handResponseBmsg.
                                if (status == BaseActivity.STATUS_OK) {//数据
                                    List<UserBuyGoodsNewsEntity.DataBean> data =
                                            userBuyGoodsNewsEntity.getData();
                                    // An empty or missing list leaves the previous news and posts
                                    // nothing, so the strip keeps its current rows.
                                    if (data != null && data.size() > 0) {
                                        userBuyGoodsNewsEntityDataCur = data;
                                        handler.sendEmptyMessage(2);
                                    }
                                } else {
                                    String msg = userBuyGoodsNewsEntity.getMsg();
                                    handResponseBmsg(status, msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request sends no Handler code, so the strip keeps its current
                        // rows.
                        handleFailure(e);
                        dismissProgress();
                        Log.e(TAG, "initGetUserBuyGoodsNewse=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetUserBuyGoodsNewsComplete");
                    }
                });
    }

    /**
     * 刷新
     */
    private void initRefresh() {
        // Both requests run at once; each ends the refresh animation through its own Handler code,
        // so the spinner stops as soon as either one finishes.
        initGetBannerData();//初始化Banner
        initGetPJStoreData();//初始化品鉴电商
    }

    /*******************************首页获取购物车数量**************************/
    private void initGetNewGoodsNum() {
        Map<String, String> baseMap = new HashMap<String, String>();
        // The user id goes only into the encoded string used for logging; the body sent is still
        // "{}".
        baseMap.put("userId", hxname);
        String encRSAStr = getEncRSAStr(baseMap);

        Map<String, String> dataMap = new HashMap<String, String>();
        String json = new Gson().toJson(dataMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, "initGetNewGoodsNumMap=" + baseMap.toString() + ",encRSAStr=" +
                encRSAStr + "\ndataMap=" + dataMap);
        HttpBaseRequest.getRetrofit("https://shop.example/Api/")
                .create(ApiManager.class)
                .getCartNum(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initGetNewGoodsNumd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initGetNewGoodsNums0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            BuyCarGoodsNumEntity buyCarGoodsNumEntity = new Gson().fromJson(s, BuyCarGoodsNumEntity.class);
                            if (buyCarGoodsNumEntity != null) {
                                int status = buyCarGoodsNumEntity.getStatus();
                                if (status == BaseActivity.STATUS_OK) {//数据
                                    BuyCarGoodsNumEntity.DataBean data =
                                            buyCarGoodsNumEntity.getData();
                                    if (data != null) {
                                        // The badge text comes from the count string: missing or
                                        // empty becomes "0", and values above 9 collapse to "9+".
                                        // For example "12" parses to 12, shows "9+" and stays
                                        // visible, while "0" hides the badge. A non-numeric count
                                        // makes Integer.parseInt throw NumberFormatException.
                                        String count = data.getCount();
                                        String countS = "0";
                                        if (count != null && !count.isEmpty()) {
                                            countS = count;
                                        }
                                        int countInt = Integer.parseInt(countS);
                                        if (countInt > 9) {
                                            countS = "9+";
                                        }
                                        if (countInt == 0) {
                                            newGoodsPointView.setVisibility(View.GONE);
                                        } else {
                                            newGoodsPointView.setVisibility(View.VISIBLE);
                                        }
                                        newGoodsPointView.setText(countS);
                                    }
                                } else {
                                    String msg = buyCarGoodsNumEntity.getMsg();
                                    handResponseBmsg(status, msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        handleFailure(e);
                        dismissProgress();
                        Log.e(TAG, "initGetNewGoodsNume=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetNewGoodsNumComplete");
                    }
                });
    }

    /***********************************获取品鉴商城**************************************/
    private void initGetPJStoreData() {
        Map<String, String> baseMap = new HashMap<String, String>();
        String encRSAStr = getEncRSAStr(baseMap);
        Map<String, String> dataMap = new HashMap<String, String>();
        String json = new Gson().toJson(dataMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, "initGetPJStoreDataMap=" + baseMap.toString() + ",encRSAStr=" +
                encRSAStr + "\njson=" + json);
        HttpBaseRequest.getRetrofit("https://shop.example/Api/")
                .create(ApiManager.class)
                .goods_list(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initGetPJStoreDatad=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initGetZTCXDatas0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            // The parsed response is kept in a field as well as used here.
                            pjsczyEntity = new Gson().fromJson(s, PJSCZYEntity.class);
                            if (pjsczyEntity != null) {
                                int status = pjsczyEntity.getStatus();
                                if (status == BaseActivity.STATUS_OK) {//数据
                                    List<PJSCZYEntity.DataBean> data =
                                            pjsczyEntity.getData();
                                    // Each branch of this handler, errors included, posts code 0,
                                    // so the refresh animation always ends and the grid is
                                    // rebuilt.
                                    if (data != null && data.size() > 0) {
                                        // The list is refilled in place rather than replaced, so
                                        // the list object given to PJSCZYItemAdapter stays the one
                                        // that holds the data.
                                        pjsczyEntityData.clear();
                                        pjsczyEntityData.addAll(data);
                                        handler.sendEmptyMessage(0);
                                    } else {
                                        handler.sendEmptyMessage(0);
                                    }
                                } else {//空值
                                    handler.sendEmptyMessage(0);
                                    String msg = pjsczyEntity.getMsg();
                                    handResponseBmsg(status, msg);
                                }
                            } else {
                                handler.sendEmptyMessage(0);
                            }
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Code 0 is posted before the failure is handled, so the refresh animation
                        // stops even though no data arrived.
                        handler.sendEmptyMessage(0);
                        handleFailure(e);
                        dismissProgress();
                        Log.e(TAG, "initGetPJStoreDatae=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetPJStoreDataComplete");
                    }
                });
    }

    /***********************************获取Banner************************************/
    private void initGetBannerData() {
        Map<String, String> baseMap = new HashMap<String, String>();
        String encRSAStr = getEncRSAStr(baseMap);
        Map<String, String> dataMap = new HashMap<String, String>();
        String json = new Gson().toJson(dataMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, "initGetBannerDataMap=" + baseMap.toString() + ",encRSAStr=" +
                encRSAStr + "\ndataMap=" + dataMap);
        HttpBaseRequest.getRetrofit("https://shop.example/Api/")
                .create(ApiManager.class)
                .banner_list(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initGetBannerDatad=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initGetBannerDatas0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            BannersEntity bannersEntity = new Gson().fromJson(s, BannersEntity.class);
                            if (bannersEntity != null) {
                                int status = bannersEntity.getStatus();
                                if (status == BaseActivity.STATUS_OK) {//数据
                                    BannersEntity.DataBean data = bannersEntity.getData();
                                    if (data != null) {
                                        piclist = data.getPiclist();//Banner图
                                        actlist = data.getActlist();//活动
                                        // Null lists become empty ones so initBannerView and
                                        // initSetNews can iterate without null checks.
                                        if (piclist == null) {
                                            piclist = new ArrayList<>();
                                        }
                                        if (actlist == null) {
                                            actlist = new ArrayList<>();
                                        }
                                        // The notice strip is rebuilt here too, because activity
                                        // notices come from this response and not from the
                                        // purchase news request.
                                        handler.sendEmptyMessage(1);//banner
                                        handler.sendEmptyMessage(2);//公告
                                    }
                                } else {//空值
                                    // A non-OK status posts no code, so only the store list
                                    // request ends the refresh animation in this case.
                                    String msg = bannersEntity.getMsg();
                                    handResponseBmsg(status, msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // This path ends the refresh directly instead of through the Handler.
                        refreshLayout.finishRefresh();
                        handleFailure(e);
                        Log.e(TAG, "initGetBannerDatae=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetBannerDataComplete");
                    }
                });
    }

    /**
     * 初始化View
     **/
    private void initSetVie() {
        // The status bar height plus 50 dp is only computed and logged; no layout uses it.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        int px50 = DisplayUtils.dp2px(getActivity(), 50);
        int wholePx = statusBarHeight + px50;
        Log.e(TAG, "nestedScrollView-->statusBarHeight=" + statusBarHeight + ",px50=" + px50 +
                ",wholePx=" + wholePx);

        // The list is created before the adapter so both share the one object that
        // initGetPJStoreData refills.
        pjsczyEntityData = new ArrayList<>();
        rxspRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        pjsczyItemAdapter = new PJSCZYItemAdapter(getActivity(), pjsczyEntityData);
        rxspRecycle.setAdapter(pjsczyItemAdapter);
        // Both adapters send their clicks to this fragment's onClick, which tells the sources
        // apart by view id.
        pjsczyItemAdapter.setOnClickListener(this);
        // Inflated against the recycler without attaching, so it gets the recycler's layout params
        // and is then added as a header view.
        View vie = LayoutInflater.from(activity).inflate(R.layout.indextop_layout, rxspRecycle, false);
        bannerNormal = vie.findViewById(R.id.banner_normal);
        pjscsyItemRec = vie.findViewById(R.id.pjscsyItemRec);
        easyLayoutScroll = vie.findViewById(R.id.easyLayoutScroll);
        pjscsyCurrentNews = vie.findViewById(R.id.pjscsyCurrentNews);
        View zgcImg = vie.findViewById(R.id.zgcImg);
        zgcImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goActivity(SelectCityActivity.class);
            }
        });
        // Five columns, so the grid's nine groups plus the "more" cell fill two rows.
        pjscsyItemRec.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        pjscsyGriItemEntities = new ArrayList<>();
        pjscsyGriItemAdapter = new PjscsyGriItemAdapter(getActivity(), pjscsyGriItemEntities);
        pjscsyItemRec.setAdapter(pjscsyGriItemAdapter);
        pjscsyGriItemAdapter.setOnClickListener(this);
        rxspRecycle.addHeaderView(vie);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        setStoreHouseHeader(refreshLayout);
        // autoRefresh shows the refresh animation for the first load; the listener below routes
        // this and later pulls to initRefresh, which sends both requests.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@android.support.annotation.NonNull RefreshLayout refreshlayout) {
                initRefresh();
            }
        });
    }

    private void initSetVieData() {
        // Clearing first means an empty store list leaves an empty grid, with no "more" cell
        // either.
        pjscsyGriItemEntities.clear();
        if (pjsczyEntityData != null && pjsczyEntityData.size() > 0) {
            if (pjsczyEntityData != null) {//装9条数据
                // Only the first nine groups go into the grid. For example, 12 groups give 9 cells
                // plus "more" for 10 in all, and 4 groups give 4 plus "more" for 5.
                if (pjsczyEntityData.size() > 9) {
                    pjscsyGriItemEntities.addAll(pjsczyEntityData.subList(0, 9));
                } else {
                    pjscsyGriItemEntities.addAll(pjsczyEntityData);
                }
            }
            // The extra entry carries only a title; onClick treats the last grid position as this
            // cell and does not look it up in pjsczyEntityData.
            PJSCZYEntity.DataBean moreBean = new PJSCZYEntity.DataBean();
            moreBean.setTitle(getString(R.string.morestr));
            pjscsyGriItemEntities.add(moreBean);
        }
        pjscsyGriItemAdapter.notifyDataSetChanged();
        // The main list is notified here too, because initGetPJStoreData changes its data without
        // notifying it.
        pjsczyItemAdapter.notifyDataSetChanged();
    }

    /**
     * Banner page holder: createView makes one image page and onBind loads the picture for the
     * item.
     */
    public class BannerViewHolder implements MZViewHolder<BannersEntity.DataBean.PiclistBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.banner_item, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, BannersEntity.DataBean.PiclistBean data) {
            // 数据绑定
            Glide.with(context).load("https://shop.example/" + data.getThumb()).into(mImageView);
        }
    }

    private void initBannerView(List<BannersEntity.DataBean.PiclistBean> piclist) {
        // A new copy is made on every call so the click listener indexes the same list the pages
        // were built from.
        bannerLists = new ArrayList<>();
        bannerLists.addAll(piclist);
        if (bannerNormal != null) {
            bannerNormal.setIndicatorVisible(true);//设置红点显示
            bannerNormal.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int pageClickPosition) {
                    Log.e(TAG, "pageClickPosition=" + pageClickPosition);
                    BannersEntity.DataBean.PiclistBean piclistBean =
                            bannerLists.get(pageClickPosition);
                    if (piclistBean != null) {
                        String url = piclistBean.getUrl();
                        if (url != null && !url.isEmpty()) {
                            if (url.contains("http")) {
                                String name = piclistBean.getName();
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.setAction("newsToWeb");
                                intent.putExtra("title", name);
                                intent.putExtra("wbUrl", url);
                                startActivity(intent);
                            } else if (url.contains(",")) {
                                String[] urlStrAppend = url.split(",");
                                if (urlStrAppend != null && urlStrAppend.length > 1) {
                                    String urlType = urlStrAppend[0];
                                    if (urlType != null && !urlType.isEmpty()) {
                                        if (urlType.equals("0")) {
                                            Intent intent = new Intent(getActivity(), PJStoreActivity.class);
                                            intent.setAction("ToPJSCInfo");
                                            intent.putExtra("catiId", urlStrAppend[1]);
                                            intent.putExtra("titleStr", piclistBean.getName());
                                            startActivity(intent);
                                        } else if (urlType.equals("1")) {
                                            Intent intent = new Intent(getActivity(), PJStoreDetailActivity.class);
                                            intent.setAction("BannerToPJStoreDetailA");
                                            intent.putExtra("goodsId", urlStrAppend[1]);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
            bannerNormal.setPages(bannerLists, new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
            bannerNormal.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Log.e(TAG, "position=" + position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            /*** 开启轮播**/
            bannerNormal.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initSetUserGooodsNews(List<UserBuyGoodsNewsEntity.DataBean> data) {
    }

    /**
     * Rows are built in a fixed order, activity notices first and then purchase news, so two
     * notices and three news items give five rows in that order.
     */
    private void initSetNews() {
        hotNewsViews = new ArrayList<>();
        //先显示活动公告
        if (actlist != null && actlist.size() > 0) {
            for (int i = 0; i < actlist.size(); i++) {
                BannersEntity.DataBean.ActlistBean actlistBean = actlist.get(i);
                if (actlistBean != null) {
                    View dataNewsView = LayoutInflater.from(getActivity()).inflate(R.layout.pjscsyttitem_layout, null);
                    TextView tdtitleText = dataNewsView.findViewById(R.id.pjscsyrdContentText);
                    TextView rdTitleText = dataNewsView.findViewById(R.id.pjscsyrdTitleText);
                    FragmentActivity activity = getActivity();
                    // Text is set only while attached, because getString needs the fragment's
                    // activity; a row built while detached is still added, with its layout's
                    // default text.
                    if (activity != null && !activity.isFinishing() && isAdded()) {
                        tdtitleText.setText(actlistBean.getInfo());
                        rdTitleText.setText(getString(R.string.xiaoxistr));
                    }
                    hotNewsViews.add(dataNewsView);
                }
            }
        }
        //再显示用户的购买信息
        if (userBuyGoodsNewsEntityDataCur != null && userBuyGoodsNewsEntityDataCur.size() > 0) {
            for (UserBuyGoodsNewsEntity.DataBean dataBeanC : userBuyGoodsNewsEntityDataCur) {
                if (dataBeanC != null) {
                    View dataNewsView = LayoutInflater.from(getActivity()).inflate(R.layout.pjscsyttitem_layout, null);
                    TextView tdtitleText = dataNewsView.findViewById(R.id.pjscsyrdContentText);
                    TextView rdTitleText = dataNewsView.findViewById(R.id.pjscsyrdTitleText);
                    FragmentActivity activity = getActivity();
                    if (activity != null && !activity.isFinishing() && isAdded()) {
                        tdtitleText.setText(dataBeanC.getMsg());
                        rdTitleText.setText(getString(R.string.xiaoxistr));
                    }
                    hotNewsViews.add(dataNewsView);

                }
            }
        }
        // Old rows are removed before the new list is set, so repeated calls from codes 1 and 2
        // replace the strip instead of adding to it.
        easyLayoutScroll.removeAllView();
        easyLayoutScroll.setEasyViews(hotNewsViews);
        if (easyLayoutScroll != null) {
            easyLayoutScroll.startScroll();
        }
    }

    /**
     * ButterKnife wires these two toolbar views to this method.
     */
    @OnClick({R.id.buyCarLinear, R.id.souSuoLinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buyCarLinear://购物车
                goActivity(BuyCarActivity.class);
                break;
            case R.id.souSuoLinear://搜索
                goActivity(PJSCSearchActivity.class);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches clicks from both adapters by view id; the positions come from view tags the
        // adapters set.
        switch (v.getId()) {
            case R.id.indexFragShuiGuoWholeLinear://模块内商品
                // A goods cell stores its index within the group as the plain tag and the group
                // index under the key indexFragShuiGuoWholeLinear. For example, key tag 2 with
                // plain tag 1 opens goods 1 of group 2.
                int childPosition = (int) v.getTag();
                int tagPosition = (int) v.getTag(R.id.indexFragShuiGuoWholeLinear);
                List<PJSCZYEntity.DataBean.GoodslistBean> goodslist = pjsczyEntityData.get(tagPosition).getGoodslist();
                PJSCZYEntity.DataBean.GoodslistBean goodslistBean = goodslist.get(childPosition);
                if (goodslistBean != null) {
                    Intent intent = new Intent(getActivity(), PJStoreDetailActivity.class);
                    intent.setAction("ToPJStoreDetailA");
                    intent.putExtra("goodsId", goodslistBean.getId());
                    intent.putExtra("pJStoreEntity", goodslistBean);
                    startActivity(intent);
                }
                break;
            case R.id.itemTitleLinear://模块标题
                int itemTitlePosition = (int) v.getTag();
                PJSCZYEntity.DataBean itemTitleDataBean = pjsczyEntityData.get(itemTitlePosition);
                if (itemTitleDataBean != null) {
                    Intent intent = new Intent(getActivity(), PJStoreActivity.class);
                    intent.setAction("ToPJSCInfo");
                    // The group's position, title and id, the id as a string, go to
                    // PJStoreActivity to open that group.
                    intent.putExtra("waiTitlePosition", itemTitlePosition);
                    intent.putExtra("titleStr", itemTitleDataBean.getTitle());
                    intent.putExtra("catiId", itemTitleDataBean.getId() + "");
                    startActivity(intent);
                }
                break;
            case R.id.pjscsyItemLinear://找更多
                int moreTagPosition = (int) v.getTag();
                if (pjscsyGriItemEntities != null) {
                    // The "more" cell is always last in the grid, so its index equals size minus
                    // one; for example, with nine groups plus "more", tag 9 opens
                    // ChildZYFLActivity.
                    if (moreTagPosition == pjscsyGriItemEntities.size() - 1) { //最后一条
                        goActivity(ChildZYFLActivity.class);
                    } else {//子品类
                        // The other grid cells are the first groups of pjsczyEntityData in order,
                        // so the grid index selects the same group directly; tag 3 opens group 3.
                        PJSCZYEntity.DataBean dataBean = pjsczyEntityData.get(moreTagPosition);
                        if (dataBean != null) {
                            Intent intent = new Intent(getActivity(), PJStoreActivity.class);
                            intent.setAction("ToPJSCInfo");
                            intent.putExtra("titleStr", dataBean.getTitle());
                            intent.putExtra("waiTitlePosition", moreTagPosition);
                            intent.putExtra("catiId", dataBean.getId() + "");
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    /**************************子类重写Activity初始化沉浸式操作*********************/
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Applies the status bar style for this screen: light status bar text, and the toolbar is
        // passed as the title bar so it is laid out clear of the status bar.
        ImmersionBar.with(getActivity())
                .navigationBarWithKitkatEnable(false)
                .statusBarDarkFont(false)
                .titleBar(toolBar)
                .init();

    }
}
