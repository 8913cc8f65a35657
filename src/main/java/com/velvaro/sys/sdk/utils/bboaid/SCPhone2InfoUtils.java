/*
 * Obtains the device OAID through SCOaid25DBHelper and keeps it in the static mOAID field for
 * later reads. getOAID registers a callback with the helper and then asks it for the device ids.
 * The callback copies the OAID into mOAID only when the helper reports support.
 */
package com.velvaro.sys.sdk.utils.bboaid;

import android.app.Activity;

import com.velvaro.sys.sdk.utils.SCCLogger;

/**
 * OAID码工具类
 */
public class SCPhone2InfoUtils {
    /**
     * 初始化一次后保存在该变量
     */
    public static String mOAID = "";

    /**
     * 初始化OAID的对象
     *
     * @param mContext
     */
    public static void getOAID(Activity mContext) {
        // Linkage errors, thrown when the helper's classes or methods are absent at runtime, are
        // logged here instead of crashing the caller.
        try {
            SCOaid25DBHelper dh = new SCOaid25DBHelper(new SCOaid25DBHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String ids) {
                    SCCLogger.i("1========>" + ids);
                }

                @Override
                public void OnIdsAvalid(boolean isSupport, String oaid, String vaid, String aaid) {
                    if (isSupport) {
                        // Only this branch writes the field; on an unsupported device mOAID keeps
                        // its previous value, which starts as the empty string.
                        SCPhone2InfoUtils.mOAID = oaid;
                        SCCLogger.i("2========>" + oaid);
                        SCCLogger.i("2========>" + vaid);
                        SCCLogger.i("2========>" + aaid);
                    }
                }
            });

            dh.getDeviceIds(mContext);
            // Prints whatever mOAID holds at this moment, which is still empty unless the callback
            // has already fired.
            SCCLogger.i("getOAID-------------->" + mOAID);
        } catch (NoClassDefFoundError ex) {
            SCCLogger.e("此版本不支持OAID");
        } catch (NoSuchMethodError ex) {
            SCCLogger.e("此版本没有OAID");
        }
    }
}
