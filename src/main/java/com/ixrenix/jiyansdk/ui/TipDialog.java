/*
 * A static helper that shows a titled alert with a single confirm button on the given activity.
 */
package com.ixrenix.jiyansdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 提示框
 */
public class TipDialog {

    /**
     * 在activity上显示错误提示，onOk为点击"确定"的回调，可为null
     */
    public static void showError(Activity activity, String msg, DialogInterface.OnClickListener onOk) {
        // With a null onOk the button still shows, and the platform dialog closes itself on click.
        // show() needs the activity's UI thread.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", onOk)
                .show();
    }
}
