/*
 * Shows a searchable, paged list of goods and lets the user mark one and submit it. initView binds
 * the views and sets up search, clear, pull-to-refresh and load-more, each of which calls
 * initGetGoods with a page number. That method merges the results into goods, which the adapter
 * displays. A row tap records selectedId and selectedRow, and submit sends selectedId through
 * initSaveGoods, which broadcasts CKGOODSSELECTEDACTION and finishes on success. Subclasses may
 * override initView without binding, so initGetGoods tolerates null views.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.PJStoreSearchAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.BaseEntity;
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
 * Picks the goods the warehouse sells: the goods (search_goods, searchable, paged), a tap marks
 * one, submitText saves it and sends CKGOODSSELECTEDACTION.
 */
public class CKGoodsListActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.pjstoreSearchEditText)
    EditText pjstoreSearchEditText;
    @BindView(R.id.clearImg)
    ImageView clearImg;
    @BindView(R.id.pjstoreTopSearchLinear)
    LinearLayout pjstoreTopSearchLinear;
    @BindView(R.id.cancelText)
    TextView cancelText;
    @BindView(R.id.pjstoreRecyclerView)
    RecyclerView pjstoreRecyclerView;
    @BindView(R.id.pjstoreTwink)
    SmartRefreshLayout pjstoreTwink;
    @BindView(R.id.problemView)
    RelativeLayout problemView;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.searchWholeLinear)
    LinearLayout searchWholeLinear;

    /**
     * Protected so a subclass can build its own adapter over the same list. Only initGetGoods
     * changes its contents.
     */
    protected List<PJSCSearchEntity.DataBean> goods = new ArrayList<>();
    protected PJStoreSearchAdapter adapter;
    /**
     * Last page that returned rows, and load-more asks for page + 1. It is updated only when a
     * reply adds rows, so an empty page is asked for again on the next load-more.
     */
    private int page = 1;
    /**
     * Id of the marked goods. Null means nothing is marked, which makes submit show a toast
     * instead of sending. It is reset whenever page 1 reloads.
     */
    private String selectedId;
    /**
     * The row currently painted bgcolor, kept so the next tap can paint it back to white.
     */
    private View selectedRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView is the hook subclasses override, and calling it here lets their version replace
        // the whole setup.
        initView();
    }

    protected void initView() {
        setContentView(R.layout.activity_ckgoods_list);
        ButterKnife.bind(this);
        titleBar.setTitle(getString(R.string.xzspstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pjstoreSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads. Returning false leaves the editor's default
                // handling of the key in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyBoard();
                    // A new search starts again at page 1, which clears the list and the
                    // selection.
                    initGetGoods(1);
                }
                return false;
            }
        });
        pjstoreRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PJStoreSearchAdapter(this, goods);
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one row stays highlighted: the previous one is reset to white before the
                // tapped one gets bgcolor.
                if (selectedRow != null) {
                    selectedRow.setBackgroundColor(getResources().getColor(R.color.whitecolor));
                }
                selectedRow = v;
                v.setBackgroundColor(getResources().getColor(R.color.bgcolor));
                // The tag holds the row position. For example, tapping the third row (tag 2) marks
                // goods.get(2).getId().
                selectedId = goods.get((int) v.getTag()).getId();
            }
        });
        pjstoreRecyclerView.setAdapter(adapter);
        setStoreHouseHeader(pjstoreTwink);
        pjstoreTwink.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initGetGoods(1);
            }
        });
        pjstoreTwink.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initGetGoods(page + 1);
            }
        });
        // autoRefresh fires the refresh listener above, so the first load goes through
        // initGetGoods(1).
        pjstoreTwink.autoRefresh();
    }

    @OnClick({R.id.clearImg, R.id.submitText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clearImg:
                // Clearing the text and reloading page 1 returns to the list without keywords.
                pjstoreSearchEditText.setText("");
                initGetGoods(1);
                break;
            case R.id.submitText:
                // With nothing marked, submit only shows a toast and sends nothing.
                if (selectedId == null) {
                    Toast.makeText(this, getString(R.string.qxzspstr), Toast.LENGTH_SHORT).show();
                    break;
                }
                initSaveGoods();
                break;
        }
    }

    /** Saves the pick and tells CKSelectedGoodsActivity. */
    private void initSaveGoods() {
        // The request holds userId (from "HXNAME") and gid = selectedId, passed through
        // getEncRSAStr as "data", plus the stored "TOKEN".
        Map<String, Object> map = new HashMap<>();
        map.put("userId", PreferenceUtils.getString(this, "HXNAME"));
        map.put("gid", selectedId);
        Map<String, String> params = new HashMap<>();
        params.put("data", getEncRSAStr(map));
        params.put("token", PreferenceUtils.getString(this, "TOKEN"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        showProgress(getString(R.string.tjzingstr));
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).user_goods_edit(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        BaseEntity entity = new Gson().fromJson(s, BaseEntity.class);
                        // Only on success does the broadcast go out and the screen close. The
                        // broadcast intent carries no extras, so receivers learn only that a
                        // change happened.
                        if (entity.getStatus() == STATUS_OK) {
                            Toast.makeText(CKGoodsListActivity.this, getString(R.string.xzcgstr), Toast.LENGTH_SHORT).show();
                            sendBroadcast(new Intent("CKGOODSSELECTEDACTION"));
                            finish();
                        } else {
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

    /** Page 1 replaces the list, a later page adds to it. */
    protected void initGetGoods(final int page) {
        Map<String, Object> map = new HashMap<>();
        // Uses whatever is in the box when the request is built, so load-more keeps the current
        // text. When the box was never bound, as in a subclass layout, the keywords are empty.
        map.put("keywords", pjstoreSearchEditText == null ? "" : pjstoreSearchEditText.getText().toString().trim());
        map.put("page", page);
        Map<String, String> params = new HashMap<>();
        params.put("data", getEncRSAStr(map));
        params.put("token", PreferenceUtils.getString(this, "TOKEN"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).search_goods(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        // Both refresh and load-more indicators are stopped whatever the reply.
                        // The null check covers layouts that never bind the refresh layout.
                        if (pjstoreTwink != null) {
                            pjstoreTwink.finishRefresh();
                            pjstoreTwink.finishLoadMore();
                        }
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        PJSCSearchEntity entity = new Gson().fromJson(s, PJSCSearchEntity.class);
                        if (entity.getStatus() != STATUS_OK) {
                            handResponseBmsg(entity.getStatus(), entity.getMsg());
                            return;
                        }
                        // Page 1 drops the old rows and the selection, since the marked row would
                        // otherwise point at different goods.
                        if (page == 1) {
                            goods.clear();
                            selectedId = null;
                            selectedRow = null;
                        }
                        // The counter advances only when rows arrive. For example, after page 3
                        // loaded, an empty page 4 leaves page at 3, so the next load-more asks for
                        // page 4 again.
                        if (entity.getData() != null && !entity.getData().isEmpty()) {
                            goods.addAll(entity.getData());
                            CKGoodsListActivity.this.page = page;
                        }
                        // Notified even when no rows were added, so a page-1 reply without data
                        // shows an empty list.
                        adapter.notifyDataSetChanged();
                        if (problemView != null) {
                            // The empty-state view shows whenever the merged list has no rows.
                            problemView.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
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
}
