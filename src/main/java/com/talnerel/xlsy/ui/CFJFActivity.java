/*
 * Builds the list screen in onCreate and fills it with a single request. onCreate reads the type
 * from the intent, wires the title bar and an adapter bound to the bills field, and then calls
 * initGetBills. The main-thread observer of that request refills bills in place and notifies the
 * adapter. A progress dialog is shown before the request and dismissed in both onNext and onError.
 */
package com.talnerel.xlsy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.BillListEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.recyclerview.CommonRecyclerAdapter;
import com.twopai.baselibrary.recyclerview.ViewHolder;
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
 * The bills of one balance (action "ToCFJFAct", extras "titleStr" and "type": 0 cash); a row opens
 * BillDetailActivity.
 */
public class CFJFActivity extends BaseActivity {

    /**
     * Shared by the adapter and the observer. The adapter reads this exact instance, so the code
     * only clears and refills it and never reassigns it.
     */
    private List<BillListEntity.DataBean> bills = new ArrayList<>();
    private CommonRecyclerAdapter<BillListEntity.DataBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group);
        Intent intent = getIntent();
        // The "type" extra is read only when the action is "ToCFJFAct". Any other launch, or a
        // missing extra, requests type 0.
        int type = "ToCFJFAct".equals(intent.getAction()) ? intent.getIntExtra("type", 0) : 0;
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(intent.getStringExtra("titleStr"));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonRecyclerAdapter<BillListEntity.DataBean>(this, bills, R.layout.walletitem_layout) {
            @Override
            public void convert(Context context, ViewHolder holder, final BillListEntity.DataBean item, int position, int viewType) {
                // getTitle, getOrder_sn, getMoney and getAdd_time fill the four text views of
                // walletitem_layout for this row.
                holder.setText(R.id.walletItemTitleText, item.getTitle())
                        .setText(R.id.walletItemSubText, item.getOrder_sn())
                        .setText(R.id.walletItemValueText, item.getMoney())
                        .setText(R.id.walletItemTimeText, item.getAdd_time());
                // A fresh listener is set on every bind, so a recycled row view opens the bean it
                // currently shows. item is declared final so the anonymous listener can capture
                // it.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole bean is put as the "billBean" extra, and this putExtra
                        // overload only accepts it if DataBean is Serializable or Parcelable.
                        startActivity(new Intent(CFJFActivity.this, BillDetailActivity.class)
                                .setAction("ToBillDetailAct").putExtra("billBean", item));
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        initGetBills(type);
    }

    /**
     * Builds a map of userId (the stored "HXNAME") and type, passes it through getEncRSAStr into
     * the "data" field, adds the stored "TOKEN", and posts the result to bill_list as a JSON body.
     */
    private void initGetBills(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", PreferenceUtils.getString(this, "HXNAME"));
        map.put("type", type);
        Map<String, String> params = new HashMap<>();
        params.put("data", getEncRSAStr(map));
        params.put("token", PreferenceUtils.getString(this, "TOKEN"));
        // Gson turns the two-entry map into one JSON object with the keys "data" and "token".
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        showProgress(getString(R.string.dataloadingstr));
        // The call runs on the io scheduler and its result is delivered on the main thread, which
        // the observer needs because it touches views and the adapter.
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).bill_list(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        // An empty body only dismisses the progress dialog, and the list keeps
                        // what it already showed.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        BillListEntity entity = new Gson().fromJson(s, BillListEntity.class);
                        // On success the old bills are dropped even when data is null, which
                        // leaves an empty list. Any other status goes to handResponseBmsg and
                        // leaves the list unchanged.
                        if (entity.getStatus() == STATUS_OK) {
                            bills.clear();
                            if (entity.getData() != null) {
                                bills.addAll(entity.getData());
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            handResponseBmsg(entity.getStatus(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Dismissing here as well keeps the progress dialog from staying up after
                        // a failed request.
                        dismissProgress();
                        handleFailure(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
