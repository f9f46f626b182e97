/*
 * Runs the partner application in two modes, chosen in onCreate from the launching Intent. With no
 * referrer path, only the scan area shows, and tapping scan opens the code scanner and closes this
 * screen. With a referrer path, only the form shows. Submitting trims spaces, checks that phone
 * and password are not empty, then sends the three values. They are encrypted into one data field
 * and posted to the register endpoint, and the reply is handled on the main thread. On success, a
 * package-limited broadcast carries the phone and password, and the screen closes.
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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.ApplyPartnerEntity;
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
 * Partner application. Without a referrer (action "ToApplyPartnerAct" with "fxrPath") it offers
 * the scan of a referrer's code; with one it registers the applicant's phone and password under it.
 */
public class ApplyPartScanActivity extends BaseActivity {

    /**
     * Tag used for this screen's log lines.
     */
    private String TAG = "ApplyPartScanActivity";
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.scanLinear)
    LinearLayout scanLinear;
    @BindView(R.id.applyLinear)
    LinearLayout applyLinear;
    @BindView(R.id.phoneEditText)
    EditText phoneEditText;
    @BindView(R.id.passwordEditText)
    EditText passwordEditText;
    /**
     * Stays null unless the screen was opened with the ToApplyPartnerAct action. It is also sent
     * as the fxr field, so a null value reaches the request map as null.
     */
    private String fxrPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_part_scan);
        ButterKnife.bind(this);
        titleBar.setTitle(getString(R.string.sqhhrstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any other action, or a launch with no action, leaves the referrer null, so the scan mode
        // is shown.
        if ("ToApplyPartnerAct".equals(getIntent().getAction())) {
            fxrPath = getIntent().getStringExtra("fxrPath");
        }
        // TextUtils.isEmpty treats null and "" alike, so an empty extra also selects scan mode.
        // Exactly one of the two areas is visible at a time.
        boolean hasFxr = !TextUtils.isEmpty(fxrPath);
        scanLinear.setVisibility(hasFxr ? View.GONE : View.VISIBLE);
        applyLinear.setVisibility(hasFxr ? View.VISIBLE : View.GONE);
    }

    /**
     * One handler serves both buttons and branches on the clicked view's id.
     */
    @OnClick({R.id.scanText, R.id.submitText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scanText:
                // The scanner opens this screen again with the referrer.
                startActivity(new Intent(this, SimpleCaptureActivity.class));
                // The scanner is expected to relaunch this screen with a referrer, so this
                // instance, which has none, is closed rather than left behind.
                finish();
                break;
            case R.id.submitText:
                // Only space characters are removed. For example, "138 0000 1111" becomes
                // "13800001111", while tabs and other whitespace stay. Input made only of spaces
                // becomes empty and is rejected below.
                String phone = phoneEditText.getText().toString().replace(" ", "");
                String password = passwordEditText.getText().toString().replace(" ", "");
                // The phone is checked first, so when both fields are empty only the phone message
                // shows and no request is made.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, R.string.sjhnotnullstr, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
                } else {
                    initApply(phone, password);
                }
                break;
        }
    }

    private void initApply(final String phone, final String password) {
        // The dialog stays up until onNext or onError dismisses it. onComplete leaves it alone.
        showProgress("加载中...");
        Map<String, Object> applyMap = new HashMap<>();
        applyMap.put("phone", phone);
        applyMap.put("password", password);
        // The referrer path from the launching Intent, sent as the referring account.
        applyMap.put("fxr", fxrPath);
        Map<String, Object> requestMap = new HashMap<>();
        // The three fields are not sent in plain form. The map is encrypted by HttpBaseRequest
        // into a single string under the data key.
        requestMap.put("data", getEncRSAStr(applyMap));
        // The body is JSON of the form {"data": "<encrypted string>"} with a UTF-8 content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(requestMap));
        // The call runs on the io scheduler, and its callbacks come back on the main thread, where
        // the toasts, broadcast and finish must happen.
        HttpBaseRequest.getRetrofit("https://app-server.example/Api/").create(ApiManager.class).register(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String value) {
                        // The progress dialog is dismissed first, so it also closes on the early
                        // return below.
                        dismissProgress();
                        ApplyPartnerEntity entity = new Gson().fromJson(value, ApplyPartnerEntity.class);
                        // Gson returns null for an empty reply body. In that case the screen stays
                        // open with no message.
                        if (entity == null) {
                            return;
                        }
                        // STATUS_OK is 10000, the success value defined in BaseActivity.
                        if (entity.getStatus() == STATUS_OK) {
                            Toast.makeText(ApplyPartScanActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            // setPackage limits delivery to receivers in this app. The extras
                            // carry the phone under hxname and the password under password, for a
                            // receiver that uses them after registration.
                            Intent intent = new Intent("REGISTERSUCCESSACTION");
                            intent.setPackage(getPackageName());
                            intent.putExtra("hxname", phone);
                            intent.putExtra("password", password);
                            sendBroadcast(intent);
                            finish();
                        } else {
                            // For status 10102 this broadcasts the session expiry. For any other
                            // failure it shows the server's message, or a general one when the
                            // message is empty.
                            handResponseBmsg(entity.getStatus(), entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        // Shows the network-error toast and logs the throwable under
                        // BaseActivity's tag. The next line adds a second log entry under this
                        // screen's tag.
                        handleFailure(e);
                        Log.e(TAG, "register=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
