/*
 * Shows the signed-in user's cart as a paged, pull-to-refresh list and lets the user tick items,
 * change quantities, delete items and go on to checkout. Every server call puts the user id and
 * its other parameters through getEncRSAStr, wraps the result with the stored token in a JSON
 * body, and parses the string reply with Gson. buyCarEntities is the list the adapter draws.
 * tjMaps holds the items touched by ticking or by the quantity buttons, and initCountSumPrice
 * rebuilds the total quantity and price from the ticked entries in it after every change. The
 * submit button reads the displayed total back and sends the ticked items to BuyCarPayActivity.
 */
package com.talnerel.xlsy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.BuyCarItemAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.BaseEntity;
import com.talnerel.xlsy.entity.GidesListEntity;
import com.talnerel.xlsy.entity.PJSCBuyItemEntity;
import com.talnerel.xlsy.utils.NumUtils;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.twopai.baselibrary.dialog.BaseDialog;
import com.twopai.baselibrary.recyclerview.WrapRecyclerView;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Description:我的购物车页面
 */
public class BuyCarActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.qianyjText)
    TextView qianyjText;
    @BindView(R.id.xjzfImg)
    ImageView xjzfImg;
    @BindView(R.id.qianyjImg)
    ImageView qianyjImg;
    @BindView(R.id.submitNumText)
    TextView submitNumText;
    @BindView(R.id.sumPriceCurText)
    TextView sumPriceCurText;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.problemView)
    RelativeLayout problemView;
    @BindView(R.id.selectAllLinear)
    LinearLayout selectAllLinear;
    @BindView(R.id.submitLinear)
    LinearLayout submitLinear;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    private String TAG = BuyCarActivity.class.getSimpleName();
    private String hxname;
    private String token;
    /**
     * The same list object is handed to BuyCarItemAdapter, so the code changes it in place (clear,
     * addAll, set, remove) and then calls notifyDataSetChanged; assigning a new list would leave
     * the adapter drawing the old one.
     */
    private List<PJSCBuyItemEntity.DataBean> buyCarEntities;
    private BuyCarItemAdapter buyCarItemAdapter;
    private BaseDialog dialog;
    /**
     * Page number sent to getCartInfo: the pull-to-refresh and broadcast paths reset it to 1, and
     * load-more increments it before requesting.
     */
    private int page;
    /**
     * The broadcast resets the displayed totals and reloads page one; initGetData also unticks
     * everything and clears tjMaps, so the totals stay at zero until the user ticks again.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "BUYCARLISTDATAUPDATEACTION":
                    sumPriceCurText.setText("0.00");
                    submitNumText.setText("0");
                    page = 1;
                    initGetData();
                    break;
            }
        }
    };
    /**
     * Select-all toggle state: flipped by selectAllLinear, cleared by every reload and by
     * unticking any single item.
     */
    private boolean isAllSelect;
    /**
     * Keyed by item id (getId). Values are the same DataBean objects the list holds when put from
     * the list, so a change to isselected or num on a list item shows here too. Entries may be
     * unticked; only ticked entries count toward totals and checkout.
     */
    private Map<String, PJSCBuyItemEntity.DataBean> tjMaps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // tjMaps and the two preference values are set before initView, because initView starts
        // the first refresh, which clears tjMaps and sends hxname and token.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_car);
        ButterKnife.bind(this);
        tjMaps = new HashMap<>();
        hxname = PreferenceUtils.getString(this, "HXNAME");
        token = PreferenceUtils.getString(this, "TOKEN");
        initRegBroad();
        initTitle();
        initView();
        initLoadData();
    }

    /**
     * Registered here and unregistered in onDestroy, so the receiver lives exactly as long as the
     * activity.
     */
    private void initRegBroad() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("BUYCARLISTDATAUPDATEACTION");//更新商品购物车列表内容操作
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void initLoadData() {
    }

    /**
     * The list must exist before the adapter is built around it. autoRefresh at the end triggers
     * onRefresh, which sets page 1 and loads the first page.
     */
    private void initView() {
        buyCarEntities = new ArrayList<>();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        setStoreHouseHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initGetData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                initGetMoreData(page);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The inflated problem layout is the RecyclerView's empty view; problemView is a separate
        // view in the activity layout that the load handlers show or hide themselves.
        View view = LayoutInflater.from(this).inflate(R.layout.problem_layout, recyclerView, false);
        recyclerView.addEmptyView(view);
        buyCarItemAdapter = new BuyCarItemAdapter(this, buyCarEntities);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(buyCarItemAdapter);
        // The activity receives the adapter's row clicks in onClick, where each view's tag is read
        // as the row position.
        buyCarItemAdapter.setOnClickListener(this);
        refreshLayout.autoRefresh();
    }

    /**
     * Shows a confirm dialog. Only the confirm button calls initItemDelet, after dismissing the
     * dialog; cancel just dismisses it. The dialog field holds the latest dialog for both click
     * handlers.
     */
    private void initPopItemDelet(String goodsId, int position) {
        dialog = new BaseDialog.Builder(BuyCarActivity.this)
                .setContentView(R.layout.base_dialog)
                .setCancelable(true)
                .addDefaultAnimation()
                .show();
        TextView cacelText = dialog.getView(R.id.cacelText);
        cacelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        TextView contentText = dialog.getView(R.id.contentText);
        contentText.setText("确定要删除吗?");
        TextView confirmText = dialog.getView(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                initItemDelet(goodsId, position);
            }
        });
    }

    /**
     * Sends cart_del with userId and the item id. On success it removes the row at the position
     * captured when the dialog opened, drops that id from tjMaps, and recomputes the totals so a
     * deleted ticked item no longer counts.
     */
    private void initItemDelet(String goodsId, int position) {
        showProgress(getString(R.string.deletingstr));
        Map<String, Object> params = new HashMap<>();
        params.put("userId", hxname);
        params.put("id", goodsId);
        String encRSAStr = getEncRSAStr(params);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("data", encRSAStr);
        dataMap.put("token", token);
        String json = new Gson().toJson(dataMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Logs the plain parameters alongside the encrypted string for each request.
        Log.e(TAG, "initItemDeletMap=" + params.toString() + ",encRSAStr=" + encRSAStr);
        HttpBaseRequest.getRetrofit("https://api.shop.example/Api/").create(ApiManager.class).cart_del(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        Log.e(TAG, "initItemDeletd=" + d.toString());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initItemDelets0=" + s);
                        // An empty reply or a reply Gson cannot map to an object only hides the
                        // progress; the list is left unchanged.
                        if (s == null || TextUtils.isEmpty(s)) {
                            return;
                        }
                        BaseEntity entity = new Gson().fromJson(s, BaseEntity.class);
                        if (entity == null) {
                            return;
                        }
                        int status = entity.getStatus();
                        switch (status) {
                            case STATUS_OK:
                                Toast.makeText(BuyCarActivity.this, getString(R.string.deletsuccessstr), Toast.LENGTH_SHORT).show();
                                buyCarEntities.remove(position);
                                buyCarItemAdapter.notifyDataSetChanged();
                                // The RecyclerView also has its own empty view, but problemView is
                                // switched on here when the last row goes.
                                if (buyCarEntities.size() == 0) {
                                    problemView.setVisibility(View.VISIBLE);
                                }
                                PJSCBuyItemEntity.DataBean selected = tjMaps.get(goodsId);
                                if (selected != null) {
                                    tjMaps.remove(goodsId);
                                }
                                initCountSumPrice();
                                break;
                            default:
                                // Any non-OK status is passed to handResponseBmsg with the server
                                // message and the list is left as it was.
                                handResponseBmsg(status, entity.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initItemDelete=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetDataComplete");
                    }
                });
    }

    /**
     * Unticks everything, then loads page one and replaces the list. Every failure or empty result
     * empties the list and shows problemView.
     */
    private void initGetData() {
        // Unticking first empties tjMaps and zeroes the totals, so no selection survives into the
        // replaced list, where the same ids may now be new objects.
        initSetAllNotSelect();
        isAllSelect = false;
        Map<String, Object> params = new HashMap<>();
        params.put("userId", hxname);
        params.put("page", page);
        String encRSAStr = getEncRSAStr(params);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("data", encRSAStr);
        dataMap.put("token", token);
        String json = new Gson().toJson(dataMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, "initGetDataMap=" + params.toString() + ",encRSAStr=" + encRSAStr);
        HttpBaseRequest.getRetrofit("https://api.shop.example/Api/").create(ApiManager.class).getCartInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        Log.e(TAG, "initGetDatad=" + d.toString());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String s) {
                        // The refresh spinner is stopped here and in onError so the header never
                        // stays stuck, whatever the reply.
                        refreshLayout.finishRefresh();
                        dismissProgress();
                        Log.e(TAG, "initGetDatas0=" + s);
                        if (s == null || TextUtils.isEmpty(s)) {
                            buyCarEntities.clear();
                            buyCarItemAdapter.notifyDataSetChanged();
                            problemView.setVisibility(View.VISIBLE);
                            return;
                        }
                        // The reply must map onto PJSCBuyItemEntity; if Gson returns null the list
                        // is emptied like any other failure.
                        PJSCBuyItemEntity entity = new Gson().fromJson(s, PJSCBuyItemEntity.class);
                        if (entity == null) {
                            buyCarEntities.clear();
                            buyCarItemAdapter.notifyDataSetChanged();
                            problemView.setVisibility(View.VISIBLE);
                            return;
                        }
                        int status = entity.getStatus();
                        switch (status) {
                            case STATUS_OK:
                                List<PJSCBuyItemEntity.DataBean> data = entity.getData();
                                // An OK status with no rows is treated as an empty cart: list
                                // cleared and problemView shown.
                                if (data == null || data.size() <= 0) {
                                    buyCarEntities.clear();
                                    buyCarItemAdapter.notifyDataSetChanged();
                                    problemView.setVisibility(View.VISIBLE);
                                    return;
                                }
                                // Clear then addAll keeps the adapter's list object while
                                // replacing its contents with page one.
                                buyCarEntities.clear();
                                buyCarEntities.addAll(data);
                                buyCarItemAdapter.notifyDataSetChanged();
                                problemView.setVisibility(View.GONE);
                                break;
                            default:
                                handResponseBmsg(status, entity.getMsg());
                                buyCarEntities.clear();
                                buyCarItemAdapter.notifyDataSetChanged();
                                problemView.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        buyCarEntities.clear();
                        buyCarItemAdapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        problemView.setVisibility(View.VISIBLE);
                        handleFailure(e);
                        Log.e(TAG, "initGetDatae=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetDataComplete");
                    }
                });
    }

    /**
     * Same request as initGetData with page p, but it appends and does not touch the selection, so
     * ticks on rows already shown stay in place.
     */
    private void initGetMoreData(int p) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", hxname);
        params.put("page", p);
        String encRSAStr = getEncRSAStr(params);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("data", encRSAStr);
        dataMap.put("token", token);
        String json = new Gson().toJson(dataMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, "initGetDataMap=" + params.toString() + ",encRSAStr=" + encRSAStr);
        HttpBaseRequest.getRetrofit("https://api.shop.example/Api/").create(ApiManager.class).getCartInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        Log.e(TAG, "initGetDatad=" + d.toString());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String s) {
                        // Stops the load-more footer instead of the refresh header.
                        refreshLayout.finishLoadMore();
                        dismissProgress();
                        Log.e(TAG, "initGetDatas0=" + s);
                        // Unlike an empty OK page, these failure paths wipe the whole list,
                        // including rows loaded earlier, and show problemView.
                        if (s == null || TextUtils.isEmpty(s)) {
                            buyCarEntities.clear();
                            buyCarItemAdapter.notifyDataSetChanged();
                            problemView.setVisibility(View.VISIBLE);
                            return;
                        }
                        PJSCBuyItemEntity entity = new Gson().fromJson(s, PJSCBuyItemEntity.class);
                        if (entity == null) {
                            buyCarEntities.clear();
                            buyCarItemAdapter.notifyDataSetChanged();
                            problemView.setVisibility(View.VISIBLE);
                            return;
                        }
                        int status = entity.getStatus();
                        switch (status) {
                            case STATUS_OK:
                                List<PJSCBuyItemEntity.DataBean> data = entity.getData();
                                // An OK reply with no rows means there is nothing more to add; the
                                // list and page are left as they are.
                                if (data == null || data.size() <= 0) {
                                    return;
                                }
                                // New rows are unticked and not in tjMaps, so the totals do not
                                // change until the user ticks them.
                                buyCarEntities.addAll(data);
                                buyCarItemAdapter.notifyDataSetChanged();
                                break;
                            default:
                                // A non-OK status on a later page also clears every row already
                                // shown.
                                handResponseBmsg(status, entity.getMsg());
                                buyCarEntities.clear();
                                buyCarItemAdapter.notifyDataSetChanged();
                                problemView.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        buyCarEntities.clear();
                        buyCarItemAdapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMore();
                        problemView.setVisibility(View.VISIBLE);
                        handleFailure(e);
                        Log.e(TAG, "initGetDatae=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetDataComplete");
                    }
                });
    }

    private void initTitle() {
        titleBar.setTitle(getString(R.string.gwcstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Handles the two bottom-bar buttons: the select-all row toggles between initSetAllSelect and
     * initSetAllNotSelect, and submit goes to checkout.
     */
    @OnClick({R.id.selectAllLinear, R.id.submitLinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectAllLinear:
                if (isAllSelect) {
                    initSetAllNotSelect();
                    isAllSelect = false;
                } else {
                    initSetAllSelect();
                    isAllSelect = true;
                }
                break;
            case R.id.submitLinear:
                // The total is read back from the displayed text that initCountSumPrice wrote, not
                // recomputed; an empty text counts as 0.
                String pay = sumPriceCurText.getText() + "";
                if (pay == null || pay.isEmpty()) {
                    pay = "0";
                }
                // A total of 0 or less, for example "0.00" when nothing is ticked, shows the
                // choose-goods toast and stops here.
                if (Double.parseDouble(pay) <= 0) {
                    Toast.makeText(BuyCarActivity.this, getString(R.string.qxzspstr), Toast.LENGTH_SHORT).show();
                    return;
                }
                initGetSelectData(pay);
                break;
        }
    }

    /**
     * Builds the checkout request from ticked entries in tjMaps. Each becomes a GidsBean of (gid,
     * num) parsed as ints, and sumNum adds the quantities. For example, two ticked items with nums
     * "2" and "3" give two beans, sumNum 5 and goodsNum 2. The pay text is passed through
     * unchanged.
     */
    private void initGetSelectData(String pay) {
        // isFirst is a field, so it is reset here before each run to pick the first ticked entry
        // again.
        isFirst = true;
        GidesListEntity entity = new GidesListEntity();
        List<GidesListEntity.GidsBean> list = new ArrayList<>();
        int sumNum = 0;
        PJSCBuyItemEntity.DataBean firstSelected = null;

        Set<Map.Entry<String, PJSCBuyItemEntity.DataBean>> entrySet = tjMaps.entrySet();
        for (Map.Entry<String, PJSCBuyItemEntity.DataBean> entry : entrySet) {
            PJSCBuyItemEntity.DataBean item = entry.getValue();
            if (item != null && item.isIsselected()) {
                // HashMap order is not selection order. The entry passed on as pJSCBuyItemEntity
                // is whichever ticked value the iteration meets first, and it stays null if the
                // map holds none ticked.
                if (isFirst) {
                    firstSelected = item;
                    isFirst = false;
                }
                String gId = item.getGid();
                String num = item.getNum();
                sumNum += Integer.parseInt(num);
                list.add(new GidesListEntity.GidsBean(Integer.parseInt(gId), Integer.parseInt(num)));
            }
        }
        entity.setGids(list);
        Intent intent = new Intent(this, BuyCarPayActivity.class);
        intent.setAction("ToBuyCarPayAct");
        intent.putExtra("sumNum", sumNum);
        intent.putExtra("gids", entity);
        intent.putExtra("pay", pay);
        intent.putExtra("goodsNum", list.size());
        // firstSelected is the single DataBean passed under pJSCBuyItemEntity next to the whole
        // gids list.
        intent.putExtra("pJSCBuyItemEntity", firstSelected);
        startActivity(intent);
    }

    /**
     * Clears every row's flag, the icon and tjMaps, then recomputes totals, which shows 0 and the
     * formatted zero price.
     */
    private void initSetAllNotSelect() {
        xjzfImg.setBackgroundResource(R.drawable.weixuanzhong);
        for (int i = 0; i < buyCarEntities.size(); i++) {
            PJSCBuyItemEntity.DataBean item = buyCarEntities.get(i);
            if (item != null) {
                item.setIsselected(false);
                // set(i, item) writes back the same object it read, so the list itself is
                // unchanged; the flag change on the object is what the adapter redraws.
                buyCarEntities.set(i, item);
            }
        }
        buyCarItemAdapter.notifyDataSetChanged();
        tjMaps.clear();
        initCountSumPrice();
    }

    /**
     * Ticks every non-null row and adds each to tjMaps by id. An id already in the map keeps its
     * stored object; otherwise the list object is added. Totals are then recomputed over the
     * ticked entries.
     */
    private void initSetAllSelect() {
        xjzfImg.setBackgroundResource(R.drawable.xuanzhong);
        for (int i = 0; i < buyCarEntities.size(); i++) {
            PJSCBuyItemEntity.DataBean item = buyCarEntities.get(i);
            if (item != null) {
                item.setIsselected(true);
                buyCarEntities.set(i, item);
            }
        }
        buyCarItemAdapter.notifyDataSetChanged();
        for (PJSCBuyItemEntity.DataBean entity : buyCarEntities) {
            if (entity != null) {
                String id = entity.getId();
                PJSCBuyItemEntity.DataBean stored = tjMaps.get(id);
                if (stored != null) {
                    tjMaps.put(id, stored);
                } else {
                    tjMaps.put(id, entity);
                }
            }
        }
        initCountSumPrice();
    }


    /**
     * Handles row buttons from the adapter. Each clicked view's tag is cast to int and used as the
     * index into buyCarEntities, so the adapter must tag these views with the row position.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Increase: a null num counts as "0", so the first tap gives 1. The new count is
            // stored on the row, and if the map holds this id the stored entry gets it too.
            case R.id.addLinear:
                int tag = (int) v.getTag();
                PJSCBuyItemEntity.DataBean itemEntity = buyCarEntities.get(tag);
                if (itemEntity != null) {
                    String num = itemEntity.getNum();
                    if (num == null) {
                        num = "0";
                    }
                    String newStr = (Integer.parseInt(num) + 1) + "";
                    itemEntity.setNum(newStr);
                    buyCarEntities.set(tag, itemEntity);
                    buyCarItemAdapter.notifyDataSetChanged();

                    String id = itemEntity.getId();
                    PJSCBuyItemEntity.DataBean entity = tjMaps.get(id);
                    if (entity != null) {
                        entity.setNum(newStr);
                        tjMaps.put(id, entity);
                    } else {
                        // An unticked item is added to tjMaps here; initCountSumPrice skips it
                        // until it is ticked, and checkout skips it as well.
                        tjMaps.put(id, itemEntity);
                    }
                    initCountSumPrice();//计算所有商品的总价格/总数量;
                }
                break;
            // Decrease with a floor of 1: a null num counts as "1". From "1" the result 0 is
            // clamped back to "1", so a row can never reach 0 or go negative; deletion is the only
            // way to remove it.
            case R.id.reduceLinear:
                int itemTag = (int) v.getTag();
                PJSCBuyItemEntity.DataBean tagEntity = buyCarEntities.get(itemTag);
                if (tagEntity != null) {
                    String num = tagEntity.getNum();
                    String newStr = (Integer.parseInt(num == null ? "1" : num) - 1) + "";
                    if (Integer.parseInt(newStr) < 1) {
                        newStr = "1";
                    }
                    tagEntity.setNum(newStr);
                    buyCarEntities.set(itemTag, tagEntity);
                    buyCarItemAdapter.notifyDataSetChanged();
                    String id = tagEntity.getId();
                    PJSCBuyItemEntity.DataBean entity = tjMaps.get(id);
                    if (entity != null) {
                        entity.setNum(newStr);
                        tjMaps.put(id, entity);
                    } else {
                        tjMaps.put(id, tagEntity);
                    }
                    initCountSumPrice();//计算所有商品的总价格/总数量;
                }
                break;
            // Delete goes through the confirm dialog with the row's id and position; a null row
            // only shows an error toast.
            case R.id.deletLinear:
                int deletTag = (int) v.getTag();
                PJSCBuyItemEntity.DataBean entity = buyCarEntities.get(deletTag);
                if (entity != null) {
                    initPopItemDelet(entity.getId(), deletTag);
                } else {
                    Toast.makeText(BuyCarActivity.this, getString(R.string.spcwstr), Toast.LENGTH_SHORT).show();
                }
                break;
            // Toggles one row. Unticking removes its id from tjMaps; ticking stores this row's
            // object under its id in both branches, replacing any other object stored there. The
            // flag is flipped after the map update, and totals are recomputed from the new flags.
            case R.id.selectLinear:
                int selectTag = (int) v.getTag();
                PJSCBuyItemEntity.DataBean dataBean = buyCarEntities.get(selectTag);
                if (dataBean != null) {
                    boolean isselected = dataBean.isIsselected();
                    String sgoodsId = dataBean.getId();
                    if (isselected) {
                        // Deselecting any single item turns the select-all icon and toggle off.
                        xjzfImg.setBackgroundResource(R.drawable.weixuanzhong);
                        isAllSelect = false;
                        PJSCBuyItemEntity.DataBean stored = tjMaps.get(sgoodsId);
                        if (stored != null) {
                            tjMaps.remove(sgoodsId);
                        }
                    } else {
                        PJSCBuyItemEntity.DataBean stored = tjMaps.get(sgoodsId);
                        if (stored == null) {
                            tjMaps.put(sgoodsId, dataBean);
                        } else {
                            tjMaps.put(sgoodsId, dataBean);
                        }
                    }
                    dataBean.setIsselected(!isselected);
                    buyCarEntities.set(selectTag, dataBean);
                    buyCarItemAdapter.notifyDataSetChanged();
                    initCountSumPrice();
                }
                break;
        }
    }

    /**
     * Shared with initGetSelectData, which sets it true before its loop and false after the first
     * ticked entry.
     */
    boolean isFirst = true;

    /**
     * Sums quantity and price over ticked entries in tjMaps and writes both to the bottom bar.
     * Missing or empty pfnum and num become "0", pfmoney "0.0", and money "0".
     */
    private void initCountSumPrice() {
        double curSumPrice = 0.00;
        int curSumNum = 0;
        Set<Map.Entry<String, PJSCBuyItemEntity.DataBean>> entrySet = tjMaps.entrySet();
        for (Map.Entry<String, PJSCBuyItemEntity.DataBean> entry : entrySet) {
            PJSCBuyItemEntity.DataBean entity = entry.getValue();
            if (entity != null) {
                // Entries in tjMaps that are not selected are skipped, because the quantity
                // buttons can put unselected items into the map.
                if (!entity.isIsselected()) {
                    continue;
                }
                String pfnum = entity.getPfnum();//起批量
                String pfmoney = entity.getPfmoney();//批发价格
                if (pfnum == null || pfnum.isEmpty()) {
                    pfnum = "0";
                }
                if (pfmoney == null || pfmoney.isEmpty()) {
                    pfmoney = "0.0";
                }
                String money = entity.getMoney();//商品单价
                if (money == null || money.isEmpty()) {
                    money = "0";
                }
                String num = entity.getNum();//商品数量
                if (num == null || num.isEmpty()) {
                    num = "0";
                }
                double itemPrice = 0;
                int formatNum = Integer.parseInt("" + num);
                // The wholesale price applies when the quantity reaches the minimum wholesale
                // quantity pfnum and pfmoney is above 0; otherwise the unit price money is used.
                // With pfnum "10", pfmoney "8.5" and money "10", num 12 gives 12 × 8.5 = 102.0,
                // while num 5 gives 5 × 10 = 50.0. With an empty pfnum the minimum becomes 0, so
                // any positive pfmoney always applies.
                if (formatNum >= Integer.parseInt(pfnum) && Double.parseDouble(pfmoney) > 0) {
                    itemPrice = formatNum * Double.parseDouble(pfmoney);
                } else {
                    itemPrice = formatNum * Double.parseDouble(money);
                }
                curSumPrice += itemPrice;
                curSumNum += Integer.parseInt(num);
            }
        }
        submitNumText.setText(curSumNum + "");
        // The double total is passed through NumUtils.getDoubleTwoNumPoint before display. The
        // submit button later parses this same text with Double.parseDouble.
        String formatStr = NumUtils.getDoubleTwoNumPoint(curSumPrice);
        sumPriceCurText.setText(formatStr + "");
    }

}
