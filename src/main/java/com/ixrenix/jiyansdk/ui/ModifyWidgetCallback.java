/*
 * A hook that gets the login Activity and its control container to adjust widgets.
 */
package com.ixrenix.jiyansdk.ui;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 修改登录页面控件：activity为登录页面，ctrlContainer为控件容器
 */
public interface ModifyWidgetCallback {

    void modifyWidget(Activity activity, ViewGroup ctrlContainer);
}
