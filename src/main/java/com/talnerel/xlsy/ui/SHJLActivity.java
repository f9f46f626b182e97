/*
 * Lists, page by page, the records fetched from shdl_list. onCreate sets up the title bar, an
 * SHItemAdapter over entities and the refresh layout. Its refresh gesture resets page to 1, and
 * its load-more gesture increments page; both then call initGetData, and autoRefresh starts the
 * first load. initGetData captures the page and posts the encoded user id, page and type together
 * with the token. Page 1 clears the rows before the new ones are appended, and the empty view is
 * shown whenever no rows remain. Row clicks arrive in onClick, which opens the goods detail or
 * offers to dial the applicant's phone.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.SHItemAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.SHEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 审核记录: the agent applications the user has approved or rejected, with their result.
 */
public class SHJLActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "SHJLActivity";
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout problemView;
    private SHItemAdapter adapter;
    /**
     * Rows shown by the adapter. onClick indexes them by the clicked view's tag, and initGetData
     * clears and appends them.
     */
    private List<SHEntity.DataBean> entities = new ArrayList<>();
    /**
     * Next page to request: refresh sets it to 1 and load-more increments it before calling
     * initGetData.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shsj);
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.shjlstr));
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
        adapter = new SHItemAdapter(this, entities, "记录");
        recyclerView.setAdapter(adapter);
        // The adapter passes row view clicks to this activity; onClick expects each view's tag to
        // be an int row index.
        adapter.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        setStoreHouseHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response clear the old rows instead of appending.
                page = 1;
                initGetData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after page 2 has loaded, this asks for page 3.
                page++;
                initGetData();
            }
        });
        // autoRefresh fires the refresh listener, so the first load also goes through the page = 1
        // path.
        refreshLayout.autoRefresh();
    }

    /** Page 1 replaces the rows, a later page is appended. */
    private void initGetData() {
        // Captured so that onNext acts on the page this request asked for. For example, if a
        // refresh sets page to 1 while a page 3 request is still pending, that late response still
        // counts as page 3 and appends.
        final int curPage = page;
        Map<String, Object> dataMap = new HashMap<>();
        // The user is identified by the stored HXNAME value.
        dataMap.put("id", PreferenceUtils.getString(this, "HXNAME"));
        dataMap.put("page", curPage);
        dataMap.put("type", 1);
        Map<String, String> jsonMap = new HashMap<>();
        // The id, page and type are sent encoded in "data", while the token goes alongside in
        // plain form.
        jsonMap.put("data", getEncRSAStr(dataMap));
        jsonMap.put("token", PreferenceUtils.getString(this, "TOKEN"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonMap));
        Log.e(TAG, "initGetDataMap=" + dataMap.toString());
        HttpBaseRequest.getRetrofit("https://api.example/Api/")
                .create(ApiManager.class)
                .shdl_list(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String s) {
                        // Both are finished because the response may answer either a refresh or a
                        // load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        Log.e(TAG, "initGetDatas0=" + s);
                        // Rows are cleared before parsing, so page 1 with an empty or failed body
                        // ends with an empty list and the empty view showing.
                        if (curPage == 1) {
                            entities.clear();
                        }
                        if (!TextUtils.isEmpty(s)) {
                            SHEntity entity = new Gson().fromJson(s, SHEntity.class);
                            if (entity != null && entity.getStatus() == STATUS_OK) {
                                if (entity.getData() != null) {
                                    entities.addAll(entity.getData());
                                }
                            } else if (entity != null) {
                                handResponseBmsg(entity.getStatus(), entity.getMsg());
                            }
                        }
                        // Redrawn for every response, including ones that added nothing.
                        adapter.notifyDataSetChanged();
                        // The empty view depends only on whether any rows remain, not on which
                        // page was loaded.
                        problemView.setVisibility(entities.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // On error the rows are left as they were; only the gestures are ended and
                        // the failure is reported.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        handleFailure(e);
                        Log.e(TAG, "initGetDatae=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** A row's 查看商品 opens its goods and its phone offers the dial, as in SHActivity. */
    @Override
    public void onClick(View v) {
        // The tag is the row index, for example 2 for the third row of entities.
        SHEntity.DataBean dataBean = entities.get((int) v.getTag());
        // The goods screen opens only when the row has a non-empty goods id; otherwise the tap
        // does nothing.
        if (v.getId() == R.id.lookGoodsInfoText && !TextUtils.isEmpty(dataBean.getGid())) {
            Intent intent = new Intent(this, PJStoreDetailActivity.class);
            intent.setAction("GHDLToPJStoreDetailA");
            intent.putExtra("goodsId", dataBean.getGid());
            startActivity(intent);
        } else if (v.getId() == R.id.phoneNumText && dataBean.getInfo() != null) {
            // The number is shown in a confirm dialog, and the dialer opens only after
            // confirmation.
            final String phoneNum = dataBean.getInfo().getPhone();
            final BaseDialog dialog = new BaseDialog.Builder(this)
                    .setContentView(R.layout.base_dialog)
                    .setCancelable(true)
                    .addDefaultAnimation()
                    .show();
            TextView contentText = dialog.getView(R.id.contentText);
            contentText.setText("确定要拨打此电话：" + phoneNum + " 吗?");
            dialog.getView(R.id.cacelText).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.getView(R.id.confirmText).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // ACTION_DIAL opens the dialer with the number filled in; the user still
                    // places the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
                }
            });
        }
    }
}
