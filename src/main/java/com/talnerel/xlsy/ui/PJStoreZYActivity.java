/*
 * Hosts the app's four tab pages in one container and switches between them by hiding and showing
 * fragments, while the bottom bar's icons mark the selected tab. The shared position field ties
 * together tab clicks, app broadcasts and saved-instance state; the second, third and fourth tabs
 * first check that a stored HXNAME exists and open the login screen if it does not. App-wide
 * broadcasts can finish the screen, change tabs, show or hide progress, and react to an expired
 * session. On creation it asks the server for version info; if the server's code is higher it
 * prompts, downloads the APK, checks that the APK's signer matches the installed app and opens the
 * system installer. Fragment setup is deferred through a handler message posted from onCreate.
 */
package com.talnerel.xlsy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.VersionEntity;
import com.talnerel.xlsy.utils.GetAppInfoUtils;
import com.talnerel.xlsy.utils.PJFLFragmentFactory;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.twopai.baselibrary.dialog.BaseDialog;
import com.twopai.baselibrary.utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls showProgress, dismissProgress, handResponse, handleFailure and getEncRSAStr and uses the
 * status, action and permission constants without declaring them here, so all of these come from
 * BaseNoImmActivity or its ancestors.
 */
public class PJStoreZYActivity extends BaseNoImmActivity {
    @BindView(R.id.fragment_container)
    RelativeLayout fragmentContainer;
    @BindView(R.id.indefraImg)
    ImageView indefraImg;
    @BindView(R.id.indefraText)
    TextView indefraText;
    @BindView(R.id.indefraLinear)
    LinearLayout indefraLinear;
    @BindView(R.id.fenleiImg)
    ImageView fenleiImg;
    @BindView(R.id.fenleiText)
    TextView fenleiText;
    @BindView(R.id.fenleiLinear)
    LinearLayout fenleiLinear;
    @BindView(R.id.orderImg)
    ImageView orderImg;
    @BindView(R.id.orderText)
    TextView orderText;
    @BindView(R.id.orderLinear)
    LinearLayout orderLinear;
    @BindView(R.id.wangdianImg)
    ImageView wangdianImg;
    @BindView(R.id.wangdianText)
    TextView wangdianText;
    @BindView(R.id.wangdianLinear)
    LinearLayout wangdianLinear;
    @BindView(R.id.mainBottomLinearLayout)
    LinearLayout mainBottomLinearLayout;
    /**
     * Copy of the onCreate bundle, kept so the deferred handler message can still pass it to
     * initSetFragment after onCreate has returned; it is null on a fresh start.
     */
    private Bundle savedInstanceState;
    /**
     * True once the conflict screen has been opened for an expired token; reset by LOGOUTACTION or
     * through the public setter.
     */
    private  boolean isShowedTokenSX=false;
    /**
     * Holds whichever dialog is current: first the update prompt, then the download progress
     * dialog, which replaces the reference, so later dismiss calls act on the progress dialog.
     */
    private    BaseDialog dialog;


    public boolean isShowedTokenSX() {
        return isShowedTokenSX;
    }

    public void setShowedTokenSX(boolean showedTokenSX) {
        isShowedTokenSX = showedTokenSX;
    }

    /**
     * Back moves the whole task to the background instead of finishing this activity, so the tabs
     * and their state stay alive; all other keys fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                moveTaskToBack(true);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetched lazily in several methods because initSetFragment runs from a handler message, and a
     * tab click or broadcast may reach selectFragment first.
     */
    private FragmentManager mFragmentManager;
    /**
     * The four tab fragments are created by PJFLFragmentFactory with indices 1 to 4. Any of them
     * may still be null, which is why hideAll checks each one.
     */
    private Fragment mFragment1;
    private Fragment mFragment2;
    private Fragment mFragment3;
    private Fragment mFragment4;
    /**
     * Selected tab index, from 0 to 3, matching the restore switch in initSetFragment; it is saved
     * under the key "position".
     */
    private int position;
    /**
     * Read again from preferences on every guarded tab click; a null or empty HXNAME counts as
     * logged out.
     */
    private String hxname,token;
    /**
     * Fetched lazily by hideSoftKeyBoard and cleared in onDestroy.
     */
    private InputMethodManager imm;

