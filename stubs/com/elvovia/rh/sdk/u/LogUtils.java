/*
 * Stand-in for the rh fusion host's class com.elvovia.rh.sdk.u.LogUtils (the host framework that
 * loads the plug-in com.elvovia.fuses.sdk is not part of this project): the host's logger; d and i
 * only log when DEBUG_MODES is set.
 */
package com.elvovia.rh.sdk.u;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "ElvoViaRH";
    private static final LogUtils INSTANCE = new LogUtils();

    public static boolean DEBUG_MODES = false;

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    public void d(String msg) {
        if (DEBUG_MODES) {
            Log.d(TAG, msg);
        }
    }

    public void i(String msg) {
        if (DEBUG_MODES) {
            Log.i(TAG, msg);
        }
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }
}
