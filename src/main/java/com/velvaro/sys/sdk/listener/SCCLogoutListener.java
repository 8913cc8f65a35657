/*
 * One callback with no arguments, so implementers learn nothing beyond the event itself.
 */
package com.velvaro.sys.sdk.listener;

/**
 * 注销回调
 */
public interface SCCLogoutListener {

    void onLogout();
}
