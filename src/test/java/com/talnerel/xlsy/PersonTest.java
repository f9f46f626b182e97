/*
 * Robolectric tests of the person centre: PersonFragment on the home screen's fourth tab, the
 * JJActivity field editor, SysSetActivity with its privacy toggles and update check,
 * ModifyIdCardActivity, and PersonFragment2 inside a bare FragmentActivity. openProfile logs in,
 * fills the shared home field and waits for the profile. open then clicks a view and follows the
 * intent the home screen started, so openProfile must run before open. Each test checks the screen
 * text against the server's user row, read through user1(), and against the values stored with
 * PreferenceUtils.
 */
package com.talnerel.xlsy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.talnerel.xlsy.ui.AboutActivity;
import com.talnerel.xlsy.ui.JJActivity;
import com.talnerel.xlsy.ui.JYDXZActivity;
import com.talnerel.xlsy.ui.ModifyIdCardActivity;
import com.talnerel.xlsy.ui.PJStoreZYActivity;
import com.talnerel.xlsy.ui.PersonFragment;
import com.talnerel.xlsy.ui.PersonFragment2;
import com.talnerel.xlsy.ui.SelectAddressActivity;
import com.talnerel.xlsy.ui.SysSetActivity;
import com.twopai.baselibrary.dialog.BaseDialog;
import com.twopai.baselibrary.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Person centre: profile, field edits, avatar, settings, ID card. */
public class PersonTest extends ShopTestBase {

    /**
     * Set only by openProfile. open reads it to follow started intents, so it is null in tests
     * that never call openProfile.
     */
    private PJStoreZYActivity home;

    /** Starts the home screen logged in as user 1, opens tab 4 and waits for the profile. */
    private View openProfile() {
        loginAs("13800000001");
        home = launchHome();
        View root = tab(home, R.id.wangdianLinear, PersonFragment.class);
        waitUntil(() -> "张三".equals(text(root, R.id.personUserNameText)), 5000);
        // Takes the intent already started while the profile loaded, so the next follow in open
        // reads the intent from its own click.
        nextStarted(home);
        return root;
    }

    /** Clicks a view of the profile and returns the screen it starts, launched with that intent. */
    private <T extends Activity> T open(View root, int id, Class<T> cls) {
        click(root.findViewById(id));
        // The started intent is launched as an instance of cls and returned, so callers can check
        // its extras or act on it.
        return follow(home, cls);
    }

    /** Clicks the screen's save button (the layouts' save buttons have no id). */
    private static void save(Activity a) {
        click(withText(a, "保存"));
    }

    private static JsonObject user1() {
        return server.state().user("13800000001");
    }

    @Test
    public void profileShowsTheUserAndOpensItsScreens() {
        View root = openProfile();
        assertEquals("13800000001", text(root, R.id.loginaccountText));
        // The phone number shown hides the middle four digits.
        assertEquals("138****0001", text(root, R.id.phoneText));
        assertEquals("100001", text(root, R.id.personIdText));
        assertEquals("体育西路1号", text(root, R.id.personAddressDetailText));
        assertEquals("热爱生活", text(root, R.id.personJJText));
        assertEquals("2025-03-15 10:20:30", text(root, R.id.personRegTimeText));
        waitUntil(() -> !PersonFragment.options3Items.isEmpty(), 5000); // user/user_province
        assertEquals("广东省", PersonFragment.options1Items.get(0).getProvincename());
        assertEquals("天河区", PersonFragment.options3Items.get(0).get(0).get(0));
        // Loading the profile also stores the name and the full head-image path in preferences.
        assertEquals("张三", PreferenceUtils.getString(home, "NICKNAME"));
        assertEquals("https://api.example/img/head1.png", PreferenceUtils.getString(home, "USERIMGPATH"));

        assertEquals("热爱生活", open(root, R.id.jjLinear, JJActivity.class).getIntent().getStringExtra("jjStr"));
        assertEquals("PersonNameToJJActJJ", open(root, R.id.modifyNickNameImg, JJActivity.class).getIntent().getAction());
        assertEquals("PersonFragToJJActAddress", open(root, R.id.personAddressDetailLinear, JJActivity.class).getIntent().getAction());
        assertEquals("SysSetActToSelectAddressAct", open(root, R.id.selectAddressLinear, SelectAddressActivity.class).getIntent().getAction());
        open(root, R.id.ease_right_layout, SysSetActivity.class);

        // The dynamics-update broadcast refills the strip, which should then hold one entry.
        home.sendBroadcast(new Intent("UPDATEFRIENDDYITEMACTION"));
        RecyclerView strip = root.findViewById(R.id.dyRecyclerView);
        waitUntil(() -> strip.getAdapter().getItemCount() == 1, 5000);

        user1().addProperty("name", "李四"); // the network's return reloads the profile from the server
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> "李四".equals(text(root, R.id.personUserNameText)), 5000);

