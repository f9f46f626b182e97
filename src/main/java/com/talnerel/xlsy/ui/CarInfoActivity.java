/*
 * Shows a list for one user id taken from the intent, with a count above it, and reloads it on
 * pull-down. onCreate binds the views, builds an adapter over cars and calls initGetCars once; the
 * refresh listener calls it again. Each successful reply refills cars in place, writes its size to
 * dataNumText and notifies the adapter. onNext and onError both end the refresh animation.
 */
package com.talnerel.xlsy.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.CarInfoEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.recyclerview.CommonRecyclerAdapter;
import com.twopai.baselibrary.recyclerview.ViewHolder;
import com.twopai.baselibrary.refreshlayout.RefLisAdapter;
import com.twopai.baselibrary.refreshlayout.RefreshLayout;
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
 * 车辆信息 of one team member (action "ToCarInfo", extra "hxId" = the member's id): the count and
 * the list, reloaded by pulling down.
 */
public class CarInfoActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.dataNumText)
    TextView dataNumText;
    @BindView(R.id.carItemRecyclerView)
    RecyclerView carItemRecyclerView;
    @BindView(R.id.carTwink)
    RefreshLayout carTwink;

    /**
     * Read from the "hxId" extra only when the action is "ToCarInfo", and sent as userId in each
     * request.
     */
    private String hxId;
    /**
     * The same instance the adapter reads, so it is refilled in place rather than reassigned.
     */
    private List<CarInfoEntity.DataBean> cars = new ArrayList<>();
    private CommonRecyclerAdapter<CarInfoEntity.DataBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
        ButterKnife.bind(this);
        if ("ToCarInfo".equals(getIntent().getAction())) {
            hxId = getIntent().getStringExtra("hxId");
        }
        titleBar.setTitle(getString(R.string.clxxstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        carItemRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonRecyclerAdapter<CarInfoEntity.DataBean>(this, cars, R.layout.walletitem_layout) {
            @Override
            public void convert(Context context, ViewHolder holder, CarInfoEntity.DataBean item, int position, int viewType) {
                // getCph, getBrand and getAdd_time fill three of the row's text views. The value
                // text view of walletitem_layout is never set here.
                holder.setText(R.id.walletItemTitleText, item.getCph())
                        .setText(R.id.walletItemSubText, item.getBrand())
                        .setText(R.id.walletItemTimeText, item.getAdd_time());
            }
        };
        carItemRecyclerView.setAdapter(adapter);
        // Load-more is turned off, so the only reload is pull-down, which fetches the whole list
        // again.
        carTwink.setEnableLoadmore(false, false, null, null);
        carTwink.setOnRefreshListener(new RefLisAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initGetCars();
            }
        });
        // Starts the first load directly, without waiting for a pull-down.
        initGetCars();
    }

    /**
     * Sends userId = hxId, passed through getEncRSAStr as "data", plus the stored "TOKEN", to
     * car_list. The map is String-valued because only the id goes in.
     */
    private void initGetCars() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", hxId);
        Map<String, String> params = new HashMap<>();
        params.put("data", getEncRSAStr(map));
        params.put("token", PreferenceUtils.getString(this, "TOKEN"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).car_list(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        // The refresh is ended before the empty check, so an empty reply does not
                        // leave the spinner running.
                        carTwink.finishRefreshing();
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        CarInfoEntity entity = new Gson().fromJson(s, CarInfoEntity.class);
                        // On success the list is replaced even when data is null; for example,
                        // three cars in the reply give the count text "3". A failing status leaves
                        // both the list and the count as they were.
                        if (entity.getStatus() == STATUS_OK) {
                            cars.clear();
                            if (entity.getData() != null) {
                                cars.addAll(entity.getData());
                            }
                            // Appending "" turns the int into text. Passing the int itself to
                            // setText would make Android treat it as a string resource id.
                            dataNumText.setText(cars.size() + "");
                            adapter.notifyDataSetChanged();
                        } else {
                            handResponseBmsg(entity.getStatus(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Ending the refresh here too keeps a failed reload from spinning on.
                        carTwink.finishRefreshing();
                        handleFailure(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
