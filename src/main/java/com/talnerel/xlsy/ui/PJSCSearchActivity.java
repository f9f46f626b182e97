/*
 * Goods search screen. The user types a keyword and presses the keyboard's search action; this
 * requests page 1 and replaces the result list, and each load-more gesture at the bottom requests
 * the next page and appends it. The launching intent's action selects the mode. For
 * GHSToPJSCSearchAct, a userId extra joins the encrypted parameters, the token is added to the
 * body, and ghsGoods is called instead of search_goods. The listeners and both request methods
 * share the fields searchStr, page, action, userId and token. Tapping a result copies it into a
 * GoodslistBean and opens PJStoreDetailActivity.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.PJStoreSearchAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.PJSCSearchEntity;
import com.talnerel.xlsy.entity.PJSCZYEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.refreshlayout.RefLisAdapter;
import com.twopai.baselibrary.refreshlayout.RefreshLayout;
import com.twopai.baselibrary.refreshlayout.footer.ButtonLoadingView;
import com.twopai.baselibrary.refreshlayout.header.SinaRefreshView;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PJSCSearchActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.carscSearchEditText)
    EditText carscSearchEditText;
    @BindView(R.id.clearImg)
    ImageView clearImg;
    @BindView(R.id.cancelText)
    TextView cancelText;
    @BindView(R.id.carscTopSearchLinear)
    LinearLayout carscTopSearchLinear;
    @BindView(R.id.carscSearchCJItemRec)
    RecyclerView carscSearchCJItemRec;
    @BindView(R.id.carscSearchCJTwink)
    RefreshLayout carscSearchCJTwink;
    private String TAG = "KHGLSearchActivity";
    private PJStoreSearchAdapter ztcxAdapter;
    /**
     * Backing list handed to the adapter. The request callbacks change it in place and then notify
     * the adapter, so it must stay the same list object.
     */
    private List<PJSCSearchEntity.DataBean> ztcxEntities;
    private String token;
    /**
     * Keyword sent with the last search action, reused by every load-more. The clear button sets
     * it to empty, after which load-more ends without a request.
     */
    private String searchStr;
    /**
     * Page last requested: reset to 1 for a new search and raised by one for each load-more.
     */
    private int page;
    private String sid = "0";
    private String hxname;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    private SinaRefreshView headView;
    private ButtonLoadingView buttonLoadView;
    //数据显示问题
    @BindView(R.id.problemView)
    RelativeLayout problemView;
    /**
     * Action of the current intent, read by initGetIntentData. Both request methods compare it
     * with GHSToPJSCSearchAct to choose parameters, body and endpoint.
     */
    private String action;
    private String userId;
    private String is_user;
    /**
     * Collects the subscription of every request so onDestroy can cancel those still running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carscsearch);
        // Views must be bound before initListener and initVie use them.
        ButterKnife.bind(this);
        initListener();
        initVie();
        // hxname and token come from stored preferences. They are read again in onNewIntent and
        // onResume, so values stored while the screen was in the background are used.
        hxname = PreferenceUtils.getString(PJSCSearchActivity.this, "HXNAME");
        token = PreferenceUtils.getString(PJSCSearchActivity.this, "TOKEN");
        initGetIntentData();
    }

    /**
     * userId is read only for the GHSToPJSCSearchAct action. For any other action, a userId taken
     * from an earlier intent keeps its value.
     */
    private void initGetIntentData() {
        Intent intent = getIntent();
        action = intent.getAction();
        if (action != null && !action.isEmpty() && action.equals("GHSToPJSCSearchAct")) {
            userId = intent.getStringExtra("userId");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which initGetIntentData then reads.
        setIntent(intent);
        hxname = PreferenceUtils.getString(PJSCSearchActivity.this, "HXNAME");
        token = PreferenceUtils.getString(PJSCSearchActivity.this, "TOKEN");
        initGetIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hxname = PreferenceUtils.getString(PJSCSearchActivity.this, "HXNAME");
        token = PreferenceUtils.getString(PJSCSearchActivity.this, "TOKEN");
        initSetImmersionBar(R.id.toolBar, true);
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes every pending request, so no callback updates views after the screen
        // is destroyed.
        disposables.clear();
        super.onDestroy();
    }

    private void initVie() {
        // Pull-down refresh is turned off, so load-more is the only gesture here. onRefresh below
        // still restarts at page 1 if a refresh is triggered.
        headView = new SinaRefreshView(this);
        buttonLoadView = new ButtonLoadingView(this);
        carscSearchCJTwink.setHeaderView(headView);
        carscSearchCJTwink.setBottomView(buttonLoadView);
        carscSearchCJTwink.setEnableRefresh(false);
        carscSearchCJTwink.setEnableLoadmore(true, false, null, null);
        carscSearchCJItemRec.setLayoutManager(new LinearLayoutManager(this));
        carscSearchCJItemRec.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        ztcxEntities = new ArrayList<>();
        ztcxAdapter = new PJStoreSearchAdapter(this, ztcxEntities);
        // The activity handles row taps in onClick, which reads each clicked row's tag as its
        // index in ztcxEntities.
        ztcxAdapter.setOnClickListener(this);
        carscSearchCJItemRec.setAdapter(ztcxAdapter);
        carscSearchCJTwink.setOnRefreshListener(new RefLisAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh restarts at page 1, and initGetSearchData replaces the whole list with
                // that page.
                page = 1;
                initGetSearchData(page);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // page is advanced before the request. After a page-1 search, successive
                // load-mores ask for pages 2, 3, and so on. Without a searched keyword there is
                // no next page.
                if (TextUtils.isEmpty(searchStr)) {
                    carscSearchCJTwink.finishLoadmore();
                    return;
                }
                page++;
                initGetSearchMoreData(page);
            }
        });
    }

    private void initListener() {
        carscSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds text. It also hides when
                // clearImg empties the field, because that change reaches this watcher.
                if (s.length() > 0) {
                    clearImg.setVisibility(View.VISIBLE);
                } else {
                    clearImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        carscSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a request; typing alone never searches.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Log.e(TAG, "点击搜索");
                    //点击搜索
                    searchStr = v.getText() + "";
                    if (searchStr != null && !searchStr.isEmpty()) {
                        page = 1;
                        initGetSearchData(page);
                    } else {
                        Toast.makeText(PJSCSearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the action unconsumed, so its default handling still
                // runs.
                return false;
            }
        });
    }

    /**
     * Starts a new search and replaces the list with the result. The parameters are userId
     * (GHSToPJSCSearchAct mode only), keywords and page; getEncRSAStr turns them into one string
     * sent as the JSON data field. Example: keyword "oil", page 1, another action → params
     * {keywords=oil, page=1}, body {"data": <that string>}, sent to search_goods.
     */
    private void initGetSearchData(int page) {
        Map<String, Object> initGetSearchDataMap = new HashMap<>();
        if (action != null && !action.isEmpty() && action.equals("GHSToPJSCSearchAct")) {
            if (userId != null && !userId.isEmpty())
                initGetSearchDataMap.put("userId", userId);
        }
        initGetSearchDataMap.put("keywords", searchStr);
        initGetSearchDataMap.put("page", page);
        String encRSAStr = getEncRSAStr(initGetSearchDataMap);
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("data", encRSAStr);
        // The token goes into the body, next to the encrypted data, only in GHSToPJSCSearchAct
        // mode.
        if (action != null && !action.isEmpty() && action.equals("GHSToPJSCSearchAct")) {
            bodyMap.put("token", token);
        }
        String strGetSearchEntity = new Gson().toJson(bodyMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strGetSearchEntity);
        Log.e(TAG, ",initGetSearchDataMap=" + initGetSearchDataMap.toString() + ",encRSAStr=" + encRSAStr);
        ApiManager request = HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class);
        Observable<String> initGetSearchDataobservable = request.search_goods(body);
        // ghsGoods replaces search_goods only in GHSToPJSCSearchAct mode; both take the same body.
        if (action != null && !action.isEmpty() && action.equals("GHSToPJSCSearchAct")) {
            initGetSearchDataobservable = request.ghsGoods(body);
        }
        // The request runs on the io scheduler and callbacks arrive on the main thread, which the
        // view updates in them require.
        initGetSearchDataobservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registered so onDestroy can dispose of it.
                        disposables.add(d);
                        Log.e(TAG, "initGetSearchDatad=" + d.toString());

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        // Every response first ends the progress display and the refresh state,
                        // whatever its content.
                        dismissProgress();
                        carscSearchCJTwink.finishRefreshing();
                        Log.e(TAG, "initGetSearchDatas0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            PJSCSearchEntity pjscSearchEntity = new Gson().fromJson(s, PJSCSearchEntity.class);
                            if (pjscSearchEntity != null) {
                                int status = pjscSearchEntity.getStatus();
                                // STATUS_OK with a non-empty data list is the only case that shows
                                // rows. Empty text, a null parse result, empty or missing data and
                                // any other status all empty the list and show problemView.
                                if (status == STATUS_OK) {
                                    List<PJSCSearchEntity.DataBean> ztcxDatas = pjscSearchEntity.getData();
                                    if (ztcxDatas != null) {
                                        if (ztcxDatas.size() > 0) {
                                            // clear then addAll replaces the previous search's
                                            // rows inside the same list object the adapter holds.
                                            ztcxEntities.clear();
                                            ztcxEntities.addAll(ztcxDatas);
                                            ztcxAdapter.notifyDataSetChanged();
                                            problemView.setVisibility(View.GONE);
                                        } else {
                                            ztcxEntities.clear();
                                            ztcxAdapter.notifyDataSetChanged();
                                            problemView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        ztcxEntities.clear();
                                        ztcxAdapter.notifyDataSetChanged();
                                        problemView.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    ztcxEntities.clear();
                                    ztcxAdapter.notifyDataSetChanged();
                                    problemView.setVisibility(View.VISIBLE);
                                    // A status other than STATUS_OK also passes the status and the
                                    // server message to handResponseBmsg.
                                    handResponseBmsg(status, pjscSearchEntity.getMsg());
                                }
                            } else {
                                ztcxEntities.clear();
                                ztcxAdapter.notifyDataSetChanged();
                                problemView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ztcxEntities.clear();
                            ztcxAdapter.notifyDataSetChanged();
                            problemView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        carscSearchCJTwink.finishRefreshing();
                        dismissProgress();
                        // A failed request also empties the list, so rows from an earlier keyword
                        // are not left on screen.
                        ztcxEntities.clear();
                        ztcxAdapter.notifyDataSetChanged();
                        problemView.setVisibility(View.VISIBLE);
                        Log.e(TAG, "initGetSearchDatae=" + e.toString());

                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetSearchDataComplete");

                    }
                });
    }

    /**
     * Sends the same request as initGetSearchData for a later page, but a non-empty result is
     * appended rather than replacing the list. Example: page 1 gave 10 rows; load-more sends page
     * 2, and if 10 more come back the list holds 20.
     */
    private void initGetSearchMoreData(int page) {
        Map<String, Object> initGetSearchDataMap = new HashMap<>();
        if (action != null && !action.isEmpty() && action.equals("GHSToPJSCSearchAct")) {
            if (userId != null && !userId.isEmpty())
                initGetSearchDataMap.put("userId", userId);
        }
        initGetSearchDataMap.put("keywords", searchStr);
        initGetSearchDataMap.put("page", page);
        String encRSAStr = getEncRSAStr(initGetSearchDataMap);
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("data", encRSAStr);
        if (action != null && !action.isEmpty() && action.equals("GHSToPJSCSearchAct")) {
            bodyMap.put("token", token);
        }
        String strGetSearchEntity = new Gson().toJson(bodyMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strGetSearchEntity);
        Log.e(TAG, ",initGetSearchDataMap=" + initGetSearchDataMap.toString() + ",encRSAStr=" + encRSAStr);
        ApiManager request = HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class);
        Observable<String> initGetSearchDataobservable = request.search_goods(body);
        if (action != null && !action.isEmpty() && action.equals("GHSToPJSCSearchAct")) {
            initGetSearchDataobservable = request.ghsGoods(body);
        }
        initGetSearchDataobservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                        Log.e(TAG, "initGetSearchDatad=" + d.toString());

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        // Ends the load-more state instead of the refresh state.
                        carscSearchCJTwink.finishLoadmore();
                        Log.e(TAG, "initGetSearchDatas0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            PJSCSearchEntity pjscSearchEntity = new Gson().fromJson(s, PJSCSearchEntity.class);
                            if (pjscSearchEntity != null) {
                                int status = pjscSearchEntity.getStatus();
                                if (status == STATUS_OK) {
                                    List<PJSCSearchEntity.DataBean> ztcxDatas = pjscSearchEntity.getData();
                                    if (ztcxDatas != null) {
                                        // An OK response with empty or missing data leaves the
                                        // rows as they are, and page keeps its raised value, so
                                        // the next load-more asks for the page after it.
                                        if (ztcxDatas.size() > 0) {
                                            ztcxEntities.addAll(ztcxDatas);
                                            ztcxAdapter.notifyDataSetChanged();
                                            problemView.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // Unlike an empty page, a non-OK status, a null parse result
                                    // or an empty response clears rows already loaded from earlier
                                    // pages.
                                    ztcxEntities.clear();
                                    ztcxAdapter.notifyDataSetChanged();
                                    problemView.setVisibility(View.VISIBLE);
                                    handResponseBmsg(status, pjscSearchEntity.getMsg());
                                }
                            } else {
                                ztcxEntities.clear();
                                ztcxAdapter.notifyDataSetChanged();
                                problemView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ztcxEntities.clear();
                            ztcxAdapter.notifyDataSetChanged();
                            problemView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        carscSearchCJTwink.finishLoadmore();
                        dismissProgress();
                        // A failed load-more likewise removes all rows loaded so far and shows
                        // problemView.
                        ztcxEntities.clear();
                        ztcxAdapter.notifyDataSetChanged();
                        problemView.setVisibility(View.VISIBLE);
                        Log.e(TAG, "initGetSearchDatae=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetSearchDataComplete");

                    }
                });
    }


    @OnClick({R.id.cancelText, R.id.clearImg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelText:
                finish();
                break;
            case R.id.clearImg:
                searchStr = "";
                carscSearchEditText.getText().clear();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pjStoreWholeLinear:
                //商品
                int id = (int) v.getTag();
                PJSCSearchEntity.DataBean ztcxDataBean = ztcxEntities.get(id);
                if (ztcxDataBean != null) {
                    // Copies the search result field by field into the GoodslistBean type that
                    // PJStoreDetailActivity receives.
                    PJSCZYEntity.DataBean.GoodslistBean pjStoreEntity = new PJSCZYEntity.DataBean.GoodslistBean();
                    pjStoreEntity.setId(ztcxDataBean.getId());
                    pjStoreEntity.setTitle(ztcxDataBean.getTitle());
                    pjStoreEntity.setCatid(ztcxDataBean.getCatid());
                    pjStoreEntity.setMoney(ztcxDataBean.getMoney());
                    pjStoreEntity.setImg(ztcxDataBean.getImg());
                    pjStoreEntity.setSort(ztcxDataBean.getSort());
                    pjStoreEntity.setNum(ztcxDataBean.getNum());
                    pjStoreEntity.setCreate_time(ztcxDataBean.getCreate_time());
                    pjStoreEntity.setConts(ztcxDataBean.getConts());
                    List<String> thumbList = ztcxDataBean.getThumb();
                    List<PJSCZYEntity.DataBean.GoodslistBean.ImglistBean> imgs_json = new ArrayList<>();
                    // Each thumb URL becomes one ImglistBean. A null or empty thumb list gives an
                    // empty image list, never null.
                    if (thumbList != null && thumbList.size() > 0) {
                        for (String thumb : thumbList) {
                            PJSCZYEntity.DataBean.GoodslistBean.ImglistBean imgBean = new PJSCZYEntity.DataBean.GoodslistBean.ImglistBean();
                            imgBean.setImg_url(thumb);
                            imgs_json.add(imgBean);
                        }
                    }
                    pjStoreEntity.setImglist(imgs_json);
                    Intent intent = new Intent(PJSCSearchActivity.this, PJStoreDetailActivity.class);
                    // The detail screen gets the goods id and the whole bean, under the
                    // ToPJStoreDetailA action.
                    intent.setAction("ToPJStoreDetailA");
                    intent.putExtra("goodsId", pjStoreEntity.getId());
                    intent.putExtra("pJStoreEntity", pjStoreEntity);
                    startActivity(intent);
                }
                break;
        }
    }

}
