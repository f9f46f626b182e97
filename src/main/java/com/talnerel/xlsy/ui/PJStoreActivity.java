/*
 * Shows the goods of one category, chosen by the catiId extra. onCreate reads the extras, sets up
 * the title bar and a list adapter over goodslist, then calls initGetPJStoreData once. That call
 * posts an empty JSON object to goods_list and receives every category. It keeps only the category
 * whose id matches catiId, appends that category's goods to goodslist and refreshes the list.
 * Tapping a row uses the row position stored in its tag to pick the goods and open
 * PJStoreDetailActivity.
 */
package com.talnerel.xlsy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.PJSCZYEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.recyclerview.CommonRecyclerAdapter;
import com.twopai.baselibrary.recyclerview.GlideImageLoader;
import com.twopai.baselibrary.recyclerview.ViewHolder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The goods of one category under its title: action "ToPJSCInfo", extras catiId and titleStr. The
 * goods come from goods_list, the category whose id is catiId.
 */
public class PJStoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag for logcat.
     */
    private String TAG = PJStoreActivity.class.getSimpleName();
    private String catiId;
    /**
     * Rows given to the adapter. initGetPJStoreData appends to this list and onClick indexes it by
     * row position, so both depend on the same order.
     */
    private List<PJSCZYEntity.DataBean.GoodslistBean> goodslist = new ArrayList<>();
    private CommonRecyclerAdapter<PJSCZYEntity.DataBean.GoodslistBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pjstore);
        Intent intent = getIntent();
        // If the extra is missing, catiId is null and no category id equals it, so the list stays
        // empty.
        catiId = intent.getStringExtra("catiId");
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(intent.getStringExtra("titleStr"));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView pjStoreRecycle = findViewById(R.id.pjStoreRecycle);
        pjStoreRecycle.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the goods picture, whose URL is the fixed host plus item.getImg(), along
        // with the title and the price.
        adapter = new CommonRecyclerAdapter<PJSCZYEntity.DataBean.GoodslistBean>(this, goodslist, R.layout.pjsczygoodsitem_layout) {
            @Override
            public void convert(Context context, ViewHolder holder, PJSCZYEntity.DataBean.GoodslistBean item, int position, int viewType) {
                holder.setImageByUrl(R.id.pjsczyGoodsImg, new GlideImageLoader("https://api.example/" + item.getImg()))
                        .setText(R.id.pjsczyGoodsTitleText, item.getTitle())
                        .setText(R.id.pjsczyGoodsPriceText, item.getMoney());
                // The position stored here is what onClick reads back; one listener, the activity
                // itself, serves every row.
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(PJStoreActivity.this);
            }
        };
        pjStoreRecycle.setAdapter(adapter);
        // Loaded once per creation; there is no pull-to-refresh or paging on this screen.
        initGetPJStoreData();
    }

    private void initGetPJStoreData() {
        showProgress(getString(R.string.dataloadingstr));
        // The body is an empty JSON object, so the server gets no category filter; the matching on
        // catiId happens in onNext.
        String json = new Gson().toJson(new HashMap<String, String>());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpBaseRequest.getRetrofit("https://shop.example/Api/")
                .create(ApiManager.class)
                .goods_list(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initGetPJStoreDatas0=" + s);
                        // An empty response only dismisses the progress dialog and leaves the list
                        // unchanged.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            PJSCZYEntity pjsczyEntity = new Gson().fromJson(s, PJSCZYEntity.class);
                            if (pjsczyEntity.getStatus() == STATUS_OK) {
                                if (pjsczyEntity.getData() != null) {
                                    for (PJSCZYEntity.DataBean dataBean : pjsczyEntity.getData()) {
                                        // The id is turned into a string before the comparison;
                                        // for example, a category id of 12 becomes "12" and
                                        // matches a catiId of "12".
                                        if (dataBean != null && dataBean.getGoodslist() != null
                                                && (dataBean.getId() + "").equals(catiId)) {
                                            // Appends the matching category's goods. Loading runs
                                            // only from onCreate, so the list starts empty before
                                            // this.
                                            goodslist.addAll(dataBean.getGoodslist());
                                        }
                                    }
                                }
                                // Runs even when no category matched, so an empty list is redrawn.
                                adapter.notifyDataSetChanged();
                            } else {
                                // A non-OK status goes to the base activity's handler with the
                                // server's message.
                                handResponseBmsg(pjsczyEntity.getStatus(), pjsczyEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        // Request failures are handed to the base activity's handler after the
                        // progress dialog is closed.
                        handleFailure(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The tag is the int position set in convert, so it indexes the same goodslist that
        // produced the row.
        PJSCZYEntity.DataBean.GoodslistBean goodslistBean = goodslist.get((int) v.getTag());
        if (goodslistBean != null) {
            Intent intent = new Intent(this, PJStoreDetailActivity.class);
            intent.setAction("ToPJStoreDetailA");
            // Passes both the goods id and the whole goods bean to the detail screen.
            intent.putExtra("goodsId", goodslistBean.getId());
            intent.putExtra("pJStoreEntity", goodslistBean);
            startActivity(intent);
        }
    }
}
