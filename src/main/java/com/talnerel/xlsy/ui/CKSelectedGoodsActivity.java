/*
 * Shows one selected goods item and reloads it on demand. onCreate hides the item panel and reads
 * HXNAME and TOKEN from preferences, and then the refresh layout's autoRefresh triggers
 * initGetSelectData. That request encrypts the user id with getEncRSAStr and posts it as JSON with
 * the token through Retrofit on an IO thread. On the main thread the reply is parsed into
 * CKSelectedGoodsEntity, and only a STATUS_OK reply with data reveals the panel and fills in the
 * image, title, price and cksr text. A CKGOODSSELECTEDACTION broadcast, registered from onCreate
 * until onDestroy, runs the same request again.
 */
package com.talnerel.xlsy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.CKSelectedGoodsEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CKSelectedGoodsActivity extends BaseActivity {

    /**
     * ButterKnife fills these in bind(this), so they are null until onCreate reaches that call.
     */
    @BindView(R.id.ghspText)
    TextView ghspText;
    @BindView(R.id.pjStoreWholeLinear)
    LinearLayout pjStoreWholeLinear;
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.ckRefreshLayout)
    SmartRefreshLayout ckRefreshLayout;
    @BindView(R.id.selectImg)
    ImageView selectImg;
    @BindView(R.id.selectLinear)
    LinearLayout selectLinear;
    @BindView(R.id.pjStoreImg)
    ImageView pjStoreImg;
    @BindView(R.id.pFImg)
    ImageView pFImg;
    @BindView(R.id.pjStoreTitle)
    TextView pjStoreTitle;
    @BindView(R.id.pjStoreBQRecyc)
    RecyclerView pjStoreBQRecyc;
    @BindView(R.id.qianText)
    TextView qianText;
    @BindView(R.id.qianImg)
    ImageView qianImg;
    @BindView(R.id.pjStorePriceText)
    TextView pjStorePriceText;
    @BindView(R.id.xstxPriceNumText)
    TextView xstxPriceNumText;

    /**
     * Read once in onCreate and reused by every request, so changes to the stored values after
     * creation are not picked up.
     */
    private String hxname, token;

    private String TAG = "CKSelectedGoodsActivity";

    /**
     * Set only by initSetCKSelectedData. The panel whose tap sends it stays hidden until that
     * method runs, so the detail screen gets a loaded id.
     */
    private String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ckselected_goods);
        ButterKnife.bind(this);

        // Both the item panel and the goods-list entry stay hidden until a successful load.
        // selectLinear is never made visible anywhere in this class.
        pjStoreWholeLinear.setVisibility(View.GONE);
        ghspText.setVisibility(View.GONE);
        selectLinear.setVisibility(View.GONE);
        hxname = PreferenceUtils.getString(this, "HXNAME");
        token = PreferenceUtils.getString(this, "TOKEN");
        initTitle();
        initRegBroad();
        // Runs last because autoRefresh starts a request that reads hxname and token, which are
        // assigned above.
        initVie();
    }

    /**
     * Paired with unregisterReceiver in onDestroy. Registering in onCreate means a broadcast
     * reloads the item even while the activity is in the background.
     */
    private void initRegBroad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CKGOODSSELECTEDACTION");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private void initTitle() {
        titleBar.setTitle(getString(R.string.wdzsspstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.ghspText, R.id.pjStoreWholeLinear})
    public void onViewClicked(View view) {
        // Both cases are wired as debounced listeners by the binding class, so a fast double tap
        // normally opens only one screen.
        switch (view.getId()) {
            case R.id.ghspText:
                goActivity(CKGoodsListActivity.class);
                break;
            case R.id.pjStoreWholeLinear:
                Intent intent = new Intent(this, PJStoreDetailActivity.class);
                // The detail screen receives this action string together with the goodsId extra.
                intent.setAction("CKCanBuToPJStoreDetailA");
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Pull-to-refresh is enabled and load-more is disabled, since a single item is shown.
     * autoRefresh fires the same listener as a manual pull, which makes it the initial load path.
     */
    private void initVie() {
        ckRefreshLayout.setEnableRefresh(true);
        ckRefreshLayout.setEnableLoadMore(false);
        setStoreHouseHeader(ckRefreshLayout);
        ckRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initGetSelectData();
            }
        });
        ckRefreshLayout.autoRefresh();

    }

    private void initGetSelectData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", hxname);

        // The userId map is turned into one string by getEncRSAStr and sent under the key data
        // next to the plain token. The body is therefore a JSON object with exactly two keys, data
        // and token.
        String encRSAStr = getEncRSAStr(map);
        Map<String, String> params = new HashMap<>();
        params.put("data", encRSAStr);
        params.put("token", token);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, "initGetSelectDataMap=" + map.toString());
        // Network work runs on the io scheduler and callbacks on the main thread, so onNext and
        // onError can update views directly.
        HttpBaseRequest.getRetrofit("https://app.example/Api/").create(ApiManager.class).user_goods(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                Log.e(TAG, "initGetSelectDatad=" + d.toString());
            }

            @Override
            public void onNext(@NonNull String s) {
                // The refresh is finished before any early return, so an empty reply still ends
                // the refresh animation.
                ckRefreshLayout.finishRefresh();
                dismissProgress();
                Log.e(TAG, "initGetSelectDatas0=" + s);
                if (s == null || TextUtils.isEmpty(s)) {
                    return;
                }
                // Parses with the same gson instance that built the request body.
                CKSelectedGoodsEntity goodsEntity = gson.fromJson(s, CKSelectedGoodsEntity.class);
                if (goodsEntity != null) {
                    // A reply with another status or without data changes nothing. On the first
                    // load the panel therefore stays hidden.
                    if (goodsEntity.getStatus() == STATUS_OK) {
                        CKSelectedGoodsEntity.DataBean dataBean = goodsEntity.getData();
                        if (dataBean != null) {
                            initSetCKSelectedData(dataBean);
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The refresh is finished first so the header does not stay open. handleFailure
                // from BaseActivity then handles the error.
                ckRefreshLayout.finishRefresh();
                handleFailure(e);
                Log.e(TAG, "initGetPJStoreDatae=" + e.toString());
            }

            @Override
            public void onComplete() {
                Log.e(TAG, "initGetPJStoreDataComplete");
            }
        });
    }

    /**
     * Reveals the panel and goods-list entry, records goodsId for the detail tap, and fills in the
     * item's image, title, price and cksr text.
     */
    private void initSetCKSelectedData(CKSelectedGoodsEntity.DataBean dataBean) {
        if (dataBean != null) {
            pjStoreWholeLinear.setVisibility(View.VISIBLE);
            ghspText.setVisibility(View.VISIBLE);
            this.goodsId = dataBean.getId();
            // The image path from the data is appended to a fixed host prefix. A null path
            // therefore becomes the literal text null inside the URL.
            String imgeStr = "https://app.example/" + dataBean.getImg();
            String tltieStr = dataBean.getTitle();
            String priceStr = dataBean.getMoney();
            String cksrStr = dataBean.getCksr();
            // The reply can arrive after finish() was called. This check skips image loading and
            // text updates in that case.
            if (!this.isFinishing()) {
                Glide.with(this).load(imgeStr).into(pjStoreImg);
                // The title is rendered as HTML, so markup in the server string shows as styled
                // text.
                pjStoreTitle.setText(Html.fromHtml(tltieStr));
                pjStorePriceText.setText(priceStr);
                //销售提醒给的ck收入字段
                xstxPriceNumText.setText(cksrStr);
            }
        }
    }

    /**
     * Reloads the item whenever a CKGOODSSELECTEDACTION broadcast arrives, through the same
     * request path as pull-to-refresh.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "CKGOODSSELECTEDACTION":
                    initGetSelectData();
                    break;
            }
        }
    };
}
