/*
 * Shows a pull-to-refresh list of review items and lets the user approve or reject each one, open
 * its goods detail or dial its contact's phone. onCreate reads the stored HXNAME and TOKEN values
 * and sets up the title bar, then initView wires the refresh layout and adapter and calls
 * autoRefresh, which fires the first refresh. Refresh and load-more both post the same id-and-page
 * payload to shdl_list. Refresh replaces the shared entities list and load-more appends to it. Row
 * button clicks reach onClick with the row position in the view's tag and open a confirmation
 * dialog. On confirm, stat 1 or 2 is sent to op_pass, and on success the row is found again by its
 * id and removed.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.SHItemAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.SHEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.twopai.baselibrary.dialog.BaseDialog;
import com.twopai.baselibrary.recyclerview.WrapRecyclerView;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observable;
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
import retrofit2.Retrofit;

/**
 * 审核界面
 */
public class SHActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The view fields below are filled by ButterKnife.bind in onCreate from the layout's ids, so
     * they are null until that call has run.
     */
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.problemView)
    RelativeLayout problemView;
    private String TAG = "SHSJActivity";
    /**
     * Value stored under HXNAME: it is sent as id in list requests and as userId in approve and
     * reject requests.
     */
    private String hxname;
    /**
     * Page number sent with every list request. It stays 0 until the first refresh sets it to 1.
     * Load-more increments it before asking, so the request after page 1 asks for page 2. A failed
     * load-more steps it back, so the next load-more asks for the same page again.
     */
    private int page;
    /**
     * Value stored under TOKEN: it goes beside the encoded data, not inside it, in every request
     * body.
     */
    private String token;
    /**
     * Holds the most recently shown dialog. Each of the three dialog builders overwrites it, and
     * every cancel or confirm handler dismisses whatever the field holds at the moment of the
     * click.
     */
    private BaseDialog dialog;

    /**
     * Built over entities itself, so any change to that list needs a notifyDataSetChanged call
     * before the rows on screen update.
     */
    private SHItemAdapter shsjItemAdapter;

    /**
     * Rows shown by the adapter. Refresh replaces its contents, load-more appends to it, and a
     * successful approve or reject removes one row. The position in each row view's tag indexes
     * into this list.
     */
    private List<SHEntity.DataBean> entities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, which looks the bound views up by id
        // in it.
        setContentView(R.layout.activity_shsj);
        ButterKnife.bind(this);
        // Both stored values are read before initView, because initView starts the first request,
        // which sends them.
        hxname = PreferenceUtils.getString(this, "HXNAME");
        token = PreferenceUtils.getString(this, "TOKEN");
        initTitle();
        initView();
    }

    private void initTitle() {
        titleBar.setTitle(getString(R.string.sqshstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The right button opens SHJLActivity through goActivity, and the left layout simply
        // closes this screen.
        titleBar.setRightButtonText(getString(R.string.shjlstr));
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        TextView rightButton = titleBar.getRightButton();
        rightButton.setTextColor(ContextCompat.getColor(this, R.color.whitecolor));
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity(SHJLActivity.class);
            }
        });


    }


    private void initView() {
        // Created before the adapter, which is handed this same list reference and reads rows from
        // it.
        entities = new ArrayList<>();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // setStoreHouseHeader is inherited from BaseActivity and receives the refresh layout
        // before the listeners are attached.
        setStoreHouseHeader(refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, whatever load-more has advanced page to.
                // For example, after pages 1 to 3 have loaded, a pull-down sets page back to 1.
                page = 1;
                initGetData();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request, so it already holds the page being fetched
                // and is passed on as that value.
                page++;
                initGetMoreData(page);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        shsjItemAdapter = new SHItemAdapter(this, entities, "审核");
        recyclerView.setAdapter(shsjItemAdapter);

        // The activity receives the adapter's button clicks in onClick, which reads the row
        // position from the clicked view's tag.
        shsjItemAdapter.setOnClickListener(this);
        // Called last, so the refresh listener, layout manager and adapter are all in place when
        // the first refresh fires.
        refreshLayout.autoRefresh();
    }

    private void initGetData() {
        // Plain fields go into dataMap, which getEncRSAStr turns into one string. The outer JSON
        // body then carries that string as data next to the token, in the shape
        // {"data":"…","token":"…"}.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("id", hxname);
        // Reads the page field, which the refresh listener has just set to 1.
        dataMap.put("page", page);
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, Object> map = new HashMap<>();
        map.put("data", encRSAStr);
        map.put("token", token);

        Gson gson = new Gson();
        String jsonDataMap = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonDataMap);
        Log.e(TAG, "initGetDataMap=" + dataMap.toString() + ",encRSAStr=" + encRSAStr);
        // A Retrofit instance and an ApiManager proxy are built afresh for every request from the
        // same base URL.
        Retrofit retrofit = HttpBaseRequest.getRetrofit("https://api.example/Api/");
        ApiManager apiManager = retrofit.create(ApiManager.class);
        Observable<String> stringObservable = apiManager.shdl_list(requestBody);
        // The request runs on the io scheduler and every callback runs on the main thread, so the
        // callbacks can touch views and entities directly.
        stringObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        Log.e(TAG, "initGetDatad=" + d.toString());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String response) {
                        // finishRefresh comes before any check, so the refresh indicator stops on
                        // every onNext path, whatever the response holds.
                        refreshLayout.finishRefresh();
                        dismissProgress();
                        Log.e(TAG, "initGetDatas0=" + response);
                        // Each branch that does not yield rows ends the same way: the list is
                        // cleared, the adapter is notified and problemView is shown. That covers
                        // an empty body, a body that parses to no entity, a non-OK status and an
                        // OK status with no data, so a refresh never leaves the previous rows on
                        // screen.
                        if (response != null && !TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            SHEntity responseEntity = gson.fromJson(response, SHEntity.class);
                            if (responseEntity != null) {
                                int status = responseEntity.getStatus();
                                if (status == STATUS_OK) {
                                    List<SHEntity.DataBean> data = responseEntity.getData();
                                    // Only a non-empty data list replaces the rows and hides
                                    // problemView. An OK status with null data or zero items is
                                    // shown as the empty state.
                                    if (data != null && data.size() > 0) {
                                        entities.clear();
                                        entities.addAll(data);
                                        shsjItemAdapter.notifyDataSetChanged();
                                        problemView.setVisibility(View.GONE);
                                    } else {
                                        entities.clear();
                                        shsjItemAdapter.notifyDataSetChanged();
                                        problemView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // handResponseBmsg receives the status and message, and the
                                    // list is emptied afterwards just as in the other branches
                                    // that yield no rows.
                                    handResponseBmsg(status, responseEntity.getMsg());
                                    entities.clear();
                                    shsjItemAdapter.notifyDataSetChanged();
                                    problemView.setVisibility(View.VISIBLE);
                                }


                            } else {
                                entities.clear();
                                shsjItemAdapter.notifyDataSetChanged();
                                problemView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            entities.clear();
                            shsjItemAdapter.notifyDataSetChanged();
                            problemView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // A failed request empties the list like the onNext branches that yield no
                        // rows. It also has to stop the refresh indicator itself, because onNext
                        // is never reached on this path.
                        entities.clear();
                        shsjItemAdapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        problemView.setVisibility(View.VISIBLE);
                        handleFailure(e);
                        Log.e(TAG, "initGetDatae=" + e.toString());

                    }

                    @Override
                    public void onComplete() {
                        // onComplete only logs, because every piece of UI state has already been
                        // settled in onNext or onError.
                        Log.e(TAG, "initGetDataComplete");

                    }
                });
    }

    /**
     * Fetches the page passed in, which equals the page field after the listener's increment, and
     * appends its rows. The request body has the same shape as the one in initGetData.
     */
    private void initGetMoreData(int page) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("id", hxname);
        // This is the parameter, which shadows the field; the callbacks below reach the field
        // through SHActivity.this.page.
        dataMap.put("page", page);
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, Object> map = new HashMap<>();
        map.put("data", encRSAStr);
        map.put("token", token);

        Gson gson = new Gson();
        String jsonDataMap = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonDataMap);
        Log.e(TAG, "initGetDataMap=" + dataMap.toString() + ",encRSAStr=" + encRSAStr);
        Retrofit retrofit = HttpBaseRequest.getRetrofit("https://api.example/Api/");
        ApiManager apiManager = retrofit.create(ApiManager.class);
        Observable<String> stringObservable = apiManager.shdl_list(requestBody);
        stringObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        Log.e(TAG, "initGetDatad=" + d.toString());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String response) {
                        // Stops the load-more indicator before any branch runs, so it stops
                        // whether or not rows arrive.
                        refreshLayout.finishLoadMore();
                        dismissProgress();
                        Log.e(TAG, "initGetDatas0=" + response);
                        if (response != null && !TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            SHEntity responseEntity = gson.fromJson(response, SHEntity.class);
                            if (responseEntity != null) {
                                int status = responseEntity.getStatus();
                                if (status == STATUS_OK) {
                                    List<SHEntity.DataBean> data = responseEntity.getData();
                                    // An OK page with rows is appended after the existing rows. An
                                    // OK page with no rows leaves the list as it is, and
                                    // problemView keeps its current state.
                                    if (data != null && data.size() > 0) {
                                        entities.addAll(data);
                                        shsjItemAdapter.notifyDataSetChanged();
                                        problemView.setVisibility(View.GONE);
                                    }
                                } else {
                                    handResponseBmsg(status, responseEntity.getMsg());
                                    // For example, if the request for page 3 returns a non-OK
                                    // status, page drops back to 2, so the next pull raises it to
                                    // 3 and asks for the same page again.
                                    SHActivity.this.page--;
                                }


                            } else {
                                // Unlike a non-OK status, a body that yields no entity here clears
                                // the whole list, including the rows loaded by earlier refreshes
                                // and load-mores.
                                entities.clear();
                                shsjItemAdapter.notifyDataSetChanged();
                                problemView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            entities.clear();
                            shsjItemAdapter.notifyDataSetChanged();
                            problemView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // This is the same step-back as the non-OK branch above. The rows already
                        // on screen stay in place here, unlike after a failed refresh.
                        SHActivity.this.page--;
                        refreshLayout.finishLoadMore();
                        handleFailure(e);
                        Log.e(TAG, "initGetDatae=" + e.toString());

                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetDataComplete");

                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Every case casts the clicked view's tag to int, so the adapter must tag these views with
        // an Integer index into entities. The row is looked up at click time, from the list as it
        // is now.
        switch (v.getId()) {
            case R.id.agreeText: {
                int itemPosition = (int) v.getTag();
                SHEntity.DataBean dataBean = entities.get(itemPosition);
                if (dataBean != null) {
                    // The label passed here is both shown in the dialog and compared in it to
                    // choose initAgree or initJuJue, so it must match the strings tested there
                    // exactly.
                    initPopDialog(itemPosition, dataBean.getId(), "同意");
                }
            }
            break;
            case R.id.jujueText: {
                int itemPosition = (int) v.getTag();
                SHEntity.DataBean dataBean = entities.get(itemPosition);
                if (dataBean != null) {
                    // The same dialog and request path as the agree case, with the other label
                    // choosing initJuJue.
                    initPopDialog(itemPosition, dataBean.getId(), "拒绝");
                }
            }
            break;
            case R.id.lookGoodsInfoText: {
                int itemPosition = (int) v.getTag();
                SHEntity.DataBean dataBean = entities.get(itemPosition);
                if (dataBean != null) {
                    String gid = dataBean.getGid();
                    // A null or empty gid does nothing. Otherwise the goods detail screen starts
                    // with the action string and the goodsId extra set below.
                    if (gid != null && !gid.isEmpty()) {
                        Intent intent = new Intent(this, PJStoreDetailActivity.class);
                        intent.setAction("GHDLToPJStoreDetailA");
                        intent.putExtra("goodsId", gid);
                        Log.e(TAG, "goodsId-->GHSAct=" + gid);
                        startActivity(intent);
                    }
                }
            }
            break;
            case R.id.phoneNumText: {
                int itemPosition = (int) v.getTag();
                SHEntity.DataBean dataBean = entities.get(itemPosition);
                if (dataBean != null) {
                    SHEntity.DataBean.InfoBean info = dataBean.getInfo();
                    // A row without info does nothing. No call is placed here: only the confirm
                    // button of the dialog opened next leads to callPhone.
                    if (info != null) {
                        String phoneNum = info.getPhone();
                        initPopCallPhoneDialog(phoneNum);
                    }

                }
            }
            break;
        }
    }

    private void initPopCallPhoneDialog(String phoneNum) {
        // The new dialog is stored in the dialog field, and the button handlers below read that
        // field when they are clicked.
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.base_dialog)
                .setCancelable(true)
                .addDefaultAnimation()
                .show();
        TextView cacelText = dialog.getView(R.id.cacelText);

        cacelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        TextView contentText = dialog.getView(R.id.contentText);
        // The number is shown in the prompt exactly as received, so the user sees what will be
        // dialled.
        contentText.setText("确定要拨打此电话：" + phoneNum + " 吗?");
        TextView confirmText = dialog.getView(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The dialog is dismissed before the dialer is opened, so the dialog is gone on
                // return.
                callPhone(phoneNum);
            }
        });
    }

    //打开拨号界面
    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still has to
        // press call. For example, a phone of 12345 becomes the URI tel:12345.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    private void initPopDialog(int itemPospition, String itemId, String msg) {
        // This replaces any dialog still held in the field; the earlier one is not dismissed here.
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.base_dialog)
                .setCancelable(true)
                .addDefaultAnimation()
                .show();
        TextView cacelText = dialog.getView(R.id.cacelText);

        cacelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        TextView contentText = dialog.getView(R.id.contentText);
        // msg is inserted into the prompt; for example, 同意 gives the text 确定要同意吗?
        contentText.setText("确定要" + msg + "吗?");
        TextView confirmText = dialog.getView(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A msg other than the two labels only closes the dialog. itemPospition is passed
                // on, but the success handlers find the row again by itemId.
                if (msg.equals("同意")) {
                    initAgree(itemPospition, itemId);
                } else if (msg.equals("拒绝")) {
                    initJuJue(itemPospition, itemId);
                }
            }
        });
    }

    private void initPopJuJueReasonDialog(int itemPospition, String itemId) {
        // This dialog uses base_jujue_dialog, whose contentText is an EditText for typed input
        // rather than a TextView.
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.base_jujue_dialog)
                .setCancelable(true)
                .addDefaultAnimation()
                .show();
        TextView cacelText = dialog.getView(R.id.cacelText);

        cacelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        EditText contentText = dialog.getView(R.id.contentText);
        TextView confirmText = dialog.getView(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending an empty string turns the EditText's content into a String that is
                // never null. The dialog only closes and proceeds when the text is not empty;
                // otherwise a toast shows nrnotnullstr and the dialog stays open.
                String reasonStr = contentText.getText() + "";
                if (reasonStr != null && !reasonStr.isEmpty()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // initJuJue receives only the position and id, the same arguments the
                    // confirmation dialog would pass.
                    initJuJue(itemPospition, itemId);
                } else {
                    Toast.makeText(SHActivity.this, getString(R.string.nrnotnullstr), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initAgree(int itemPospition, String itemId) {
        // The progress shown here is cleared by dismissProgress in both onNext and onError, so it
        // never outlives the request.
        showProgress(getString(R.string.tyzingstr));
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("userId", hxname);
        dataMap.put("id", itemId);
        // stat is 1 here and 2 in initJuJue; apart from that, both methods send the same body to
        // op_pass.
        dataMap.put("stat", 1);
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, Object> map = new HashMap<>();
        map.put("data", encRSAStr);
        map.put("token", token);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, "initAgreeMap=" + dataMap.toString());
        Retrofit retrofit = HttpBaseRequest.getRetrofit("https://api.example/Api/");
        ApiManager apiManager = retrofit.create(ApiManager.class);
        // The reply comes back as a raw string and is parsed with Gson in onNext, as the list
        // replies are.
        Observable<String> stringObservable = apiManager.op_pass(requestBody);
        stringObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        Log.e(TAG, "initAgreed=" + d.toString());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String response) {
                        // The progress is dismissed first, so it closes even on the branches that
                        // do nothing further.
                        dismissProgress();
                        Log.e(TAG, "initAgrees0=" + response);
                        if (response != null && !TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            // The op_pass reply is parsed with SHEntity as well, and only its
                            // status and msg are used.
                            SHEntity responseEntity = gson.fromJson(response, SHEntity.class);
                            if (responseEntity != null) {
                                int status = responseEntity.getStatus();
                                if (status == STATUS_OK) {
                                    // On success the server's msg is shown as a toast before the
                                    // list changes.
                                    Toast.makeText(SHActivity.this, responseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                                    // If a refresh has removed this row while the request was in
                                    // flight, positionOf gives -1 and the list is left unchanged.
                                    int position = positionOf(itemId);
                                    SHEntity.DataBean dataBean = position < 0 ? null : entities.get(position);
                                    if (dataBean != null) {
                                        String stat = dataBean.getStat();
                                        // The row's stat is updated on the same object that set
                                        // puts back at its own index just before remove takes it
                                        // out of the list.
                                        dataBean.setStat("1");
                                        entities.set(position, dataBean);
                                        // Removal shifts every later row up one place, so the row
                                        // is looked up by its id and not by the position captured
                                        // when its dialog opened.
                                        entities.remove(position);
                                        shsjItemAdapter.notifyDataSetChanged();

                                    }
                                } else {
                                    handResponseBmsg(status, responseEntity.getMsg());

                                }


                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        dismissProgress();
                        // handleFailure receives the error after the progress is closed; the list
                        // is not touched on failure, so the row stays visible.
                        handleFailure(e);
                        Log.e(TAG, "initAgreee=" + e.toString());

                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initAgreeComplete");

                    }
                });
    }


    /**
     * Follows the same flow as initAgree, with stat 2 in the body, a different progress text and
     * stat "2" set on the row before it is removed.
     */
    private void initJuJue(int itemPospition, String itemId) {
        showProgress(getString(R.string.jujuezingstr));
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("userId", hxname);
        dataMap.put("id", itemId);
        dataMap.put("stat", 2);
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, Object> map = new HashMap<>();
        map.put("data", encRSAStr);
        map.put("token", token);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, "initAgreeMap=" + dataMap.toString());
        Retrofit retrofit = HttpBaseRequest.getRetrofit("https://api.example/Api/");
        ApiManager apiManager = retrofit.create(ApiManager.class);
        // The same op_pass endpoint as approval; only the stat value in the encoded data tells the
        // two apart.
        Observable<String> stringObservable = apiManager.op_pass(requestBody);
        stringObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        Log.e(TAG, "initAgreed=" + d.toString());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull String response) {
                        dismissProgress();
                        Log.e(TAG, "initAgrees0=" + response);
                        if (response != null && !TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            SHEntity responseEntity = gson.fromJson(response, SHEntity.class);
                            if (responseEntity != null) {
                                int status = responseEntity.getStatus();
                                if (status == STATUS_OK) {
                                    Toast.makeText(SHActivity.this, responseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                                    // The row is found by id here as well, so a list that was
                                    // refreshed or shortened while the request ran is handled the
                                    // same way.
                                    int position = positionOf(itemId);
                                    SHEntity.DataBean dataBean = position < 0 ? null : entities.get(position);
                                    if (dataBean != null) {
                                        String stat = dataBean.getStat();
                                        dataBean.setStat("2");
                                        entities.set(position, dataBean);
                                        entities.remove(position);
                                        shsjItemAdapter.notifyDataSetChanged();

                                    }
                                } else {
                                    // A non-OK status leaves the row in the list; only
                                    // handResponseBmsg is called with the status and message.
                                    handResponseBmsg(status, responseEntity.getMsg());

                                }


                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initAgreee=" + e.toString());

                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initAgreeComplete");

                    }
                });
    }

    /** Position of the row of that id in the list now, or -1 when it has left the list. */
    private int positionOf(String itemId) {
        for (int i = 0; i < entities.size(); i++) {
            // Null rows are skipped. TextUtils.equals treats two nulls as equal, so a null itemId
            // matches the first row whose id is also null.
            if (entities.get(i) != null && TextUtils.equals(entities.get(i).getId(), itemId)) {
                return i;
            }
        }
        return -1;
    }

}
