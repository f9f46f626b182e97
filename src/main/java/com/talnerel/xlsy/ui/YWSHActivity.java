/*
 * Lists the team members the server returns for the current user and opens a detail screen for a
 * tapped one. onCreate builds the list around the members field and starts the single request. The
 * reply replaces the list's contents in place and notifies the adapter. Each row shows name,
 * phone, regtime and a label picked from stat, and its click passes the whole member to
 * ShareDetailActivity.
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
import com.talnerel.xlsy.entity.YWSHEntity;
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
 * 团队成员: the users the current user referred; a row opens ShareDetailActivity.
 */
public class YWSHActivity extends BaseActivity {

    /**
     * The only list the adapter holds; it is cleared and refilled, never replaced, so the adapter
     * always sees the current rows.
     */
    private List<YWSHEntity.DataBean> members = new ArrayList<>();
    private CommonRecyclerAdapter<YWSHEntity.DataBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group);
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(titleId()));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // convert runs each time a row is bound, and the click listener is set again then, tied to
        // that row's item.
        adapter = new CommonRecyclerAdapter<YWSHEntity.DataBean>(this, members, R.layout.walletitem_layout) {
            @Override
            public void convert(Context context, ViewHolder holder, final YWSHEntity.DataBean item, int position, int viewType) {
                holder.setText(R.id.walletItemTitleText, item.getName())
                        .setText(R.id.walletItemSubText, item.getPhone())
                        .setText(R.id.walletItemTimeText, item.getRegtime())
                        .setText(R.id.walletItemValueText, getString("1".equals(item.getStat()) ? R.string.yjhstr : R.string.wjhstr));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(YWSHActivity.this, ShareDetailActivity.class);
                        intent.setAction("YWSHActToShareDetails");
                        // The whole item travels as an extra, so ShareDetailActivity gets every
                        // field of the member rather than just an id.
                        intent.putExtra("yWSHEntity", item);
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        initGetTeam();
    }

    /**
     * Overridable title hook, read once in onCreate.
     */
    protected int titleId() {
        return R.string.tdcystr;
    }

    private void initGetTeam() {
        Map<String, String> map = new HashMap<>();
        // Only the stored "HXNAME" user id is sent, encrypted into "data" with the token beside
        // it.
        map.put("userId", PreferenceUtils.getString(this, "HXNAME"));
        Map<String, String> params = new HashMap<>();
        params.put("data", getEncRSAStr(map));
        params.put("token", PreferenceUtils.getString(this, "TOKEN"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        showProgress(getString(R.string.dataloadingstr));
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).team_list(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        // An empty reply closes the progress dialog and leaves the previous rows
                        // in place.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        YWSHEntity entity = new Gson().fromJson(s, YWSHEntity.class);
                        if (entity.getStatus() == STATUS_OK) {
                            // Cleared before adding, so a success reply with null data shows an
                            // empty list rather than stale rows.
                            members.clear();
                            if (entity.getData() != null) {
                                members.addAll(entity.getData());
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An error status leaves the existing rows untouched.
                            handResponseBmsg(entity.getStatus(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
