/*
 * A hook receiving a clicked clause's name together with its address.
 */
package com.ixrenix.jiyansdk.ui;

/**
 * 点击条款链接：条款名称和地址
 */
public interface ClauseClickedCallback {

    void handler(String clause, String url);
}
