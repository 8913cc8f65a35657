package com.velvaro.sys.sdk;

/**
 * SDK 构建配置（手写，无 Android 构建生成）
 */
public final class BuildConfig {

    /** SDK 版本号，作为 sdkVersion 随每个请求上报 */
    public static final String versionName = "6.0";

    /** 实名认证开关：登录后未实名的账号打开实名认证 */
    public static final boolean FLAG_SHIMING = true;
}
