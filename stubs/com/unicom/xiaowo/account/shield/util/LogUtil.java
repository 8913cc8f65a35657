// Stand-in for the carrier (China Unicom) sign-in SDK that this project cannot have: its debug log.
package com.unicom.xiaowo.account.shield.util;

import android.util.Log;

public class LogUtil {

    public static void debug(String msg) {
        Log.d("UniShield", msg);
    }
}
