/*
 * Lists the signed-in user's saved addresses and, depending on the launching intent's action,
 * either returns one to the caller or opens it for editing. onCreate reads the user, token, action
 * and any preselected addressId, binds the list to addressEntities and calls initGetData, which
 * the delete broadcast also calls. Row taps go to onClick and the add button to onViewClicked, and
 * both paths open EditAddressActivity through goEditAddress. Leaving the screen runs through
 * onBackPressed, which picks the result from the current list.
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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.AddressItemAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.AddressListEntity;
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
 * Description:收货地址列表. With ToSelectAddressAct (the pay screens, request 119) a tapped address
 * goes back as result 203; from the person centre (SysSetActToSelectAddressAct) a tap opens it for
 * editing. EditAddressActivity adds, edits and deletes; its ADDRESSDELETSUCCESSACTION reloads.
 */
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in onCreate; these fields cannot be private because the binding
     * assigns them directly.
     */
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;

    private String TAG = "SelectAddressActivity";
    /**
     * action selects the mode; addressId starts as the caller's extra, may be null, and is
     * overwritten when a row is picked.
     */
    private String hxname, token, action, addressId;
    private List<AddressListEntity.DataBean> addressEntities;
    private AddressItemAdapter addressItemAdapter;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initGetData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        // Must run before titleBar and recyclerView are used below, since they are null until
        // then.
        ButterKnife.bind(this);
        hxname = PreferenceUtils.getString(this, "HXNAME");
        token = PreferenceUtils.getString(this, "TOKEN");
        action = getIntent().getAction();
        addressId = getIntent().getStringExtra("addressId");
        String titleStr = getIntent().getStringExtra("titleStr");
        // A titleStr from the caller wins; without it the default select-address title is used.
        titleBar.setTitle(titleStr == null ? getString(R.string.selectaddressstr) : titleStr);
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed rather than finish so that the select mode still sets
                // its result.
                onBackPressed();
            }
        });
        addressEntities = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The inflated problem layout becomes the list's empty view for when addressEntities holds
        // nothing.
        recyclerView.addEmptyView(LayoutInflater.from(this).inflate(R.layout.problem_layout, recyclerView, false));
        addressItemAdapter = new AddressItemAdapter(this, addressEntities);
        addressItemAdapter.setOnClickListener(this);
        recyclerView.setAdapter(addressItemAdapter);
        registerReceiver(receiver, new IntentFilter("ADDRESSDELETSUCCESSACTION"));
        // First load; later loads come only from the broadcast, since this screen has no
        // pull-to-refresh.
        initGetData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver);
    }

    private void initGetData() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", hxname);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("data", getEncRSAStr(params));
        dataMap.put("token", token);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(dataMap));
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .address_list(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        Log.e(TAG, "initGetDatas0=" + s);
                        // A blank reply returns early, so the list keeps what it showed before.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        AddressListEntity entity = new Gson().fromJson(s, AddressListEntity.class);
                        // Only an OK status replaces the list; any other status, or a network
                        // error, leaves the old rows and is reported through handResponseBmsg or
                        // handleFailure.
                        if (entity.getStatus() == STATUS_OK) {
                            addressEntities.clear();
                            if (entity.getData() != null) {
                                addressEntities.addAll(entity.getData());
                            }
                            addressItemAdapter.notifyDataSetChanged();
                        } else {
                            handResponseBmsg(entity.getStatus(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        handleFailure(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick(R.id.addAddressText)
    public void onViewClicked(View view) {
        // -1 and a null entity mark a new address rather than an edit.
        goEditAddress(getString(R.string.addaddressstr), -1, null);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        AddressListEntity.DataBean dataBean = addressEntities.get(position);
        // Only a tap on the whole row in the pay flow returns the address; a tap on any other
        // tagged view, or any tap from the person centre, opens the address for editing.
        if (v.getId() == R.id.addressItemLinear && "ToSelectAddressAct".equals(action)) {
            // Recording the id lets onBackPressed pick this row instead of the default.
            addressId = dataBean.getId();
            onBackPressed();
        } else {
            goEditAddress(getString(R.string.editaddressstr), position, dataBean);
        }
    }

    private void goEditAddress(String titleStr, int itemPosition, AddressListEntity.DataBean dataBean) {
        Intent intent = new Intent(this, EditAddressActivity.class);
        intent.setAction("ToEditAddressAct");
        intent.putExtra("titleStr", titleStr);
        // itemPosition is the row index when editing and -1 when adding.
        intent.putExtra("itemPosition", itemPosition);
        // True only when the list is empty, e.g. when adding the very first address.
        intent.putExtra("isFirstMoren", addressEntities.isEmpty());
        intent.putExtra("addressListEntity", dataBean);
        // Started with startActivity, not for a result, so nothing comes back to this screen
        // directly.
        startActivity(intent);
    }

    /**
     * For the pay screens: the chosen address (or, when it is gone, the default) and how many the
     * user has; they clear theirs when there are none.
     */
    @Override
    public void onBackPressed() {
        // Other actions skip setResult and just close.
        if ("ToSelectAddressAct".equals(action)) {
            AddressListEntity.DataBean chosen = null;
            for (AddressListEntity.DataBean dataBean : addressEntities) {
                // An id match always replaces the current choice, while a row with stat "1" is
                // taken only while nothing is chosen yet. For example, rows [A stat "1", B id =
                // addressId] pick A, then B, so B is returned; with no id match, A stays.
                if (dataBean.getId().equals(addressId) || chosen == null && "1".equals(dataBean.getStat())) {
                    chosen = dataBean;
                }
            }
            // Set before super.onBackPressed finishes the activity so the caller receives it;
            // chosen is null when no row matches and none has stat "1".
            setResult(203, new Intent().putExtra("addressSize", addressEntities.size()).putExtra("addressListEntity", chosen));
        }
        super.onBackPressed();
    }
}
