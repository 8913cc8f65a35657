// Stand-in for the carrier one-key sign-in SDK (jiyan) that this project cannot have: the result of the
// last number pre-fetch (masked number like 138****0000, its expiry in epoch ms, the operator found at
// init as OperatorType's string, and the auth code China Telecom adds). AuthHelper fills it in.
package com.ixrenix.jiyansdk;

public class GlobalAuthInfo {

    static String securityPhone = "";
    static long expiresTime = 0;
    static String initOpType = "";
    static String authCode = "";

    public static String getSecurityPhone() {
        return securityPhone;
    }

    public static long getExpiresTime() {
        return expiresTime;
    }

    public static String getInitOpType() {
        return initOpType;
    }

    public static String getAuthCode() {
        return authCode;
    }
}
