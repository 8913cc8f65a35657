// Stand-in for the carrier one-key sign-in SDK (jiyan) that this project cannot have: reads the SIM's
// operator (MCC/MNC from TelephonyManager) and the active network (ConnectivityManager) of the device.
package com.ixrenix.jiyansdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;

public class NetworkInfo {

    private static final List<String> CMCC = Arrays.asList("46000", "46002", "46004", "46007", "46008", "46013");
    private static final List<String> CUCC = Arrays.asList("46001", "46006", "46009", "46010");
    private static final List<String> CTCC = Arrays.asList("46003", "46005", "46011", "46012");

    public static OperatorType getOperatorType() {
        return getOperatorType(ApplicationContext.context);
    }

    public static OperatorType getOperatorType(Context context) {
        if (context == null) {
            return OperatorType.UNKNOW;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return OperatorType.NOSIM;
        }
        String op = tm.getSimOperator();
        if (CMCC.contains(op)) {
            return OperatorType.CMCC;
        } else if (CUCC.contains(op)) {
            return OperatorType.CUCC;
        } else if (CTCC.contains(op)) {
            return OperatorType.CTCC;
        }
        return OperatorType.UNKNOW;
    }

    public static ActiveNetworkType getActiveNetworkType() {
        if (ApplicationContext.context == null) {
            return ActiveNetworkType.UNKNOW;
        }
        ConnectivityManager cm = (ConnectivityManager) ApplicationContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ActiveNetworkType.UNKNOW;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return ActiveNetworkType.WIFI;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return ActiveNetworkType.CELLULAR;
        }
        return ActiveNetworkType.UNKNOW;
    }
}
