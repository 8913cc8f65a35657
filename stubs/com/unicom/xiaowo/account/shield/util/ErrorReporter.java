// Stand-in for the carrier (China Unicom) sign-in SDK's error reporting to its maker's servers, which this
// project cannot have: it only logs the error.
package com.unicom.xiaowo.account.shield.util;

public class ErrorReporter {

    public static void report(String code, String msg) {
        LogUtil.debug("error " + code + ": " + msg);
    }
}
