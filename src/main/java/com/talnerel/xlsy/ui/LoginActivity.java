/*
 * Shows the login screen. It binds its views, reads optional routing extras from the launching
 * intent, listens for a registration broadcast and wires up its buttons. Pressing login checks
 * that both inputs are non-empty; initToLogin then wraps the credentials, posts them as JSON on an
 * IO thread and handles the reply on the main thread. A successful reply saves the token and
 * profile values through PreferenceUtils and closes the screen with a slide-down exit, and other
 * replies go to handler methods. Each onResume replays the bubble entrance animations and
 * reapplies the immersion bar settings.
 */
package com.talnerel.xlsy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.LoginEntity;
import com.talnerel.xlsy.widget.ChangeTextViewSpace;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

public class LoginActivity extends BaseActivity {
    
    private final String TAG = "LoginActivity";
    @BindView(R.id.left_layout)
    RelativeLayout left_layout;
    @BindView(R.id.popRelativeLa)
    RelativeLayout popRelativeLa;
    @BindView(R.id.yuan0)
    ImageView yuan0;
    @BindView(R.id.yuan1)
    ImageView yuan1;
    @BindView(R.id.yuan3)
    ImageView yuan3;
    @BindView(R.id.yuan4)
    ImageView yuan4;
    @BindView(R.id.username)
    EditText usernameEditText;
    @BindView(R.id.password)
    EditText passwordEditText;
    @BindView(R.id.loginEye)
    ImageView loginEye;
    @BindView(R.id.loginText)
    TextView loginText;
    @BindView(R.id.scanRegText)
    TextView scanRegText;
    @BindView(R.id.btnForgetPassword)
    TextView btnForgetPassword;
    @BindView(R.id.toolBar)
    LinearLayout toolBar;
    @BindView(R.id.textViewSpace)
    ChangeTextViewSpace textViewSpace;

