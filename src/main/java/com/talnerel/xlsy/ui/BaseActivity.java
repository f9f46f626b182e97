package com.talnerel.xlsy.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.header.StoreHouseHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnerel.xlsy.R;
import com.talnerel.xlsy.base.HttpBaseRequest;

import java.util.Map;

/**
 * Base of the screens: request data encoding, the progress indicator, handling of the server's
 * status codes and of network failures, the immersive status bar and the keyboard.
 */
public class BaseActivity extends AppCompatActivity {

    /** Status of a successful reply. */
    static final int STATUS_OK = 10000;
    /** Status of a reply to a session that is no longer valid. */
    static final int STATUS_TOKEN_EXPIRED = 10102;
    /** Broadcast that tells the home screen the session has expired. */
    static final String ACTION_TOKEN_EXPIRED = "TOKENSXACTION";
    /** Signature permission that a sender of the app's own actions must hold; the app holds it. */
    static final String PERMISSION_BROADCAST = "com.talnerel.xlsy.permission.BROADCAST";

    private static final String TAG = "BaseActivity";

    protected ImmersionBar mImmersionBar;
    private ProgressDialog progressDialog;
    private InputMethodManager imm;

    @Override
    protected void onDestroy() {
        dismissProgress();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        super.onDestroy();
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /** Transparent status bar over the content; screens call it after setContentView. */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /** Immersive status bar with the view of the given id as title bar. */
    protected void initSetImmersionBar(int titleBarId, boolean statusBarDarkFont) {
        initSetImmersionBar(titleBarId, statusBarDarkFont, false);
    }

    /** As above; keyboardEnable makes the content resize for the soft keyboard. */
    protected void initSetImmersionBar(int titleBarId, boolean statusBarDarkFont, boolean keyboardEnable) {
        mImmersionBar = ImmersionBar.with(this)
                .keyboardEnable(keyboardEnable)
                .statusBarDarkFont(statusBarDarkFont)
                .titleBar(findViewById(titleBarId));
        mImmersionBar.init();
    }

    public void hideSoftKeyBoard() {
        View view = getCurrentFocus();
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void goActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Shows a modal progress indicator with the message, or updates the one shown. */
    public void showProgress(String msg) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /** Hides the progress indicator; does nothing when none is shown. */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** The encrypted "data" field of a request built from the map. */
    public String getEncRSAStr(Map map) {
        return HttpBaseRequest.getEncRSAStr(map);
    }

    public void setStoreHouseHeader(SmartRefreshLayout refreshLayout) {
        refreshLayout.setRefreshHeader(new StoreHouseHeader(this));
    }

    /** A reply status other than success, without a message of the server. */
    public void handResponse(int status) {
        handleStatus(this, status, null);
    }

    /** A reply status other than success, with the server's message. */
    public void handResponseBmsg(int status, String msg) {
        handleStatus(this, status, msg);
    }

    /** A failed reply of which only the server's message is known. */
    public void handResponseBmsg(String msg) {
        showMessage(this, msg);
    }

    /** A request that got no usable reply. */
    public void handleFailure(Throwable e) {
        showFailure(this, e);
    }

    /**
     * The one handling of reply statuses: an expired session is broadcast to the home screen, any
     * other failure shows the server's message (a general one when it sent none).
     */
    static void handleStatus(Context context, int status, String msg) {
        if (status == STATUS_OK) {
            return;
        }
        if (status == STATUS_TOKEN_EXPIRED) {
            context.sendBroadcast(new Intent(ACTION_TOKEN_EXPIRED));
            return;
        }
        showMessage(context, msg);
    }

    static void showMessage(Context context, String msg) {
        Toast.makeText(context, TextUtils.isEmpty(msg) ? context.getString(R.string.base_request_failed) : msg,
                Toast.LENGTH_SHORT).show();
    }

    static void showFailure(Context context, Throwable e) {
        Log.e(TAG, "request failed", e);
        Toast.makeText(context, R.string.base_network_error, Toast.LENGTH_SHORT).show();
    }
}
