package com.talnerel.xlsy;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnerel.xlsy.ui.GuangGaoActivity;
import com.talnerel.xlsy.ui.LoginActivity;
import com.talnerel.xlsy.ui.PJSCSYFragment;
import com.talnerel.xlsy.ui.PersonFragment;
import com.talnerel.xlsy.ui.PJStoreDetailActivity;
import com.talnerel.xlsy.ui.PJStoreZYActivity;
import com.talnerel.xlsy.ui.SplashActivity;
import com.talnerel.xlsy.utils.PJFLFragmentFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.twopai.baselibrary.dialog.BaseDialog;

import java.io.File;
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

/** S1 start (Splash, ad screen) and S2 home (tabs, login gate, broadcasts, self-update). */
public class StartTest extends ShopTestBase {

    /** Runs the looper until the activity starts another one; returns its intent. */
    static Intent awaitStarted(Activity a) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(a)) != null, 10000);
        return next[0];
    }

    static String target(Intent i) {
        return i.getComponent().getClassName();
    }

    /** The texts of the TextViews under root (shownOnly: only those on screen), in tree order. */
    static List<String> texts(View root, boolean shownOnly) {
        List<String> out = new ArrayList<>();
        for (View v : views(root, View.NO_ID - 1)) {
            if (v instanceof TextView && ((TextView) v).length() > 0 && (!shownOnly || v.isShown())) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** The views under root with the id (any id for View.NO_ID - 1), in tree order. */
    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (id == View.NO_ID - 1 || root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    @Test
    public void splashShowsVersionAndPassesTheAdOn_adTimesOutToHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("1.0", ((TextView) splash.findViewById(R.id.versionText)).getText().toString());
        Intent ad = awaitStarted(splash);
        assertEquals(GuangGaoActivity.class.getName(), target(ad));
        assertEquals("img/ad_start.png", ad.getStringExtra("thumb"));
        assertEquals("1,1", ad.getStringExtra("imgurl"));
        assertEquals("新品上市", ad.getStringExtra("imgname"));
        assertTrue(splash.isFinishing());

        GuangGaoActivity gg = Robolectric.buildActivity(GuangGaoActivity.class, ad).setup().get();
        waitUntil(() -> ((ImageView) gg.findViewById(R.id.guangGaoImg)).getDrawable() != null, 5000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(nextStarted(gg));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PJStoreZYActivity.class.getName(), target(nextStarted(gg)));
        assertTrue(gg.isFinishing());
    }

    @Test
    public void adTapOpensItsGoods() {
        Intent ad = awaitStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        GuangGaoActivity gg = Robolectric.buildActivity(GuangGaoActivity.class, ad).setup().get();
        gg.findViewById(R.id.guangGaoImg).performClick();
        Intent goods = nextStarted(gg);
        assertEquals(PJStoreDetailActivity.class.getName(), target(goods));
        assertEquals("GGBannerToPJStoreDetailA", goods.getAction());
        assertEquals("1", goods.getStringExtra("goodsId"));
        assertTrue(gg.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(nextStarted(gg));
    }

    @Test
    public void withoutAnAdNothingShowsAndSkipGoesHome() {
        server.state().table("ads").clear();
        Intent ad = awaitStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertNull(ad.getStringExtra("thumb"));
        GuangGaoActivity gg = Robolectric.buildActivity(GuangGaoActivity.class, ad).setup().get();
        View img = gg.findViewById(R.id.guangGaoImg);
        assertNull(((ImageView) img).getDrawable());
        img.performClick();
        assertNull(nextStarted(gg));
        gg.findViewById(R.id.skipText).performClick();
        assertEquals(PJStoreZYActivity.class.getName(), target(nextStarted(gg)));
    }

    /** A new home screen; the tabs of an earlier one (never destroyed in a test) are dropped first. */
    static PJStoreZYActivity launchHome() {
        PJFLFragmentFactory.destroy();
        return Robolectric.buildActivity(PJStoreZYActivity.class).setup().get();
    }

    /** The tab the home screen shows (the one fragment not hidden), once its tabs are built. */
    static Fragment shownTab(PJStoreZYActivity home) {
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
        server.state().remove("versions", "version", "2");
        PJStoreZYActivity home = launchHome();
        assertTrue(shownTab(home) instanceof PJSCSYFragment);
        for (int tab : new int[]{R.id.fenleiLinear, R.id.orderLinear, R.id.wangdianLinear}) {
            home.findViewById(tab).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(LoginActivity.class.getName(), target(nextStarted(home)));
            assertTrue(shownTab(home) instanceof PJSCSYFragment);
        }
        assertNull(ShadowDialog.getLatestDialog());

        loginAs("13800000001");
        home.findViewById(R.id.wangdianLinear).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(shownTab(home) instanceof PersonFragment);
        home.sendBroadcast(new Intent("LOGOUTACTION"));
        shadowOf(getMainLooper()).idle();
        assertTrue(shownTab(home) instanceof PJSCSYFragment);

        home.sendBroadcast(new Intent("TOKENSXACTION"));
        shadowOf(getMainLooper()).idle();
        assertEquals("TOKENSXACTION", awaitStarted(home).getAction());
        home.sendBroadcast(new Intent("TOKENSXACTION"));
        shadowOf(getMainLooper()).idle();
        assertNull(nextStarted(home));
    }

    @Test
    public void updateIsOfferedDownloadedAndDeletedWhenItsSignatureFails() {
        PJStoreZYActivity home = launchHome();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog, 10000);
        BaseDialog offer = (BaseDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，要更新吗？", ((TextView) offer.getView(R.id.contentText)).getText().toString());
        offer.getView(R.id.confirmText).performClick();
        shadowOf(getMainLooper()).idle();
        BaseDialog download = (BaseDialog) ShadowDialog.getLatestDialog();
        assertNotSame(offer, download);
        waitUntil(() -> !download.isShowing(), 10000);
        assertEquals("100%", ((TextView) download.getView(R.id.downloadPercentText)).getText().toString());
        assertFalse(new File(home.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "xlsy.apk").exists());
        for (Intent i; (i = nextStarted(home)) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, i.getAction());
        }
    }
}
