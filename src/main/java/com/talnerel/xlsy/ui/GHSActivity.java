/*
 * Lists every goods item of one supplier, named by the userid extra, by fetching ghsGoods one page
 * after another. Each request sends userId, empty keywords and the page number encrypted under
 * "data", with the token beside it. An OK reply appends its rows and, if it held exactly ten,
 * requests the next page, so the chain stops at the first short, empty or failing page. A row tap
 * opens PJStoreDetailActivity for that goods item, and the title bar's right button opens
 * PJSCSearchActivity with the same userId.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.PJStoreSearchAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.PJSCSearchEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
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
 * The supplier's page (action ToGHSAct from goods detail, extras goodsId and userid, the supplier):
 * the supplier's goods (ghsGoods, every page), a row opens its detail, and the title bar's search
 * searches within them (PJSCSearchActivity with GHSToPJSCSearchAct and userId).
 */
public class GHSActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "GHSActivity";

    private View problemView;
    private List<PJSCSearchEntity.DataBean> goodsItems;
    private PJStoreSearchAdapter goodsAdapter;
    private String userid;
    /**
     * Read once in onCreate and reused by every page request in the chain.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ghs);
        token = PreferenceUtils.getString(this, "TOKEN");
        // Read before the action check, so the search button passes whatever this holds, null
        // included, even when no goods were loaded.
        userid = getIntent().getStringExtra("userid");

        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.ghsspstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightImageResource(R.drawable.activity_pjsczy_search);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GHSActivity.this, PJSCSearchActivity.class);
                intent.setAction("GHSToPJSCSearchAct");
                // The search screen gets the supplier's id under the key userId, next to the
                // action GHSToPJSCSearchAct.
                intent.putExtra("userId", userid);
                startActivity(intent);
            }
        });

        problemView = findViewById(R.id.problemView);
        goodsItems = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.ghsGoodsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new PJStoreSearchAdapter(this, goodsItems);
        // This activity handles row taps; onClick reads the tapped view's tag as the row index
        // into goodsItems.
        goodsAdapter.setOnClickListener(this);
        recyclerView.setAdapter(goodsAdapter);

        // Goods load only when the screen was started with ToGHSAct. Only this first request shows
        // the progress dialog, though every reply dismisses it.
        if ("ToGHSAct".equals(getIntent().getAction())) {
            showProgress(getString(R.string.dataloadingstr));
            initGetGoods(1);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, PJStoreDetailActivity.class);
        intent.setAction("ToPJStoreDetailA");
        // Only the tapped item's id goes to the detail screen, under goodsId with the action
        // ToPJStoreDetailA.
        intent.putExtra("goodsId", goodsItems.get((int) v.getTag()).getId());
        startActivity(intent);
    }

    private void initGetGoods(final int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userid);
        map.put("keywords", "");
        map.put("page", page);
        Map<String, Object> map1 = new HashMap<>();
        map1.put("data", getEncRSAStr(map));
        map1.put("token", token);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map1));
        Log.e(TAG, "initGetGoodsMap=" + map.toString());
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class)
                .ghsGoods(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initGetGoodss0=" + s);
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        PJSCSearchEntity entity = new Gson().fromJson(s, PJSCSearchEntity.class);
                        if (entity.getStatus() == STATUS_OK) {
                            List<PJSCSearchEntity.DataBean> data = entity.getData();
                            if (data != null) {
                                // Rows are appended and never cleared, because each page is
                                // requested exactly once in a chain that starts at page 1.
                                goodsItems.addAll(data);
                                // a full page may have more behind it
                                if (data.size() == 10) {
                                    // Ten is the assumed page size. For example, 23 goods give
                                    // replies of 10, 10 and 3, and the third reply ends the chain;
                                    // exactly 20 goods take a third request that returns no rows.
                                    initGetGoods(page + 1);
                                }
                            }
                            // The adapter is refreshed after every page, so rows appear as each
                            // page arrives rather than all at the end.
                            goodsAdapter.notifyDataSetChanged();
                            // Shown only when nothing at all has been collected so far.
                            problemView.setVisibility(goodsItems.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            // A non-OK status ends the chain, and the rows already loaded stay on
                            // screen.
                            handResponseBmsg(entity.getStatus(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        // A failed request also ends the chain, since the next page is only
                        // requested from onNext.
                        handleFailure(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
