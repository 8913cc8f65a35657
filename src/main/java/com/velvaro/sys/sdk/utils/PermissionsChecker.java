/*
 * Checks a batch of permissions against the application context and reports whether at least one
 * is missing.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 权限检查
 */
public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 有任一权限未授予时返回 true
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first ungranted permission; with no arguments the loop never runs and the
        // result is false.
        for (String permission : permissions) {
            if (mContext.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
