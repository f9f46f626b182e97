/*
 * Shows a two-row team summary list and fills in its values, first from counts passed in the
 * launching intent and then from a server request made each time the activity resumes. initSetView
 * builds the rows and adapter, and getIntentData reads the extras. initGetTeamSum posts the user's
 * hxname with the saved token and hands the returned counts to initSetSum, which writes them into
 * the rows. Row 0 holds the ztrs value, row 1 holds num with the 人 suffix, and only row 0 opens
 * another screen when tapped.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.PageListAdapter;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.GroupPersonNumEntity;
import com.talnerel.xlsy.entity.PageListEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.recyclerview.OnItemClickListener;
import com.twopai.baselibrary.recyclerview.WrapRecyclerView;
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

public class MyGroupActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;

    /**
     * The list is shared with the adapter, so initSetSum changes entries in place and then
     * notifies the adapter.
     */
    private PageListAdapter pageListAdapter;
    private List<PageListEntity> pageListEntities;
    private String hxname;
    private String token;
    private String TAG = "MyGroupActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group);
        ButterKnife.bind(this);
        hxname = PreferenceUtils.getString(this, "HXNAME");
        token = PreferenceUtils.getString(this, "TOKEN");
        initTitle();
        // initSetView must run before getIntentData, because initSetSum does nothing while
        // pageListEntities is null.
        initSetView();
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // Extras are read only when the action is exactly ToMyGroupAct; other launches leave the
        // rows as built until the request returns.
        if (action != null && !action.isEmpty() && action.equals("ToMyGroupAct")) {
            intent.setAction("ToMyGroupAct");
            String groupNum = intent.getStringExtra("groupNum");
            String ztrs = intent.getStringExtra("groupZtrs");
            // Missing or empty extras become 0. For example, groupNum null and groupZtrs 5 give
            // row 0 the value 5 and row 1 the value 0人.
            String groupNumI = groupNum == null || groupNum.isEmpty() ? "0" : groupNum;
            String groupZtrsI = ztrs == null || ztrs.isEmpty() ? "0" : ztrs;
            initSetSum(groupNumI, groupZtrsI);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so values passed in the intent are replaced once a successful
        // response arrives.
        initGetTeamSum();
    }

    /**
     * Builds a JSON body with the keys data and token, where data is getEncRSAStr applied to a map
     * holding only hxname. It sends the body through getSum on an IO thread and handles the result
     * on the main thread, so the adapter can be updated directly.
     */
    private void initGetTeamSum() {
        Map<String, Object> map = new HashMap<>();
        map.put("hxname", hxname);
        String rsaStr = getEncRSAStr(map);
        Map<String, String> retrofitMap = new HashMap<>();
        retrofitMap.put("data", rsaStr);
        retrofitMap.put("token", token);
        // The same Gson instance builds the request and parses the response inside onNext.
        Gson gson = new Gson();
        String json = gson.toJson(retrofitMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initGetTeamSumMap=" + map.toString());
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).getSum(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initGetTeamSumd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        // 如果对话框正在显示则关闭对话框
                        dismissProgress();
                        Log.e(TAG, "initGetTeamSums0=" + s);
                        // A null or empty body, or a null data field, changes nothing. Only
                        // STATUS_OK updates the rows. Any other status goes to handResponseBmsg with
                        // the server message.
                        if (s != null) {
                            if (!TextUtils.isEmpty(s)) {
                                GroupPersonNumEntity entity = gson.fromJson(s, GroupPersonNumEntity.class);
                                if (entity != null) {
                                    int status = entity.getStatus();
                                    if (status == STATUS_OK) {
                                        GroupPersonNumEntity.DataBean data = entity.getData();
                                        if (data != null) {
                                            String num = data.getNum();
                                            String ztrs = data.getZtrs();
                                            initSetSum(num, ztrs);
                                        }
                                    } else {
                                        handResponseBmsg(status, entity.getMsg());
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        handleFailure(e);
                        dismissProgress();//关闭进度
                        Log.e(TAG, "initGetTeamSume=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetTeamSumComplete");
                    }
                });
    }

    /**
     * Index 0 is the ztrs row and index 1 is the num row; both reads assume initSetView has added
     * the two rows. A null entry skips only that row.
     */
    private void initSetSum(String num, String ztrs) {
        if (pageListEntities != null) {
            PageListEntity ztrsEntity = pageListEntities.get(0);
            if (ztrsEntity != null) {
                ztrsEntity.setValue(ztrs);
                pageListEntities.set(0, ztrsEntity);
                pageListAdapter.notifyDataSetChanged();
            }
            PageListEntity numEntity = pageListEntities.get(1);
            if (numEntity != null) {
                // The unit suffix is added here, so num is expected as a bare count; a null num
                // shows as null人.
                numEntity.setValue(num + "人");
                pageListEntities.set(1, numEntity);
                pageListAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initSetView() {

        pageListEntities = new ArrayList<>();
        pageListEntities.add(new PageListEntity(getString(R.string.jhyhstr), 0, true, true));
        pageListEntities.add(new PageListEntity(getString(R.string.tdzsstr), 1, true, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        pageListAdapter = new PageListAdapter(this, pageListEntities);
        recyclerView.setAdapter(pageListAdapter);
        pageListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only position 0 opens YWSHActivity; taps on row 1 do nothing.
                switch (position) {
                    case 0:
                        goActivity(YWSHActivity.class);
                        break;
                }
            }
        });
    }

    private void initTitle() {
        titleBar.setTitle(getString(R.string.wdtdstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
