package com.talnerel.xlsy;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.server.ShopServer;
import com.talnerel.xlsy.utils.PJFLFragmentFactory;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server replacement runs in this JVM for each test class, the app is
 * pointed at it through the system property xlsy.server, and its state is reloaded before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ShopServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
    }

    @Before
    public void resetServer() throws Exception {
        System.setProperty("xlsy.server", server.url());
        server.reset();
        PJFLFragmentFactory.destroy();
        // ButterKnife re-arms its click listeners through a view's post; one that never ran must not
        // block the clicks of this test.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Lets the calls a test started end and runs their callbacks, so that none reaches the next test. */
    @After
    public void settleCalls() {
        Dispatcher calls = HttpBaseRequest.getOkHttpClient().dispatcher();
        waitUntil(() -> calls.runningCallsCount() == 0, 5000);
        long end = System.currentTimeMillis() + 50;
        waitUntil(() -> System.currentTimeMillis() > end, 1000);
    }

    /** Opens a session for the user in the server and stores TOKEN and HXNAME as login does; returns the token. */
    protected String loginAs(String hxname) {
        String token = server.state().createSession(hxname);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("TOKEN", token)
                .putString("HXNAME", hxname)
                .commit();
        return token;
    }

    /** Runs the main looper until the condition holds; fails after timeoutMs. */
    protected static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the given one started (consumed), or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
