package com.talnerel.xlsy;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.talnerel.xlsy.ui.PJStoreZYActivity;
import com.talnerel.xlsy.ui.PersonFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Person centre: profile, field edits, avatar, settings, ID card. */
public class PersonTest extends ShopTestBase {

    private PJStoreZYActivity home;

    /** Starts the home screen logged in as user 1, opens tab 4 and waits for the profile. */
    private View openProfile() {
        loginAs("13800000001");
        home = Robolectric.buildActivity(PJStoreZYActivity.class).setup().get();
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag(PersonFragment.class.getName()) != null, 5000);
        home.findViewById(R.id.wangdianLinear).performClick();
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(PersonFragment.class.getName());
        View root = f.getView();
        waitUntil(() -> "张三".equals(text(root, R.id.personUserNameText)), 5000);
        return root;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheUserAndRegions() {
        View root = openProfile();
        assertEquals("13800000001", text(root, R.id.loginaccountText));
        assertEquals("138****0001", text(root, R.id.phoneText));
        assertEquals("U0001", text(root, R.id.personIdText));
        assertEquals("热爱生活", text(root, R.id.personJJText));
        assertEquals("2025-03-15 10:20:30", text(root, R.id.personRegTimeText));
        assertTrue(PersonFragment.options1Items.size() > 0);
        assertEquals("广东省", PersonFragment.options1Items.get(0).getProvincename());
        assertEquals("张三", com.twopai.baselibrary.utils.PreferenceUtils.getString(home, "NICKNAME"));
        assertEquals("http://api.example/img/head1.png", com.twopai.baselibrary.utils.PreferenceUtils.getString(home, "USERIMGPATH"));
    }
}
