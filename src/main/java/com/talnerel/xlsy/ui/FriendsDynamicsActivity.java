/*
 * Lists the reviews of one goods in pages fetched from trend_list; each request puts gid and page
 * encrypted under "data", with the token beside it. Pull to refresh and the broadcast receiver
 * both request page 1, which clears the list, while load-more requests page + 1 and appends to it.
 * page only advances when a response actually returns rows. FriendDyAdapter draws the rows with
 * this activity as click listener, and a tap passes the tapped DataBean to the detail screen. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.talnerel.xlsy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.FriendDyAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.FriendDyEntity;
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
 * 商品评价: the reviews of one goods (action ToFriendsDynamicsAct, extra goodsId), paged, with pull
 * to refresh; a row opens FriendDyDetailTwoActivity. Reloads on UPDATEFRIENDDYITEMACTION.
 */
public class FriendsDynamicsActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "FriendsDynamicsActivity";
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.fiendDyItemRec)
    RecyclerView fiendDyItemRec;
    @BindView(R.id.fiendDyTwink)
    SmartRefreshLayout fiendDyTwink;
    @BindView(R.id.rePlaceImgView)
    ImageView rePlaceImgView;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.problemView)
    RelativeLayout problemView;

    private String token;
    private String goodsId;
    /**
     * The last page that returned rows. Load-more asks for page + 1, and since page moves only
     * when data arrives, an empty page is asked for again on the next pull-up.
     */
    private int page = 1;
    /**
     * FriendDyAdapter is built on this same list, so it is edited in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    private List<FriendDyEntity.DataBean> dyItems;
    private FriendDyAdapter friendDyAdapter;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A change made on the detail screen reloads the list from page 1, without the
            // progress dialog.
            if ("UPDATEFRIENDDYITEMACTION".equals(intent.getAction())) {
                initGetDyList(1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_dynamics);
        ButterKnife.bind(this);
        // Read once at creation, so requests from this screen do not pick up a login made while it
        // stays open.
        token = PreferenceUtils.getString(this, "TOKEN");

        titleBar.setTitle(getString(R.string.sppjstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dyItems = new ArrayList<>();
        fiendDyItemRec.setLayoutManager(new LinearLayoutManager(this));
        friendDyAdapter = new FriendDyAdapter(this, dyItems);
        friendDyAdapter.setOnClickListener(this);
        fiendDyItemRec.setAdapter(friendDyAdapter);
        fiendDyTwink.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initGetDyList(1);
            }
        });
        fiendDyTwink.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initGetDyList(page + 1);
            }
        });

        // Registered before the first load is requested, and unregistered in onDestroy.
        registerReceiver(receiver, new IntentFilter("UPDATEFRIENDDYITEMACTION"));

        Intent intent = getIntent();
        if ("ToFriendsDynamicsAct".equals(intent.getAction())) {
            goodsId = intent.getStringExtra("goodsId");
            // The progress dialog is shown only for this first load; refresh and load-more rely on
            // the refresh layout's own indicators.
            showProgress(getString(R.string.dataloadingstr));
            initGetDyList(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        // The tag on the tapped view is read as the row's index into dyItems.
        FriendDyEntity.DataBean dataBean = dyItems.get((int) v.getTag());
        Intent intent = new Intent(this, FriendDyDetailTwoActivity.class);
        intent.setAction("ToFriendDyDetailTwoAct");
        // The DataBean travels as a Serializable extra, and the detail screen reads it back under
        // the key dyItem with the action ToFriendDyDetailTwoAct.
        intent.putExtra("dyItem", dataBean);
        startActivity(intent);
    }

    private void initGetDyList(final int pageNum) {
        Map<String, Object> params = new HashMap<>();
        // goodsId stays null when the intent lacked the ToFriendsDynamicsAct action; no first load
        // is made then, but a refresh still sends the request.
        params.put("gid", goodsId);
        params.put("page", pageNum);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("data", getEncRSAStr(params));
        dataMap.put("token", token);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(dataMap));
        Log.e(TAG, "initGetDyListMap=" + params.toString());
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class)
                .trend_list(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        // Both indicators are finished on every response and every error,
                        // whichever of the two started the request.
                        fiendDyTwink.finishRefresh();
                        fiendDyTwink.finishLoadMore();
                        Log.e(TAG, "initGetDyLists0=" + s);
                        if (!TextUtils.isEmpty(s)) {
                            FriendDyEntity friendDyEntity = new Gson().fromJson(s, FriendDyEntity.class);
                            if (friendDyEntity.getStatus() == STATUS_OK) {
                                List<FriendDyEntity.DataBean> data = friendDyEntity.getData();
                                // a later page adds its rows, the first replaces them
                                if (pageNum == 1) {
                                    dyItems.clear();
                                }
                                // For example, with page 2 loaded, a load-more for page 3 that
                                // returns nothing leaves page at 2 and the rows unchanged.
                                if (data != null && data.size() > 0) {
                                    page = pageNum;
                                    dyItems.addAll(data);
                                }
                                friendDyAdapter.notifyDataSetChanged();
                                // The problem view shows whenever the list ends up empty, such as
                                // a refresh returning no rows after the clear above.
                                problemView.setVisibility(dyItems.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                handResponseBmsg(friendDyEntity.getStatus(), friendDyEntity.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        fiendDyTwink.finishRefresh();
                        fiendDyTwink.finishLoadMore();
                        handleFailure(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
