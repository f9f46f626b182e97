/*
 * A shopping-cart fragment loads the user's cart rows page by page from a remote API, shows them
 * in a list, and lets the user tick rows, change quantities, delete rows and go on to checkout.
 * setLayoutId reads the saved user id and token and creates tjMaps, and initView registers a
 * logout receiver and wires the list. After that, every visible resume or re-show runs
 * initLoadData, which clears the selection and fetches page 1. Rows live in buyCarEntities, which
 * the adapter shares, while tjMaps keys ticked or edited rows by id; initCountSumPrice rebuilds
 * the total and count labels from tjMaps after each change, and submit sends the ticked rows to
 * BuyCarPayActivity. Each request wraps an encrypted parameter map and the token in a JSON body.
 */
package com.talnerel.xlsy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.BuyCarItemAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.BaseEntity;
import com.talnerel.xlsy.entity.GidesListEntity;
import com.talnerel.xlsy.entity.PJSCBuyItemEntity;
import com.talnerel.xlsy.utils.NumUtils;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.twopai.baselibrary.dialog.BaseDialog;
import com.twopai.baselibrary.recyclerview.WrapRecyclerView;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements View.OnClickListener so that the adapter can route every row button click into
 * onClick, which finds the row by the index held in the clicked view's tag.
 */
public class BuyCarFragment extends BaseFragment implements View.OnClickListener{
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;

    @BindView(R.id.problemView)
    RelativeLayout problemView;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;

    @BindView(R.id.selectAllLinear)
    LinearLayout selectAllLinear;
    @BindView(R.id.xjzfImg)
    ImageView xjzfImg;
    @BindView(R.id.sumPriceCurText)
    TextView sumPriceCurText;
    @BindView(R.id.qianyjImg)
    ImageView qianyjImg;
    @BindView(R.id.qianyjText)
    TextView qianyjText;
    @BindView(R.id.submitLinear)
    LinearLayout submitLinear;
    @BindView(R.id.submitNumText)
    TextView submitNumText;

    private String TAG="BuyCarActivity";

    /**
     * Page last requested. A full reload or a pull-to-refresh sets it to 1, each load-more raises
     * it before the request, and a failed load-more lowers it again.
     */
    private int page;
    /** The list's requests, dropped with the view; initView loads the list again. */
    private CompositeDisposable disposables=new CompositeDisposable();
    /**
     * Rows on screen, held by reference by the adapter, so each change here is followed by
     * notifyDataSetChanged. It is created in initVie, so any method that walks or clears it needs
     * initView to have run first.
     */
    private List<PJSCBuyItemEntity.DataBean> buyCarEntities;
    /**
     * Created in initVie around buyCarEntities; this fragment is its click listener.
     */
    private BuyCarItemAdapter buyCarItemAdapter;

