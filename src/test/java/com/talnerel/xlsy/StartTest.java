/*
 * Drives the launch path under Robolectric. SplashActivity shows the version and hands the ad from
 * the shop server on to GuangGaoActivity, which opens the home screen after its countdown or on
 * skip, or opens the goods when the ad is tapped. The home tests check which tab PJStoreZYActivity
 * shows, that the other tabs send a logged-out user to LoginActivity, which broadcasts the screen
 * obeys, and the update offer and download. Main-looper time is advanced by hand with idle and
 * idleFor, so delays are measured in looper time, not wall time. Two tests hold the server state's
 * lock so a reply arrives only after the screen has closed.
 */
package com.talnerel.xlsy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.talnerel.xlsy.server.ShopServer;
import com.talnerel.xlsy.ui.ConfilicDialogActivity;
import com.talnerel.xlsy.ui.GuangGaoActivity;
import com.talnerel.xlsy.ui.LoginActivity;
import com.talnerel.xlsy.ui.PJSCSYFragment;
import com.talnerel.xlsy.ui.PersonFragment;
import com.talnerel.xlsy.ui.PJStoreDetailActivity;
import com.talnerel.xlsy.ui.PJStoreZYActivity;
import com.talnerel.xlsy.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.twopai.baselibrary.dialog.BaseDialog;
import com.twopai.baselibrary.utils.PreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start (Splash, ad screen) and home (tabs, login gate, broadcasts, self-update). */
public class StartTest extends ShopTestBase {

    @Test
    public void splashShowsVersionAndPassesTheAdOn_adTimesOutToHome() {
        SplashActivity splash = launch(SplashActivity.class);
        assertEquals("1.0", text(splash, R.id.versionText));
        // The splash passes the ad's fields on as extras; the values checked here are those of the
        // server's seeded ad, and the next test shows thumb is absent when the reply cannot be
        // read.
        Intent ad = awaitStarted(splash);
        assertEquals(GuangGaoActivity.class.getName(), target(ad));
        assertEquals("img/ad_start.png", ad.getStringExtra("thumb"));
        assertEquals("1,1", ad.getStringExtra("imgurl"));
        assertEquals("新品上市", ad.getStringExtra("imgname"));
        // The splash finishes itself once it has handed over, so it is not left on the back stack.
        assertTrue(splash.isFinishing());

        GuangGaoActivity gg = launch(GuangGaoActivity.class, ad);
        // Waits up to 5 seconds for the ad picture to be set before any looper time is advanced.
        waitUntil(() -> ((ImageView) gg.findViewById(R.id.guangGaoImg)).getDrawable() != null, 5000);
        // After 2 seconds of looper time nothing has started, but one more second starts the home
        // screen, so the countdown ends between 2 and 3 seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(nextStarted(gg));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PJStoreZYActivity.class.getName(), target(nextStarted(gg)));
        assertTrue(gg.isFinishing());
    }

