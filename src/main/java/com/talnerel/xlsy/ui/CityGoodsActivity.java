/*
 * Shows one venue's page: a header, an intro text that can be expanded, a banner carousel and a
 * goods list sorted by id, all loaded from the server. onCreate binds views, builds the list and
 * adapter and sets listeners, then the launching intent's action picks the path. A county name
 * first goes through a venue search whose first hit supplies the id; the other two actions already
 * carry the id. Both paths end in a detail request started from a handler message. Responses
 * arrive on the main thread and fill shared fields such as zgId, lxwmthumbs and newGoodsGoodslist,
 * the last being the same list instance the adapter renders. onResume resizes the header and
 * carousel from measured widths, and onDestroy drops queued messages and live subscriptions.
 */
package com.talnerel.xlsy.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.ZGNewStoreAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.ZGDetailEntity;
import com.talnerel.xlsy.entity.ZGSearchEntity;
import com.talnerel.xlsy.utils.DisplayUtils;
import com.talnerel.xlsy.utils.NumUtils;
import com.talnerel.xlsy.utils.SimpleDividerItemDecoration;
import com.twopai.baselibrary.recyclerview.ScroolRecyclerView;
import com.twopai.baselibrary.utils.PreferenceUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 特定场馆商品列表
 */

public class CityGoodsActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "CityGoodsActivity";

    @BindView(R.id.btnReturnLinear)//返回按钮区域
            LinearLayout btnReturnLinear;
    @BindView(R.id.btnReturnImage)//返回按钮图标
            ImageView btnReturnImage;
    @BindView(R.id.lxwmLinear)//联系我们整体区域
            RelativeLayout lxwmLinear;
    @BindView(R.id.lxwmImg)//联系我们按钮图标
            ImageView lxwmImg;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.zgHeadView)
    CircleImageView zgHeadView;
    @BindView(R.id.zgNameText)//场馆名称
            TextView zgNameText;
    @BindView(R.id.souSuoLinear)
    LinearLayout souSuoLinear;
    @BindView(R.id.myScrollView)
    NestedScrollView myScrollView;
    @BindView(R.id.zgTopJBLinear)
    LinearLayout zgTopJBLinear;
    @BindView(R.id.zgTopRelativeLayout)
    RelativeLayout zgTopRelativeLayout;
    @BindView(R.id.zgTopImg)//场馆背景图
            ImageView zgTopImg;
    @BindView(R.id.zgJsText)//场馆介绍文本
            TextView zgJsText;
    @BindView(R.id.zgButtonLinear)//按钮背景颜色
            LinearLayout zgButtonLinear;
    @BindView(R.id.zgTitleText)//场馆名称标题符文本
            TextView zgTitleText;
    @BindView(R.id.banner_normal)
    MZBannerView bannerNormal;
    @BindView(R.id.zgBroadImg)//场馆介绍扩展收缩箭头图标
            ImageView zgBroadImg;
    @BindView(R.id.zgBroadText)//场馆介绍扩展收缩箭头文本
            TextView zgBroadText;
    @BindView(R.id.zgBroadLinear)//场馆介绍展开收缩按钮区域
            LinearLayout zgBroadLinear;
    @BindView(R.id.zgBroadWholeLinear)//场馆介绍展开收缩按钮整体区域
            LinearLayout zgBroadWholeLinear;
    @BindView(R.id.qbspText)//全部商品文本
            TextView qbspText;
    @BindView(R.id.sxspText)//上新商品文本
            TextView sxspText;
    @BindView(R.id.quanbuGoodsRecyclerView)//全部商品区域展示RecyclerView
            ScroolRecyclerView quanbuGoodsRecyclerView;
    /**
     * Renders newGoodsGoodslist through newZgStoreAdapter; the sxspText and qbspText taps swap its
     * visibility with quanbuGoodsRecyclerView.
     */
    @BindView(R.id.newGoodsRecyclerView)//上新商品区域展示RecyclerView
            RecyclerView newGoodsRecyclerView;
    @BindView(R.id.colorReplaLinear)
    LinearLayout colorReplaLinear;
    @BindView(R.id.searchLinear)
    LinearLayout searchLinear;
    @BindView(R.id.zgZSSPNumText)//整个展品总数数量文本
            TextView zgZSSPNumText;
    /**
     * Made visible by initSetZGDetails when the detail response has no goods, and hidden again
     * when goods arrive.
     */
    @BindView(R.id.zgprobleRela)//异常展示区域
            RelativeLayout zgprobleRela;

    /**
     * False means the intro is limited to 3 lines; each tap on zgBroadLinear flips it, and
     * initSetZGDetails resets it to false whenever new intro text is set.
     */
    private boolean contentBroad;//场馆介绍展开或收缩状态

    /**
     * Stays null until a detail response arrives, so a contact tap before that passes a null
     * imgPath.
     */
    private String lxwmthumbs;//从后台获取的联系我们图片路径
    private String zgName;//场馆名称
    /**
     * Set from the intent, the parcelable entity or the first search hit; if it is still null or
     * empty when the detail request is built, it becomes "1".
     */
    private String zgId;//场馆id
    /**
     * Only set for the ToCityGoodsAct action; it is sent as the keywords value of the venue
     * search.
     */
    private String countyname;//用于搜索场馆的县区名称
    private String hxname;
    /**
     * Read from preferences in onCreate and sent as the token field next to the encoded data in
     * both requests.
     */
    private String token;
    private String zgIco;
    /**
     * Only updated when a detail response has goods, so an empty response leaves the previous
     * count (0 at first) on screen.
     */
    private int goodslistSize;

    /**
     * The chosen venue, either the parcelable from the intent or the first entry of a search
     * result.
     */
    private ZGSearchEntity.DataBean zGSearchEntity;

    /**
     * Private copy of the thumbs, used both as the carousel pages and for the click lookup, so a
     * page position always indexes the matching entry.
     */
    private List<ZGDetailEntity.DataBean.ThumbBean> bannerLists;
    /**
     * The single list instance handed to the adapter; the code only clears and refills it, never
     * reassigns it, so notifyDataSetChanged sees the new contents.
     */
    private List<ZGDetailEntity.DataBean.GoodslistBean> newGoodsGoodslist;

    private ZGNewStoreAdapter newZgStoreAdapter;
    /**
     * Collects the subscription of every request so onDestroy can dispose any request still in
     * flight.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_goods);
        // Must run before any bound field is used; every later step touches these views.
        ButterKnife.bind(this);

        // Runs before the intent is read because response callbacks write into newGoodsGoodslist
        // and the adapter created here.
        initSetView();

        initSetLisener();
        // The token is read before initGetIntentData, and the request itself only starts later
        // when the handler message is processed after onCreate returns.
        hxname = PreferenceUtils.getString(this, "HXNAME");
        token = PreferenceUtils.getString(this, "TOKEN");
        initGetIntentData();
    }

    /**
     * 初始化相关控件显示与设置
     */
    private void initSetView() {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.line_divider);
        // Both lists share the same divider drawable and thickness, and each gets a vertical
        // LinearLayoutManager.
        quanbuGoodsRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                this, drawable, DisplayUtils.dip2px(this, 0.25F)));
        quanbuGoodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        newGoodsRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                this, drawable, DisplayUtils.dip2px(this, 0.25F)));
        newGoodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        newGoodsGoodslist = new ArrayList<>();

        // The adapter holds newGoodsGoodslist and reports item clicks back to this activity's
        // onClick.
        newZgStoreAdapter = new ZGNewStoreAdapter(this, newGoodsGoodslist);
        newGoodsRecyclerView.setAdapter(newZgStoreAdapter);
        newZgStoreAdapter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the whole-item view of a goods row is handled; its tag must hold an Integer index
        // into newGoodsGoodslist, because the cast unboxes it.
        int viewId = v.getId();
        switch (viewId) {
            case R.id.pjStoreWholeLinear://场馆商品点击
                //展品名称点击
                int storAdapPositon = (int) v.getTag();
                ZGDetailEntity.DataBean.GoodslistBean goodslistBean = newGoodsGoodslist.get(storAdapPositon);
                if (goodslistBean != null) {
                    // Opens the goods detail with the same action string the banner uses, passing
                    // the row's goods id.
                    Intent pjDetailIntent = new Intent(this, PJStoreDetailActivity.class);
                    pjDetailIntent.setAction("BannerToPJStoreDetailA");
                    pjDetailIntent.putExtra("goodsId", goodslistBean.getId());
                    startActivity(pjDetailIntent);
                }
                break;
        }
    }

    /**
     * 获取上个页面传递过来的数据
     */
    private void initGetIntentData() {
        Intent cityGoodsIntent = getIntent();
        // A null, empty or unrecognized action matches none of the branches, so nothing is loaded.
        String action = cityGoodsIntent.getAction();
        if (action != null && !action.isEmpty()) {
            // Arrives from search with a ready venue entity: the title is set at once and only the
            // detail request is needed.
            if (action.equals("SearchToCityGoodsAct")) {
                zGSearchEntity = cityGoodsIntent.getParcelableExtra("zGSearchEntity");
                if (zGSearchEntity != null) {
                    initSetZGTitle(zGSearchEntity);
                }
                // Sent even when the parcelable is missing; the detail request then falls back to
                // zgId "1".
                handler.sendEmptyMessage(1);
            } else if (action.equals("ToCityGoodsAct")) {
                countyname = cityGoodsIntent.getStringExtra("countyname");
                Log.e(TAG, "action  countyname=" + countyname);
                handler.sendEmptyMessage(0);
            } else if (action.equals("HotToCityGoodsAct")) {
                zgId = cityGoodsIntent.getStringExtra("zgId");
                zgName = cityGoodsIntent.getStringExtra("zgName");
                zgNameText.setText(zgName);
                zgTitleText.setText(zgName);
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * 设置相关场馆题目相关信息
     *
     * @param zGSearchEntity
     */
    private void initSetZGTitle(ZGSearchEntity.DataBean zGSearchEntity) {
        // Copies id, title and icon from the entity; the icon URL is the server base joined with
        // the relative path from the response.
        if (zGSearchEntity != null) {
            zgId = zGSearchEntity.getId();
            zgName = zGSearchEntity.getTitle();
            zgIco = zGSearchEntity.getIco();
            Glide.with(this).load("https://shop.example/" + zgIco).into(zgHeadView);
            zgNameText.setText(zgName);
            zgTitleText.setText(zgName);
        }
    }

    /**
     * 根据id获取相关场馆具体数据
     */
    private void initGetZGDetailData() {
        showProgress(getString(R.string.xqcxzingstr));
        Map<String, String> keywordsMap = new HashMap<>();
        // Fallback id for when no earlier step supplied one, for example an empty search result or
        // a missing parcelable.
        if (zgId == null || zgId.isEmpty()) {
            zgId = "1";
        }
        Log.e(TAG, "action handler  initGetZGDetailData zgId=" + zgId);
        keywordsMap.put("id", zgId);

        // The id map goes through the inherited getEncRSAStr, and its result is sent as the data
        // field.
        String keyWordStr = getEncRSAStr(keywordsMap);

        Map<String, String> queryGoodsMap = new HashMap<>();
        queryGoodsMap.put("data", keyWordStr);
        queryGoodsMap.put("token", token);

        // The body is a JSON object with two fields, data and token, posted as UTF-8 JSON.
        String jsonKeyWords = new Gson().toJson(queryGoodsMap);
        RequestBody initGetZGDetailDataBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonKeyWords);

        Log.e(TAG, "initGetZGDetailDataMap=" + keywordsMap.toString());
        // The call runs on the io scheduler and its callbacks on the main thread, so onNext may
        // update views and the adapter directly.
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .goods_address_info(initGetZGDetailDataBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registered so onDestroy can dispose the request if the activity goes
                        // away first.
                        disposables.add(d);
                        Log.e(TAG, "initGetZGDetailDatasd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        // The progress dialog is dismissed first, so every outcome below hides it.
                        dismissProgress();
                        Log.e(TAG, "initGetZGDetailDatas0=" + s);
                        // Every branch other than a successful parse with status STATUS_OK and
                        // data clears the goods list, so goods from an earlier load do not remain.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            ZGDetailEntity getZGDetailEntity = new Gson().fromJson(s, ZGDetailEntity.class);
                            if (getZGDetailEntity != null) {
                                int responseStatus = getZGDetailEntity.getStatus();
                                if (responseStatus == STATUS_OK) {
                                    ZGDetailEntity.DataBean responseBeanData = getZGDetailEntity.getData();
                                    if (responseBeanData != null) {
                                        initSetZGDetails(responseBeanData);
                                    } else {
                                        newGoodsGoodslist.clear();
                                        newZgStoreAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    newGoodsGoodslist.clear();
                                    newZgStoreAdapter.notifyDataSetChanged();
                                    // A non-OK status also hands its code and message to
                                    // handResponseBmsg.
                                    String msg = getZGDetailEntity.getMsg();
                                    handResponseBmsg(responseStatus, msg);
                                }
                            } else {
                                newGoodsGoodslist.clear();
                                newZgStoreAdapter.notifyDataSetChanged();
                            }
                        } else {
                            newGoodsGoodslist.clear();
                            newZgStoreAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On a network or parse failure the list is left as it was and the error
                        // goes to handleFailure.
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initGetZGDetailDatae=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetZGDetailDataComplete");
                    }
                });
    }

    /**
     * Created on the main thread, so messages run there after the current callback returns. what 0
     * starts the county search and what 1 starts the detail request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Log.e(TAG, "action handler  countyname=" + countyname);
                    initGetZGData();
                    break;
                case 1:
                    Log.e(TAG, "action handler  initGetZGDetailData countyname=" + countyname);
                    initGetZGDetailData();
                    break;
            }
        }
    };

    /**
     * 根据县区名称搜索场馆信息
     */
    private void initGetZGData() {
        // The venue search takes the county name as keywords and uses the same encode, wrap and
        // post steps as the detail request.
        showProgress(getString(R.string.zghqzingstr));
        Map<String, String> keywordsMap = new HashMap<>();
        keywordsMap.put("keywords", countyname);

        String keyWordStr = getEncRSAStr(keywordsMap);

        Map<String, String> queryGoodsMap = new HashMap<>();
        queryGoodsMap.put("data", keyWordStr);
        queryGoodsMap.put("token", token);

        String jsonKeyWords = new Gson().toJson(queryGoodsMap);
        RequestBody queryProSortBbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonKeyWords);

        Log.e(TAG, "initSearchKeyWordsMap=" + keywordsMap.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .goods_address_list(queryProSortBbody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        Log.e(TAG, "initSearchKeyWordsd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initSearchKeyWordss0=" + s);
                        Log.e(TAG, "action onNext  countyname=" + countyname);
                        // An empty body or a null parse result ends the chain here with no detail
                        // request; the progress dialog is already dismissed.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            ZGSearchEntity getZGSearchEntity = new Gson().fromJson(s, ZGSearchEntity.class);
                            if (getZGSearchEntity != null) {
                                int responseStatus = getZGSearchEntity.getStatus();
                                if (responseStatus == STATUS_OK) {
                                    List<ZGSearchEntity.DataBean> responseBeanData = getZGSearchEntity.getData();
                                    // Only the first hit is used, and its id becomes the one the
                                    // detail request sends.
                                    if (responseBeanData != null && responseBeanData.size() > 0) {
                                        zGSearchEntity = responseBeanData.get(0);
                                        if (zGSearchEntity != null) {
                                            zgId = zGSearchEntity.getId();
                                            initSetZGTitle(zGSearchEntity);
                                        }
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        // An empty result still moves on to the detail request,
                                        // which then uses zgId "1" unless an id was already set.
                                        handler.sendEmptyMessage(1);
                                    }
                                } else {
                                    // A non-OK status stops the chain: the message is handled and
                                    // no detail request follows.
                                    String msg = getZGSearchEntity.getMsg();
                                    handResponseBmsg(responseStatus, msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initSearchKeyWordse=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initSearchKeyWordsComplete");
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the heights are worked out again from the widths measured at
        // that time.
        initSetMZBannerViewRefresh();
    }

    /**
     * 根据宽度设置顶部区域与轮播图的高度
     */
    private void initSetMZBannerViewRefresh() {
        // Posted to the banner view so it runs after onResume returns and not inside it; measured
        // widths read before the first measure pass are 0.
        bannerNormal.post(new Runnable() {
            @Override
            public void run() {
                int zgTopRelativeLayoutwidth = zgTopRelativeLayout.getMeasuredWidth() - zgTopRelativeLayout.getPaddingLeft() - zgTopRelativeLayout.getPaddingRight();
                Log.e(TAG, "zgTopRelativeLayoutmeasuredWidth=" + zgTopRelativeLayoutwidth);
                ViewGroup.LayoutParams topLayoutParams = zgTopRelativeLayout.getLayoutParams();
                // Makes the top area square: its height equals its width without horizontal
                // padding. For example, 1080 px wide with 24 px padding on each side gives a
                // height of 1032.
                topLayoutParams.height = zgTopRelativeLayoutwidth;
                zgTopRelativeLayout.setLayoutParams(topLayoutParams);
                zgTopRelativeLayout.requestLayout();

                int zgTopImexwidth = zgTopImg.getMeasuredWidth() - zgTopImg.getPaddingLeft() - zgTopImg.getPaddingRight();
                Log.e(TAG, "zgTopImgmeasuredWidth=" + zgTopImexwidth);
                ViewGroup.LayoutParams topImgLayoutParams = zgTopImg.getLayoutParams();
                // The background image gets the same square treatment from its own measured width
                // and padding.
                topImgLayoutParams.height = zgTopImexwidth;
                zgTopImg.setLayoutParams(topImgLayoutParams);
                zgTopImg.requestLayout();

                int bannerWidth = bannerNormal.getMeasuredWidth() - bannerNormal.getPaddingLeft() - bannerNormal.getPaddingRight();
                Log.e(TAG, "measuredWidth=" + bannerWidth);

                // Integer arithmetic runs before the widening, so 1080 px gives 1080 * 9 = 9720,
                // then 9720 / 16 = 607, and the fraction is dropped.
                double heightf = bannerWidth * 9 / 16;

                ViewGroup.LayoutParams bannerLayoutParams = bannerNormal.getLayoutParams();
                bannerLayoutParams.height = (int) heightf;
                bannerNormal.setLayoutParams(bannerLayoutParams);
                bannerNormal.requestLayout();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued 0 or 1 message so no request starts after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        // Disposes the subscriptions of requests still running so their callbacks never touch
        // views of the destroyed activity; the container stays usable.
        disposables.clear();
    }

    /**
     * 设置监听器
     */
    private void initSetLisener() {
        lxwmLinear.setOnClickListener(new View.OnClickListener() {//联系我们
            @Override
            public void onClick(View v) {
                Intent jydtIntent = new Intent(CityGoodsActivity.this, JYDXZActivity.class);
                jydtIntent.setAction("FHToJYDXZWeb");
                jydtIntent.putExtra("titleStr", getString(R.string.lxgzstr));
                // Passes the contact image path from the last detail response, which is null
                // before one arrives.
                jydtIntent.putExtra("imgPath", lxwmthumbs);
                startActivity(jydtIntent);
            }
        });

        btnReturnLinear.setOnClickListener(new View.OnClickListener() {//返回键
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        myScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 450 is compared with the raw scroll offset in pixels. Past it the toolbar gets
                // its background drawable and the title shows; at or below it the toolbar is
                // transparent and the title is gone.
                if (scrollY > (450)) {
                    toolbar.setBackgroundResource(R.drawable.toolbartopbg);
                    zgTitleText.setVisibility(View.VISIBLE);
                } else if (scrollY <= 450) {
                    toolbar.setBackgroundColor(ContextCompat.getColor(CityGoodsActivity.this, R.color.transparent));
                    zgTitleText.setVisibility(View.GONE);
                }

                // Converting to px and back comes out at about the raw value. For example, at
                // density 3 a scrollY of 100 gives 300 px, which converts back to 100.
                Log.e(TAG, "onScrollChange-->scrollX=" + px2dp(CityGoodsActivity.this, dip2px(CityGoodsActivity.this, scrollX)) + ",scrollY="
                        + px2dp(CityGoodsActivity.this, dip2px(CityGoodsActivity.this, scrollY)) + ",oldScrollX="
                        + px2dp(CityGoodsActivity.this, dip2px(CityGoodsActivity.this, oldScrollX)) + ",oldScrollY="
                        + px2dp(CityGoodsActivity.this, dip2px(CityGoodsActivity.this, oldScrollY)));
            }
        });

    }

    /**
     * Adds 0.5 before the int cast so positive values round to nearest. For example, at density 3,
     * 0.25 dp gives 0.75 + 0.5 = 1.25, which becomes 1 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding: 300 px at density 3 gives 100 + 0.5, which becomes
     * 100.
     */
    public static int px2dp(Context context, float pixelValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pixelValue / scale + 0.5f);
    }

    @OnClick({R.id.zgBroadLinear, R.id.qbspText, R.id.sxspText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zgBroadLinear:
                // Expanding sets 100 max lines and the up arrow, and collapsing restores 3 lines
                // and the down arrow; the label and arrow always follow contentBroad.
                if (!contentBroad) {
                    zgJsText.setMaxLines(100);
                    zgBroadText.setText("点击收拢");
                    zgBroadImg.setBackgroundResource(R.drawable.shangjiantou);
                    contentBroad = true;
                } else {
                    zgJsText.setMaxLines(3);
                    zgBroadText.setText("点击展开");
                    zgBroadImg.setBackgroundResource(R.drawable.xiajiantou);
                    contentBroad = false;
                }
                break;
            case R.id.sxspText:
                // INVISIBLE rather than GONE keeps the hidden list's space, so switching between
                // the two lists does not change the layout height.
                newGoodsRecyclerView.setVisibility(View.VISIBLE);
                quanbuGoodsRecyclerView.setVisibility(View.INVISIBLE);
                break;
            case R.id.qbspText:
                newGoodsRecyclerView.setVisibility(View.INVISIBLE);
                quanbuGoodsRecyclerView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置相关场馆具体数据
     *
     * @param responseBeanData
     */
    private void initSetZGDetails(ZGDetailEntity.DataBean responseBeanData) {
        if (responseBeanData != null) {
            // Stored for the contact click in initSetLisener.
            lxwmthumbs = responseBeanData.getThumbs();
            zgName = responseBeanData.getTitle();
            zgIco = responseBeanData.getIco();
            Glide.with(this).load("https://shop.example/" + zgIco).into(zgHeadView);
            zgNameText.setText(zgName);
            zgTitleText.setText(zgName);

            String colorTemp = responseBeanData.getColor();
            // Color.parseColor throws IllegalArgumentException when the string is not a color
            // format it knows, such as #RRGGBB or #AARRGGBB.
            zgButtonLinear.setBackgroundColor(Color.parseColor(colorTemp));
            // The gradient runs bottom to top through three colors. The middle one is
            // getCurrentColor at fraction 1 toward 0, which gives fully transparent 0, so the
            // venue color fades to transparent by the middle and the upper half stays transparent.
            int[] toolsbartopbg = {Color.parseColor(colorTemp), getCurrentColor(1f, Color.parseColor(colorTemp), 0), 0};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, toolsbartopbg);
            zgTopJBLinear.setBackground(gradientDrawable);

            String imgTemp = responseBeanData.getImg();
            Glide.with(this).load("https://shop.example/" + imgTemp).into(zgTopImg);

            String contTemp = responseBeanData.getCont();
            zgJsText.setText(contTemp);

            // The result of NumUtils.judgeFull for the 3-line limit decides whether the expand
            // control is shown; contentBroad is reset in both cases, so the next tap expands.
            boolean textFull = NumUtils.judgeFull(zgJsText, 3.0);

            if (textFull) {
                zgBroadWholeLinear.setVisibility(View.VISIBLE);
                contentBroad = false;
            } else {
                zgBroadWholeLinear.setVisibility(View.GONE);
                contentBroad = false;
            }


            // A non-empty list is sorted and shown and hides the empty-state area; an empty or
            // null list clears the goods and shows that area.
            List<ZGDetailEntity.DataBean.GoodslistBean> goodslist = responseBeanData.getGoodslist();
            if (goodslist != null && goodslist.size() > 0) {
                goodslistSize = goodslist.size();
                initSetZGGoodsLists(goodslist);
                zgprobleRela.setVisibility(View.GONE);
            } else {
                newGoodsGoodslist.clear();
                newZgStoreAdapter.notifyDataSetChanged();
                zgprobleRela.setVisibility(View.VISIBLE);//异常展示区域
            }

            zgZSSPNumText.setText("" + goodslistSize);//整个展品总数数量文本

            List<ZGDetailEntity.DataBean.ThumbBean> thumbs = responseBeanData.getThumb();
            // The carousel is only rebuilt when thumbs are present; otherwise whatever it showed
            // before stays.
            if (thumbs != null && thumbs.size() > 0) {
                initSetBanners(thumbs);
            }
        } else {
            newGoodsGoodslist.clear();
            newZgStoreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Interpolates each channel linearly by fraction and truncates toward zero. For example, a
     * start red of 200, an end red of 0 and fraction 0.5 give 100. fraction is not clamped, so
     * callers keep it between 0 and 1.
     */
    public static int getCurrentColor(float fraction, int startColor, int endColor) {
        int redStart = Color.red(startColor);
        int blueStart = Color.blue(startColor);
        int greenStart = Color.green(startColor);

        int alphaStart = Color.alpha(startColor);

        int redEnd = Color.red(endColor);
        int blueEnd = Color.blue(endColor);
        int greenEnd = Color.green(endColor);

        int alphaEnd = Color.alpha(endColor);

        //按比例在起止颜色之间线性插值
        int redCurrent = (int) (redStart + (redEnd - redStart) * fraction);
        int blueCurrent = (int) (blueStart + (blueEnd - blueStart) * fraction);
        int greenCurrent = (int) (greenStart + (greenEnd - greenStart) * fraction);

        int alphaCurrent = (int) (alphaStart + fraction * (alphaEnd - alphaStart));

        // Color.argb takes alpha, red, green, blue in that order, even though blue is computed
        // before green above.
        return Color.argb(alphaCurrent, redCurrent, greenCurrent, blueCurrent);
    }

    /**
     * 设置顶部轮播视图
     */
    private void initSetBanners(List<ZGDetailEntity.DataBean.ThumbBean> thumbTemp) {
        // A fresh copy each time, so the click listener and the pages always read the same list.
        bannerLists = new ArrayList<>();
        bannerLists.addAll(thumbTemp);
        if (bannerNormal != null) {
            bannerNormal.setIndicatorVisible(true);
            bannerNormal.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    Log.e(TAG, "pageClickPosition=" + position);
                    // position comes from the carousel and indexes bannerLists, the same list
                    // handed to setPages.
                    ZGDetailEntity.DataBean.ThumbBean thumbBean = bannerLists.get(position);
                    if (thumbBean != null) {
                        String jumpUrl = thumbBean.getUrl();
                        if (jumpUrl != null && !jumpUrl.isEmpty()) {
                            // Any url containing "http" opens the web page; this check comes
                            // first, so a web url that also contains commas still goes to the web
                            // view.
                            if (jumpUrl.contains("http")) {
                                Intent webIntent = new Intent(CityGoodsActivity.this, WebActivity.class);
                                webIntent.setAction("newsToWeb");
                                webIntent.putExtra("title", "场馆商品");
                                webIntent.putExtra("wbUrl", jumpUrl);
                                startActivity(webIntent);
                            } else if (jumpUrl.contains(",")) {
                                // Expects "kind,id". A kind of "0" opens the category list with
                                // catiId set to id, and "1" opens the goods detail. For example,
                                // "1,235" opens goods 235; any other kind, or a url without a
                                // second part, does nothing.
                                String[] split = jumpUrl.split(",");
                                if (split != null && split.length > 1) {
                                    String idxStr = split[0];
                                    if (idxStr != null && !idxStr.isEmpty()) {
                                        if (idxStr.equals("0")) {
                                            Intent pjIntent = new Intent(CityGoodsActivity.this, PJStoreActivity.class);
                                            pjIntent.setAction("ToPJSCInfo");
                                            pjIntent.putExtra("catiId", split[1]);
                                            pjIntent.putExtra("titleStr", "场馆商品");
                                            startActivity(pjIntent);
                                        } else if (idxStr.equals("1")) {
                                            Intent pjDetailIntent = new Intent(CityGoodsActivity.this, PJStoreDetailActivity.class);
                                            pjDetailIntent.setAction("BannerToPJStoreDetailA");
                                            pjDetailIntent.putExtra("goodsId", split[1]);
                                            startActivity(pjDetailIntent);
                                        }
                                    }
                                }

                            }

                        }
                    }
                }
            });

            // The creator gives each page its own BannerViewHolder, and the library calls
            // createView and then onBind on it.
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
            // Starts automatic paging once the pages and listeners are set.
            bannerNormal.start();
        }
    }

    /**
     * Packs the channels by hand. fraction at or below 0 returns startColor and at or above 1
     * returns endColor. For example, 0xFF000000 toward 0 at 0.5 gives alpha 255 + (int) -127.5 =
     * 128, which is 0x80000000.
     */
    private int evaluateColor(int startColor, int endColor, float fraction) {
        if (fraction <= 0) {
            return startColor;
        }
        if (fraction >= 1) {
            return endColor;
        }

        // >> binds tighter than &, so each line shifts first and then masks one 8-bit channel.
        int startAlpha = startColor >> 24 & 0xff;
        int startRed = startColor >> 16 & 0xff;
        int startGreen = startColor >> 8 & 0xff;
        int startBlue = startColor & 0xff;

        int endAlpha = endColor >> 24 & 0xff;
        int endRed = endColor >> 16 & 0xff;
        int endGreen = endColor >> 8 & 0xff;
        int endBlue = endColor & 0xff;

        // With fraction strictly between 0 and 1, each channel stays within 0 to 255, so the
        // shifted parts do not overlap when ORed together.
        return (startAlpha + (int) ((endAlpha - startAlpha) * fraction)) << 24
                | (startRed + (int) ((endRed - startRed) * fraction)) << 16
                | (startGreen + (int) ((endGreen - startGreen) * fraction)) << 8
                | (startBlue + (int) ((endBlue - startBlue) * fraction));

    }


    /**
     * 按id排序场馆商品并刷新列表
     *
     * @param zgGoodslistTemp
     */
    private void initSetZGGoodsLists(List<ZGDetailEntity.DataBean.GoodslistBean> zgGoodslistTemp) {
        if (zgGoodslistTemp != null && zgGoodslistTemp.size() > 0) {
            // Sorts the caller's list in place (the list held by the response entity) before
            // copying it.
            Collections.sort(zgGoodslistTemp, new ZGIdComparator());
            Log.e(TAG, "goodslistCur-->SIZE=" + zgGoodslistTemp.size());
            // Clear plus addAll keeps the adapter's list instance; assigning a new list would
            // leave the adapter showing the old one.
            newGoodsGoodslist.clear();
            newGoodsGoodslist.addAll(zgGoodslistTemp);

        } else {
            newGoodsGoodslist.clear();
        }
        // Runs for both branches so the list view always matches newGoodsGoodslist.
        newZgStoreAdapter.notifyDataSetChanged();

    }

    /**
     * 按照Id排序
     */
    public class ZGIdComparator implements Comparator<ZGDetailEntity.DataBean.GoodslistBean> {

        @Override
        public int compare(ZGDetailEntity.DataBean.GoodslistBean o1, ZGDetailEntity.DataBean.GoodslistBean o2) {
            String sortId1 = o1.getId();
            String sortId2 = o2.getId();
            // Orders id strings as numbers: shorter strings come first and equal lengths compare
            // as text, so "9" < "10" < "100" and "10" < "12". Ids must be non-null digit strings
            // without leading zeros; "010" would sort after "99".
            return sortId1.length() != sortId2.length() ? sortId1.length() - sortId2.length() : sortId1.compareTo(sortId2);
        }
    }

    //自定义Holder，需要实现 MZViewHolder 接口
    public class BannerViewHolder implements MZViewHolder<ZGDetailEntity.DataBean.ThumbBean> {
        /**
         * Set in createView and read in onBind, so each holder owns the image view of its own
         * page.
         */
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(CityGoodsActivity.this).inflate(R.layout.banner_item, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, ZGDetailEntity.DataBean.ThumbBean data) {
            // 数据绑定
            Glide.with(context).load("https://shop.example/" + data.getImg_url()).into(mImageView);
        }
    }

}
