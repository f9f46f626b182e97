// Stand-in for LogUtil of com.twopai.baselibrary (refreshlayout.utils), which no registry serves:
// writes to the Android log.
package com.twopai.baselibrary.refreshlayout.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
