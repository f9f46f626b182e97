/*
 * Loads one kind of the user's goods into a list when the fragment view is created and opens the
 * detail screen for a tapped row. onViewCreated finds the views, attaches an adapter over entities
 * with this fragment as its click listener, and calls initGetData once. The reply replaces
 * entities and toggles the empty-state view. goodsType supplies the type sent with the request, so
 * a subclass can return another number to list a different kind with the same code.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.MyGHSStoreAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.PJSCFLItemEntity;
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
 * 我的商品 - 代理商品: the goods the user is an approved agent for; a row opens the goods detail.
 */
public class DLSPFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = "DLSPFragment";
    private RecyclerView recyclerView;
    private RelativeLayout problemView;
    private MyGHSStoreAdapter adapter;
    /**
     * Shared with the adapter; the code only clears and refills it and never replaces it.
     */
    private List<PJSCFLItemEntity.DataBean> entities = new ArrayList<>();

    /** 1 agent goods, 2 supplier goods (as MyGoodsFragmentFactory numbers them). */
    protected int goodsType() {
        return 1;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my_goods;
    }

    /**
     * These base hooks are left empty, and the views are set up in onViewCreated instead.
     */
    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        problemView = view.findViewById(R.id.problemView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyGHSStoreAdapter(getActivity(), entities);
        adapter.setOnClickListener(this);
        recyclerView.setAdapter(adapter);
        // Loads once each time the view is created; there is no pull-down or load-more here.
        initGetData();
    }

    /**
     * Sends userId (from "HXNAME") and type = goodsType(), passed through getEncRSAStr as "data",
     * plus the stored "TOKEN", to my_goods.
     */
    private void initGetData() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("userId", PreferenceUtils.getString(getActivity(), "HXNAME"));
        dataMap.put("type", goodsType());
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("data", getEncRSAStr(dataMap));
        jsonMap.put("token", PreferenceUtils.getString(getActivity(), "TOKEN"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonMap));
        // Logs the plain request map, at error level, before it is sent.
        Log.e(TAG, "initGetDataMap=" + dataMap.toString());
        HttpBaseRequest.getRetrofit("https://shop.example/Api/")
                .create(ApiManager.class)
                .my_goods(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String s) {
                        Log.e(TAG, "initGetDatas0=" + s);
                        // The list is cleared before the body is checked, so an empty reply or a
                        // failing status also ends with an empty list and the empty-state view
                        // shown.
                        entities.clear();
                        if (!TextUtils.isEmpty(s)) {
                            PJSCFLItemEntity entity = new Gson().fromJson(s, PJSCFLItemEntity.class);
                            // Gson returns null for a body that is JSON null. Both branches check
                            // for that, so such a reply just leaves the list cleared.
                            if (entity != null && entity.getStatus() == BaseActivity.STATUS_OK) {
                                if (entity.getData() != null) {
                                    entities.addAll(entity.getData());
                                }
                            } else if (entity != null) {
                                handResponseBmsg(entity.getStatus(), entity.getMsg());
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // problemView shows whenever no rows remain, for example after a
                        // successful reply whose "data" is null.
                        problemView.setVisibility(entities.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        handleFailure(e);
                        // On failure entities is left untouched, and only the empty-state view is
                        // made visible.
                        problemView.setVisibility(View.VISIBLE);
                        Log.e(TAG, "initGetDatae=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only taps from pjStoreWholeLinear open the detail. The view's tag is cast to int and
        // used as the index into entities.
        if (v.getId() == R.id.pjStoreWholeLinear) {
            PJSCFLItemEntity.DataBean dataBean = entities.get((int) v.getTag());
            Intent intent = new Intent(getActivity(), PJStoreDetailActivity.class);
            intent.setAction("ItemToPJStoreDetailA");
            // The goods id goes as "goodsId" with action "ItemToPJStoreDetailA", the same extra
            // key CKCanBuyGoodsListActivity uses with its own action.
            intent.putExtra("goodsId", dataBean.getId());
            startActivity(intent);
        }
    }
}
