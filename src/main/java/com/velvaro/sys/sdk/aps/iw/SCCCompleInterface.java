/*
 * A callback handing over one-click login credentials: token, carrier and auth code.
 */
package com.velvaro.sys.sdk.aps.iw;

/**
 * 一键登录取得的凭证：token、运营商（mobile / unicom / telecom）、authCode（仅电信，其余为空串）
 */
public interface SCCCompleInterface {

    void onOK(String token, String carrier, String authCode);
}
