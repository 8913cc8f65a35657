/*
 * Opens the game's TapTap page, preferring the TapTap app and falling back to a browser; each
 * start is wrapped so a failure is only logged.
 */
package com.velvaro.sys.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 打开 TapTap 中的游戏页面更新游戏
 */
public class TapGameUtil {

    /**
     * 用 TapTap 客户端打开游戏详情页;未安装 TapTap 时用浏览器打开 webUrl
     */
    public static void updateGameAndFailToWebInTapTap(Activity activity, String appId, String webUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("taptap://taptap.com/app?app_id=" + appId + "&source=outer|update"));
            // Pinning the package makes startActivity throw when that app is absent, which drives
            // the browser fallback.
            intent.setPackage("com.taptap");
            activity.startActivity(intent);
        } catch (Exception e) {
            SCCLogger.e("未安装TapTap,打开网页:" + webUrl);
            try {
                // An empty webUrl is replaced by the TapTap web page built from appId.
                String url = TextUtils.isEmpty(webUrl) ? "https://www.taptap.cn/app/" + appId : webUrl;
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception ex) {
                SCCLogger.e("打开网页失败:" + ex.getMessage());
            }
        }
    }
}
