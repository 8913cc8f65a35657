// Stand-in for the carrier one-key sign-in SDK (jiyan) that this project cannot have (the real one asks
// the operator's gateway over the mobile data network). This one reads the device itself: the operator
// from the SIM's MCC/MNC, the network from ConnectivityManager and the number from the SIM's line number
// (TelephonyManager.getLine1Number). Init succeeds with a SIM of a known operator on a cellular network;
// the token is "<CM|CU|CT>.<11-digit phone>.<random hex>". Results arrive later on the main thread.
package com.ixrenix.jiyansdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ixrenix.jiyansdk.ui.LoginActivity;
import com.ixrenix.jiyansdk.ui.LoginActivityCallback;
import com.ixrenix.jiyansdk.utils.ActiveNetworkType;
import com.ixrenix.jiyansdk.utils.ApplicationContext;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import java.security.SecureRandom;

public class AuthHelper {

    /** How long a pre-fetched number stays valid. */
    private static final long EXPIRES_MS = 5 * 60 * 1000;

    private static boolean debug;
    private static LoginActivity loginActivity;
    private static LoginActivityCallback loginActivityCall;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void initJiYanSDK(Context context, CompletionCallback callback) {
        ApplicationContext.context = context.getApplicationContext();
        initJiYanSDK(callback);
    }

    public static void initJiYanSDK(final CompletionCallback callback) {
        InitStateObserver.setState(InitState.INITING, null);
        post(new Runnable() {
            @Override
            public void run() {
                JiYanException e = checkDevice();
                GlobalAuthInfo.initOpType = OperatorType.getString(NetworkInfo.getOperatorType());
                if (e == null) {
                    prefetch();
                }
                InitStateObserver.setState(e == null ? InitState.SUCCESSED : InitState.FAILED, e);
                log("init", e);
                callback.handler(GlobalAuthInfo.securityPhone, e);
            }
        });
    }

    public static void preLogin(final CompletionCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                JiYanException e = checkDevice();
                if (e == null && !prefetch()) {
                    e = noNumber();
                }
                log("preLogin", e);
                callback.handler(GlobalAuthInfo.securityPhone, e);
            }
        });
    }

    public static void oneClickLogin(final CompletionCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                JiYanException e = checkDevice();
                String phone = e == null ? readPhone() : null;
                if (e == null && phone == null) {
                    e = noNumber();
                }
                String token = e == null ? NetworkInfo.getOperatorType().name().substring(0, 2) + "." + phone + "." + randomHex(16) : null;
                log("oneClickLogin", e);
                callback.handler(token, e);
            }
        });
    }

    public static void startLoginActivity(Activity activity, Object config, LoginActivityCallback callback) {
        loginActivityCall = callback;
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public static void closeLoginActivity() {
        if (loginActivity != null) {
            loginActivity.finish();
        }
    }

    public static LoginActivity getLoginActivity() {
        return loginActivity;
    }

    public static void setLoginActivity(LoginActivity activity) {
        loginActivity = activity;
    }

    public static LoginActivityCallback getLoginActivityCall() {
        return loginActivityCall;
    }

    public static void setLoginActivityCall(LoginActivityCallback callback) {
        loginActivityCall = callback;
    }

    /** A SIM of a known operator and a cellular active network, or the error saying what is missing. */
    private static JiYanException checkDevice() {
        OperatorType ot = NetworkInfo.getOperatorType();
        if (ApplicationContext.context == null) {
            return new JiYanException("10000", "SDK未初始化", "initJiYanSDK(Context, ...) was never called");
        } else if (ot == OperatorType.NOSIM) {
            return new JiYanException("10001", "未检测到SIM卡", "no ready SIM card");
        } else if (ot == OperatorType.UNKNOW) {
            return new JiYanException("10002", "无法识别运营商", "SIM operator is not China Mobile, Unicom or Telecom");
        } else if (NetworkInfo.getActiveNetworkType() != ActiveNetworkType.CELLULAR) {
            return new JiYanException("10003", "需使用蜂窝移动网络", "active network is " + NetworkInfo.getActiveNetworkType());
        }
        return null;
    }

    /** Reads the number and keeps it masked with its expiry; false when the SIM gives no number. */
    private static boolean prefetch() {
        String phone = readPhone();
        if (phone == null) {
            return false;
        }
        GlobalAuthInfo.securityPhone = phone.substring(0, 3) + "****" + phone.substring(7);
        GlobalAuthInfo.expiresTime = System.currentTimeMillis() + EXPIRES_MS;
        GlobalAuthInfo.authCode = NetworkInfo.getOperatorType() == OperatorType.CTCC ? randomHex(8) : "";
        return true;
    }

    /** The SIM's 11-digit number (a leading 86 country code dropped), or null. */
    private static String readPhone() {
        try {
            TelephonyManager tm = (TelephonyManager) ApplicationContext.context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm.getLine1Number();
            if (number == null) {
                return null;
            }
            number = number.replaceAll("\\D", "");
            if (number.length() == 13 && number.startsWith("86")) {
                number = number.substring(2);
            }
            return number.length() == 11 ? number : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    private static JiYanException noNumber() {
        return new JiYanException("10004", "获取本机号码失败", "the SIM gives no line number");
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void log(String step, JiYanException e) {
        if (debug) {
            Log.d("JiYanSDK", step + (e == null ? " ok" : " failed: " + e.getCode() + " " + e.getMsg()));
        }
    }
}
