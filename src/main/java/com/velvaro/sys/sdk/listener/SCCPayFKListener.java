/*
 * Three-way result callback where only the success path receives an SCPayFKBean; failure and
 * cancel-or-error carry no data.
 */
package com.velvaro.sys.sdk.listener;

import com.velvaro.sys.sdk.bean.SCPayFKBean;

/**
 * 下单请求结果
 */
public interface SCCPayFKListener {

    void onPaySuccess(SCPayFKBean payFKBean);

    void onPayFailure();

    void onPayCancelOrError();
}