    /**
     * Held so initStartPopAnim can clear the previous run before starting a new one.
     */
    private Animation animation0, animation1, animation3, animation4;
    private boolean autoLogin = false;
    /**
     * Filled by getIntentData only for the two recognised actions; otherwise they stay null.
     */
    private String catiId, goodsId;
    private String titleStr;
    /**
     * Action of the launching intent; null or empty means no extras are read.
     */
    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        // Must follow setContentView, since binding finds the views under the window's decor view;
        // textViewSpace is used on the next line and needs to be bound first.
        ButterKnife.bind(this);
        textViewSpace.setSpacing(5);
        textViewSpace.setText(getString(R.string.app_name));
        getIntentData();
        initRegisaterBroad();
        // Runs after binding because every listener here is attached to a bound view.
        initSetLinsener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the top-left button, finishing with the slide-down exit instead of
        // the default transition; returning true skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.push_bottom_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getIntentData(){
        Intent intent = getIntent();
        action = intent.getAction();
        if (action == null || action.isEmpty()){
            return;
        }
        // Example: action GGPJStoreDetToLoginAct with a goodsId extra fills goodsId and titleStr
        // and leaves catiId null; any other action reads nothing.
        if (action.equals("GGPJStoreActToLoginAct")){
            catiId = intent.getStringExtra("catiId");
            titleStr = intent.getStringExtra("titleStr");
        }else if (action.equals("GGPJStoreDetToLoginAct")){
            goodsId = intent.getStringExtra("goodsId");
            titleStr = intent.getStringExtra("titleStr");
        }
    }

    private void initSetLinsener() {
        left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, R.anim.push_bottom_out);
            }
        });

        scanRegText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ApplyPartScanActivity.class);
                startActivity(intent);
            }
        });

        btnForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity(ForgetPaActivity.class);
            }
        });

        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyBoard();
                // Values are trimmed before the checks, so input made only of spaces counts as
                // empty and shows the toast without contacting the server.
                String username = usernameEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(LoginActivity.this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(LoginActivity.this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both values are sent in their trimmed form.
                initToLogin(username, password);
            }
        });

        loginEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initSetPasswordScan();
            }
        });

        usernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the latest username text; the watcher fires on every change, including the
                // setText done by the broadcast receiver.
                usernameStrCur = s;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordStrCur = s;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Both start as empty strings, so they are non-null before any edit.
     */
    private CharSequence passwordStrCur = "", usernameStrCur = "";

    /**
     * Enables the login button only when both values are non-null and non-empty; for example,
     * username "a" with password "" gives the disabled gray style. Text colour and background
     * change together with the enabled state.
     */
    private void initCkeckIsCanLogin(CharSequence usernameStr, CharSequence passwordStr) {
        if ((usernameStr != null && usernameStr.length() > 0) && (passwordStr != null && passwordStr.length() > 0)) {
            loginText.setEnabled(true);
            loginText.setTextColor(getResources().getColor(R.color.whitecolor));
            loginText.setBackgroundResource(R.drawable.loginselectoranin);
        } else {
            loginText.setEnabled(false);
            loginText.setTextColor(getResources().getColor(R.color.blackgraycolor));
            loginText.setBackgroundResource(R.drawable.loginhuiseshape);
        }
    }

    //注册完成之后
    private void initRegisaterBroad() {
        // Registered in onCreate and unregistered in onDestroy, so the receiver is active for the
        // activity's whole life.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REGISTERSUCCESSACTION");
        registerReceiver(reciver, intentFilter);
    }

    /**
     * On REGISTERSUCCESSACTION it fills the username box with the hxname extra and empties the
     * password box, leaving the password for the user to type.
     */
    private BroadcastReceiver reciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "REGISTERSUCCESSACTION":   //接收注册成功的广播
                    String hxname = intent.getStringExtra("hxname");
                    usernameEditText.setText(hxname);
                    passwordEditText.getText().clear();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call made from onCreate; unregisterReceiver throws if
        // the receiver is not registered.
        unregisterReceiver(reciver);
    }

    /**
     * The credentials pass through getEncRSAStr, and its result becomes the only value in the
     * body, under the data key, so the posted JSON is an object like {"data": that string}.
     */
    private void initToLogin(String username, String password) {
        showProgress(getString(R.string.loginingstr));
        Map resMap = new HashMap();
        resMap.put("username", username);
        resMap.put("password", password);
        String encRSAStr = getEncRSAStr(resMap);
        Map strRedMap = new HashMap();
        strRedMap.put("data",encRSAStr);
        String strRed = new Gson().toJson(strRedMap);

        // The body is sent with a JSON media type in UTF-8.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, strRed);

        // Each login attempt builds a new Retrofit instance and ApiManager proxy.
        Retrofit retrofit = HttpBaseRequest.getRetrofit("https://api.example/Api/");
        ApiManager apiManager = retrofit.create(ApiManager.class);
        Log.e(TAG,",encRSAStr="+encRSAStr);
        Observable<String> loginStr = apiManager.login(requestBody);
        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // callbacks below may touch views.
        loginStr.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                Log.e(TAG, "ToLogind=" + d.toString());
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull String value) {
                // The progress indicator is dismissed on the first value whatever the outcome, so
                // the later dismiss calls in this method repeat it.
                dismissProgress();
                Log.e(TAG, "initToLoginToLogins0");
                // An empty body ends the attempt here without any message to the user.
                if (value == null || TextUtils.isEmpty(value)){
                    dismissProgress();
                    return;
                }
                LoginEntity loginEntity = new Gson().fromJson(value,LoginEntity.class);
                if (loginEntity == null ){
                    dismissProgress();
                    return;
                }
                int status = loginEntity.getStatus();
                // A login counts as successful only with STATUS_OK and a non-null data object; any
                // other status goes to handResponseBmsg with the server's message.
                if (status == STATUS_OK){
                    LoginEntity.DataBean data = loginEntity.getData();
                    if(data != null){
                        String token = data.getToken();
                        String hxname = data.getHxname();
                        String isbaodan = data.getIsbaodan();
                        String name = data.getName();
                        String hxpassword = data.getHxpassword();
                        String headimg = data.getHeadimg();
                        // The stored avatar path is the relative headimg prefixed with the API
                        // host; for example, headimg img/1.png becomes the host followed by
                        // img/1.png. The same path is saved under both HXIMG and USERIMGPATH.
                        String headPath = "https://api.example/"+headimg;
                        // Every value is saved before finish, so screens shown afterwards can read
                        // them.
                        PreferenceUtils.setString(LoginActivity.this,"TOKEN",token);
                        PreferenceUtils.setString(LoginActivity.this,"HXNAME",hxname);
                        PreferenceUtils.setString(LoginActivity.this,"ISBAODAN",isbaodan);
                        PreferenceUtils.setString(LoginActivity.this,"HXIMG",headPath);
                        PreferenceUtils.setString(LoginActivity.this,"NICKNAME",name);
                        PreferenceUtils.setString(LoginActivity.this,"HXPASSWORD",hxpassword);
                        PreferenceUtils.setString(LoginActivity.this,"USERIMGPATH",headPath);
                        finish();
                        overridePendingTransition(0, R.anim.push_bottom_out);
                    }else {
                        dismissProgress();
                    }
                }else {
                    dismissProgress();
                    handResponseBmsg(status, loginEntity.getMsg());
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                // Network failures and errors raised while processing the reply end here and are
                // handed to handleFailure.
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

    /**
     * True while the password is masked; initSetPasswordScan flips it on each tap.
     */
    private boolean isScan = true;

    /**
     * Each tap switches between plain and masked text and swaps the icon to match; for example,
     * the first tap shows the password with the biyan icon.
     */
    private void initSetPasswordScan() {
        if (isScan) {
            loginEye.setImageResource(R.mipmap.biyan);
            passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordEditText.requestFocus();
            // Puts the cursor back at the end of the text after the transformation changes.
            passwordEditText.setSelection(passwordEditText.getText().length());
            isScan = false;
        } else {
            loginEye.setImageResource(R.mipmap.eye);
            passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordEditText.requestFocus();
            passwordEditText.setSelection(passwordEditText.getText().length());
            isScan = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the entrance animation replays each time the screen comes back.
        initStartPopAnim();
        //... keyboardEnable 作用是用来处理内容区域是否显示在软件盘的上面
        ImmersionBar.with(this).keyboardEnable(true).navigationBarWithKitkatEnable(true).statusBarDarkFont(true).titleBar(toolBar).init();  //是否能够自动调整软键盘
        if (autoLogin) {
            return;
        }
    }

    /**
     * Clears any running animation first, so the four bubbles restart from their start positions
     * instead of overlapping the earlier run.
     */
    private void initStartPopAnim() {
        if (animation0 != null) {
            animation0 = null;
            yuan0.clearAnimation();
        }
        if (animation1 != null) {
            animation1 = null;
            yuan1.clearAnimation();
        }
        if (animation3 != null) {
            animation3 = null;
            yuan3.clearAnimation();
        }
        if (animation4 != null) {
            animation4 = null;
            yuan4.clearAnimation();
        }
        animation0 = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.loginpop_translate_yuan0_anim_in);
        yuan0.startAnimation(animation0);
        animation1 = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.loginpop_translate_yuan3_anim_in);
        yuan1.startAnimation(animation1);
        animation3 = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.loginpop_translate_yuan3_anim_in);
        yuan3.startAnimation(animation3);
        animation4 = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.loginpop_translate_yuan4_anim_in);
        yuan4.startAnimation(animation4);
    }

}
