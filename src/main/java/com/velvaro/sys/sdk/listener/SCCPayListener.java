/*
 * Same three outcomes as SCCPayListener's sibling SCCPayFKListener under onPays names; again only
 * success carries an SCPayFKBean.
 */
package com.velvaro.sys.sdk.listener;

import com.velvaro.sys.sdk.bean.SCPayFKBean;

/**
 * 通知游戏的支付结果
 */
public interface SCCPayListener {

    void onPaysSuccess(SCPayFKBean payFKBean);

    void onPaysFailure();

    void onPaysCancelOrError();
}
