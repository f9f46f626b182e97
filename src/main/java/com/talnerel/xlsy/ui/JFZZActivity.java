/*
 * Transfer form for one kind of balance. onCreate binds the views and shows the balance passed in,
 * then asks zzInfo for the current balance and the daily maximum, minimum and multiple. The submit
 * button checks only that a recipient and an amount are filled in, then posts them to zhuanzhang;
 * on success it sends a broadcast and closes. A subclass reuses all of this by overriding four
 * hooks: the layout, the title, the type code sent in both requests, and the view that shows the
 * balance. Each request wraps userId and type through getEncRSAStr and puts the stored token
 * beside it.
 */
package com.talnerel.xlsy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.talnerel.xlsy.entity.ZZInfoEntity;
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
 * 转账: sends cash (extra "moneymy", the balance) to another account under the server's rules
 * (daily maximum, minimum, multiple), shown in the "转账须知" panel. JYDZZActivity is the same
 * form for the jiayoudou balance.
 */
public class JFZZActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these fields, and each id must exist in the layout that
     * layoutId() returns, since required bindings throw when a view is missing.
     */
    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.zzmustknowText)
    TextView zzmustknowText;
    @BindView(R.id.zzmustknowImg)
    ImageView zzmustknowImg;
    @BindView(R.id.zzmustknowLinear)
    LinearLayout zzmustknowLinear;
    @BindView(R.id.oneDayMaxMoneyText)
    TextView oneDayMaxMoneyText;
    @BindView(R.id.zzOneDayMaxMoneyText)
    TextView zzOneDayMaxMoneyText;
    @BindView(R.id.zzOneDayMinMoneyText)
    TextView zzOneDayMinMoneyText;
    @BindView(R.id.zzmust100bText)
    TextView zzmust100bText;
    @BindView(R.id.zzmustknowstrWholeLinear)
    LinearLayout zzmustknowstrWholeLinear;
    @BindView(R.id.intoDlsText)
    TextView intoDlsText;
    @BindView(R.id.intoDlsEditText)
    EditText intoDlsEditText;
    @BindView(R.id.intoDlsLinear)
    LinearLayout intoDlsLinear;
    @BindView(R.id.zzNumText)
    TextView zzNumText;
    @BindView(R.id.zzNumEditText)
    EditText zzNumEditText;
    @BindView(R.id.zzNumLinear)
    LinearLayout zzNumLinear;
    @BindView(R.id.submitText)
    TextView submitText;
    @BindView(R.id.sumJFText)
    TextView sumJFText;
    @BindView(R.id.beiShuNumText)
    TextView beiShuNumText;
    @BindView(R.id.inputProxyNumberError)
    TextView inputProxyNumberError;
    @BindView(R.id.zhuanzhnagtopLinear)
    LinearLayout zhuanzhnagtopLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses layoutId() rather than a fixed layout so a subclass's fields are looked up in its
        // own layout; bind has to follow setContentView because it searches the content that was
        // just set.
        setContentView(layoutId());
        ButterKnife.bind(this);
        titleBar.setTitle(getString(titleId()));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The caller's balance shows at once; initGetZZInfo later overwrites it with the server's
        // money, so a stale extra lasts only until that reply.
        String moneymy = getIntent().getStringExtra("moneymy");
        if (moneymy != null) {
            balanceText().setText(moneymy);
        }
        initGetZZInfo();
    }

    protected int layoutId() {
        return R.layout.activity_jfzz;
    }

    protected int titleId() {
        return R.string.zhuanzhangstr;
    }

    /** The kind of balance: 0 cash, 2 jiayoudou. */
    protected int type() {
        return 0;
    }

    /**
     * Both the extra balance and the server's balance are written into this view, so a subclass
     * that returns its own view gets both values in its layout.
     */
    protected TextView balanceText() {
        return sumJFText;
    }

    @OnClick({R.id.zzmustknowLinear, R.id.submitText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zzmustknowLinear:
                // Toggles the rules panel from its current state: from GONE, show is true, the
                // panel becomes VISIBLE and the arrow switches to shangjiantou; a second tap
                // reverses both.
                boolean show = zzmustknowstrWholeLinear.getVisibility() != View.VISIBLE;
                zzmustknowstrWholeLinear.setVisibility(show ? View.VISIBLE : View.GONE);
                zzmustknowImg.setBackgroundResource(show ? R.drawable.shangjiantou : R.drawable.xiajiantou);
                break;
            case R.id.submitText:
                // Both inputs are trimmed, so input made only of spaces counts as empty.
                String phone = intoDlsEditText.getText().toString().trim();
                String money = zzNumEditText.getText().toString().trim();
                // The recipient error is set on every submit, so it hides again once a recipient
                // is entered; an empty recipient stops here before the amount is checked, so with
                // both fields empty only that error shows and no toast appears.
                inputProxyNumberError.setVisibility(phone.isEmpty() ? View.VISIBLE : View.GONE);
                if (phone.isEmpty()) {
                    break;
                }
                if (money.isEmpty()) {
                    Toast.makeText(this, getString(R.string.zzjenotnullstr), Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only non-empty strings reach the request, and the amount is sent as typed,
                // without being parsed.
                initZhuanZhang(phone, money);
                break;
        }
    }

    /** The balance and the rules of this kind. */
    private void initGetZZInfo() {
        // userId comes from the stored HXNAME preference and type from the hook, so each subclass
        // asks for the rules of its own balance.
        Map<String, String> map = new HashMap<>();
        map.put("userId", PreferenceUtils.getString(this, "HXNAME"));
        map.put("type", type() + "");
        Map<String, String> params = new HashMap<>();
        params.put("data", getEncRSAStr(map));
        params.put("token", PreferenceUtils.getString(this, "TOKEN"));
        // The data and token pair is sent as one JSON object body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).zzInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        // An empty reply is ignored: the extra balance stays and the rule labels
                        // keep whatever the layout gives them.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        // The reply is parsed twice: first as BaseEntity only to read status and
                        // msg, then, on STATUS_OK, as ZZInfoEntity for the rule fields.
                        BaseEntity entity = new Gson().fromJson(s, BaseEntity.class);
                        if (entity.getStatus() != STATUS_OK) {
                            handResponseBmsg(entity.getStatus(), entity.getMsg());
                            return;
                        }
                        ZZInfoEntity.DataBean rules = new Gson().fromJson(s, ZZInfoEntity.class).getData();
                        // The server strings go straight into the labels, replacing the balance
                        // from the extra.
                        balanceText().setText(rules.getMoney());
                        zzOneDayMaxMoneyText.setText(rules.getDaymax());
                        zzOneDayMinMoneyText.setText(rules.getMin());
                        beiShuNumText.setText(rules.getBeishu());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        handleFailure(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** Once done, tells the wallet screens and closes. */
    private void initZhuanZhang(String phone, String money) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", PreferenceUtils.getString(this, "HXNAME"));
        map.put("type", type() + "");
        map.put("phone", phone);
        map.put("money", money);
        Map<String, String> params = new HashMap<>();
        params.put("data", getEncRSAStr(map));
        params.put("token", PreferenceUtils.getString(this, "TOKEN"));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        // The progress dialog opens before the request, and both onNext and onError close it
        // first.
        showProgress(getString(R.string.zzingstr));
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class).zhuanzhang(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        // The dialog is dismissed before the empty check so that an empty reply
                        // does not leave it open.
                        dismissProgress();
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        BaseEntity entity = new Gson().fromJson(s, BaseEntity.class);
                        if (entity.getStatus() == STATUS_OK) {
                            Toast.makeText(JFZZActivity.this, getString(R.string.zzsuccessstr), Toast.LENGTH_SHORT).show();
                            // Broadcast before finish so that receivers registered for this action
                            // can refresh while this screen closes.
                            sendBroadcast(new Intent("YWZXPERSONINFOUPDATEACTION"));
                            finish();
                        } else {
                            // On failure the screen stays open with the typed values kept, so the
                            // user can correct them and submit again.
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
