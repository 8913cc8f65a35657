/*
 * Stand-in for QuickSDK's host class com.quicksdk.net.Connect (the QuickSDK host framework that
 * loads this adapter is not part of this project; the real one verifies a channel login on
 * QuickSDK's server): a login with a UID and a token passes, any other fails.
 */
package com.quicksdk.net;

import android.app.Activity;
import android.text.TextUtils;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

public class Connect {

    private static final Connect INSTANCE = new Connect();

    public static Connect getInstance() {
        return INSTANCE;
    }

    /** Hands the result to the given notifier (login or switch account); a null notifier gets nothing. */
    public void login(Activity activity, UserInfo userInfo, QuickSDK.LoginNotifier notifier) {
        if (notifier == null) {
            return;
        }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUID()) && !TextUtils.isEmpty(userInfo.getToken())) {
            notifier.onSuccess(userInfo);
        } else {
            notifier.onFailed("login verify failed: no uid or token", "");
        }
    }
}
