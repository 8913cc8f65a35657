package com.quicksdk.apiadapter.elvovia;

/**
 * 渠道的Activity适配类：日志标签，SdkAdapter、UserAdapter、Utiles 共用
 */
public class ActivityAdapter {

    public static String tag = "channel.elvovia";
}
