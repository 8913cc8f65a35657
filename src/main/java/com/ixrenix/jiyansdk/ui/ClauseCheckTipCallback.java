/*
 * A hook handed the unchecked clause CheckBox when a tip is needed.
 */
package com.ixrenix.jiyansdk.ui;

import android.widget.CheckBox;

/**
 * 未勾选条款时点击一键登录的提示，替换默认的Toast
 */
public interface ClauseCheckTipCallback {

    void handler(CheckBox checkBox);
}
