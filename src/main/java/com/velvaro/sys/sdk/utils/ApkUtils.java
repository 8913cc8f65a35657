/*
 * Compares the current configuration's orientation with portrait, so landscape, square and
 * undefined all give false.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ApkUtils {

    /**
     * 当前是否竖屏
     */
    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
