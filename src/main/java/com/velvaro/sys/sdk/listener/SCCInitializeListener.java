package com.velvaro.sys.sdk.listener;

/**
 * 初始化结果：0 成功，1 失败
 */
public interface SCCInitializeListener {

    void initback(int initResult);
}
