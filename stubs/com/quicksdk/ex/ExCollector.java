/*
 * Stand-in for QuickSDK's host class com.quicksdk.ex.ExCollector (the QuickSDK host framework that
 * loads this adapter is not part of this project; the real one sends error reports to QuickSDK's
 * servers): here the report only goes to the log.
 */
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {

    public static void reportError(Throwable ex, int node) {
        Log.e("QuickSDK.ExCollector", "error at node " + node, ex);
    }
}