    //勾选商品
    private Map<String,PJSCBuyItemEntity.DataBean> tjMaps;
    //删除确认对话框
    private BaseDialog dialog;
    //更新广播
    private BroadcastReceiver receiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                // Logout wipes the rows, selection, totals and select-all toggle locally with no
                // request. The two update actions also registered in initRegBroad match no case
                // here and change nothing.
                case "LOGOUTACTION":
                    sumPriceCurText.setText("0.00");
                    submitNumText.setText("0");
                    // Unticks all rows, empties tjMaps and recomputes the totals before the rows
                    // are cleared below.
                    initSetAllNotSelect();
                    isAllSelect=false;
                    buyCarEntities.clear();
                    buyCarItemAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Registers the receiver on the hosting activity, so only senders holding
     * BaseActivity.PERMISSION_BROADCAST reach it. With no activity attached, nothing is
     * registered.
     */
    private void initRegBroad(){
        IntentFilter filter=new IntentFilter();
        filter.addAction("BUYCARLISTDATAUPDATEACTION");
        filter.addAction("ADDCARGOODSUPDATEACTION");
        filter.addAction("LOGOUTACTION");
        FragmentActivity activity = getActivity();
        if(activity!=null){
            activity.registerReceiver(receiver,filter,BaseActivity.PERMISSION_BROADCAST,null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
        FragmentActivity activity = getActivity();
        if(activity!=null){
            activity.unregisterReceiver(receiver);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(getActivity())
                .navigationBarWithKitkatEnable(false)
                .statusBarDarkFont(false)
                .titleBar(toolBar)
                .init();
    }
    /**
     * Holds the last value passed to onHiddenChanged, so that onResume reloads only while this
     * fragment is the one shown.
     */
    protected boolean hidden;
    @Override
    protected int setLayoutId() {
        tjMaps=new HashMap<>();
        FragmentActivity activity = getActivity();
        if(activity!=null){
            HXNAME = PreferenceUtils.getString(activity,"HXNAME");
            TOKEN=PreferenceUtils.getString(activity, "TOKEN");
        }
        return R.layout.activity_buy_car;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden=hidden;
        if(!hidden){
            initSetShowData();
            Log.e(TAG, "showhidden  onHiddenChanged--show");
        }else{
            Log.e(TAG, "showhidden  onHiddenChanged--hidden");
            initSetHideData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!hidden){
            initSetShowData();
        }else{
            Log.e(TAG, "showhidden  onResume--hidden");
            initSetHideData();
        }
    }

    @Override
    protected void initData() {
        initLoadData();
    }

    @Override
    protected void initTitle() {
        initTitl();
    }

    @Override
    protected void initView() {
        initRegBroad();
        initVie();
    }

    /**
     * Sent with every request, outside the encrypted part, as the "token" field.
     */
    private String TOKEN;
    /**
     * Sent inside each encrypted parameter map as "userId".
     */
    private String HXNAME;
    /**
     * Tracks the select-all toggle. Every path that clears the selection resets it to false, and
     * unticking a single row does too.
     */
    private boolean isAllSelect;

    /**
     * Full reload. It reads the credentials again to pick up values saved since setLayoutId,
     * zeroes the labels, clears the ticks and tjMaps, and then asks for page 1. initGetData then
     * replaces the whole list.
     */
    private void initLoadData() {
        HXNAME = PreferenceUtils.getString(getActivity(),"HXNAME");
        TOKEN=PreferenceUtils.getString(getActivity(), "TOKEN");
        sumPriceCurText.setText("0.00");
        submitNumText.setText("0");
        initSetAllNotSelect();
        isAllSelect=false;
        page=1;
        initGetData();
    }

    /**
     * Creates the row list and adapter and turns on both pull-to-refresh and load-more.
     * setStoreHouseHeader is inherited and receives the refresh layout.
     */
    private void initVie() {
        buyCarEntities=new ArrayList<>();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        setStoreHouseHeader(refreshLayout);
        // Pull-to-refresh does what initLoadData does, except that it keeps the credentials
        // already read.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initSetAllNotSelect();
                isAllSelect=false;
                page=1;
                initGetData();
            }
        });
        // page is raised before the request. initGetMoreData lowers it on a failure, so the next
        // load-more retries the same page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener(){
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                initGetMoreData(page);
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps this same list object, which is why later code clears and refills it
        // instead of assigning a new list.
        buyCarItemAdapter = new BuyCarItemAdapter(getActivity(),buyCarEntities);

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(buyCarItemAdapter);
        // Row buttons (add, reduce, select, delete) arrive in onClick below.
        buyCarItemAdapter.setOnClickListener(this);
    }

