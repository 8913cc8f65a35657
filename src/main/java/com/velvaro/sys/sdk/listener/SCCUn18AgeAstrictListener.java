/*
 * Two outcomes, each delivering just a message string and no structured data.
 */
package com.velvaro.sys.sdk.listener;

/**
 * 防沉迷时长检查结果，失败时游戏将关闭
 */
public interface SCCUn18AgeAstrictListener {

    void onSuccess(String msg);

    void onFailure(String msg);
}
