// Stand-in for the carrier (China Unicom) sign-in SDK that this project cannot have: keeps the last auth
// result (access code, masked number, expiry in epoch ms) in memory, and the last error message.
package com.unicom.xiaowo.account.shield.util;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class AuthCache {

    private static String accessCode;
    private static String mobile;
    private static long expires;
    private static long storedTime;
    private static String lastErrorMessage;

    /** The cached result while it is valid, else null. */
    public static JSONObject getCachedResult(Context context) {
        if (TextUtils.isEmpty(mobile) || System.currentTimeMillis() >= expires) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("accessCode", accessCode);
            json.put("mobile", mobile);
            json.put("expires", expires);
            json.put("operatorType", "CU");
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    /** Drops the cached result once it has expired. */
    public static void update(Context context) {
        if (System.currentTimeMillis() >= expires) {
            accessCode = null;
            mobile = null;
            expires = 0;
            storedTime = 0;
        }
    }

    public static void setAccessCode(String code) {
        accessCode = code;
    }

    public static void setMobile(String number) {
        mobile = number;
    }

    public static void setExpires(long time) {
        expires = time;
    }

    public static void setStoredTime(long time) {
        storedTime = time;
    }

    public static String getLastErrorMessage() {
        return lastErrorMessage;
    }

    public static void setLastErrorMessage(String message) {
        lastErrorMessage = message;
    }
}
