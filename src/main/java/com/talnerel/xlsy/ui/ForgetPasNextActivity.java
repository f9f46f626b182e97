/*
 * Handles the second step of a password reset. It takes the phone number and code from the
 * launching intent, checks that the two typed passwords are non-empty and equal, and sends them to
 * the server. The request map is encrypted by the base class's getEncRSAStr and posted as JSON on
 * an I/O thread, and the reply is parsed on the main thread. On an OK status it sends two
 * broadcasts, one carrying the phone number and password, and then closes itself. Other statuses
 * and errors go to base-class handlers.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.ForgetPasswordEntity;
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

public class ForgetPasNextActivity extends BaseActivity {

    private String TAG = "ForgetPasNextActivity";
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.passwordEditText)
    EditText passwordEditText;
    @BindView(R.id.okPasswordEditText)
    EditText okPasswordEditText;
    /**
     * phoneNum and code stay null unless the launching intent carried the expected action. They
     * are sent exactly as read.
     */
    private String phoneNum;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pas_next);
        // The content view must be set before ButterKnife.bind, and binding must happen before
        // initTitle, which dereferences titleBar.
        ButterKnife.bind(this);
        initTitle();
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // Only an intent with action ForgetPasOneTotwo supplies the extras. Any other launch
        // leaves both fields null, and they go into the request map unchanged.
        if (null != action && !action.isEmpty() && action.equals("ForgetPasOneTotwo")){
            phoneNum = intent.getStringExtra("phoneNum");
            code = intent.getStringExtra("code");
        }
    }

    private void initTitle(){
        titleBar.setTitle(getString(R.string.forgetPasswordstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on every resume, passing the toolBar id to the base class's immersion bar
        // setup.
        initSetImmersionBar(R.id.toolBar,false,true);
    }
    //完成
    public void initFindPassword(View v){
        // Concatenating with an empty string turns the Editable into a String. replace strips
        // every space, even inner ones, so " ab c " becomes "abc", and trim then removes any other
        // whitespace at the edges.
        String passWordStr = ("" + passwordEditText.getText()).replace(" ", "").trim(); //密码
        // Final because the observer below reads it when the reply arrives.
        final String okPasswordStr = ("" + okPasswordEditText.getText()).replace(" ", "").trim(); //密码
        if (isValidate(passWordStr,okPasswordStr)) {
            showProgress("加载中...");
            Map<String, Object> resetMap = new HashMap<>();
            resetMap.put("phone", phoneNum);
            // The confirmation value is sent. Once isValidate passes, it equals the first
            // password.
            resetMap.put("password", okPasswordStr);
            resetMap.put("yzm", code);
            // The base class turns the three-entry map into one string, and the body becomes
            // {"data": that string}.
            String encRSAStr = getEncRSAStr(resetMap);

            Map<String, Object> requestMap = new HashMap<>();
            requestMap.put("data", encRSAStr);
            String requestJson = new Gson().toJson(requestMap);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);

            Log.e(TAG, ",encRSAStr="+encRSAStr);
            // The request is subscribed on Schedulers.io() and observed on the main thread, so the
            // callbacks below may update views and call finish.
            HttpBaseRequest.getRetrofit("https://app-server.example/Api/").create(ApiManager.class).edit_password(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            Log.e(TAG, "ToLogind=" + d.toString());

                        }

                        @Override
                        public void onNext(@NonNull String value) {
                            dismissProgress();
                            Log.e("contactList", "initToLoginToLogins0=" + value);
                            // A null or empty reply only hides the progress dialog.
                            if (null != value && !TextUtils.isEmpty(value)) {

                                ForgetPasswordEntity entity = (new Gson()).fromJson(value, ForgetPasswordEntity.class);
                                if (entity != null) {
                                    int status = entity.getStatus();
                                    if (status == STATUS_OK) {
                                        // Both broadcasts are sent before finish. This first one
                                        // has no package set, while the second is limited to this
                                        // app's package and carries the phone number as hxname
                                        // plus the new password.
                                        sendBroadcast(new Intent("FORGETPASSWORDFINISHACTION"));

                                        Intent intent = new Intent();
                                        intent.setAction("REGISTERSUCCESSACTION");
                                        intent.setPackage(getPackageName());
                                        intent.putExtra("hxname", phoneNum);
                                        intent.putExtra("password", okPasswordStr);
                                        sendBroadcast(intent);

                                        finish();
                                    } else {
                                        // Any non-OK status is passed, with the server's message,
                                        // to the base class's handler.
                                        handResponseBmsg(status, entity.getMsg());
                                    }
                                }
                            } else {
                                dismissProgress();
                            }

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // A failure also closes the progress dialog before the base class
                            // handles the throwable.
                            dismissProgress();
                            handleFailure(e);
                            Log.e(TAG, "ToLogine=" + e.toString());
                        }

                        @Override
                        public void onComplete() {
                            Log.e(TAG, "ToLoginonComplete");
                        }
                    });

        }
    }

    /**
     * The checks run in order: new password empty, confirmation empty, then mismatch. The first
     * failure shows its toast and returns false, so the inputs "" and "x" report only the first
     * message.
     */
    private boolean isValidate(String pasWord,String okPasWord) {
        if (null == pasWord || pasWord.isEmpty()) {
            Toast.makeText(ForgetPasNextActivity.this, getString(R.string.passwordnotnullstr), Toast.LENGTH_SHORT).show();

            return false;
        }

        if (null == okPasWord || okPasWord.isEmpty()) {
            Toast.makeText(ForgetPasNextActivity.this, getString(R.string.okpasswordnotnullstr), Toast.LENGTH_SHORT).show();

            return false;
        }
        if (!pasWord.equals(okPasWord)) {
            Toast.makeText(ForgetPasNextActivity.this, getString(R.string.passwordnotsamestr), Toast.LENGTH_SHORT).show();

            return false;
        }

        return true;
    }
}
