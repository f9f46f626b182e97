/*
 * Collects a phone number and a verification code for a password reset. Tapping the resend view
 * sends the phone number, with spaces removed and encrypted by getEncRSAStr under "data", to
 * getCode, then shows the server's message. initNextStep only checks that both fields are
 * non-empty before handing them to ForgetPasNextActivity, so the code is not checked against the
 * server on this screen. A receiver registered in onCreate and unregistered in onDestroy finishes
 * this screen when FORGETPASSWORDFINISHACTION arrives, so the screen does not stay behind once the
 * flow is over.
 */
package com.talnerel.xlsy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.BaseEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Password reset, step 1: the phone number and the code the server sends to it; step 2 is
 * ForgetPasNextActivity. Closes when step 2 sends FORGETPASSWORDFINISHACTION.
 */
public class ForgetPaActivity extends BaseActivity {

    private String TAG = "ForgetPaActivity";
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.phoneEditText)
    EditText phoneEditText;
    @BindView(R.id.inputCodeEdiText)
    EditText inputCodeEdiText;
    @BindView(R.id.regetCodeTextView)
    TextView regetCodeTextView;
    @BindView(R.id.linear2)
    LinearLayout linear2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pa);
        ButterKnife.bind(this);
        titleBar.setTitle(getString(R.string.forgetPasswordstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(receiver, new IntentFilter("FORGETPASSWORDFINISHACTION"));
    }

    /**
     * Finishes on any broadcast it gets; only the IntentFilter in onCreate limits that to the one
     * action.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        initSetImmersionBar(R.id.toolBar, false, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @OnClick(R.id.regetCodeTextView)
    public void onViewClicked(View view) {
        // Only the space character is removed, anywhere in the number, so "123 4567" becomes
        // "1234567"; tabs and other whitespace are kept.
        String phone = phoneEditText.getText().toString().replace(" ", "");
        // An empty number stops here with a toast, before the progress dialog opens, so this path
        // needs no dismissProgress.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.sjhnotnullstr, Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress("加载中...");
        // The phone goes into an inner map that getEncRSAStr turns into one string; the outer map
        // wraps that string as {"data": ...}, which Gson writes as the JSON request body.
        Map<String, Object> codeMap = new HashMap<>();
        codeMap.put("phone", phone);
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("data", getEncRSAStr(codeMap));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestMap));
        // The request runs on the io scheduler and the observer's callbacks on the main thread, so
        // the toasts and progress dialog calls below touch views from the UI thread.
        HttpBaseRequest.getRetrofit("https://app-server.example/Api/").create(ApiManager.class).getCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String value) {
                        // Both onNext and onError dismiss the dialog first, so each reply or
                        // failure that reaches the observer closes it.
                        dismissProgress();
                        BaseEntity entity = new Gson().fromJson(value, BaseEntity.class);
                        // Gson returns null for an empty response, so that case ends without any
                        // message.
                        if (entity == null) {
                            return;
                        }
                        // STATUS_OK comes from BaseActivity; on success the server's own message
                        // is shown, and any other status goes with its message to
                        // handResponseBmsg.
                        if (entity.getStatus() == STATUS_OK) {
                            Toast.makeText(ForgetPaActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            handResponseBmsg(entity.getStatus(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "getCode=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // Next step
    public void initNextStep(View v) {
        // Both fields get the same space stripping as the resend request, so the phone passed on
        // matches the one the code was sent to when typed the same way.
        String phone = phoneEditText.getText().toString().replace(" ", "");
        String code = inputCodeEdiText.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.sjhnotnullstr, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only emptiness is checked here; the code goes to the next screen without being verified
        // by a request from this one.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.yzmnotnullstr, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ForgetPasNextActivity.class);
        // ForgetPasNextActivity is started with this action and gets the cleaned phone and code
        // under the keys phoneNum and code.
        intent.setAction("ForgetPasOneTotwo");
        intent.putExtra("phoneNum", phone);
        intent.putExtra("code", code);
        startActivity(intent);
    }
}
