/*
 * Writes log lines through android.util.Log under the tag "SCC", but only while SConsts.DEBUG is
 * true; otherwise each method does nothing.
 */
package com.velvaro.sys.sdk.utils;

import android.util.Log;

import com.velvaro.sys.sdk.SConsts;

/**
 * 输出日志工具类
 */
public class SCCLogger {

    private static final int TAG_LOG = 0xFFFC;
    private static final String TAG = "SCC";

    public static void i(String log) {
        if (SConsts.DEBUG) {
            // Only info lines get the "Center-->" prefix.
            Log.i(TAG, "Center-->" + log);
        }
    }

    public static void d(String log) {
        if (SConsts.DEBUG) {
            Log.d(TAG, log);
        }
    }

    public static void e(String log) {
        if (SConsts.DEBUG) {
            Log.e(TAG, log);
        }
    }
    
    /**
     * Uses the caller's tag instead of "SCC".
     */
    public static void e(String tag, String log) {
        if (SConsts.DEBUG) {
            Log.e(tag, log);
        }
    }
}
