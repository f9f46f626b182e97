/*
 * Top-up screen built on the withdrawal form. It hides the card fields, swaps the title, and sends
 * only the user id and amount to the top-up endpoint. A success reply carries a payment parameter
 * string, which onDone hands to the Alipay PayTask on a new thread. The result map is posted to
 * the handler, which decides success from the result status.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.AlipayInfo;
import com.talnerel.xlsy.entity.PayResult;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 充值现金: the server opens an unpaid top-up and answers its order, which is paid through Alipay;
 * only a paid answer ("9000") counts.
 */
public class XJCZActivity extends TXActivity {

    /**
     * Created while the activity is constructed on the main thread with the no-argument
     * constructor, so handleMessage runs on that thread, where toasts and finish are allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult result = new PayResult((Map<String, String>) msg.obj);
            // Any other status only shows the not-completed toast and leaves the screen open for
            // another try.
            if (TextUtils.equals(result.getResultStatus(), "9000")) {
                Toast.makeText(XJCZActivity.this, getString(R.string.czsuccessstr), Toast.LENGTH_SHORT).show();
                sendBroadcast(new Intent("YWZXPERSONINFOUPDATEACTION"));
                finish();
            } else {
                Toast.makeText(XJCZActivity.this, getString(R.string.zfwwcstr), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already set the shared layout, so cardLinear exists at this point;
        // hiding it keeps the card and bank inputs off screen.
        findViewById(R.id.cardLinear).setVisibility(View.GONE);
    }

    @Override
    protected int titleId() {
        return R.string.chongzhistr;
    }

    @Override
    protected Observable<String> submit(Map<String, String> map) {
        Map<String, String> params = new HashMap<>();
        params.put("data", getEncRSAStr(map));
        params.put("token", PreferenceUtils.getString(this, "TOKEN"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        return HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).chongzhi(body);
    }

    @Override
    protected void onDone(String reply) {
        // The reply is parsed as AlipayInfo, and its data's param is the string passed to payV2 on
        // the worker thread.
        final String param = new Gson().fromJson(reply, AlipayInfo.class).getData().getParam();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = new PayTask(XJCZActivity.this).payV2(param, true);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
