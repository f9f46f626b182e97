package com.talnerel.xlsy;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.talnerel.xlsy.base.HttpBaseRequest;
import com.talnerel.xlsy.server.ShopServer;
import com.talnerel.xlsy.ui.PJStoreZYActivity;
import com.talnerel.xlsy.utils.PJFLFragmentFactory;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

    /** Puts a release newer than the app's (version code 1) on the server; the seed has none. */
    protected static void releaseNewerVersion() {
        server.state().insert("versions", JsonParser.parseString(
                "{\"version\": \"2\", \"version_code\": \"1.1\", \"apk_url\": \"https://api.example/apk/xlsy.apk\"}").getAsJsonObject());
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

    /** Runs the main looper until the activity starts another one; returns its intent. */
    protected static Intent awaitStarted(Activity a) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(a)) != null, 10000);
        return next[0];
    }

    /** The class name of the screen the intent starts. */
    protected static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The activity's screen, created, started and resumed (a null intent names the class only). */
    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, null);
    }

    /** The next activity the given one started (consumed), which must be a cls. */
    protected static Intent started(Activity from, Class<?> cls) {
        Intent next = nextStarted(from);
        assertEquals(cls.getName(), target(next));
        return next;
    }

    /** Launches the screen the given one started last, which must be a cls, with that intent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return launch(cls, started(from, cls));
    }

    /** The home screen, once it has added its four tabs (a posted message adds them). */
    protected static PJStoreZYActivity launchHome() {
        PJStoreZYActivity home = launch(PJStoreZYActivity.class);
        FragmentManager tabs = home.getSupportFragmentManager();
        waitUntil(() -> tabs.findFragmentById(R.id.fragment_container) != null, 5000);
        return home;
    }

    /** Clicks the home screen's tab and returns the view of its fragment. */
    protected static View tab(PJStoreZYActivity home, int tabId, Class<? extends Fragment> cls) {
        click(home.findViewById(tabId));
        return home.getSupportFragmentManager().findFragmentByTag(cls.getName()).getView();
    }

    /** Clicks a view that handles clicks and runs what the click posted. */
    protected static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(getMainLooper()).idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    protected static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /** The views under root (root included), in tree order. */
    protected static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    protected static List<View> views(View root, int id) {
        List<View> out = views(root);
        out.removeIf(v -> v.getId() != id);
        return out;
    }

    /** The texts of the TextViews under root (shownOnly: only those on screen), in tree order. */
    protected static List<String> texts(View root, boolean shownOnly) {
        List<String> out = new ArrayList<>();
        for (View v : views(root)) {
            if (v instanceof TextView && ((TextView) v).length() > 0 && (!shownOnly || v.isShown())) {
                out.add(text(v));
            }
        }
        return out;
    }

    /** The first view of the screen that shows the text (some buttons have no id). */
    protected static View withText(Activity a, String text) {
        for (View v : views(a.getWindow().getDecorView())) {
            if (v instanceof TextView && text.equals(text(v))) {
                return v;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** The row view at the adapter position, after laying the list out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A finger drag on the view from y to toY. */
    protected static void drag(View v, float y, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** The view of that id in the latest dialog, if it shows. */
    protected static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
    }

    /** The pay screens ask for these before an order is sent. */
    protected static void grantPayPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Whether the image shows the server's placeholder picture of that path (one colour from the path's hash). */
    protected static boolean showsPicture(ImageView image, String path) {
        Drawable d = image.getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getPixel(0, 0) == (0xFF000000 | (path.hashCode() & 0xFFFFFF));
    }
}
