// Stand-in for the carrier (China Unicom) sign-in SDK that this project cannot have: keeps the time (epoch
// ms) the last auth result was stored, in SharedPreferences.
package com.unicom.xiaowo.account.shield.util;

import android.content.Context;

public class TimeStore {

    private static final String PREFS = "shield_time";

    public static long getStoredTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("stored_time", 0);
    }

    public static void setStoredTime(Context context, long time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong("stored_time", time).apply();
    }
}
