/*
 * Converts an amount out of a balance that the launching intent passes in. getIntentData shows the
 * balance, and the user either types an amount or copies the whole balance into the input. On
 * submit, isValidate checks the amount against that balance, and initTFZZ sends it with the hxname
 * and token read in onCreate. The request goes to finance_edit on an io thread and the reply is
 * handled on the main thread. A success status toasts, broadcasts and closes the screen; any other
 * status goes to handResponseBmsg.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JFZHActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.zzblText)
    TextView zzblText;
    @BindView(R.id.zzblNumText)
    TextView zzblNumText;
    @BindView(R.id.zzjfEditText)
    EditText zzjfEditText;
    @BindView(R.id.gljfyeText)
    TextView gljfyeText;
    @BindView(R.id.wholeZHText)
    TextView wholeZHText;
    @BindView(R.id.submitText)
    TextView submitText;
    private String TAG = "JFZHActivity";
    /**
     * hxId is filled from the intent but never read by the code here.
     */
    private String token, hxId;
    /**
     * ktxjeNumStr holds the balance string from the "glJF" extra and is the limit isValidate
     * checks against; it stays null unless the action is "ToJFZHAct", so every submit is then
     * refused.
     */
    private String ktxjeNumStr, hxname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jfzh);
        // Binding must come before initTitle and getIntentData, since both write to bound views
        // that are null until this call.
        ButterKnife.bind(this);
        token = PreferenceUtils.getString(this, "TOKEN");
        hxname = PreferenceUtils.getString(this, "HXNAME");
        initTitle();
        getIntentData();
    }

    private void initTitle() {
        titleBar.setTitle(getString(R.string.jfzhstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getIntentData() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (action != null && !action.isEmpty()) {
            // Only this action sets the balance; any other action leaves gljfyeText with its
            // layout text and ktxjeNumStr null.
            if (action.equals("ToJFZHAct")) {
                hxId = intent.getStringExtra("hxId");
                ktxjeNumStr = intent.getStringExtra("glJF");
                gljfyeText.setText(ktxjeNumStr);
            }
        }
    }

    @OnClick({R.id.submitText, R.id.wholeZHText, R.id.zzblText})
    public void onViewClicked(View view) {
        String jfSumStr = "";
        switch (view.getId()) {
            case R.id.submitText:
                // Appending "" turns the Editable into a String. The replace removes every space,
                // not only those at the ends, so "1 000" becomes "1000" before validation.
                jfSumStr = zzjfEditText.getText() + "";
                jfSumStr = jfSumStr.replace(" ", "").trim();
                if (isValidate(jfSumStr)) {
                    initTFZZ(jfSumStr);
                }
                break;
            case R.id.wholeZHText:
                // Copies the shown balance into the input without validating or sending it; the
                // user still has to press submit, which then runs the full checks.
                jfSumStr = gljfyeText.getText() + "";
                jfSumStr = jfSumStr.replace(" ", "").trim();
                zzjfEditText.setText(jfSumStr);
                break;
        }
    }

    private void initTFZZ(String jfSumStr) {
        // The progress shown here is dismissed first thing in both onNext and onError, so it is
        // cleared even when the reply body is empty.
        showProgress(getString(R.string.zhzingstr));
        Map<String, String> params = new HashMap<>();
        params.put("hxname", hxname);
        params.put("money", jfSumStr);
        // Only the string returned for the hxname/money map, together with the token, reaches the
        // server, as a JSON object of the form {"data": ..., "token": ...}.
        String jsonMapStr = getEncRSAStr(params);
        Map<String, String> param = new HashMap<String, String>();
        param.put("data", jsonMapStr);
        param.put("token", token);
        String json = new Gson().toJson(param);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initTFZZMap=" + params.toString() + ",encRSAStr=" + jsonMapStr);
        HttpBaseRequest.getRetrofit("https://api.example/Api/")
                .create(ApiManager.class).finance_edit(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initTFZZd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initTFZZs0=" + s);
                        // An empty body, or one Gson turns into null, closes the progress but
                        // shows no message and leaves the screen open.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            BaseEntity entity = new Gson().fromJson(s, BaseEntity.class);
                            if (entity != null) {
                                int status = entity.getStatus();
                                // On success, JFMXDATAUPDATEACTION is broadcast before the
                                // screen closes so listeners can refresh.
                                if (status == STATUS_OK) {
                                    Toast.makeText(JFZHActivity.this, getString(R.string.zhsuccessstr), Toast.LENGTH_SHORT).show();
                                    sendBroadcast(new Intent("JFMXDATAUPDATEACTION"));
                                    finish();
                                } else {
                                    // For a status other than STATUS_OK, the server's message and
                                    // the status both go to handResponseBmsg, which decides what
                                    // the user sees.
                                    String msg = entity.getMsg();
                                    handResponseBmsg(status, msg);
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initTFZZe=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initTFZZComplete");
                    }
                });

    }

    /**
     * Checks run in this order: input present, balance present, balance above zero, input not
     * above balance. Each failure shows one toast and returns false. Values compare as doubles, so
     * "10.00" and "10" are equal; an input or balance that is no number, such as ".", is refused as
     * an empty input.
     */
    private boolean isValidate(String jfStr) {
        if (jfStr != null && !jfStr.isEmpty()) {
            if ((ktxjeNumStr == null || ktxjeNumStr.isEmpty())) {
                Toast.makeText(this, getString(R.string.kzhjfnotnullstr), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    if (Double.parseDouble(ktxjeNumStr) <= 0) {
                        Toast.makeText(this, getString(R.string.kzhjfis0str), Toast.LENGTH_SHORT).show();
                    } else {
                        if (Double.parseDouble(jfStr) > Double.parseDouble(ktxjeNumStr)) {
                            Toast.makeText(this, getString(R.string.kzhjfnotdysumjfstr), Toast.LENGTH_SHORT).show();
                        } else {
                            return true;
                        }
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(this, getString(R.string.zhjfnotnullstr), Toast.LENGTH_SHORT).show();
                }

            }

        } else {
            Toast.makeText(this, getString(R.string.zhjfnotnullstr), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

}
