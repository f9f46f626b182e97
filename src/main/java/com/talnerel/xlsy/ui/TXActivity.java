/*
 * Withdrawal form that also serves as the base for a top-up screen, which overrides three hooks.
 * onCreate shows the balance from the "moneymy" extra and uses titleId() for both the bar and the
 * submit button. On submit it checks the amount, builds a map with the user id and amount, and
 * subscribes to submit(map). A reply with a success status is passed whole to onDone, other
 * statuses go to handResponseBmsg, and an empty reply only closes the progress dialog. Subclasses
 * change the request through submit and the success handling through onDone while this flow stays
 * the same.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.BaseEntity;
import com.talnerel.xlsy.widget.EaseTitleBar;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observable;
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
 * 提现: withdraws cash (extra "moneymy", the balance) to a bank card. XJCZActivity is the top-up
 * on the same form.
 */
public class TXActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx);
        EaseTitleBar titleBar = findViewById(R.id.title_bar);
        // titleId() is a virtual call, so a subclass's title is used here even though this runs in
        // the base onCreate.
        titleBar.setTitle(getString(titleId()));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.balanceText)).setText(getIntent().getStringExtra("moneymy"));
        TextView submitText = findViewById(R.id.submitText);
        submitText.setText(getString(titleId()));
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the amount string is sent as typed, without parsing
                // or a range check.
                String money = ((EditText) findViewById(R.id.moneyEditText)).getText().toString().trim();
                if (money.isEmpty()) {
                    Toast.makeText(TXActivity.this, getString(R.string.jehintstr), Toast.LENGTH_SHORT).show();
                } else {
                    Map<String, String> map = new HashMap<>();
                    // The user id comes from the stored "HXNAME" preference.
                    map.put("userId", PreferenceUtils.getString(TXActivity.this, "HXNAME"));
                    map.put("money", money);
                    // Shown before subscribing; both onNext and onError dismiss it.
                    showProgress(getString(R.string.tjzingstr));
                    submit(map).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                }

                                @Override
                                public void onNext(@NonNull String s) {
                                    dismissProgress();
                                    if (TextUtils.isEmpty(s)) {
                                        return;
                                    }
                                    BaseEntity entity = new Gson().fromJson(s, BaseEntity.class);
                                    if (entity.getStatus() == STATUS_OK) {
                                        // The raw reply string is passed rather than the parsed
                                        // BaseEntity, so an override can parse its own reply type
                                        // from it.
                                        onDone(s);
                                    } else {
                                        handResponseBmsg(entity.getStatus(), entity.getMsg());
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    dismissProgress();
                                    handleFailure(e);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }
            }
        });
    }

    /**
     * Hook for the title and button text; the base returns the withdrawal label.
     */
    protected int titleId() {
        return R.string.tixianstr;
    }

    protected Observable<String> submit(Map<String, String> map) {
        // Card and bank are read here rather than in the click handler, so an override that skips
        // them never touches those views.
        map.put("card", ((EditText) findViewById(R.id.cardEditText)).getText().toString().trim());
        map.put("bank", ((EditText) findViewById(R.id.bankEditText)).getText().toString().trim());
        Map<String, String> params = new HashMap<>();
        // The map, now holding userId, money, card and bank, is encrypted into "data", and the
        // token goes beside it.
        params.put("data", getEncRSAStr(map));
        params.put("token", PreferenceUtils.getString(this, "TOKEN"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        return HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).tixian(body);
    }

    /** The reply of a successful submit. */
    protected void onDone(String reply) {
        // Success shows a toast, broadcasts "YWZXPERSONINFOUPDATEACTION" for receivers of that
        // action, and closes the screen.
        Toast.makeText(this, getString(R.string.txsuccessstr), Toast.LENGTH_SHORT).show();
        sendBroadcast(new Intent("YWZXPERSONINFOUPDATEACTION"));
        finish();
    }
}
