/*
 * Drives the account screens under Robolectric against the test server of ShopTestBase. Each test
 * launches an activity, types and clicks, and feeds the Intent it starts into the next screen by
 * hand. It then checks toasts, the saved preferences and the server's tables. Server answers are
 * awaited with waitUntil and a five-second limit, or by idling the main looper. The tests rely on
 * the seeded users 13800000001 and 13800000002, both with password 123456, and on referrer id 1
 * standing for 13800000001.
 */
package com.talnerel.xlsy;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talnerel.xlsy.ui.ApplyPartScanActivity;
import com.talnerel.xlsy.ui.ConfilicDialogActivity;
import com.talnerel.xlsy.ui.ForgetPaActivity;
import com.talnerel.xlsy.ui.ForgetPasNextActivity;
import com.talnerel.xlsy.ui.LoginActivity;
import com.talnerel.xlsy.ui.PJSCSYFragment;
import com.talnerel.xlsy.ui.PJStoreZYActivity;
import com.talnerel.xlsy.ui.PersonFragment;
import com.talnerel.xlsy.ui.SimpleCaptureActivity;
import com.talnerel.xlsy.ui.SysSetActivity;
import com.talnerel.xlsy.ui.YWZXFragment;
import com.twopai.baselibrary.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, password reset, register by scan, logout and session expiry. */
public class AccountTest extends ShopTestBase {

    /**
     * Reads a saved string from the application's preferences, where login keeps the session; the
     * tests expect null for a key that is unset or cleared, such as TOKEN after a refused login or
     * HXNAME after logout.
     */
    private static String pref(String key) {
        return PreferenceUtils.getString(RuntimeEnvironment.getApplication(), key);
    }

    /**
     * Fills both fields and presses login without waiting; callers wait for the outcome
     * themselves, since an empty field is refused at once while a server answer comes later.
     */
    private void login(LoginActivity login, String user, String password) {
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        click(login, R.id.loginText);
    }

    @Test
    public void loginSavesTheSessionAndTheEyeShowsThePassword() {
        LoginActivity login = launch(LoginActivity.class);
        EditText password = login.findViewById(R.id.password);
        // The eye toggles between plain text and masking, so the first click shows the password
        // and the second masks it again.
        click(login, R.id.loginEye);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, R.id.loginEye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        login(login, "13800000001", "123456");
        // The screen finishes only once the login answer has been stored, so every preference read
        // below comes after the save.
        waitUntil(login::isFinishing, 5000);
        // TOKEN must name a live server session of the same user, not just any string.
        assertEquals("13800000001", server.state().sessionUser(pref("TOKEN")).get("hxname").getAsString());
        assertEquals("13800000001", pref("HXNAME"));
        assertEquals("张三", pref("NICKNAME"));
        assertEquals("1", pref("ISBAODAN"));
        assertEquals("hx13800000001", pref("HXPASSWORD"));
        assertEquals("https://api.example/img/head1.png", pref("HXIMG"));
        assertEquals("https://api.example/img/head1.png", pref("USERIMGPATH"));
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = launch(LoginActivity.class);
        // An empty field is refused on the client with an immediate toast, so no wait is needed;
        // only the wrong password needs the server's answer.
        login(login, "", "123456");
        assertEquals("用户名不能为空", latestToast());
        login(login, "13800000001", "");
        assertEquals("密码不能为空", latestToast());
        login(login, "13800000001", "654321");
        waitUntil(() -> "用户名或密码错误".equals(latestToast()), 5000);
        assertFalse(login.isFinishing());
        assertNull(pref("TOKEN"));
    }

