/*
 * Shows the settings screen: three toggles for whether the user can be found by id, name or phone,
 * plus rows for about, contact, version check and logout. onCreate reads the stored toggle states
 * from preferences and sets the toggles before it attaches the change listener, so start-up sends
 * no request. Each toggle change sends all three flags to the server through set_up, and they are
 * saved to preferences only when the reply status is STATUS_OK. The version row calls version_info
 * and compares integer codes. When the server code is higher, a dialog offers to download the APK,
 * check its package name and signatures, and start the installer.
 */
package com.talnerel.xlsy.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.ApiManager;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.entity.BaseEntity;
import com.talnerel.xlsy.entity.VersionEntity;
import com.talnerel.xlsy.utils.GetAppInfoUtils;
import com.talnerel.xlsy.widget.EaseTitleBar;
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
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SysSetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private String TAG = "SysSetActivity";

    @BindView(R.id.title_bar)
    EaseTitleBar titleBar;
    @BindView(R.id.idToggleButton)
    ToggleButton idToggleButton;
    @BindView(R.id.nameToggleButton)
    ToggleButton nameToggleButton;
    @BindView(R.id.phoneToggleButton)
    ToggleButton phoneToggleButton;
    @BindView(R.id.aboutmeLinear)
    LinearLayout aboutmeLinear;
    @BindView(R.id.complasuggesLinear)
    LinearLayout complasuggesLinear;
    @BindView(R.id.verssionUpdateText)
    TextView verssionUpdateText;
    @BindView(R.id.verssionUpdateLinear)
    LinearLayout verssionUpdateLinear;
    @BindView(R.id.logoutLinear)
    LinearLayout logoutLinear;

    private String token;
    /**
     * Flags for the three toggles, where 0 means the toggle is checked and 1 means unchecked; they
     * hold the latest toggle state and are the values initUpdateFindType sends.
     */
    private int is_nameNum = 0;
    private int is_idNum = 0;
    private int is_phoneNum = 0;
    private boolean isGetSetFindType = false;
    /**
     * Holds whichever BaseDialog the update flow showed last: first the confirm dialog from
     * initSetNewVersion, then the progress dialog from initStartUpdate, whose download callbacks
     * dismiss it through this field.
     */
    private BaseDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_set);
        ButterKnife.bind(this);

        // Read once for the activity; initUpdateFindType reads the preference again into a local
        // variable of the same name when it builds its request.
        token = PreferenceUtils.getString(SysSetActivity.this, "TOKEN");
        // Must run before initListener, because each setChecked here would otherwise fire
        // onCheckedChanged and send a settings request during start-up.
        initGetSetFindType();
        initGetCurrentVersion();
        initListener();
        initTitle();
        initGetIntentData();
    }

    /**
     * Maps each stored flag to its toggle, with 0 giving checked and any other value giving
     * unchecked; e.g. ISNAMENUM stored as 1 leaves the name toggle unchecked.
     */
    private void initGetSetFindType() {
        is_idNum = PreferenceUtils.getInt(SysSetActivity.this, "ISIDNUM");
        if (is_idNum == 0) {
            idToggleButton.setChecked(true);
        } else {
            idToggleButton.setChecked(false);
        }

        is_nameNum = PreferenceUtils.getInt(SysSetActivity.this, "ISNAMENUM");
        if (is_nameNum == 0) {
            nameToggleButton.setChecked(true);
        } else {
            nameToggleButton.setChecked(false);
        }

        is_phoneNum = PreferenceUtils.getInt(SysSetActivity.this, "ISPHONE");
        if (is_phoneNum == 0) {
            phoneToggleButton.setChecked(true);
        } else {
            phoneToggleButton.setChecked(false);
        }
    }

    private void initGetCurrentVersion() {
        String currentVersion = GetAppInfoUtils.getVersionName(SysSetActivity.this);
        // Shows the installed version name in brackets after the label; e.g. a name of 2.1 gives
        // （当前版本：2.1）.
        verssionUpdateText.setText("（当前版本：" + currentVersion + "）");
    }

    private void initListener() {
        // All three toggles share onCheckedChanged, which tells them apart by view id.
        idToggleButton.setOnCheckedChangeListener(this);
        phoneToggleButton.setOnCheckedChangeListener(this);
        nameToggleButton.setOnCheckedChangeListener(this);
    }

    private void initGetIntentData() {
        Intent intent = getIntent();
        String action = intent.getAction();
        if (action == null || action.isEmpty()) {
        } else if (action.equals("ToInfoManage")) {
        }
    }

    private void initTitle() {
        titleBar.setTitle(getString(R.string.syssetstr));
        titleBar.setLeftImageResource(R.drawable.btn_return);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * SysSetActivity_ViewBinding forwards clicks on the four rows to this method, which picks the
     * action by the clicked view's id.
     */
    @OnClick({R.id.aboutmeLinear, R.id.complasuggesLinear, R.id.verssionUpdateLinear, R.id.logoutLinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aboutmeLinear:
                goActivity(AboutActivity.class);
                break;
            case R.id.complasuggesLinear:
                Intent intent = new Intent(SysSetActivity.this, JYDXZActivity.class);
                intent.setAction("SysSetActToJYDXZWeb");
                intent.putExtra("titleStr", getString(R.string.lxwmstr));
                startActivity(intent);
                break;
            case R.id.verssionUpdateLinear:
                //检测版本
                initCheckVersion();
                break;
            case R.id.logoutLinear:
                logout();
                break;
        }
    }

    /**
     * 获取检测版本信息
     */
    private void initCheckVersion() {
        // The progress shown here is dismissed in onNext or onError; the JSON sent is built from
        // an empty map, so the body is an empty object.
        showProgress(getString(R.string.getversioningstr));
        PreferenceUtils.getString(SysSetActivity.this, "TOKEN");
        PreferenceUtils.getString(SysSetActivity.this, "HXNAME");
        Map<String, Object> map = new HashMap<String, Object>();
        String mapStr = getEncRSAStr(map);
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        String json = new Gson().toJson(bodyMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",dataMap=" + map.toString() + ",encRSAStr=" + mapStr + "" +
                "\njson=" + json);
        // Runs the request on the io scheduler and delivers the reply on the main thread, so the
        // callbacks can touch views and show toasts.
        HttpBaseRequest.getRetrofit("https://app-server.example/Api/").create(ApiManager.class).version_info(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initGetCarInfod=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initGetCarInfos0=" + s);
                        // An empty reply ends here with the progress already dismissed and nothing
                        // shown to the user.
                        if (s == null || TextUtils.isEmpty(s)) {
                            return;
                        }
                        VersionEntity versionEntity = new Gson().fromJson(s, VersionEntity.class);
                        if (versionEntity != null) {
                            int status = versionEntity.getStatus();
                            if (status == STATUS_OK) {
                                VersionEntity.DataBean data = versionEntity.getData();
                                if (data != null) {
                                    String url = data.getApk_url();
                                    // The server's version field is the value compared as a
                                    // number, while version_code is only passed on as versionName.
                                    String versionName = data.getVersion_code();
                                    String serverVersionCode = data.getVersion();
                                    String versionCode = "" + GetAppInfoUtils.getVersionCode(SysSetActivity.this);
                                    Log.e(TAG, "versionCode=" + versionCode + ",serverVersionCode=" + serverVersionCode);

                                    // Either code stays 0 when its string is null or empty; e.g. a
                                    // server "12" against a local code of 11 gives 12 > 11 and
                                    // offers the update, while an equal or lower server code shows
                                    // the up-to-date toast.
                                    int serverCode = 0;
                                    int localCode = 0;
                                    if (serverVersionCode != null && !serverVersionCode.isEmpty()) {
                                        serverCode = Integer.parseInt(serverVersionCode);
                                    }

                                    if (versionCode != null && !versionCode.isEmpty()) {
                                        localCode = Integer.parseInt(versionCode);
                                    }

                                    if (serverCode > localCode) {
                                        initSetNewVersion(serverVersionCode,versionName,url);
                                    } else {
                                        Toast.makeText(SysSetActivity.this, getString(R.string.currentnewversionstr), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // Any status other than STATUS_OK goes to the inherited
                                // handResponse.
                                handResponse(status);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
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

    /**
     * 通知下载最新版本
     *
     * @param versionName
     */
    private void initSetNewVersion(String serverVersionCode, String versionName, String url) {
        // Shows a non-cancellable confirm dialog kept in the dialog field; cancel only dismisses
        // it, and confirm dismisses it and then starts initStartUpdate with the same three values.
        dialog = new BaseDialog.Builder(SysSetActivity.this)
                .setContentView(R.layout.base_dialog)
                .setCancelable(false)
                .addDefaultAnimation()
                .show();

        TextView cacelText = dialog.getView(R.id.cacelText);
        cacelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        TextView contentText = dialog.getView(R.id.contentText);
        contentText.setText("发现新版本，要更新吗？");

        TextView confirmText = dialog.getView(R.id.confirmText);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                initStartUpdate(serverVersionCode,versionName,url);
            }
        });
    }

    /**
     * 开始更新apk
     *
     * @param versionName
     */
    private void initStartUpdate(String serverVersionCode, String versionName, String url) {
        // Replaces the dialog field with a non-cancellable progress dialog that stays up until the
        // download callback reports success or error.
        dialog = new BaseDialog.Builder(SysSetActivity.this)
                .setContentView(R.layout.downloadprogress_dialog)
                .setCancelable(false)
                .addDefaultAnimation()
                .show();

        final TextView downloadPercentText = dialog.getView(R.id.downloadPercentText);
        final ProgressBar downloadPercentProgressBar = dialog.getView(R.id.downloadPercentProgressBar);

        // The APK goes to the app's own external downloads directory under the fixed name
        // xlsy.apk, so installNormal can rebuild the same path from these two values.
        final String absolutePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        String apkName = "xlsy.apk";
        Log.e("MainActivity", "absolutePath=" + absolutePath +
                "\napkName=" + apkName +
                "\nurl=" + url);
        // Tagging the request with this activity lets OkGo find or cancel it by that tag.
        OkGo.get(url)
                .tag(this)
                .execute(new FileCallback(absolutePath, apkName) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        Log.e("MainActivity", "下载成功=");
                        dialog.dismiss();
                        // The file is installed only if its package name and signatures match this
                        // app; otherwise it is deleted and a toast reports the failed check.
                        if (isSignedLikeThisApp(SysSetActivity.this, file)) {
                            installNormal(SysSetActivity.this, absolutePath, apkName);
                        } else {
                            file.delete();
                            Toast.makeText(SysSetActivity.this, "安装包校验失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        dialog.dismiss();
                        handleFailure(e);
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        Log.e("MainActivity", "progress=" + progress);
                        // progress is a fraction; e.g. 0.375 becomes 37 on the bar and "37%" in
                        // the text, with the int cast dropping the rest.
                        downloadPercentProgressBar.setProgress((int) (progress * 100));
                        downloadPercentText.setText((int) (progress * 100) + "%");
                    }
                });
    }

    /**
     * Returns true only when the archive parses, declares at least one signature, carries this
     * app's package name, and has a signature array equal to the installed one element by element
     * in order; a null file, an unreadable archive or a missing installed package all give false.
     */
    private static boolean isSignedLikeThisApp(Context context, File apk) {
        if (apk == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the system installer on path/fileName with the APK MIME type.
     */
    private static void installNormal(Context context, String path, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7.0 (API 24) on, file:// URIs may not be shared, so a FileProvider URI is used
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(path + "/" + fileName);
            // setFlags replaces all flags, so it must come before addFlags adds the read grant, or
            // the grant would be wiped.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority must match a FileProvider the app declares, with a path covering the
            // downloads directory, or getUriForFile throws IllegalArgumentException.
            Uri apkUri = FileProvider.getUriForFile(context, "com.talnerel.xlsy", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(path + "/" + fileName)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    void logout() {
        // The confirm dialog is cancellable and held in a local variable, separate from the update
        // flow's dialog field; only confirm leads to initStartLogout.
        final BaseDialog dialog = new BaseDialog.Builder(SysSetActivity.this)
                .setContentView(R.layout.base_dialog)
                .setCancelable(true)
                .addDefaultAnimation()
                .show();

        TextView contentText = dialog.getView(R.id.contentText);
        contentText.setText(getString(R.string.areyoulogoutstr));

        TextView cacelText = dialog.getView(R.id.cacelText);
        TextView confirmText = dialog.getView(R.id.confirmText);

        cacelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                initStartLogout();
            }
        });
    }

    private void initStartLogout() {
        final ProgressDialog pd = new ProgressDialog(SysSetActivity.this);
        pd.setMessage(getResources().getString(R.string.Are_logged_out));
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        // The Handler is created on the main thread here, so after one second the runnable runs
        // there: it closes the progress, broadcasts LOGOUTACTION, clears the stored preferences
        // through PreferenceUtils.clear and closes this screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pd.dismiss();
                sendBroadcast(new Intent("LOGOUTACTION"));
                PreferenceUtils.clear(SysSetActivity.this);
                finish();

            }
        }, 1000);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.idToggleButton:
                if (isChecked) {
                    is_idNum = 0;
                } else {
                    is_idNum = 1;
                }
                break;
            case R.id.nameToggleButton:
                if (isChecked) {
                    is_nameNum = 0;
                } else {
                    is_nameNum = 1;
                }
                break;
            case R.id.phoneToggleButton:
                if (isChecked) {
                    is_phoneNum = 0;
                } else {
                    is_phoneNum = 1;
                }
                break;
        }

        Log.e(TAG, "onCheckedChanged-->is_idNum=" + is_idNum + "," +
                "is_phoneNum=" + is_phoneNum + "," +
                "is_nameNum=" + is_nameNum);
        initUpdateFindType();
    }

    private void initUpdateFindType() {
        // The id is the stored HXNAME value; the four fields go through getEncRSAStr, and the
        // result is sent as data next to the token in a JSON body.
        showProgress(getString(R.string.setingstr));
        String token = PreferenceUtils.getString(SysSetActivity.this, "TOKEN");
        String myid = PreferenceUtils.getString(SysSetActivity.this, "HXNAME");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", myid);
        map.put("is_id", is_idNum);
        map.put("is_name", is_nameNum);
        map.put("is_phone", is_phoneNum);
        String mapStr = getEncRSAStr(map);
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("data", mapStr);
        bodyMap.put("token", token);
        String json = new Gson().toJson(bodyMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, ",initUpdateFindTypeMap=" + map.toString() + ",encRSAStr=" + mapStr);
        HttpBaseRequest.getRetrofit("https://app-server.example/Api/").create(ApiManager.class).set_up(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.e(TAG, "initUpdateFindTyped=" + d.toString());
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        dismissProgress();
                        Log.e(TAG, "initUpdateFindTypes0=" + s);
                        if (s == null || TextUtils.isEmpty(s)) {
                            return;
                        }
                        BaseEntity baseEntity = new Gson().fromJson(s, BaseEntity.class);
                        if (baseEntity != null) {
                            int status = baseEntity.getStatus();
                            if (status == STATUS_OK) {
                                // Only a change the server accepted is saved, so the next onCreate
                                // restores the last state the server took; after that the change
                                // is broadcast as UPDATEGETFINDTYPEACTION.
                                PreferenceUtils.setInt(SysSetActivity.this, "ISIDNUM", is_idNum);
                                PreferenceUtils.setInt(SysSetActivity.this, "ISNAMENUM", is_nameNum);
                                PreferenceUtils.setInt(SysSetActivity.this, "ISPHONE", is_phoneNum);
                                sendBroadcast(new Intent("UPDATEGETFINDTYPEACTION"));
                            } else {
                                handResponse(status);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissProgress();
                        handleFailure(e);
                        Log.e(TAG, "initUpdateFindTypee=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "initUpdateFindTypeComplete");
                    }
                });
    }
}
