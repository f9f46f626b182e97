/*
 * Shows the user's cash balance and a four-entry menu. onCreate first shows the "moneymy" extra,
 * then fetches user info and replaces the balance with the server's value. A receiver repeats that
 * fetch whenever "YWZXPERSONINFOUPDATEACTION" is broadcast, from onCreate until onDestroy. Tapping
 * a menu row opens the recharge, transfer, withdraw or records screen. The first three are given
 * the current balance string.
 */
package com.talnerel.xlsy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.adapter.PageListAdapter;
import com.talnerel.xlsy.entity.HQZJPersonInfoEntity;
import com.talnerel.xlsy.entity.PageListEntity;
import com.talnerel.xlsy.utils.DisplayUtils;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.twopai.baselibrary.recyclerview.OnItemClickListener;
import com.twopai.baselibrary.recyclerview.WrapRecyclerView;
import com.twopai.baselibrary.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MoneyManageActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.sumJFText)
    TextView sumJFText;
    @BindView(R.id.xianjintopLinear)
    LinearLayout xianjintopLinear;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    private String TAG = "MoneyManageActivity";
    private String token;
    private String hxId;
    /**
     * This is shared state: it is shown in sumJFText, handed to child screens in the click
     * listener, and replaced whenever a user-info fetch succeeds.
     */
    private String moneymy;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "YWZXPERSONINFOUPDATEACTION":
                    //刷新个人信息
                    getPersonInfo();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_manage);
        ButterKnife.bind(this);
        hxId = PreferenceUtils.getString(this, "HXNAME");
        token = PreferenceUtils.getString(this, "TOKEN");
        moneymy = getIntent().getStringExtra("moneymy");
        // A missing or empty extra shows as "0.00" until the server responds.
        if (moneymy == null || moneymy.isEmpty()) {
            moneymy = "0.00";
        }
        moneymy = getIntent().getStringExtra("moneymy");
        if (moneymy == null || moneymy.isEmpty()) {
            moneymy = "0.00";
        }
        sumJFText.setText(moneymy);
        // The fetch runs after the extra is displayed, so the screen shows a value while the
        // request is pending.
        getPersonInfo();
        initRegBroad();
        initTitle();
        initSetView();
    }

    /**
     * This receiver is registered here and unregistered in onDestroy. Registration must stay in
     * onCreate to keep the pair balanced, because unregistering a receiver that was never
     * registered throws IllegalArgumentException.
     */
    private void initRegBroad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("YWZXPERSONINFOUPDATEACTION");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * This posts a JSON body with "data", the output of getEncRSAStr for {"hxname": hxId}, and a
     * plain "token" to the user_info endpoint. The callback updates moneymy and sumJFText.
     */
    private void getPersonInfo() {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("hxname", hxId);

        String encRSAStr = getEncRSAStr(dataMap);

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("data", encRSAStr);
        bodyMap.put("token", token);

        String json = new Gson().toJson(bodyMap);
        RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , json);
        Log.e(TAG, ",encRSAStr=" + encRSAStr);
        OkGo.post("https://api.example/Api/User/user_info").upJson(json).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        dismissProgress();
                        Log.e(TAG, "initGetPersonInfoDatas0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            HQZJPersonInfoEntity hqzjPersonInfoEntity = new Gson().fromJson(s, HQZJPersonInfoEntity.class);
                            if (hqzjPersonInfoEntity != null) {
                                int status = hqzjPersonInfoEntity.getStatus();
                                if (status == STATUS_OK) {
                                    HQZJPersonInfoEntity.DataBean data = hqzjPersonInfoEntity.getData();
                                    if (data != null) {
                                        moneymy = data.getMoneymy();
                                        // An empty or missing server value becomes "0.0", which is
                                        // one decimal fewer than the "0.00" default used for the
                                        // extra. Any other value is kept as sent.
                                        if (moneymy == null || moneymy.isEmpty()) {
                                            moneymy = "0.0";
                                        } else {
                                            moneymy = moneymy + "";
                                        }
                                        sumJFText.setText(moneymy);
                                    }
                                } else {
                                    // On a non-OK status the balance and text stay as they were,
                                    // and the message goes to handResponseBmsg.
                                    String msg = hqzjPersonInfoEntity.getMsg();
                                    handResponseBmsg(msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed request leaves the last shown balance in place.
                        handleFailure(e);
                        dismissProgress();
                    }
                });
    }

    private void initSetView() {
        //屏幕宽度
        int screenW = DisplayUtils.getScreenW(this);
        ViewGroup.LayoutParams layoutParams = xianjintopLinear.getLayoutParams();
        layoutParams.width = screenW;
        //按比例缩放
        int height = screenW * 450 / 800;
        layoutParams.height = height;
        xianjintopLinear.setLayoutParams(layoutParams);
        xianjintopLinear.requestLayout();

        // The click switch keys on list position, so the order of these adds decides which screen
        // each row opens.
        List<PageListEntity> pageListEntityList = new ArrayList<>();

        pageListEntityList.add(new PageListEntity(getString(R.string.chongzhistr), 0));//充值现金
        pageListEntityList.add(new PageListEntity(getString(R.string.zhuanzhangstr), 1));//转账
        pageListEntityList.add(new PageListEntity(getString(R.string.tixianstr), 2));//提现
        pageListEntityList.add(new PageListEntity(getString(R.string.szmxstr), 3));//刷账明细

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        PageListAdapter pageListAdapter = new PageListAdapter(this, pageListEntityList);
        recyclerView.setAdapter(pageListAdapter);
        pageListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent;
                switch (position) {
                    // Cases 0 to 2 pass moneymy as it stands when the row is tapped, which may
                    // already be the server value.
                    case 0:
                        //充值现金
                        intent = new Intent(MoneyManageActivity.this, XJCZActivity.class);
                        intent.putExtra("moneymy", moneymy);
                        startActivity(intent);
                        break;
                    case 1:
                        //转账
                        intent = new Intent(MoneyManageActivity.this, JFZZActivity.class);
                        intent.putExtra("moneymy", moneymy);
                        startActivity(intent);
                        break;
                    case 2:
                        //提现
                        intent = new Intent(MoneyManageActivity.this, TXActivity.class);
                        intent.putExtra("moneymy", moneymy);
                        startActivity(intent);
                        break;
                    case 3:
                        //刷账明细
                        intent = new Intent(MoneyManageActivity.this, CFJFActivity.class);
                        // The records screen gets no balance. It receives the action "ToCFJFAct",
                        // this row's title and type 0.
                        intent.setAction("ToCFJFAct");
                        intent.putExtra("titleStr", getString(R.string.szmxstr));
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    private void initTitle() {
        titleBar.setTitle(getString(R.string.xjglstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
