/*
 * A factory hook that builds an optional View from the given Context.
 */
package com.ixrenix.jiyansdk.ui;

import android.content.Context;
import android.view.View;

/**
 * 自定义View：返回的View添加到登录页面（或加载框）中，返回null则不添加
 */
public interface CustomViewCallback {

    View handler(Context context);
}