        // Logout puts the placeholders back: the name view shows "姓名" and the account view is
        // empty.
        home.sendBroadcast(new Intent("LOGOUTACTION"));
        waitUntil(() -> "姓名".equals(text(root, R.id.personUserNameText)), 5000);
        assertEquals("", text(root, R.id.loginaccountText));
    }

    @Test
    public void avatarIsUploadedAndBecomesTheUsersHead() throws IOException {
        View root = openProfile();
        click(root.findViewById(R.id.personHeadView));
        // Tapping the avatar first asks for storage permission. The test grants it and passes the
        // result back so the photo dialog opens.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> true, 0);

        click(dialogView(R.id.albumTextView));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A small temporary file serves as the picture returned from the gallery intent.
        File picture = File.createTempFile("head", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        out.close();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The server stores the upload as a relative uploads/ path in sphone. USERIMGPATH gets
        // that path with the server prefix, and HXIMG keeps it relative.
        waitUntil(() -> user1().get("sphone").getAsString().startsWith("uploads/"), 5000);
        String path = "https://api.example/" + user1().get("sphone").getAsString();
        waitUntil(() -> path.equals(PreferenceUtils.getString(home, "USERIMGPATH")), 5000);
        assertEquals(user1().get("sphone").getAsString(), PreferenceUtils.getString(home, "HXIMG"));
    }

    @Test
    public void eachFieldEditSavesItsFieldAndTheProfileShowsIt() {
        View root = openProfile();
        int[] rows = {R.id.jjLinear, R.id.modifyNickNameImg, R.id.personAddressDetailLinear};
        int[] texts = {R.id.personJJText, R.id.personUserNameText, R.id.personAddressDetailText};
        String[] fields = {"sname", "name", "address"};
        // Each of the three editors saves into its own server field, trimmed. For i = 0, " 新值0 "
        // is stored in sname as "新值0" and then shown in personJJText.
        for (int i = 0; i < rows.length; i++) {
            JJActivity jj = open(root, rows[i], JJActivity.class);
            type(jj, R.id.jjEditText, " 新值" + i + " ");
            save(jj);
            waitUntil(jj::isFinishing, 5000);
            assertEquals("提交成功", latestToast());
            assertEquals("新值" + i, user1().get(fields[i]).getAsString());
            // Copies the loop values into locals the lambda can capture.
            int id = texts[i];
            String want = "新值" + i;
            waitUntil(() -> want.equals(text(root, id)), 5000);
        }
    }

    @Test
    public void nameMayNotBeEmpty() {
        View root = openProfile();
        JJActivity jj = open(root, R.id.modifyNickNameImg, JJActivity.class);
        // Input made only of spaces counts as empty: the screen stays open and the name is
        // unchanged.
        type(jj, R.id.jjEditText, "  ");
        save(jj);
        assertEquals("内容不能为空", latestToast());
        assertFalse(jj.isFinishing());
        assertEquals("张三", user1().get("name").getAsString());
    }

    @Test
    public void settingsKeepTheTogglesAndOpenAboutAndContact() {
        View root = openProfile();
        SysSetActivity set = open(root, R.id.ease_right_layout, SysSetActivity.class);
        ToggleButton id = set.findViewById(R.id.idToggleButton);
        // The id toggle starts checked. Each toggle click posts the privacy row for this user.
        assertTrue(id.isChecked());
        id.performClick();
        waitUntil(() -> server.state().find("privacy", "hxname", "13800000001") != null, 5000);
        ((ToggleButton) set.findViewById(R.id.phoneToggleButton)).performClick();
        waitUntil(() -> PreferenceUtils.getInt(set, "ISPHONE") == 1, 5000);
        JsonObject privacy = server.state().find("privacy", "hxname", "13800000001");
        // The stored flags are the inverse of the toggles: the unchecked id toggle gives is_id 1
        // (also saved as ISIDNUM), and the checked name toggle leaves is_name 0.
        assertEquals(1, privacy.get("is_id").getAsInt());
        assertEquals(0, privacy.get("is_name").getAsInt());
        assertEquals(1, PreferenceUtils.getInt(set, "ISIDNUM"));
        // A new settings screen reads the saved state back into its toggles.
        SysSetActivity again = launch(SysSetActivity.class);
        assertFalse(((ToggleButton) again.findViewById(R.id.idToggleButton)).isChecked());
        assertTrue(((ToggleButton) again.findViewById(R.id.nameToggleButton)).isChecked());

        click(set.findViewById(R.id.aboutmeLinear));
        AboutActivity a = follow(set, AboutActivity.class);
        assertEquals("新零售优选", text(a, R.id.aboutNameText));
        assertTrue(text(a, R.id.aboutVersionText).startsWith("版本 "));

        click(set.findViewById(R.id.complasuggesLinear));
        Intent contact = started(set, JYDXZActivity.class);
        assertEquals("SysSetActToJYDXZWeb", contact.getAction());
    }

    @Test
    public void versionCheckDownloadsTheUpdateAndKeepsTheSignatureCheck() {
        loginAs("13800000001");
        releaseNewerVersion();
        SysSetActivity set = launch(SysSetActivity.class);
        // The current version is 1.0, and releaseNewerVersion adds version "2" on the server,
        // which is why the offer dialog appears.
        assertEquals("（当前版本：1.0）", text(set, R.id.verssionUpdateText));
        click(set.findViewById(R.id.verssionUpdateLinear));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog, 5000);
        BaseDialog offer = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，要更新吗？", text(offer.getView(R.id.contentText)));
        click(offer.getView(R.id.confirmText));
        BaseDialog download = (BaseDialog) ShadowDialog.getLatestDialog();
        // The download gets the longer 10000 limit. When it ends, the package fails the signature
        // check, its file is gone and no installer is started.
        waitUntil(() -> !download.isShowing(), 10000);
        assertEquals("安装包校验失败", latestToast());
        assertFalse(new File(set.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "xlsy.apk").exists());
        assertNull(nextStarted(set));

        // With version "2" removed, the same click answers that the app is already up to date.
        server.state().remove("versions", "version", "2");
        click(set.findViewById(R.id.verssionUpdateLinear));
        waitUntil(() -> "当前已是最新版本".equals(latestToast()), 5000);
    }

    @Test
    public void aFailedUpdateDownloadClosesItsDialog() {
        loginAs("13800000001");
        releaseNewerVersion();
        // The apk URL is changed to a file the server does not have, so the download fails and its
        // dialog must still close, showing the network toast.
        server.state().find("versions", "version", "2").addProperty("apk_url", "https://api.example/apk/none.apk");
        SysSetActivity set = launch(SysSetActivity.class);
        click(set.findViewById(R.id.verssionUpdateLinear));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog, 5000);
        click(((BaseDialog) ShadowDialog.getLatestDialog()).getView(R.id.confirmText));
        BaseDialog download = (BaseDialog) ShadowDialog.getLatestDialog();
        waitUntil(() -> !download.isShowing(), 10000);
        assertEquals("网络连接失败，请检查网络后重试", latestToast());
    }

    @Test
    public void idCardIsCheckedAndSaved() {
        View root = openProfile();
        ModifyIdCardActivity m = open(root, R.id.idCardLinear, ModifyIdCardActivity.class);
        assertEquals("修改身份证号", m.getIntent().getStringExtra("titleStr"));
        EditText box = m.findViewById(R.id.sfzEditText);
        // Each input fails a different check in turn: empty, 17 characters, an 18-character number
        // the check-digit test rejects, and a number user 2 already holds.
        String[] inputs = {"", "44010619900101123", "440106199001011234", "11010519491231002X"};
        String[] toasts = {"身份证号不能为空", "请输入正确的身份证号码", "身份证号码校验失败", "该身份证号已被使用"};
        server.state().user("13800000002").addProperty("idcard", "11010519491231002X");
        for (int i = 0; i < inputs.length; i++) {
            box.setText(inputs[i]);
            save(m);
            String want = toasts[i];
            waitUntil(() -> want.equals(latestToast()), 5000);
        }
        // None of the four rejected inputs reached the server.
        assertEquals("", user1().get("idcard").getAsString());
        // kept in the one form the duplicate check compares
        box.setText("44030519881122331x");
        save(m);
        waitUntil(m::isFinishing, 5000);
        assertEquals("提交成功", latestToast());
        // The lowercase final x is stored as uppercase.
        assertEquals("44030519881122331X", user1().get("idcard").getAsString());
    }

    @Test
    public void secondProfileLoadsFromItsHostAndOpensTheIdCardAndTheAvatarChoice() {
        loginAs("13800000001");
        user1().addProperty("idcard", "440106199001011235");
        // A bare FragmentActivity hosts PersonFragment2, so only the fragment's own loading fills
        // the profile.
        FragmentActivity host = launch(FragmentActivity.class);
        PersonFragment2 f = new PersonFragment2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View root = f.getView();
        waitUntil(() -> "张三".equals(text(root, R.id.personUserNameText)), 5000);
        // This fragment stores the image path with its own host prefix, which differs from
        // PersonFragment's.
        assertEquals("https://app.example/img/head1.png", PreferenceUtils.getString(host, "USERIMGPATH"));
        click(root.findViewById(R.id.idCardLinear));
        Intent intent = nextStarted(host);
        assertEquals("PersonFragToModifyIdCardAct", intent.getAction());
        assertEquals("440106199001011235", intent.getStringExtra("idCardStr"));
        // The ID-card click starts exactly one screen and passes the stored number in idCardStr.
        assertNull(shadowOf(host).getNextStartedActivity());

        click(root.findViewById(R.id.personHeadView)); // the host hands the granted permission on to the tab
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The album option appears only after the permission result has reached the fragment.
        waitUntil(() -> dialogView(R.id.albumTextView) != null, 5000);
    }
}
