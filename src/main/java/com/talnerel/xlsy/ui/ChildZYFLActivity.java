/*
 * Shows a two-pane category browser: the left list names the categories and the right list shows
 * each category with its goods, both built from one list fetched from the shop API. onCreate binds
 * the views, resets the shared POSITION, registers a finish broadcast and starts the request.
 * Every outcome of the request posts message 0 to the handler, which builds both adapters from
 * pjsczyEntityData. POSITION and CURRENTID link the panes: scrolling the right list moves the left
 * highlight, and tapping the left list scrolls the right one. onDestroy releases the receiver and
 * any pending request.
 */
package com.talnerel.xlsy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.ContAdapter;
import com.talnerel.xlsy.adapter.ListtitleAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.PJSCZYEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChildZYFLActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    private String TAG = ChildZYFLActivity.class.getSimpleName();
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.leftListView)
    ListView leftListView;
    @BindView(R.id.rightListView)
    ListView rightListView;
    @BindView(R.id.btnReturnLinear)
    LinearLayout btnReturnLinear;
    @BindView(R.id.souSuoLinear)
    LinearLayout souSuoLinear;
    @BindView(R.id.searchLinear)
    LinearLayout searchLinear;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    // 记录当前第一个可见的item
    private int CURRENTID = 0;
    /**
     * Static, so one value is shared by every instance of this activity; each new screen starts
     * at the first category.
     */
    public static int POSITION;// 点击后，获取的是左侧listView中点击的position值
    private LayoutInflater layoutInflater;
    private ListtitleAdapter adapter;
    private ContAdapter contAdapter;
    private FragmentActivity activity;
    private List<PJSCZYEntity.DataBean> pjsczyEntityData;
    private PJSCZYEntity pjsczyEntity;
    private String hxId;
    private String token;
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_zyfl);
        // Views must be bound before initSetView, the click handlers or the request callbacks use
        // them.
        ButterKnife.bind(this);
        POSITION = 0;
        token = PreferenceUtils.getString(this, "TOKEN");
        hxId = PreferenceUtils.getString(this, "HXNAME");
        // The receiver is registered before loading starts, so a finish broadcast sent during the
        // load still closes this screen; onDestroy unregisters it.
        initRegBroad();
        initTitle();
        initGetPJStoreData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSetImmersionBar(R.id.toolBar,true);
    }

    /**
     * Stores the given list in pjsczyEntityData and returns this same activity rather than a new
     * one; initSetView reads that list the next time it runs.
     */
    public ChildZYFLActivity newInstance(int index, String titleStr,List<PJSCZYEntity.DataBean> pjsczyEntityData){
        Bundle args = new Bundle();
        args.putString("titleStr", titleStr);
        this.pjsczyEntityData = pjsczyEntityData;
        return this;
    }

    /**
     * Sends one POST to goods_list and fills pjsczyEntityData from the JSON reply; the progress
     * dialog shown first is dismissed in onNext or onError.
     */
    private void initGetPJStoreData(){
        showProgress(getString(R.string.dataloadingstr));
        Map<String, Object> map = new HashMap<String, Object>();
        String encRSAStr = getEncRSAStr(map);
        Map<String, Object> dataMap = new HashMap<String, Object>();
        // Gson turns the empty map into "{}", and that is the whole request body.
        String jsonData = new Gson().toJson(dataMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
        Log.e(TAG, "initGetPJStoreDataMap=" + map.toString() + ",encRSAStr=" + encRSAStr
                + "\ndataMap=" + dataMap);
        ApiManager apiManager = HttpBaseRequest
                .getRetrofit("https://shop.example/Api/").create(ApiManager.class);
        Observable<String> goodsListObservable = apiManager.goods_list(body);
        // The request runs on the io scheduler and the callbacks run on the main thread, so onNext
        // and onError can touch views and the handler.
        goodsListObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(
                            @io.reactivex.annotations.NonNull Disposable disposable) {
                        // The subscription is kept in disposables so that onDestroy can cancel a
                        // request that is still in flight.
                        disposables.add(disposable);
                        Log.e(TAG, "initGetPJStoreDatad=" + disposable.toString());
                    }

                    @Override
                    public void onNext(
                            @io.reactivex.annotations.NonNull String value) {
                        dismissProgress();
                        Log.e(TAG, "initGetZTCXDatas0=" + value);
                        // pjsczyEntityData is replaced only when the text is non-empty, parses,
                        // has status STATUS_OK and holds a non-empty data list. Every other branch
                        // still posts message 0, so the lists are rebuilt from what
                        // pjsczyEntityData already held, which is null on a first load.
                        if (value != null && !TextUtils.isEmpty(value)) {
                            pjsczyEntity = new Gson().fromJson(value, PJSCZYEntity.class);
                            if (pjsczyEntity != null) {
                                int status = pjsczyEntity.getStatus();
                                if (status == STATUS_OK) {
                                    List<PJSCZYEntity.DataBean> data = pjsczyEntity.getData();
                                    if (data != null) {
                                        if (data.size() > 0) {
                                            pjsczyEntityData = data;
                                            handler.sendEmptyMessage(0);
                                        }  else {
                                            //暂无数据
                                            handler.sendEmptyMessage(0);
                                        }
                                    }  else {
                                        //暂无数据
                                        handler.sendEmptyMessage(0);
                                    }
                                } else  {
                                    //暂无数据
                                    handler.sendEmptyMessage(0);
                                    // For any status other than STATUS_OK, the status and the
                                    // server's message go to handResponseBmsg after the rebuild
                                    // has been queued.
                                    handResponseBmsg(status,pjsczyEntity.getMsg());
                                }
                            } else  {
                                //暂无数据
                                handler.sendEmptyMessage(0);
                            }
                        } else  {
                            //暂无数据
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        //暂无数据
                        handler.sendEmptyMessage(0);
                        // The rebuild was queued just above, so the screen leaves its loading
                        // state even when the request fails.
                        handleFailure(e);
                        dismissProgress();
                        Log.e(TAG, "initGetPJStoreDatae=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetPJStoreDataComplete");
                    }
                });
    }

    /**
     * This handler is created during construction on the main thread, so its messages run there.
     * It handles only message 0, which means "build the lists".
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                initSetView();
            }
        }
    };

    private void initSetView(){
        // Both adapters get pjsczyEntityData, so row i on the left and row i on the right are the
        // same category. Each run of this method replaces both adapters and all listeners.
        adapter = new ListtitleAdapter(this, pjsczyEntityData);
        leftListView.setAdapter(adapter);
        contAdapter = new ContAdapter(this, pjsczyEntityData);
        // Registers this activity's onClick and onItemClick with the right adapter; the views
        // reaching them must carry their category index in their tag.
        contAdapter.setOnClickListener(this);
        contAdapter.setOnItemClickListener(this);
        rightListView.setAdapter(contAdapter);
        contAdapter.notifyDataSetChanged();
        // 右侧listview的滚动监听
        rightListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll is called often while the list moves, and comparing with CURRENTID
                // limits the work to the moments the top row changes. For example, scrolling until
                // row 3 is first visible sets CURRENTID and POSITION to 3 and redraws the left
                // list once.
                if(firstVisibleItem != CURRENTID){
                    CURRENTID = firstVisibleItem;
                    if (CURRENTID != POSITION) {
                        POSITION = CURRENTID;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });


        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // POSITION is set before the refreshes, so both adapters redraw with the new
                // selection.
                POSITION = position;
                adapter.notifyDataSetChanged();
                contAdapter.notifyDataSetChanged();
                // setSelection jumps to the category at once, and the smooth scroll then settles
                // its top edge at offset 0 over 100 ms.
                rightListView.setSelection(position);
                //消除第一个item遮挡
                rightListView.smoothScrollToPositionFromTop(position, 0, 100);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
         // The tapped title's tag must hold an Integer index into pjsczyEntityData; a null tag or
         // a tag of another type would throw on the cast.
         if (id == R.id.titleWholeLinear) {// 点击标题，进入商城列表
             int titleItemPosition = (int) v.getTag();
             PJSCZYEntity.DataBean dataBean = pjsczyEntityData.get(titleItemPosition);
             if (dataBean != null) {
                 Intent intent = new Intent(ChildZYFLActivity.this, PJStoreActivity.class);
                 intent.setAction("ToPJSCInfo");
                 intent.putExtra("titleStr",dataBean.getTitle());
                 // The numeric id is sent as a String by joining it with "".
                 intent.putExtra("catiId",dataBean.getId() + "");
                 intent.putExtra("waiTitlePosition",titleItemPosition);
                 startActivity(intent);
             }
            Log.e(TAG,"titleItemPosition=" + titleItemPosition);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only PJSCFINISHACTION does anything; it lets another screen close this one by
            // broadcast.
            switch (action) {
                case "PJSCFINISHACTION":
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    private void initRegBroad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PJSCFINISHACTION");
        //注册广播
        registerReceiver(receiver,intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with initRegBroad, and clearing disposables cancels the request so
        // its callbacks stop after destruction.
        unregisterReceiver(receiver);
        disposables.clear();
    }

    /**
     * ChildZYFLActivity_ViewBinding wires this method to the back and search views through
     * debounced listeners.
     */
    @OnClick({R.id.btnReturnLinear, R.id.souSuoLinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnReturnLinear:
                finish();
                break;
            case R.id.souSuoLinear:// 搜索
                goActivity(PJSCSearchActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //适配器传出的Id
        int titleItemPosition = (int) parent.getTag();
        // The parent's tag gives the category index, and position is the row inside that
        // category's goods list, so both must be in range. For example, a tag of 2 with position 0
        // opens the first goods item of the third category.
        PJSCZYEntity.DataBean dataBean = pjsczyEntityData.get(titleItemPosition);
        if (dataBean != null) {
            PJSCZYEntity.DataBean.GoodslistBean goodslistBean = dataBean.getGoodslist().get(position);
            if (goodslistBean != null) {
                Intent intent = new Intent(this, PJStoreDetailActivity.class);
                intent.setAction("ToPJStoreDetailA");
                intent.putExtra("goodsId",goodslistBean.getId());
                // The goods bean travels as an extra, so its class must be Serializable or
                // Parcelable.
                intent.putExtra("pJStoreEntity", goodslistBean);
                startActivity(intent);
            }
        }
    }

    /**
     * The body is empty; onCreate calls it once, before the load starts.
     */
    protected void initTitle() {

    }
}
