/*
 * Success receives the raw JSONObject, a message and a parsed SCVersionBeanSC; failure gets only a
 * code string; onExcetion gets an untyped Object.
 */
package com.velvaro.sys.sdk.listener;

import com.velvaro.sys.sdk.bean.SCVersionBeanSC;

import org.json.JSONObject;

/**
 * 版本检查结果
 */
public interface SCCVersionAuthenListener {

    void onSuccess(JSONObject json, String msg, SCVersionBeanSC versionBean);

    void onFailure(String code);

    void onExcetion(Object obj);
}
