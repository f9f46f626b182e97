/*
 * One text-edit screen serves three intent actions: editing the intro (sent as "sName"), the
 * address ("address") or the nickname ("name"). getIntentData stores the action, prefills the
 * input and sets the title from extras. initUpJj takes a View so it can act as a click handler. It
 * sends the trimmed text under the key the action picks, plus the stored HXNAME as "id", to
 * user_edit. On a success status it sends two broadcasts and closes the screen.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.UpLoadImgEntity;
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

public class JJActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.jjEditText)
    EditText jjEditText;
    /**
     * action is kept after getIntentData so initUpJj can pick the request key and decide whether
     * empty input is allowed.
     */
    private String jjStr, titleStr, action;
    private String TAG = "JJActivity";
    @BindView(R.id.linear2)
    LinearLayout linear2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jj);
        ButterKnife.bind(this);
        initTitle();
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        action = intent.getAction();
        if (action != null && !action.isEmpty()) {
            if (action.equals("PersonFragToJJActJJ")
                    || action.equals("PersonFragToJJActAddress")
                    || action.equals("PersonNameToJJActJJ")) {
                jjStr = intent.getStringExtra("jjStr");
                titleStr = intent.getStringExtra("titleStr");
                // A null or empty extra leaves the input with its layout text.
                if (jjStr != null && jjStr.length() > 0) {
                    // When the incoming value equals the usernamestr resource, the input starts
                    // empty instead of showing that string.
                    if (jjStr.equals(getString(R.string.usernamestr))) {
                        jjStr = "";
                    }
                    jjEditText.setText(jjStr);
                    jjEditText.setSelection(jjStr.length());
                }
                // The title is set only for the three known actions; any other action leaves the
                // bar without a title from this method.
                titleBar.setTitle(titleStr);
            }
        }
    }

    private void initTitle() {
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void initUpJj(View view) {
        String jjStr = jjEditText.getText() + "";
        jjStr = jjStr.trim();
        String id = PreferenceUtils.getString(this, "HXNAME");
        // Only the nickname edit refuses empty input; intro and address can be cleared and are
        // sent as "".
        if (action != null && action.equals("PersonNameToJJActJJ")) {
            if (jjStr == null || jjStr.isEmpty()) {
                Toast.makeText(this, getString(R.string.nrnotnullstr), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        showProgress(getString(R.string.tjzingstr));
        String token = PreferenceUtils.getString(this, "TOKEN");
        Map<String, String> params = new HashMap<>();
        // With a null action, or one outside the three, no field key is added and the request
        // carries only "id".
        if (action != null) {
            if (action.equals("PersonFragToJJActJJ")) {
                //PersonFragToJJActJJ-简介
                params.put("sName", jjStr);
            } else if (action.equals("PersonFragToJJActAddress")) {
                //PersonFragToJJActAddress-地址
                jjStr = ((jjStr == null || jjStr.isEmpty()) ? "" : jjStr);
                params.put("address", jjStr);
            } else if (action.equals("PersonNameToJJActJJ")) {
                //PersonNameToJJActJJ-修改昵称
                jjStr = ((jjStr == null || jjStr.isEmpty()) ? "" : jjStr);
                params.put("name", jjStr);
            }
        }
        // "id" comes from the HXNAME preference, read at call time rather than from the intent.
        params.put("id", id);
        // The params map goes through getEncRSAStr, and only the returned string plus the token
        // are sent, as {"data": ..., "token": ...}.
        String jsonMapStr = getEncRSAStr(params);
        Map<String, String> param = new HashMap<String, String>();
        param.put("data", jsonMapStr);
        param.put("token", token);
        String json = new Gson().toJson(param);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initStartUpImgMap=" + params.toString() + ",encRSAStr=" + jsonMapStr);
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class)
                .user_edit(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initStartUpImgd=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        Log.e(TAG, "initStartUpImgs0=" + s);
                        dismissProgress();
                        if (s != null && !TextUtils.isEmpty(s)) {
                            // The reply is read through UpLoadImgEntity for its status and
                            // message; an empty body or a null parse closes the progress silently.
                            UpLoadImgEntity entity = new Gson().fromJson(s, UpLoadImgEntity.class);
                            if (entity != null) {
                                int status = entity.getStatus();
                                // Both broadcasts go out so each listener can reload the user
                                // info before the screen closes.
                                if (status == STATUS_OK) {
                                    Toast.makeText(JJActivity.this, getString(R.string.tisuccessstr), Toast.LENGTH_SHORT).show();
                                    sendBroadcast(new Intent("UPDATEUSERINFOACTION"));
                                    sendBroadcast(new Intent("INDEXUPDATEUSERINFOACTION"));
                                    finish();
                                } else {
                                    // For a status other than STATUS_OK, only the status goes to
                                    // handResponse; the message read here is not used.
                                    String msg = entity.getMsg();
                                    handResponse(status);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initStartUpImge=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initStartUpImgonComplete");
                    }
                });
    }
}
