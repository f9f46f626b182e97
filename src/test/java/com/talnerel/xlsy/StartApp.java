/*
 * Follows the app's start path from the launcher activity to the home screen against the
 * in-process server, and prints what that screen shows. Each started activity is built, the main
 * looper is run until it starts another, and that intent is launched next. After the home view
 * appears, the visible pagers, texts and any open dialog are printed.
 */
package com.talnerel.xlsy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talnerel.xlsy.ui.PJStoreZYActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (its name keeps it out of the test suite): the server replacement runs
 * in-process, the launcher activity starts, the start chain is followed to the home screen, and the
 * screen shown is printed with its visible texts.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class StartApp extends ShopTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Server replacement: " + server.url());
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity shown;
        do {
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            System.out.println("Started " + shown.getClass().getSimpleName());
            long end = System.currentTimeMillis() + 15000;
            next = null;
            // Each screen gets up to 15 seconds, in 100 ms looper steps, to start the next one.
            // The home screen is never waited on, so next stays null and the outer loop ends
            // there; it also ends when a screen starts nothing in time.
            while (!(shown instanceof PJStoreZYActivity) && next == null && System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(shown).getNextStartedActivity();
            }
        } while (next != null);
        View home = shown.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 15000;
        // Waits up to 15 seconds for a view with that id anywhere in the home tree. Printing goes
        // ahead after that even if it never appears.
        while (views(home, R.id.indexFragShuiGuoWholeLinear).isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        System.out.println("\nShown: " + shown.getClass().getName());
        for (View pager : views(home)) {
            if (pager instanceof ViewPager && pager.isShown()) {
                System.out.println("  [banner of " + ((ViewPager) pager).getAdapter().getCount() + " pictures]");
            }
        }
        // Only non-empty TextViews that are shown are listed, with newlines turned into spaces so
        // each text takes one line.
        for (String text : texts(home, true)) {
            System.out.println("  " + text.replace('\n', ' '));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog over it:");
            for (String text : texts(dialog.getWindow().getDecorView(), true)) {
                System.out.println("  " + text);
            }
        }
    }
}