    @Test
    public void resetPasswordByTheServersCode() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.btnForgetPassword);
        // nextStarted returns the Intent the login screen started, and launching it carries the
        // flow into the next screen.
        ForgetPaActivity step1 = launch(ForgetPaActivity.class, nextStarted(login));
        type(step1, R.id.phoneEditText, "13800000002");
        click(step1, R.id.regetCodeTextView);
        waitUntil(() -> "验证码已发送".equals(latestToast()), 5000);
        // The code is read from the server's sms_codes table, so the test needs no fixed value.
        String code = server.state().find("sms_codes", "phone", "13800000002").get("code").getAsString();
        type(step1, R.id.inputCodeEdiText, code);
        click(withText(step1, "下一步"));
        Intent next = nextStarted(step1);
        // Step 2 is reached by this action with phone and code as extras; renaming either key
        // breaks the hand-over.
        assertEquals("ForgetPasOneTotwo", next.getAction());
        assertEquals("13800000002", next.getStringExtra("phoneNum"));
        assertEquals(code, next.getStringExtra("code"));

        ForgetPasNextActivity step2 = launch(ForgetPasNextActivity.class, next);
        type(step2, R.id.passwordEditText, "654321");
        type(step2, R.id.okPasswordEditText, "654321");
        click(withText(step2, "确定"));
        waitUntil(step2::isFinishing, 5000);
        // Finishing step 2 also closes step 1 and puts the phone into the login screen's username,
        // so only the new password is typed.
        assertTrue(step1.isFinishing());
        assertEquals("13800000002", text(login, R.id.username));
        type(login, R.id.password, "654321");
        click(login, R.id.loginText);
        waitUntil(login::isFinishing, 5000);
        assertEquals("13800000002", pref("HXNAME"));
    }

    @Test
    public void resetRefusesEmptyOrMismatchedPasswordsAndAWrongCode() {
        ForgetPaActivity step1 = launch(ForgetPaActivity.class);
        click(step1, R.id.regetCodeTextView);
        assertEquals("手机号不能为空", latestToast());
        type(step1, R.id.phoneEditText, "13800000002");
        click(withText(step1, "下一步"));
        assertEquals("验证码不能为空", latestToast());

        // Step 2 is built directly with the code 000000, which the server never sent, so that the
        // server's code check is reached after the three client checks.
        Intent next = new Intent(step1, ForgetPasNextActivity.class).setAction("ForgetPasOneTotwo")
                .putExtra("phoneNum", "13800000002").putExtra("code", "000000");
        ForgetPasNextActivity step2 = launch(ForgetPasNextActivity.class, next);
        click(withText(step2, "确定"));
        assertEquals("密码不能为空", latestToast());
        type(step2, R.id.passwordEditText, "654321");
        click(withText(step2, "确定"));
        assertEquals("确认密码不能为空", latestToast());
        type(step2, R.id.okPasswordEditText, "654322");
        click(withText(step2, "确定"));
        // 654321 and 654322 differ only in the last digit; the screen compares both fields before
        // any call.
        assertEquals("两次输入的密码不一致", latestToast());
        type(step2, R.id.okPasswordEditText, "654321");
        click(withText(step2, "确定"));
        waitUntil(() -> "验证码错误".equals(latestToast()), 5000);
        // After the wrong code the stored password is still 123456.
        assertEquals("123456", server.state().user("13800000002").get("password").getAsString());
    }

    @Test
    public void registerByScanUnderTheReferrer() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.scanRegText);
        ApplyPartScanActivity offer = launch(ApplyPartScanActivity.class, nextStarted(login));
        // Before a scan the offer screen hides the form; after the scan it hides the scan section,
        // so each launch shows one of the two.
        assertEquals(View.GONE, offer.findViewById(R.id.applyLinear).getVisibility());
        click(offer, R.id.scanText);
        // The decoded text goes in as the result extra; its fxr parameter names the referrer, here
        // 1.
        Intent scan = nextStarted(offer).putExtra("result", "http://app.example/reg?fxr=1");
        SimpleCaptureActivity capture = launch(SimpleCaptureActivity.class, scan);
        Intent back = nextStarted(capture);
        assertEquals("ToApplyPartnerAct", back.getAction());

        ApplyPartScanActivity apply = launch(ApplyPartScanActivity.class, back);
        assertEquals(View.GONE, apply.findViewById(R.id.scanLinear).getVisibility());
        type(apply, R.id.phoneEditText, "13900000009");
        type(apply, R.id.passwordEditText, "111111");
        click(apply, R.id.submitText);
        waitUntil(apply::isFinishing, 5000);
        JsonObject user = server.state().user("13900000009");
        // Referrer 1 is stored as that user's phone, 13800000001, and the new user gets user code
        // 100004.
        assertEquals("13800000001", user.get("fxr").getAsString());
        assertEquals("100004", user.get("user_code").getAsString());
        assertEquals("13900000009", text(login, R.id.username));
        type(login, R.id.password, "111111");
        click(login, R.id.loginText);
        waitUntil(login::isFinishing, 5000);
        assertEquals("13900000009", pref("HXNAME"));
    }

    @Test
    public void registerRefusesAForeignCodeAndAKnownPhone() {
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), SimpleCaptureActivity.class)
                .putExtra("result", "http://other.example/x");
        SimpleCaptureActivity capture = launch(SimpleCaptureActivity.class, scan);
        // A code from another host is refused with a toast and starts nothing.
        assertEquals("请扫描该APP中正确的二维码", latestToast());
        assertNull(nextStarted(capture));

        // The scan is skipped by building the apply Intent directly, with the referrer in fxrPath.
        Intent intent = new Intent(capture, ApplyPartScanActivity.class).setAction("ToApplyPartnerAct")
                .putExtra("fxrPath", "1");
        ApplyPartScanActivity apply = launch(ApplyPartScanActivity.class, intent);
        type(apply, R.id.phoneEditText, "13800000002");
        type(apply, R.id.passwordEditText, "111111");
        click(apply, R.id.submitText);
        // A phone already registered is refused by the server and the screen stays open.
        waitUntil(() -> "该手机号已注册".equals(latestToast()), 5000);
        assertFalse(apply.isFinishing());
    }

    @Test
    public void logoutReturnsHomeToTheFirstTab() {
        loginAs("13800000001");
        PJStoreZYActivity home = launchHome();
        // Switching to the person tab hides the first tab's fragment, which logout must show
        // again.
        tab(home, R.id.wangdianLinear, PersonFragment.class);
        Fragment first = home.getSupportFragmentManager().findFragmentByTag(PJSCSYFragment.class.getName());
        assertTrue(first.isHidden());

        SysSetActivity set = launch(SysSetActivity.class);
        click(set, R.id.logoutLinear);
        dialogView(R.id.confirmText).performClick();
        // Idling a second of looper time lets delayed work posted by the logout run before the
        // checks.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(set.isFinishing());
        assertNull(pref("HXNAME"));
        assertFalse(first.isHidden());
        click(home, R.id.wangdianLinear);
        // After logout the person tab starts the login screen instead of showing.
        started(home, LoginActivity.class);
    }

    @Test
    public void anExpiredTokenEndsTheSession() {
        String token = loginAs("13800000001");
        // Expires the session on the server so the order tab's next call fails.
        server.state().expireSession(token);
        PJStoreZYActivity home = launchHome();
        tab(home, R.id.orderLinear, YWZXFragment.class);
        // The failure opens the conflict dialog screen after the answer arrives, hence
        // awaitStarted.
        Intent notice = awaitStarted(home);
        assertEquals(ConfilicDialogActivity.class.getName(), target(notice));

        ConfilicDialogActivity dialog = launch(ConfilicDialogActivity.class, notice);
        assertEquals("登录已失效，请重新登录", text(dialog, R.id.baseContentText));
        // Once the dialog screen has run, the token must be gone and home must be back on its
        // first tab.
        shadowOf(getMainLooper()).idle();
        assertNull(pref("TOKEN"));
        assertFalse(home.getSupportFragmentManager().findFragmentByTag(PJSCSYFragment.class.getName()).isHidden());
    }
}
