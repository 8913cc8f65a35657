/*
 * Initializes the one-click login library from an Application and records the outcome in the
 * public static flag. The flag starts false and stays false until the library's callback runs, so
 * readers see false both while initialization is pending and after a failure. On failure the error
 * code, message and detail are logged; on success the flag becomes true.
 */
package com.velvaro.sys.sdk.aps;

import android.app.Application;
import android.util.Log;

import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;

public class SCCAPS {
    //true=初始化SW成功，false=初始化SW失败
    public static boolean ISINIT_SWQUICK_SUCFLAG = false;

    public static void initAutomatically(Application applicationContext) {
        System.out.println("application oncreate on SWInit()");
        //初始化SDK以及其他特殊变量
        AuthHelper.initJiYanSDK(applicationContext, new CompletionCallback() {
            @Override
            public <T> void handler(T object, JiYanException exp) {
                if (exp != null) {
                    ISINIT_SWQUICK_SUCFLAG = false;
                    System.out.println("ACME SW error code:" + exp.getCode());
                    System.out.println("ACME SW error msg:" + exp.getMsg());
                    Log.e("SCC", "ACME SW APS:" + exp.getDetail());
                } else {
                    ISINIT_SWQUICK_SUCFLAG = true;
                    Log.e("SCC", "ACME SW APS INIT:" + "is ok:");
                }
            }
        });
    }

}
