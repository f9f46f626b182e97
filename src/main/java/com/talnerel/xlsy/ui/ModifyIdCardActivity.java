/*
 * Lets the user change an ID number in two server steps, with the edit request sent only after the
 * check request succeeds. onCreate reads the user name and token from preferences. It then
 * pre-fills the field when the activity is opened with the expected action. initUpJj validates the
 * trimmed input and posts message 0 to the handler, which stores the number in idCard and calls
 * initCheckIdCard. When check_idcard returns STATUS_OK, message 1 runs initModifyIdCard, which
 * sends idCard to user_edit. On success it toasts, broadcasts two refresh actions and finishes.
 * One progress dialog covers both requests.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.talnerel.xlsy.entity.ApplyPartnerEntity;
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

/**
 * 功能：修改身份证号
 */
public class ModifyIdCardActivity extends BaseActivity {

    /**
     * These view fields are package-visible so that the generated ModifyIdCardActivity_ViewBinding
     * can assign them when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.sfzEditText)
    EditText sfzEditText;

    @BindView(R.id.linear2)
    LinearLayout linear2;
    /**
     * This is read from the "HXNAME" preference and sent as "id" in the edit request.
     */
    private String hxname;
    private String token;
    private String TAG = "JJActivity";
    private String action;
    /**
     * This is set by handler case 0 and read later by initModifyIdCard, so the edit request
     * carries the same number that passed the check request.
     */
    private String idCard;
    private String idCardStr;
    private String titleStr;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread. Message 0 carries the trimmed number in obj, message 1 has no payload,
     * and any other what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    idCard = (String) msg.obj;
                    initCheckIdCard(idCard);
                    break;
                case 1:
                    initModifyIdCard();
                    break;
            }

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyidcard);
        // ButterKnife.bind must run before initTitle and getIntentData, because both touch
        // titleBar and sfzEditText.
        ButterKnife.bind(this);
        hxname = PreferenceUtils.getString(this, "HXNAME");
        token = PreferenceUtils.getString(this, "TOKEN");
        initTitle();
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        action = intent.getAction();
        // Title and current number are pre-filled only for the action
        // "PersonFragToModifyIdCardAct". Any other launch, including one with a null action,
        // leaves the layout's defaults.
        if (action!=null&&!action.isEmpty()&&action.equals("PersonFragToModifyIdCardAct")){
            idCardStr = intent.getStringExtra("idCardStr");
            titleStr = intent.getStringExtra("titleStr");
            titleBar.setTitle(titleStr);
            sfzEditText.setText(idCardStr);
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

        sfzEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }


    /**
     * This takes a View so it fits the click-handler signature. Appending "" turns the Editable
     * into a String, and trimming means surrounding spaces do not count toward the length check.
     */
    public void initUpJj(View view) {
        String sfzstr = sfzEditText.getText() + "";
        String trimSfzstr = sfzstr.trim();

        boolean valid = idCardValidate(trimSfzstr);
        // When validation fails, idCardValidate has already shown the toast, so no progress dialog
        // appears and no request is sent.
        if (!valid)
            return;
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = trimSfzstr;
        handler.sendMessage(msg);
    }

    /**
     * Only emptiness and a length of exactly 18 are checked, not the characters themselves. For
     * example, "12345" fails with the second toast, and any 18 characters pass.
     */
    private boolean idCardValidate(String trimSfzstr) {
        if (trimSfzstr==null||trimSfzstr.isEmpty()){
            Toast.makeText(this,getString(R.string.sfznotnullstr), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (trimSfzstr.length()!=18){

            Toast.makeText(this,getString(R.string.qsrzqdsfzhmstr), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 修改身份证
     */
    private void initModifyIdCard() {
        // The edit request uses the key "idCard" in camel case, while the check request uses
        // "idcard". Each key must match its own endpoint.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("idCard", idCard);
        dataMap.put("id", hxname);

        // The payload map is turned into one string by getEncRSAStr and sent under "data". The
        // token travels beside it as a plain field in the JSON body.
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("data", encRSAStr);
        bodyMap.put("token", token);
        String json = new Gson().toJson(bodyMap);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , json);
        Log.e(TAG, ",encRSAStr=" + encRSAStr);

        // Work runs on the io scheduler and results are observed on the main thread, so onNext can
        // show toasts and call finish.
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).user_edit(requestBody)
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
                        // This dismisses the dialog that initCheckIdCard opened, whatever the
                        // response holds.
                        dismissProgress();
                        if (s != null && !TextUtils.isEmpty(s)) {
                            UpLoadImgEntity upLoadImgEntity = new Gson().fromJson(s, UpLoadImgEntity.class);
                            if (upLoadImgEntity != null) {
                                int status = upLoadImgEntity.getStatus();
                                // On success, the two broadcasts let receivers registered for
                                // those actions refresh user data before this screen closes. Any
                                // other status passes the server message to handResponseBmsg.
                                if (status == STATUS_OK) {
                                    Toast.makeText(ModifyIdCardActivity.this,
                                            getString(R.string.tisuccessstr), Toast.LENGTH_SHORT).show();
                                    sendBroadcast(new Intent("UPDATEUSERINFOACTION"));
                                    sendBroadcast(new Intent("INDEXUPDATEUSERINFOACTION"));

                                    finish();
                                }else {
                                    String msg = upLoadImgEntity.getMsg();
                                    handResponseBmsg(msg);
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

    /**
     * 验证身份证
     */
    private void initCheckIdCard(String trimSfzstr) {
        // The dialog stays up through both requests on the success path. Every other outcome of
        // the check, including an empty body, a null parse, a non-OK status or an error, dismisses
        // it here.
        showProgress(getString(R.string.xgzingstr));
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("idcard", trimSfzstr);
        String encRSAStr = getEncRSAStr(dataMap);
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("data", encRSAStr);
        bodyMap.put("token", token);
        String json = new Gson().toJson(bodyMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , json);
        Log.e(TAG, ",encRSAStr=" + encRSAStr);
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).check_idcard(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "ToLogind=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        Log.e(TAG, "initGetCheckUserInfos0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            ApplyPartnerEntity applyPartnerEntity = new Gson().fromJson(s, ApplyPartnerEntity.class);
                            if (applyPartnerEntity != null) {
                                int status = applyPartnerEntity.getStatus();
                                applyPartnerEntity.getData();
                                if (status == STATUS_OK) {
                                    // This posts message 1 instead of calling initModifyIdCard
                                    // directly, so the edit request starts after this callback
                                    // returns, on the main thread.
                                    handler.sendEmptyMessage(1);
                                } else {
                                    dismissProgress();
                                    String msg = applyPartnerEntity.getMsg();
                                    Toast.makeText(ModifyIdCardActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                dismissProgress();
                            }
                        }else {
                            dismissProgress();
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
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
