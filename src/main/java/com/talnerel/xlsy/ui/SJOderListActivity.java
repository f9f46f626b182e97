/*
 * Loads the signed-in user's seller order lines from the shop API and shows them in a
 * pull-to-refresh list. onCreate sets up the title bar, the list and the refresh header, registers
 * the update receiver, and then starts an automatic refresh whose listener calls initGetData. The
 * receiver calls initGetData too. initGetData replaces the contents of the shared entities list on
 * the main thread and shows or hides problemView. onClick reads rows back out of that same list by
 * position, so the list must match what the adapter shows.
 */
package com.talnerel.xlsy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.SJOderListAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.SJOderListItemEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 商家订单: the goods lines the user sold; a row opens SJOrderDetailActivity, and the list reloads
 * when that screen sends SJODERUPDATEITEMACTION.
 */
public class SJOderListActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "SJOderListActivity";
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout problemView;
    private SJOderListAdapter adapter;
    /**
     * The adapter is built with this list, and the code only changes it in place (clear, addAll)
     * before calling notifyDataSetChanged, so assigning a new list to the field would separate it
     * from the one the adapter was given.
     */
    private List<SJOderListItemEntity.DataBean> entities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shsj);
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.sjddstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        problemView = findViewById(R.id.problemView);
        WrapRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SJOderListAdapter(this, entities);
        adapter.setOnClickListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-down refresh is used; every load replaces the whole list, with no paging.
        refreshLayout.setEnableLoadMore(false);
        setStoreHouseHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initGetData();
            }
        });
        // Paired with unregisterReceiver in onDestroy; without that pairing the receiver would
        // outlive the activity.
        registerReceiver(receiver, new IntentFilter("SJODERUPDATEITEMACTION"));
        // Shows the refresh header and fires the OnRefreshListener above, and that call performs
        // the first load.
        refreshLayout.autoRefresh();
    }

    /**
     * Any broadcast with this action reloads the full list; the intent's extras are not read.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initGetData();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Each call posts its own request and keeps no Disposable, so overlapping calls (a pull and a
     * broadcast together) are not cancelled, and the last response to arrive decides what is
     * shown.
     */
    private void initGetData() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("userId", PreferenceUtils.getString(this, "HXNAME"));
        Map<String, String> jsonMap = new HashMap<>();
        // Only the parameter map goes through getEncRSAStr; the token is sent beside it without
        // that step.
        jsonMap.put("data", getEncRSAStr(dataMap));
        jsonMap.put("token", PreferenceUtils.getString(this, "TOKEN"));
        // The body is the JSON object {"data": ..., "token": ...}, written by Gson and sent as
        // UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonMap));
        Log.e(TAG, "initGetDataMap=" + dataMap.toString());
        // Network work runs on the io scheduler and the callbacks run on the main thread, which
        // the list and view updates below require.
        HttpBaseRequest.getRetrofit("https://shop.example/Api/")
                .create(ApiManager.class)
                .sj_order_list(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String s) {
                        // Stopped first so the spinner ends whatever the response holds.
                        refreshLayout.finishRefresh();
                        Log.e(TAG, "initGetDatas0=" + s);
                        // Cleared before parsing, so a blank response or a failing status ends
                        // with an empty list and problemView shown; for example, a status other
                        // than STATUS_OK reports the server message and leaves no rows.
                        entities.clear();
                        if (!TextUtils.isEmpty(s)) {
                            SJOderListItemEntity entity = new Gson().fromJson(s, SJOderListItemEntity.class);
                            if (entity != null && entity.getStatus() == STATUS_OK) {
                                if (entity.getData() != null) {
                                    entities.addAll(entity.getData());
                                }
                            } else if (entity != null) {
                                // handResponseBmsg, inherited from BaseActivity, receives the
                                // status and message of any non-OK reply.
                                handResponseBmsg(entity.getStatus(), entity.getMsg());
                            }
                        }
                        adapter.notifyDataSetChanged();
                        problemView.setVisibility(entities.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // On a network error the old rows stay in the adapter, while problemView
                        // is made visible regardless.
                        refreshLayout.finishRefresh();
                        problemView.setVisibility(View.VISIBLE);
                        handleFailure(e);
                        Log.e(TAG, "initGetDatae=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The adapter must have tagged the clicked view with its Integer position; any other tag
        // makes this cast throw.
        int position = (int) v.getTag();
        Intent intent = new Intent(this, SJOrderDetailActivity.class);
        intent.setAction("ToSJOrderDetailAct");
        intent.putExtra("itemposition", position);
        // The row object is sent as an extra, so DataBean must be Serializable or Parcelable for
        // this putExtra call to compile.
        intent.putExtra("sJOderListItemEntity", entities.get(position));
        startActivity(intent);
    }
}
