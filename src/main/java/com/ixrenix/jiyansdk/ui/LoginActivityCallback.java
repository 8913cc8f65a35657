/*
 * The login page's outcomes: a token on success, switch account, an exception, or close.
 */
package com.ixrenix.jiyansdk.ui;

import com.ixrenix.jiyansdk.utils.JiYanException;

/**
 * 一键登录页面的事件回调
 */
public interface LoginActivityCallback {

    void oneClickLoginCompletion(String token);

    void clickedSwitchAccountButton();

    void aExceptionOccurred(JiYanException exp);

    void clickedCloseButton();
}
