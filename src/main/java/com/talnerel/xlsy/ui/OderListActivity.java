/*
 * Pages order_list into a RecyclerView with pull-to-refresh and load-more. A refresh resets page
 * to 1 and a load-more increments it; both go through initGetData, whose reply replaces the list
 * on page 1 and appends to it otherwise. The list object is shared with OderListAdapter, so
 * changes appear after notifyDataSetChanged. A receiver registered in onCreate and removed in
 * onDestroy triggers autoRefresh, and a row click opens the detail screen with that row's entity
 * and position.
 */
package com.talnerel.xlsy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.OderListAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.BuyCarListEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.recyclerview.WrapRecyclerView;
import com.twopai.baselibrary.utils.PreferenceUtils;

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

/**
 * Description:我的订单. Pages the user's orders (order_list) and opens one in OrderDetailActivity2;
 * GOODSITEMLISTUPDATEACTION from there (paid, received) reloads. Subclasses list one kind of order.
 */
public class OderListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;

    private String TAG = "OderListActivity";
    /**
     * Read once in onCreate from the HXNAME and TOKEN preferences and reused for every page
     * request.
     */
    private String hxname, token;
    /**
     * Current page, counted from 1; it starts at 0, but onCreate's autoRefresh sets it to 1 before
     * the first request.
     */
    private int page;
    /**
     * Owned here and handed to the adapter; it is changed in place and never replaced, so the
     * adapter always sees the current rows.
     */
    private List<BuyCarListEntity.DataBean> oderEntities;
    private OderListAdapter oderListAdapter;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // autoRefresh runs onRefresh, so an update reloads from page 1 rather than patching a
            // single row.
            refreshLayout.autoRefresh();
        }
    };

    /** The title of the list. */
    protected int getTitleId() {
        return R.string.wdddstr;
    }

    /** The kind of order listed ("1" shop, "2" 报单); empty for all. */
    protected String getOderType() {
        // An empty value makes initGetData leave out the kind parameter.
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oder_list);
        ButterKnife.bind(this);
        hxname = PreferenceUtils.getString(this, "HXNAME");
        token = PreferenceUtils.getString(this, "TOKEN");
        titleBar.setTitle(getString(getTitleId()));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        oderEntities = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addEmptyView(LayoutInflater.from(this).inflate(R.layout.problem_layout, recyclerView, false));
        oderListAdapter = new OderListAdapter(this, oderEntities);
        oderListAdapter.setOnClickListener(this);
        recyclerView.setAdapter(oderListAdapter);
        setStoreHouseHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page is reset before the request, so the reply clears the list before adding
                // rows.
                page = 1;
                initGetData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so the reply is appended; after pages 1 and 2 the
                // list holds both, in order.
                page++;
                initGetData();
            }
        });
        // Registered before the first load, so an update sent during that load still triggers a
        // reload.
        registerReceiver(receiver, new IntentFilter("GOODSITEMLISTUPDATEACTION"));
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void initGetData() {
        // Object values let page go in as a number; the map passes through getEncRSAStr and is
        // sent as data next to the token.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", hxname);
        params.put("page", page);
        // kind is sent only when a subclass names one, so the base screen asks for every kind.
        if (!getOderType().isEmpty()) {
            params.put("kind", getOderType());
        }
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("data", getEncRSAStr(params));
        dataMap.put("token", token);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(dataMap));
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .order_list(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        // Both indicators are stopped on every reply, whichever gesture started
                        // the request, so no spinner is left running.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        Log.e(TAG, "initGetDatas0=" + s);
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        BuyCarListEntity entity = new Gson().fromJson(s, BuyCarListEntity.class);
                        if (entity.getStatus() == STATUS_OK) {
                            // page is read when the reply arrives, not when the request was sent;
                            // a page-1 reply clears the list first.
                            if (page == 1) {
                                oderEntities.clear();
                            }
                            // A null data array with an OK status adds nothing, so after a page-1
                            // clear the list stays empty.
                            if (entity.getData() != null) {
                                oderEntities.addAll(entity.getData());
                            }
                            oderListAdapter.notifyDataSetChanged();
                        } else {
                            handResponseBmsg(entity.getStatus(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On error the indicators are stopped as well, and the list keeps the rows
                        // it already has.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        handleFailure(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must be an Integer index into oderEntities; it is sent with the
        // entity so the detail screen knows which row it came from.
        int position = (int) v.getTag();
        Intent intent = new Intent(this, OrderDetailActivity2.class);
        intent.setAction("ToOrderDetailActivity2");
        intent.putExtra("itemPosition", position);
        intent.putExtra("buyCarListEntity", oderEntities.get(position));
        startActivity(intent);
    }
}