    /**
     * Shows a confirm dialog. Only the confirm button goes on to initItemDelet, with the id and
     * list position captured when the delete button was pressed. The dialog field holds the latest
     * dialog so that both buttons can dismiss it.
     */
    private void initPopItemDelet(final String goodsId, final int position) {
        dialog = new BaseDialog.Builder(getActivity())
                    .setContentView(R.layout.base_dialog)     // 设置布局
                    .setCancelable(true)    // 设置是否可以取消
                    .addDefaultAnimation()
                    .show();
        TextView cacelText=dialog.getView(R.id.cacelText);
        cacelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null){
                    dialog.dismiss();
                }
            }
        });

        TextView contentText=dialog.getView(R.id.contentText);
        contentText.setText("确定要删除吗?");

        TextView confirmText=dialog.getView(R.id.confirmText);
        // Dismisses first, then sends the delete, so the progress shown by initItemDelet is not
        // hidden behind the dialog.
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                initItemDelet(goodsId,position);
            }
        });
    }
    //删除商品
    private void initItemDelet(final String goodsId,final int position) {
        // Sends the delete request for one row id. On success, the row is removed locally instead
        // of reloading the page.
        showProgress(getString(R.string.deletingstr));
        Map<String,Object> mapMap=new HashMap<>();
        mapMap.put("userId",HXNAME);
        mapMap.put("id",goodsId);
        // getEncRSAStr is inherited. Its result goes out as the "data" field next to the plain
        // token, as in both list requests.
        String encRSAStr = getEncRSAStr(mapMap);


        Map<String,String> dataMap=new HashMap<>();
        dataMap.put("data",encRSAStr);
        dataMap.put("token",TOKEN);
        String json = new Gson().toJson(dataMap);
        // The body is the JSON object with the "data" and "token" keys.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, "initItemDeletMap="+mapMap.toString()+",encRSAStr="+encRSAStr);
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .cart_del(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        Log.e(TAG, "initItemDeletd="+d.toString());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String s) {
                        // Progress is dismissed before parsing, so the spinner closes on every
                        // reply, including ones that fail to parse.
                        dismissProgress();
                        Log.e(TAG, "initItemDelets0="+s);
                        if(s!=null&&!TextUtils.isEmpty(s)){
                            BaseEntity baseEntity = new Gson().fromJson(s, BaseEntity.class);
                            if(baseEntity!=null){
                                int status = baseEntity.getStatus();
                                // BaseActivity.STATUS_OK marks success. Any other status goes to
                                // the inherited handResponseBmsg with the server message.
                                if (status == BaseActivity.STATUS_OK) {
                                    Toast.makeText(getActivity(), getString(R.string.deletsuccessstr), Toast.LENGTH_SHORT).show();
                                    // Removes by the index captured when the delete button was
                                    // clicked, not by id.
                                    buyCarEntities.remove(position);
                                    buyCarItemAdapter.notifyDataSetChanged();
                                    // Deleting the last row shows problemView, the same view used
                                    // for an empty or failed load.
                                    if(buyCarEntities.size()==0){
                                        problemView.setVisibility(View.VISIBLE);
                                    }
                                    // The row is dropped from tjMaps, so the recomputed totals no
                                    // longer count it. For example, ticked rows worth 20 and 30
                                    // give a total of 30 after the first is deleted.
                                    PJSCBuyItemEntity.DataBean dataBean = tjMaps.get(goodsId);
                                    if(dataBean!=null){
                                        tjMaps.remove(goodsId);
                                    }
                                    initCountSumPrice();
                                }else{
                                    handResponseBmsg(status,baseEntity.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // handleFailure is inherited and reports the network error.
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initItemDelete="+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetDataComplete");
                    }
                });
    }

    /**
     * Loads page 1 and replaces the list. Only an OK status with at least one row leaves rows on
     * screen. An empty page, an error status, an unparsable reply or a network error all clear the
     * list and show problemView, so old and new pages never mix.
     */
    private void initGetData(){
        Map<String,Object> mapMap=new HashMap<>();
        mapMap.put("userId",HXNAME);
        mapMap.put("page",page);
        String encRSAStr = getEncRSAStr(mapMap);

        Map<String,String> dataMap=new HashMap<>();
        dataMap.put("data",encRSAStr);
        dataMap.put("token",TOKEN);
        String json = new Gson().toJson(dataMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, "initGetDataMap="+mapMap.toString()+",encRSAStr="+encRSAStr);
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .getCartInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Kept so that onDestroyView can cancel the request before it touches
                        // views.
                        disposables.add(d);
                        Log.e(TAG, "initGetDatad="+d.toString());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String s) {
                        // Called on every reply, including loads not started by a pull, so the
                        // refresh header always settles.
                        refreshLayout.finishRefresh();
                        dismissProgress();

                        Log.e(TAG, "initGetDatas0="+s);
                        if(s!=null&&!TextUtils.isEmpty(s)){
                            PJSCBuyItemEntity pJSCBuyItemEntity = new Gson().fromJson(s, PJSCBuyItemEntity.class);
                            if(pJSCBuyItemEntity!=null){
                                int status = pJSCBuyItemEntity.getStatus();
                                if (status == BaseActivity.STATUS_OK) {
                                    List<PJSCBuyItemEntity.DataBean> nowData = pJSCBuyItemEntity.getData();
                                    // Rows replace the list wholesale. tjMaps was already emptied
                                    // by the caller, so no stale row objects stay selected.
                                    if(nowData!=null&&nowData.size()>0){
                                        buyCarEntities.clear();
                                        buyCarEntities.addAll(nowData);
                                        buyCarItemAdapter.notifyDataSetChanged();
                                        problemView.setVisibility(View.GONE);
                                    }else{
                                        buyCarEntities.clear();
                                        buyCarItemAdapter.notifyDataSetChanged();
                                        problemView.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    // An error status is reported and also treated as an empty
                                    // cart.
                                    handResponseBmsg(status,pJSCBuyItemEntity.getMsg());
                                    buyCarEntities.clear();
                                    buyCarItemAdapter.notifyDataSetChanged();
                                    problemView.setVisibility(View.VISIBLE);
                                }
                            }else{
                                buyCarEntities.clear();
                                buyCarItemAdapter.notifyDataSetChanged();
                                problemView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            buyCarEntities.clear();
                            buyCarItemAdapter.notifyDataSetChanged();
                            problemView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // A network error empties the list and shows problemView.
                        buyCarEntities.clear();
                        buyCarItemAdapter.notifyDataSetChanged();

                        refreshLayout.finishRefresh();
                        problemView.setVisibility(View.VISIBLE);
                        handleFailure(e);

                        Log.e(TAG, "initGetDatae="+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetDataComplete");
                    }
                });
    }
    /**
     * Load-more appends to the list. An empty page leaves the list unchanged; an error status or a
     * network error keeps the pages loaded earlier and steps page back, so the next load-more asks
     * for the same page again. An empty or null reply clears the whole list.
     */
    private void initGetMoreData(int pageNum){
        Map<String,Object> mapMap=new HashMap<>();
        mapMap.put("userId",HXNAME);
        // pageNum is the already-raised page field, so a failure can step page back by one.
        mapMap.put("page",pageNum);
        String encRSAStr = getEncRSAStr(mapMap);

        Map<String,String> dataMap=new HashMap<>();
        dataMap.put("data",encRSAStr);
        dataMap.put("token",TOKEN);
        String json = new Gson().toJson(dataMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, "initGetDataMap="+mapMap.toString()+",encRSAStr="+encRSAStr);
        HttpBaseRequest.getRetrofit("https://shop.example/Api/").create(ApiManager.class)
                .getCartInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Tracked like the first-page load, so onDestroyView can cancel it.
                        disposables.add(d);
                        Log.e(TAG, "initGetDatad="+d.toString());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String s) {
                        // Ends the load-more footer on every reply.
                        refreshLayout.finishLoadMore();
                        dismissProgress();

                        Log.e(TAG, "initGetDatas0="+s);
                        if(s!=null&&!TextUtils.isEmpty(s)){

                            PJSCBuyItemEntity pJSCBuyItemEntity = new Gson().fromJson(s, PJSCBuyItemEntity.class);
                            if(pJSCBuyItemEntity!=null){
                                int status = pJSCBuyItemEntity.getStatus();
                                if (status == BaseActivity.STATUS_OK) {
                                    List<PJSCBuyItemEntity.DataBean> nowData = pJSCBuyItemEntity.getData();
                                    if(nowData!=null&&nowData.size()>0){
                                        // Appended rows are not put in tjMaps. They count toward
                                        // the totals only once ticked, even if select-all was
                                        // pressed before they arrived.
                                        buyCarEntities.addAll(nowData);
                                        buyCarItemAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    handResponseBmsg(status,pJSCBuyItemEntity.getMsg());
                                    page--;
                                }
                            }else{
                                buyCarEntities.clear();
                                buyCarItemAdapter.notifyDataSetChanged();
                                problemView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            buyCarEntities.clear();
                            buyCarItemAdapter.notifyDataSetChanged();
                            problemView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        page--;

                        refreshLayout.finishLoadMore();
                        handleFailure(e);

                        Log.e(TAG, "initGetDatae="+e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetDataComplete");
                    }
                });
    }


    /**
     * The title text comes from R.string.gwcstr.
     */
    private void initTitl() {
        titleBar.setTitle(getString(R.string.gwcstr));
    }

    /**
     * 单个商品的点击控制
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The tag holds the row's index in buyCarEntities as an Integer. Each case reads that
        // index and works on that row.
        int viewId = view.getId();
        switch (viewId){
            // Plus raises the quantity by one locally, with no request, so the new number reaches
            // the server only through checkout. A null quantity counts as 0, so the first press
            // gives "1", and "2" becomes "3".
            case R.id.addLinear://更改商品的数量
                int position = (int) view.getTag();
                PJSCBuyItemEntity.DataBean dataBean = buyCarEntities.get(position);
                if(dataBean!=null){
                    String num = dataBean.getNum();
                    num=num==null?"0":num;
                    int numInt = Integer.parseInt(num) + 1;
                    String curent = "" + numInt;
                    dataBean.setNum(curent);
                    buyCarEntities.set(position,dataBean);
                    buyCarItemAdapter.notifyDataSetChanged();

                    String id = dataBean.getId();
                    // If tjMaps already holds an object for this id, its quantity is updated too.
                    // Otherwise the row itself is stored, ticked or not, and an unticked row still
                    // adds nothing to the totals.
                    PJSCBuyItemEntity.DataBean SelectData = tjMaps.get(id);
                    if(SelectData!=null){
                        SelectData.setNum(curent);
                        tjMaps.put(id,SelectData);
                    }else{
                        tjMaps.put(id,dataBean);
                    }

                    initCountSumPrice();
                }
                break;
            // Minus lowers the quantity by one but never below 1. A null quantity counts as 1, so
            // it stays at 1, "5" becomes "4", and "1" gives 0, which is then set back to "1".
            case R.id.reduceLinear:
                int reducePosition = (int) view.getTag();
                PJSCBuyItemEntity.DataBean reducedataBean = buyCarEntities.get(reducePosition);
                if(reducedataBean!=null){
                    String num = reducedataBean.getNum();
                    num=num==null?"1":num;
                    int numInt = Integer.parseInt(num) - 1;
                    String curent = "" + numInt;
                    if(Integer.parseInt(curent)<1){
                        curent="1";
                    }
                    reducedataBean.setNum(curent);
                    buyCarEntities.set(reducePosition,reducedataBean);
                    buyCarItemAdapter.notifyDataSetChanged();

                    String id = reducedataBean.getId();
                    // Same tjMaps update as the plus case, keeping the stored quantity in step
                    // with the row.
                    PJSCBuyItemEntity.DataBean SelectData = tjMaps.get(id);
                    if(SelectData!=null){
                        SelectData.setNum(curent);
                        tjMaps.put(id,SelectData);
                    }else{
                        tjMaps.put(id,reducedataBean);
                    }
                    initCountSumPrice();
                }
                break;
            case R.id.selectLinear:
                int selectPosition= (int) view.getTag();
                PJSCBuyItemEntity.DataBean SelectDataBean = buyCarEntities.get(selectPosition);
                if(SelectDataBean!=null){
                    boolean isselected = SelectDataBean.isIsselected();
                    String sid = SelectDataBean.getId();
                    // Unticking one row also resets the select-all icon and toggle and drops the row
                    // from tjMaps. Ticking stores the row object under its id whether or not an entry
                    // already exists.
                    if(isselected){
                        xjzfImg.setBackgroundResource(R.drawable.weixuanzhong);
                        isAllSelect=false;
                        PJSCBuyItemEntity.DataBean stored = tjMaps.get(sid);
                        if(stored!=null){
                            tjMaps.remove(sid);
                        }
                    }else{
                        PJSCBuyItemEntity.DataBean stored = tjMaps.get(sid);
                        if(stored==null){
                            tjMaps.put(sid,SelectDataBean);
                        }else{
                            tjMaps.put(sid,SelectDataBean);
                        }
                    }
                    // The flag flips after the map update. When ticking, the map holds this same
                    // row object, so initCountSumPrice already sees it as ticked.
                    SelectDataBean.setIsselected(!isselected);
                    buyCarEntities.set(selectPosition,SelectDataBean);
                    buyCarItemAdapter.notifyDataSetChanged();
                    initCountSumPrice();
                }
                break;
            // Delete only opens the confirm dialog. A null row at that index shows an error toast
            // instead.
            case R.id.deletLinear:
                int deletPosition= (int) view.getTag();
                PJSCBuyItemEntity.DataBean DeletDataBean = buyCarEntities.get(deletPosition);
                if(DeletDataBean!=null){
                    String sid = DeletDataBean.getId();
                    initPopItemDelet(sid,deletPosition);
                }else{
                    Toast.makeText(getActivity(), getString(R.string.spcwstr),Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Bound through ButterKnife to the select-all strip and the submit button at the bottom.
     */
    @OnClick({R.id.selectAllLinear, R.id.submitLinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectAllLinear://全选
                // Toggles between ticking every loaded row and unticking every row. Each branch
                // sets the icon and recomputes the totals.
                if(isAllSelect){
                    initSetAllNotSelect();
                    isAllSelect=false;
                }else{
                    initSetAllSelect();
                    isAllSelect=true;
                }
                break;
            case R.id.submitLinear:
                // Uses the displayed total as the amount to pay. Zero or less stops with a toast,
                // so checkout needs at least one ticked row with a positive price.
                String pay = sumPriceCurText.getText()+"";
                pay=pay==null||pay.isEmpty()?"0":pay;
                double v = Double.parseDouble(pay);
                if(v<=0){
                    Toast.makeText(getActivity(),getString(R.string.qxzspstr),Toast.LENGTH_SHORT).show();
                    return;
                }

                initGetSelectData(pay);
                break;
        }
    }
    /**
     * Used only inside initGetSelectData to pick the first ticked entry. It is reset to true at
     * the start of each call.
     */
    boolean isFirst=true;
    /**
     * Builds the checkout from every ticked entry in tjMaps. The first ticked entry in HashMap order
     * goes out as pJSCBuyItemEntity. sumNum is the total quantity and goodsNum the number of ticked
     * entries: items with quantities 2 and 3 give sumNum 5 and goodsNum 2. gid and num are parsed
     * as int, so a non-numeric value throws NumberFormatException.
     */
    private void initGetSelectData(String pay) {
        isFirst=true;
        GidesListEntity gidesListEntity = new GidesListEntity();
        List<GidesListEntity.GidsBean> list=new ArrayList<>();
        PJSCBuyItemEntity.DataBean firstSelected=null;
        int sumNum=0;
        // Only ticked entries are sent; a quantity change also puts unticked items into tjMaps.
        for (Map.Entry<String, PJSCBuyItemEntity.DataBean> entry : tjMaps.entrySet()) {
            PJSCBuyItemEntity.DataBean dataBean = entry.getValue();
            if(dataBean!=null&&dataBean.isIsselected()){
                if(isFirst){
                    isFirst=false;
                    firstSelected=dataBean;
                }
                String gid = dataBean.getGid();
                String num = dataBean.getNum();
                sumNum+=Integer.parseInt(num);
                list.add(new GidesListEntity.GidsBean(Integer.parseInt(gid),Integer.parseInt(num)));
            }
        }
        gidesListEntity.setGids(list);

        // gidesListEntity and the row object can be put as extras only because their types are
        // Parcelable or Serializable. The pay string is the label text checked in onViewClicked.
        Intent intent=new Intent(getActivity(), BuyCarPayActivity.class);
        intent.setAction("ToBuyCarPayAct");
        intent.putExtra("sumNum",sumNum);
        intent.putExtra("gids",gidesListEntity);
        intent.putExtra("pay",pay);
        intent.putExtra("goodsNum",list.size());
        intent.putExtra("pJSCBuyItemEntity",firstSelected);
        startActivity(intent);
    }


    //全部不选中
    private void initSetAllNotSelect() {
        xjzfImg.setBackgroundResource(R.drawable.weixuanzhong);
        for (int i = 0;i<buyCarEntities.size();i++){
            PJSCBuyItemEntity.DataBean dataBean = buyCarEntities.get(i);
            if(dataBean!=null){
                dataBean.setIsselected(false);
                buyCarEntities.set(i,dataBean);
            }
        }
        buyCarItemAdapter.notifyDataSetChanged();
        tjMaps.clear();
        initCountSumPrice();
    }

    //全选
    private void initSetAllSelect() {
        xjzfImg.setBackgroundResource(R.drawable.xuanzhong);
        for (int i = 0;i<buyCarEntities.size();i++){
            PJSCBuyItemEntity.DataBean dataBean = buyCarEntities.get(i);
            if(dataBean!=null){
                dataBean.setIsselected(true);
                buyCarEntities.set(i,dataBean);
            }
        }
        buyCarItemAdapter.notifyDataSetChanged();

        for (PJSCBuyItemEntity.DataBean buyCarEntity : buyCarEntities) {
            if(buyCarEntity!=null){
                String id = buyCarEntity.getId();
                PJSCBuyItemEntity.DataBean stored = tjMaps.get(id);
                // An object already stored for the id is kept rather than replaced by the row.
                if(stored!=null){
                    tjMaps.put(id,stored);
                }else{
                    tjMaps.put(id,buyCarEntity);
                }
            }
        }
        initCountSumPrice();
    }

    //计算总价
    private void initCountSumPrice() {
        int sumNum=0;
        double sumPrice=0d;
        for (Map.Entry<String, PJSCBuyItemEntity.DataBean> entry : tjMaps.entrySet()) {
            PJSCBuyItemEntity.DataBean dataBean = entry.getValue();
            if(dataBean!=null){
                boolean isselected = dataBean.isIsselected();
                if(isselected){
                    String money = dataBean.getMoney();
                    money=money==null||money.isEmpty()?"0":money;
                    //数量
                    String num = dataBean.getNum();
                    num=num==null||num.isEmpty()?"0":num;
                    int numInt = Integer.parseInt(""+num);
                    //起批量达到且批发价格大于0时按批发价格计价
                    String pfnum = dataBean.getPfnum();
                    pfnum=pfnum==null||pfnum.isEmpty()?"0":pfnum;
                    String pfmoney = dataBean.getPfmoney();
                    pfmoney=pfmoney==null||pfmoney.isEmpty()?"0.0":pfmoney;
                    if(numInt>=Integer.parseInt(pfnum)&&Double.parseDouble(pfmoney)>0){
                        money=pfmoney;
                    }
                    // With money 10, pfmoney 8 and pfnum 3, a quantity of 5 meets the threshold
                    // and adds 8 × 5 = 40, while a quantity of 2 adds 10 × 2 = 20. An empty pfnum
                    // becomes 0, so any positive pfmoney then applies at every quantity.
                    sumPrice+=Double.parseDouble(money)*numInt;
                    sumNum+=Integer.parseInt(num);
                }
            }
        }
        submitNumText.setText(""+sumNum);
        // The double total is turned into label text by NumUtils.getDoubleTwoNumPoint before it is
        // shown.
        String pricess = NumUtils.getDoubleTwoNumPoint(sumPrice);
        sumPriceCurText.setText(""+pricess);
    }


    /**
     * Reached from onResume and onHiddenChanged whenever the fragment is shown, and reloads the
     * cart from page 1.
     */
    private void initSetShowData() {
        Log.e(TAG, "showhidden  onResume--show");
        initLoadData();
    }
    /**
     * Called when the fragment is hidden, or resumed while hidden. It does nothing, so a hidden
     * cart keeps its rows and selection until it is shown again.
     */
    private void initSetHideData() {

    }
}