    @Test
    public void aReplyThatIsNoJsonStillGoesOn() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below through getAddress; a
        // backlog of 0 takes the system default.
        HttpServer page = HttpServer.create(new InetSocketAddress(ShopServer.HOST, 0), 0);
        page.createContext("/", ex -> {
            // Status 200 with an HTML body, so the request succeeds at the HTTP level but the body
            // is not JSON.
            byte[] html = "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, html.length);
            ex.getResponseBody().write(html);
            ex.close();
        });
        page.start();
        // xlsy.server is set to this page's address, so the splash's ad request is answered with
        // the HTML above.
        System.setProperty("xlsy.server", "http://" + ShopServer.HOST + ":" + page.getAddress().getPort());
        try {
            Intent ad = awaitStarted(launch(SplashActivity.class));
            assertEquals(GuangGaoActivity.class.getName(), target(ad));
            // The unreadable reply still leads to GuangGaoActivity, only without a picture path.
            assertNull(ad.getStringExtra("thumb"));
        } finally {
            // Runs even when an assertion fails, so the page never outlives the test; 0 means stop
            // without waiting.
            page.stop(0);
        }
    }

    @Test
    public void adTapOpensItsGoods() {
        Intent ad = awaitStarted(launch(SplashActivity.class));
        GuangGaoActivity gg = launch(GuangGaoActivity.class, ad);
        gg.findViewById(R.id.guangGaoImg).performClick();
        Intent goods = nextStarted(gg);
        assertEquals(PJStoreDetailActivity.class.getName(), target(goods));
        assertEquals("GGBannerToPJStoreDetailA", goods.getAction());
        assertEquals("1", goods.getStringExtra("goodsId"));
        assertTrue(gg.isFinishing());
        // Five seconds is more than the countdown (under 3 seconds per the first test), so nothing
        // starting now shows the countdown does not also open the home screen after the tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(nextStarted(gg));
    }

    @Test
    public void withoutAnAdNothingShowsAndSkipGoesHome() {
        // Empties the shared server's ads table, so the ad reply carries no ad.
        server.state().table("ads").clear();
        Intent ad = awaitStarted(launch(SplashActivity.class));
        assertNull(ad.getStringExtra("thumb"));
        GuangGaoActivity gg = launch(GuangGaoActivity.class, ad);
        View img = gg.findViewById(R.id.guangGaoImg);
        // Lets pending server calls finish first, so a missing picture is not merely a slow one.
        settleCalls();
        assertNull(((ImageView) img).getDrawable());
        // With no ad, tapping the picture opens nothing, while skip still goes home.
        img.performClick();
        assertNull(nextStarted(gg));
        gg.findViewById(R.id.skipText).performClick();
        assertEquals(PJStoreZYActivity.class.getName(), target(nextStarted(gg)));
    }

    /** The tab the home screen shows (the one fragment not hidden), once its tabs are built. */
    static Fragment shownTab(PJStoreZYActivity home) {
        // The list is cleared on each poll because waitUntil runs the check repeatedly. It returns
        // once exactly one fragment in fragment_container is not hidden, waiting up to 10 seconds
        // while the tabs are still being added.
        List<Fragment> shown = new ArrayList<>();
        waitUntil(() -> {
            shown.clear();
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.fragment_container && !f.isHidden()) {
                    shown.add(f);
                }
            }
            return shown.size() == 1;
        }, 10000);
        return shown.get(0);
    }

    @Test
    public void homeTabsNeedLoginAndFollowTheSessionBroadcasts() {
        PJStoreZYActivity home = launchHome();
        assertTrue(shownTab(home) instanceof PJSCSYFragment);
        // Each of the three other tabs, tapped while logged out, starts LoginActivity and leaves
        // the first tab shown.
        for (int tab : new int[]{R.id.fenleiLinear, R.id.orderLinear, R.id.wangdianLinear}) {
            home.findViewById(tab).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(LoginActivity.class.getName(), target(nextStarted(home)));
            assertTrue(shownTab(home) instanceof PJSCSYFragment);
        }
        settleCalls(); // version_info answered: no newer version, no offer
        assertNull(ShadowDialog.getLatestDialog());

        loginAs("13800000001");
        // Once logged in, the same tab is allowed and shows PersonFragment.
        home.findViewById(R.id.wangdianLinear).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shownTab(home) instanceof PersonFragment);
        Context outside = outsideApp(home); // another installed app's broadcasts do not reach the home screen
        // None of these three actions, sent from the outside app, changes the tab or finishes the
        // screen; the same logout sent by the app itself below does switch back to the first tab.
        outside.sendBroadcast(new Intent("LOGOUTACTION"));
        outside.sendBroadcast(new Intent("FENLEIFEAGMNENTSELECTACTION"));
        outside.sendBroadcast(new Intent("PJZYFINISHACTION"));
        shadowOf(getMainLooper()).idle();
        assertTrue(shownTab(home) instanceof PersonFragment);
        assertFalse(home.isFinishing());
        home.sendBroadcast(new Intent("LOGOUTACTION"));
        shadowOf(getMainLooper()).idle();
        assertTrue(shownTab(home) instanceof PJSCSYFragment);

        for (int expiry = 0; expiry < 2; expiry++) { // each session's expiry shows one notice and ends it
            loginAs("13800000001");
            // Two expiry broadcasts in a row start a single notice.
            home.sendBroadcast(new Intent("TOKENSXACTION"));
            home.sendBroadcast(new Intent("TOKENSXACTION"));
            shadowOf(getMainLooper()).idle();
            Intent notice = awaitStarted(home);
            assertNull(nextStarted(home));
            // Launching the notice screen with that intent ends the session and clears the stored
            // HXNAME. The second pass checks this again after a fresh login.
            launch(ConfilicDialogActivity.class, notice);
            shadowOf(getMainLooper()).idle();
            assertNull(PreferenceUtils.getString(home, "HXNAME"));
        }
    }

    /** A context of another installed app, which holds none of this app's permissions. */
    static Context outsideApp(Context app) {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        // Installing the package in the shadow package manager lets createPackageContext find it.
        // A NameNotFoundException would mean the install failed, so it becomes a test failure.
        shadowOf(app.getPackageManager()).installPackage(other);
        try {
            return app.createPackageContext(other.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeClosedBeforeTheStoreRepliesIgnoresTheReply() {
        synchronized (server.state()) { // the server answers once the home screen is gone
            ActivityController<PJStoreZYActivity> home = Robolectric.buildActivity(PJStoreZYActivity.class).setup();
            // Waits until a fragment is in the container, then closes the screen while the lock
            // still holds the server's answers back.
            waitUntil(() -> home.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null, 5000);
            home.pause().stop().destroy();
        }
        // Leaving the lock lets the held replies go out, and settleCalls delivers them to the
        // destroyed screen. There is no assertion: the test passes as long as that raises nothing.
        settleCalls();
    }

    @Test
    public void aFailedUpdateDownloadClosesItsDialog() {
        releaseNewerVersion();
        // The newer version's apk_url is replaced with an address under the reserved .example
        // domain, so its download cannot succeed.
        server.state().find("versions", "version", "2").addProperty("apk_url", "https://api.example/apk/none.apk");
        launchHome();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog, 10000);
        // Confirming the offer opens the download dialog. The download's failure closes that
        // dialog and leaves a network-failure toast.
        click(((BaseDialog) ShadowDialog.getLatestDialog()).getView(R.id.confirmText));
        BaseDialog download = (BaseDialog) ShadowDialog.getLatestDialog();
        waitUntil(() -> !download.isShowing(), 10000);
        assertEquals("网络连接失败，请检查网络后重试", latestToast());
    }

    @Test
    public void updateIsOfferedDownloadedAndDeletedWhenItsSignatureFails() {
        releaseNewerVersion();
        PJStoreZYActivity home = launchHome();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog, 10000);
        BaseDialog offer = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，要更新吗？", text(offer.getView(R.id.contentText)));
        offer.getView(R.id.confirmText).performClick();
        shadowOf(getMainLooper()).idle();
        BaseDialog download = (BaseDialog) ShadowDialog.getLatestDialog();
        // The download dialog is a new dialog, not the offer reused.
        assertNotSame(offer, download);
        waitUntil(() -> !download.isShowing(), 10000);
        // The dialog closes at 100%, yet xlsy.apk is no longer in the downloads folder: the file
        // whose signature fails is deleted rather than kept.
        assertEquals("100%", text(download.getView(R.id.downloadPercentText)));
        assertFalse(new File(home.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "xlsy.apk").exists());
        // Drains every started intent. None may be ACTION_VIEW, so no install screen is opened for
        // the rejected file.
        for (Intent i; (i = nextStarted(home)) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, i.getAction());
        }
    }
}
