// Stand-in for the carrier (China Unicom) sign-in SDK's request to the operator's server, which this
// project cannot have. This one answers from the device: with the SIM's line number
// (TelephonyManager.getLine1Number) it sends a result with the masked number, its expiry (epoch ms) and a
// random access code, and caches it in AuthCache; without one it sends error 10000.
package com.unicom.xiaowo.account.shield.core;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.unicom.xiaowo.account.shield.util.AuthCache;
import com.unicom.xiaowo.account.shield.util.TimeStore;

import org.json.JSONObject;

import java.security.SecureRandom;

public class AuthRequester {

    /** How long an access code stays valid. */
    private static final long EXPIRES_MS = 5 * 60 * 1000;

    public void request(Context context, int duration, int token, String version, AuthCallback callback) {
        ResultSender sender = new ResultSender(callback);
        String phone = readPhone(context);
        if (phone == null) {
            AuthCache.setLastErrorMessage("未获取到本机号码");
            sender.sendError(10000, "未获取到本机号码");
            return;
        }
        try {
            long now = System.currentTimeMillis();
            String mobile = phone.substring(0, 3) + "****" + phone.substring(7);
            String accessCode = randomHex();
            AuthCache.setAccessCode(accessCode);
            AuthCache.setMobile(mobile);
            AuthCache.setExpires(now + EXPIRES_MS);
            AuthCache.setStoredTime(now);
            TimeStore.setStoredTime(context, now);
            JSONObject data = new JSONObject();
            data.put("mobile", mobile);
            data.put("expires", now + EXPIRES_MS);
            if (!TextUtils.isEmpty(version)) {
                data.put("accessCode", accessCode);
            }
            sender.sendData("调用成功", data.toString());
        } catch (Exception e) {
            sender.sendError(10000, e.toString());
        }
    }

    /** The SIM's 11-digit number (a leading 86 country code dropped), or null. */
    private static String readPhone(Context context) {
        try {
            String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            number = number == null ? "" : number.replaceAll("\\D", "");
            if (number.length() == 13 && number.startsWith("86")) {
                number = number.substring(2);
            }
            return number.length() == 11 ? number : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    private static String randomHex() {
        byte[] b = new byte[16];
        new SecureRandom().nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    public interface AuthCallback {
        void onResult(String result);
    }
}
