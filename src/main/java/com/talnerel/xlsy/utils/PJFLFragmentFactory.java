/*
 * Hands out the home screen's tab fragments by position. Each fragment is built on its first
 * request and cached in a static map, so later calls with the same position return that same
 * instance. destroy() empties the cache, so the next request builds a fresh fragment.
 */
package com.talnerel.xlsy.utils;

import android.support.v4.app.Fragment;

import com.talnerel.xlsy.ui.BuyCarFragment;
import com.talnerel.xlsy.ui.PJSCSYFragment;
import com.talnerel.xlsy.ui.PersonFragment;
import com.talnerel.xlsy.ui.YWZXFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The four tabs of the home screen, one instance each until destroy():
 * 1 shop home, 2 cart, 3 business centre, 4 person centre.
 */
public class PJFLFragmentFactory {

    /**
     * Static, so the cached fragments outlive any one screen until destroy() is called.
     */
    private static final Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

    public static Fragment createFragment(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            switch (position) {
                case 1:
                    fragment = new PJSCSYFragment();
                    break;
                case 2:
                    fragment = new BuyCarFragment();
                    break;
                case 3:
                    fragment = new YWZXFragment();
                    break;
                case 4:
                    fragment = new PersonFragment();
                    break;
                default:
                    // An unknown position returns null before the put, so the map only ever holds
                    // keys 1 to 4.
                    return null;
            }
            fragments.put(position, fragment);
        }
        return fragment;
    }

    public static void destroy() {
        fragments.clear();
    }
}
