/*
 * A single-method hook that receives the login page's background container.
 */
package com.ixrenix.jiyansdk.ui;

import android.view.ViewGroup;

/**
 * 自定义背景：backgroundView已清空，由调用方添加背景子View
 */
public interface BackgroundViewCallback {

    void handler(ViewGroup backgroundView);
}
