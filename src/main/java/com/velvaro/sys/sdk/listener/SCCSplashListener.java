package com.velvaro.sys.sdk.listener;

/**
 * 闪屏
 */
public interface SCCSplashListener {

}
