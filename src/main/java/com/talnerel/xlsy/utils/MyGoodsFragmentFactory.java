package com.talnerel.xlsy.utils;

import android.support.v4.app.Fragment;

import com.talnerel.xlsy.ui.DLSPFragment;
import com.talnerel.xlsy.ui.GHSPFragment;

/**
 * The two tabs of "my goods": 1 agent goods, 2 supplier goods. The screen keeps the instances.
 */
public class MyGoodsFragmentFactory {

    public static Fragment createFragment(int position) {
        switch (position) {
            case 1:
                return new DLSPFragment();
            case 2:
                return new GHSPFragment();
            default:
                return null;
        }
    }
}
