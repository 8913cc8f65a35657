/*
 * Stand-in for the rh fusion host's class com.elvovia.rh.sdk.v.ElvoViaVCTools (the host framework
 * that loads the plug-in com.elvovia.fuses.sdk is not part of this project): device helpers.
 */
package com.elvovia.rh.sdk.v;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ElvoViaVCTools {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