    ///////////////////////////////////////////////////////////////////////////
    // 广播接收器
    ///////////////////////////////////////////////////////////////////////////
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the actions added in initRegBroad reach this switch, so any literal action
            // string here must match the one added to the filter and used by the sender.
            switch (intent.getAction()) {
                case ACTION_TOKEN_EXPIRED:
                    Log.e(TAG, "Confilic-->INDEXACTFINISHACTION");
                   // Shows the conflict screen once per session; further ACTION_TOKEN_EXPIRED broadcasts
                   // are ignored until LOGOUTACTION (the conflict screen's or a logout's) clears
                   // the flag.
                   if(!isShowedTokenSX){
                       Intent conflictIntent=new Intent(PJStoreZYActivity.this,ConfilicDialogActivity.class);
                       conflictIntent.setAction(ACTION_TOKEN_EXPIRED);
                       startActivity(conflictIntent);
                       setShowedTokenSX(true);
                   }
                    break;
                // This action and MAINACTIVITYFINISHACTION both finish the screen through the
                // overridden finish, which also hides the soft keyboard.
                case "PJZYFINISHACTION":
                    finish();
                    break;
                // Clears the conflict flag so a later expiry can open the conflict screen again,
                // then returns to the first tab. These are the same steps as a click on
                // indefraLinear, which has no login check.
                case "LOGOUTACTION":
                    setShowedTokenSX(false);
                    if (mFragment1 == null) {
                        mFragment1 = PJFLFragmentFactory.createFragment(1);
                    }
                    clearViewSet();
                    indefraImg.setBackgroundResource(R.drawable.shouye_1);
                    indefraText.setTextColor(getResources().getColor(R.color.whitecolor));
                    selectFragment(mFragment1);
                    position = 0;
                    break;
                case "MAINACTIVITYFINISHACTION":
                    finish();
                    break;
                // Switches to the second tab directly and skips the HXNAME login check that a
                // click on fenleiLinear applies.
                case "FENLEIFEAGMNENTSELECTACTION":
                    if (mFragment2 == null) {
                        mFragment2 = PJFLFragmentFactory.createFragment(2);
                    }
                    clearViewSet();
                    fenleiImg.setBackgroundResource(R.drawable.gouwuche_1);
                    fenleiText.setTextColor(getResources().getColor(R.color.whitecolor));
                    selectFragment(mFragment2);
                    position = 1;
                    break;
                case "SHOWPROACTION":
                    // The sender's "msg" extra is passed to showProgress as is, and is null if the
                    // sender left it out.
                    String msg=intent.getStringExtra("msg");
                    showProgress(msg);
                        break;
                case "DISMISSPROACTION":
                        //接收到广播之后，进度条消失
                      dismissProgress();
                    break;
                default:
            }
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // 初始化注册广播接收器
    ///////////////////////////////////////////////////////////////////////////
    private void initRegBroad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_TOKEN_EXPIRED);
        intentFilter.addAction("PJZYFINISHACTION");
        intentFilter.addAction("MAINACTIVITYFINISHACTION");
        intentFilter.addAction("FENLEIFEAGMNENTSELECTACTION");
        intentFilter.addAction("SHOWPROACTION");
        intentFilter.addAction("DISMISSPROACTION");
        intentFilter.addAction("LOGOUTACTION");
        // Only senders that hold PERMISSION_BROADCAST get their broadcasts delivered. This single
        // registration pairs with the single unregisterReceiver in onDestroy.
        this.registerReceiver(receiver, intentFilter, PERMISSION_BROADCAST, null);
    }

    private ImmersionBar mImmersionBar;
    private String TAG = "PJStoreZYActivity";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a still-pending message 0, so initSetFragment cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        this.unregisterReceiver(receiver);
        // Runs after the receiver is unregistered, so no later LOGOUTACTION or
        // FENLEIFEAGMNENTSELECTACTION can ask the factory for a new fragment.
        PJFLFragmentFactory.destroy();
        imm=null;
        if(mImmersionBar!=null)
            mImmersionBar.destroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        /*
         * 保存当前选中的位置，重建时恢复
         */
        outState.putInt("position", position);
        Log.e("Ccc", position + "dfssf");
        super.onSaveInstanceState(outState);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 初始化
    ///////////////////////////////////////////////////////////////////////////
    private void initSetFragment(Bundle savedInstanceState) {
        // On a fresh start, all four fragments go into the container in one transaction with every
        // one but the first hidden, so later tab switches only toggle visibility.
        if(mFragmentManager==null)
            mFragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            if (mFragment1 == null) {
                mFragment1 = PJFLFragmentFactory.createFragment(1);
            }
            if (mFragment2 == null) {
                mFragment2 = PJFLFragmentFactory.createFragment(2);
            }
            if (mFragment3 == null) {
                mFragment3 = PJFLFragmentFactory.createFragment(3);
            }
            if (mFragment4 == null) {
                mFragment4 = PJFLFragmentFactory.createFragment(4);
            }
            position=0;
            initSetButtonView(position);
            if(mFragmentManager==null)
                mFragmentManager = getSupportFragmentManager();
            // Each fragment is tagged with its class name. The restore branch looks them up under
            // PJSCSYFragment, BuyCarFragment, YWZXFragment and PersonFragment, so those classes
            // must match what the factory returns for indices 1 to 4.
            mFragmentManager
                    .beginTransaction()
                    .add(R.id.fragment_container, mFragment1, mFragment1.getClass().getName())
                    .add(R.id.fragment_container, mFragment2, mFragment2.getClass().getName())
                    .add(R.id.fragment_container, mFragment3, mFragment3.getClass().getName())
                    .add(R.id.fragment_container, mFragment4, mFragment4.getClass().getName())
                    .hide(mFragment2)
                    .hide(mFragment3)
                    .hide(mFragment4)
                    .commitAllowingStateLoss();
        }
        /*
         * 重建时找回已添加的Fragment并恢复选中状态
         */
        else {
            if(mFragmentManager==null)
                mFragmentManager = getSupportFragmentManager();
            // On recreation the fragment manager has already re-added the fragments under their
            // tags, so they are looked up rather than added again; a tag that is not found falls
            // back to a new fragment from the factory.
            mFragment1 = mFragmentManager.findFragmentByTag(PJSCSYFragment.class.getName());
            if (mFragment1 == null) {
                mFragment1 = PJFLFragmentFactory.createFragment(1);
            }
            mFragment2 = mFragmentManager.findFragmentByTag(BuyCarFragment.class.getName());
            if (mFragment2 == null) {
                mFragment2 = PJFLFragmentFactory.createFragment(2);
            }
            mFragment3 = mFragmentManager.findFragmentByTag(YWZXFragment.class.getName());
            if (mFragment3 == null) {
                mFragment3 = PJFLFragmentFactory.createFragment(3);
            }
            mFragment4 = mFragmentManager.findFragmentByTag(PersonFragment.class.getName());
            if (mFragment4 == null) {
                mFragment4 = PJFLFragmentFactory.createFragment(4);
            }
            // getInt gives 0 when the key is absent, which selects the first tab. A value outside
            // 0 to 3 clears every icon and shows no fragment.
            position = savedInstanceState.getInt("position");
            clearViewSet();
            switch (position) {
                case 0:
                    indefraImg.setBackgroundResource(R.drawable.shouye_1);
                    indefraText.setTextColor(getResources().getColor(R.color.whitecolor));
                    selectFragment(mFragment1);
                    break;
                case 1:
                    fenleiImg.setBackgroundResource(R.drawable.gouwuche_1);
                    fenleiText.setTextColor(getResources().getColor(R.color.whitecolor));
                    selectFragment(mFragment2);
                    break;
                case 2:
                    orderImg.setBackgroundResource(R.drawable.qianbao_1);
                    orderText.setTextColor(getResources().getColor(R.color.whitecolor));
                    selectFragment(mFragment3);
                    break;
                case 3:
                    wangdianImg.setBackgroundResource(R.drawable.wo_1);
                    wangdianText.setTextColor(getResources().getColor(R.color.whitecolor));
                    selectFragment(mFragment4);
                    break;
            }
        }
    }

    /**
     * Hides each known fragment and shows the target in one transaction, so after the commit only
     * the target among the four is visible. The fragment passed in must be non-null, because the
     * log line reads its class.
     */
    private void selectFragment(Fragment fragment) {
        if(mFragmentManager==null)
            mFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        hideAll(ft);
        Log.e("selectFragment","selectFragmentposition0="+position+",fragment="+fragment.getClass().getName());
        ft.show(fragment).commitAllowingStateLoss();
    }

    /**
     * A hide for a null slot is skipped, so this can run before all four fragments exist.
     */
    private void hideAll(FragmentTransaction ft) {
        if (mFragment1 != null) {
            ft.hide(mFragment1);
        }
        if (mFragment2 != null) {
            ft.hide(mFragment2);
        }
        if (mFragment3 != null) {
            ft.hide(mFragment3);
        }
        if (mFragment4 != null) {
            ft.hide(mFragment4);
        }
    }

    /**
     * Resets all four icons to their unselected drawables; callers then set the chosen tab's "_1"
     * drawable. Text is set to whitecolor in both states, so only the icon shows which tab is
     * selected.
     */
    private void clearViewSet() {
        indefraImg.setBackgroundResource(R.drawable.shouye);
        indefraText.setTextColor(getResources().getColor(R.color.whitecolor));
        fenleiImg.setBackgroundResource(R.drawable.gouwuche);
        fenleiText.setTextColor(getResources().getColor(R.color.whitecolor));
        orderImg.setBackgroundResource(R.drawable.qianbao);
        orderText.setTextColor(getResources().getColor(R.color.whitecolor));
        wangdianImg.setBackgroundResource(R.drawable.wo);
        wangdianText.setTextColor(getResources().getColor(R.color.whitecolor));
    }

    /**
     * Only position 0 has an effect, highlighting the first icon and resetting the other three;
     * any other value leaves the bar as it is.
     */
    private void initSetButtonView(int position) {
        if (position == 0) {
            indefraImg.setBackgroundResource(R.drawable.shouye_1);
            indefraText.setTextColor(getResources().getColor(R.color.whitecolor));
            wangdianImg.setBackgroundResource(R.drawable.wo);
            wangdianText.setTextColor(getResources().getColor(R.color.whitecolor));
            fenleiImg.setBackgroundResource(R.drawable.gouwuche);
            fenleiText.setTextColor(getResources().getColor(R.color.whitecolor));
            orderImg.setBackgroundResource(R.drawable.qianbao);
            orderText.setTextColor(getResources().getColor(R.color.whitecolor));
        }
    }

    @OnClick({R.id.indefraLinear, R.id.fenleiLinear, R.id.orderLinear, R.id.wangdianLinear})
    public void onViewClicked(View view) {
        // The first tab always opens. The other three reread HXNAME, and if it is missing they
        // open LoginActivity with a slide-up animation while leaving the current tab and position
        // unchanged.
        switch (view.getId()) {
            case R.id.indefraLinear:
                if (mFragment1 == null) {
                    mFragment1 = PJFLFragmentFactory.createFragment(1);
                }
                clearViewSet();
                indefraImg.setBackgroundResource(R.drawable.shouye_1);
                indefraText.setTextColor(getResources().getColor(R.color.whitecolor));
                selectFragment(mFragment1);
                position = 0;
                break;
            case R.id.fenleiLinear:
                hxname= PreferenceUtils.getString(this,"HXNAME");
                token=PreferenceUtils.getString(this,"TOKEN");
                if(hxname==null||hxname.isEmpty()){
                    startActivity(new Intent(this,LoginActivity.class));
                    overridePendingTransition(R.anim.push_bottom_in,0);
                }else{
                    if (mFragment2 == null) {
                        mFragment2 = PJFLFragmentFactory.createFragment(2);
                    }
                    clearViewSet();
                    fenleiImg.setBackgroundResource(R.drawable.gouwuche_1);
                    fenleiText.setTextColor(getResources().getColor(R.color.whitecolor));
                    selectFragment(mFragment2);
                    position = 1;
                }

                break;
            case R.id.orderLinear:
                hxname= PreferenceUtils.getString(this,"HXNAME");
                token=PreferenceUtils.getString(this,"TOKEN");
                if(hxname==null||hxname.isEmpty()){
                    startActivity(new Intent(this,LoginActivity.class));
                    overridePendingTransition(R.anim.push_bottom_in,0);
                }else{
                    if (mFragment3 == null) {
                        mFragment3 = PJFLFragmentFactory.createFragment(3);
                    }
                    clearViewSet();
                    orderImg.setBackgroundResource(R.drawable.qianbao_1);
                    orderText.setTextColor(getResources().getColor(R.color.whitecolor));
                    selectFragment(mFragment3);
                    position = 2;
                }

                break;
            case R.id.wangdianLinear:
                hxname= PreferenceUtils.getString(this,"HXNAME");
                token=PreferenceUtils.getString(this,"TOKEN");
                if(hxname==null||hxname.isEmpty()){
                    startActivity(new Intent(this,LoginActivity.class));
                    overridePendingTransition(R.anim.push_bottom_in,0);
                }else{
                    if (mFragment4 == null) {
                        mFragment4 = PJFLFragmentFactory.createFragment(4);
                    }
                    clearViewSet();
                    wangdianImg.setBackgroundResource(R.drawable.wo_1);
                    wangdianText.setTextColor(getResources().getColor(R.color.whitecolor));
                    selectFragment(mFragment4);
                    position = 3;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before anything else so that the handler message can read it later.
        this.savedInstanceState=savedInstanceState;
        setContentView(R.layout.activity_pjstore_zy);
        // Binding must come before the version check, the receiver and the fragment setup, because
        // all of them can touch the bound views.
        ButterKnife.bind(this);

        // Starts an asynchronous request; its result comes back on the main thread at some later
        // point, independent of the fragment setup.
        initCheckVersion();

        if (isImmersionBarEnabled())
            initImmersionBar();

        initRegBroad();

        // Fragment setup runs in a main-thread message handled after onCreate returns, and it
        // reads the bundle from the field at that time.
        handler.sendEmptyMessage(0);
    }

    /**
     * Built with the default constructor on the main thread, so it uses the main looper. Only what
     * 0 is handled; other messages are ignored.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    initSetFragment(savedInstanceState);
                    break;
            }
        }
    };




    /**
     * 是否启用沉浸式
     *
     * @return the boolean
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }
    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        // The bar object is kept so that onDestroy can release it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * 关闭时隐藏软键盘
     */
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish; getCurrentFocus may return null, in which case hideSoftKeyBoard
        // does nothing.
        hideSoftKeyBoard();
    }

    /**
     * Fetches the InputMethodManager on first use and returns quietly when no view has focus or
     * the service is unavailable.
     */
    public void hideSoftKeyBoard() {
        View v = getCurrentFocus();
        if (imm == null)
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (v == null || imm == null) {
            return;
        }
        // HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly stays open.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
    }

    private void initCheckVersion() {
        PreferenceUtils.getString(this,"TOKEN");
        String  hxname=PreferenceUtils.getString(this,"HXNAME");
        Map<String,String> dataMap=new HashMap<String,String>();
        dataMap.put("hxname",hxname);
        String  encRSAStr=getEncRSAStr(dataMap);

        // The body is the JSON form of an empty map, so Gson produces the two characters {}.
        Map<String,String> requestMap=new HashMap<String,String>();
        String json=new Gson().toJson(requestMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        Log.e(TAG,",dataMap="+dataMap.toString()+",encRSAStr="+encRSAStr+"\njson="+json);
        // Retrofit returns the raw response string as an Observable; the request runs on the io
        // scheduler and the callbacks run on the main thread, which the dialogs and views they
        // touch require.
        HttpBaseRequest.getRetrofit("https://api.example/Api/").create(ApiManager.class)
                .version_info(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {


                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initGetCarInfod=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        // The progress indicator is dismissed for every response, whether or not
                        // the rest of the parsing succeeds.
                        dismissProgress();

                        Log.e(TAG, "initGetCarInfos0=" + s);
                        if (s != null && !TextUtils.isEmpty(s)) {
                            VersionEntity entity = new Gson().fromJson(s, VersionEntity.class);
                            if (entity != null) {
                                // Only STATUS_OK goes on to the version comparison; every other
                                // status, including STATUS_TOKEN_EXPIRED, is passed to
                                // handResponse.
                                int status = entity.getStatus();
                                if (status==STATUS_OK) {
                                    VersionEntity.DataBean dataBean=entity.getData();
                                    if(dataBean!=null) {
                                      String url = dataBean.getApk_url();
                                      String serverVersionName = dataBean.getVersion_code();
                                      String serverVersionCode = dataBean.getVersion();
                                        String versionCode = GetAppInfoUtils.getVersionCode(PJStoreZYActivity.this) + "";
                                        Log.e(TAG,"versionCode="+versionCode+",serverVersionCode="+serverVersionCode);

                                        // A missing or empty version string counts as 0. For
                                        // example, server "12" against installed 11 gives 12 > 11
                                        // and opens the prompt, while an equal or lower value does
                                        // nothing. A non-numeric string makes parseInt throw
                                        // NumberFormatException.
                                        int serverVersionCodeInt = 0;
                                        if (serverVersionCode != null && !serverVersionCode.isEmpty())
                                            serverVersionCodeInt = Integer.parseInt(serverVersionCode);
                                        int versionCodeInt = 0;
                                        if (versionCode != null && !versionCode.isEmpty())
                                            versionCodeInt = Integer.parseInt(versionCode);

                                        if (serverVersionCodeInt > versionCodeInt) {
                                            initSetNewVersion(serverVersionCode,serverVersionName,url);
                                        }
                                    }
                                } else if(status==STATUS_TOKEN_EXPIRED){
                                    handResponse(status);
                                }else{
                                    handResponse(status);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network and parsing failures go to the inherited handleFailure after the
                        // progress indicator is dismissed.
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initGetCarInfoe=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initGetCarInfoComplete");

                    }
        });
    }

    private void initSetNewVersion(final String serverVersionCode,final  String serverVersionName,final String url) {
        // The prompt cannot be cancelled by back or an outside tap, so it closes only through one
        // of its two buttons.
        dialog=new BaseDialog.Builder(this)
                .setContentView(R.layout.base_dialog)
                .setCancelable(false).addDefaultAnimation()
                .show();

        TextView cacelText=dialog.getView(R.id.cacelText);
        cacelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the prompt; nothing is downloaded, and the next check
                // happens the next time this activity is created.
                if(dialog!=null)
                    dialog.dismiss();

            }
        });

        TextView contentText=dialog.getView(R.id.contentText);
        contentText.setText("发现新版本，要更新吗？");

        TextView confirmText=dialog.getView(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null)
                    dialog.dismiss();

                // Confirm dismisses the prompt first and then opens the progress dialog, which
                // takes over the dialog field.
                initStartUpdate(serverVersionCode,serverVersionName,url);
            }});
    }

    private void initStartUpdate(final String serverVersionCode,final  String serverVersionName,final String url) {
        // A non-cancelable progress dialog that stays open until the download succeeds or fails.
        dialog=new BaseDialog.Builder(this)
                .setContentView(R.layout.downloadprogress_dialog)
                .setCancelable(false).addDefaultAnimation()
                .show();

        final TextView downloadPercentText=dialog.getView(R.id.downloadPercentText);
        final ProgressBar downloadPercentProgressBar=dialog.getView(R.id.downloadPercentProgressBar);

        // The app-specific external Downloads directory; getExternalFilesDir returns null when
        // external storage is unavailable.
        File downloadDirectoryFile= getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        final String absolutePath=downloadDirectoryFile.getAbsolutePath();
        // The name is fixed, so each download writes to the same file.
        final String apkName="xlsy.apk";
        Log.e("MainActivity","absolutePath="+absolutePath+"\napkName="+apkName+"\nurl="+url);
        // tag(this) groups the request under this activity for OkGo's tag-based cancellation.
        OkGo.get(url)
                .tag(this)
                .execute(new FileCallback(absolutePath,apkName) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        Log.e("MainActivity","下载成功=");
                        // The APK is installed only if hasSameSigner confirms it belongs to this
                        // package and carries the same certificates; otherwise the file is deleted
                        // and nothing is installed.
                        dialog.dismiss();
                        if (!hasSameSigner(file)) {
                            Log.e("MainActivity","apk signature mismatch");
                            if (file != null)
                                file.delete();
                            return;
                        }
                        installNormal(PJStoreZYActivity.this, absolutePath, apkName);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        handleFailure(e);
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        Log.e("MainActivity","progress="+progress);
                        // progress is a fraction from 0 to 1. For example, 0.456 times 100 is
                        // 45.6, which the int cast truncates to 45 for both the bar and the label.
                        downloadPercentProgressBar.setProgress((int)(progress*100));
                        downloadPercentText.setText((int)(progress*100)+"%");
                    }});

    }


    /**
     * Returns true only when the file exists, parses as an APK for this same package name, and
     * both the archive and the installed app report a non-empty signature array with equal
     * contents.
     */
    private boolean hasSameSigner(File apk) {
        if (apk == null || !apk.exists())
            return false;
        PackageManager pm = getPackageManager();
        // getPackageArchiveInfo reads the APK's manifest and signatures without installing it, and
        // returns null if the file cannot be parsed.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName))
            return false;
        try {
            // NameNotFoundException, caught below, is treated as a mismatch.
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSigners = archive.signatures;
            Signature[] installedSigners = installed.signatures;
            if (archiveSigners == null || installedSigners == null || archiveSigners.length == 0 || installedSigners.length == 0)
                return false;
            // The signatures are compared as sets, so order and duplicates are ignored. For
            // example, {A} against {A} passes, but {A} against {A, B} fails.
            return new HashSet<Signature>(Arrays.asList(archiveSigners)).equals(new HashSet<Signature>(Arrays.asList(installedSigners)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Static, so it relies only on the context it is given. FLAG_ACTIVITY_NEW_TASK is set only on
     * the Android N and later branch.
     */
    private static void installNormal(Context context, String apkPath, String apkName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            File file = new File(apkPath+"/"+apkName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 通过FileProvider获取共享文件的Uri
            Uri apkUri = FileProvider.getUriForFile(context, "com.talnerel.xlsy", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        } else {
            // Before Android N a plain file URI with the APK MIME type is enough for the package
            // installer.
            intent.setDataAndType(Uri.fromFile(new File(apkPath+"/"+apkName)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }


}
