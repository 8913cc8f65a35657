// Stand-in for Tencent Bugly's CrashReport, the remote crash-report service client that this project
// cannot have (the real one sends crashes to its maker's servers): it only logs that it was started.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting not available here (appId " + appId + ", debug " + isDebug + ")");
    }
}
