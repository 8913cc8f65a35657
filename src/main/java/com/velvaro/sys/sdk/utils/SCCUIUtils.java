/*
 * Centers an activity's window and sizes it as a share of the screen, picking the share from the
 * current orientation.
 */
package com.velvaro.sys.sdk.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class SCCUIUtils {

    public static void setWindowSize(Activity act) {
        Window win = act.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        // Integer division runs before the multiply. A 1920 x 1080 landscape screen gives width
        // 1920 / 6 * 3 = 960 and height 1080 / 3 = 360, times 2.6 = 936.
        if (act.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            params.width = act.getResources().getDisplayMetrics().widthPixels / 6 * 3;
            params.height = (int) (act.getResources().getDisplayMetrics().heightPixels / 3 * 2.6);
        } else {//竖屏
            // In portrait a 1080 x 1920 screen gives 1080 / 3 * 2.5 = 900 wide and 1920 / 3 * 1.5
            // = 960 high; the int cast drops any fraction.
            params.width = (int) (act.getResources().getDisplayMetrics().widthPixels / 3 * 2.5);
            params.height = (int) (act.getResources().getDisplayMetrics().heightPixels / 3 * 1.5);
        }
        win.setAttributes(params);
    }
}
