package com.velvaro.sys.sdk;

/**
 * 全局会话状态与 SharedPreferences 键
 */
public class SConsts {

    /** 是否输出 SCCLogger 日志 */
    public static boolean DEBUG = true;

    /** 当前登录用户（退出登录后置空） */
    public static String CUR_TOKEN = "";
    public static String CUR_UID = "";
    public static String CUR_USERNAME = "";
    /** 当前用户 id，0 表示未登录 */
    public static int LOGIN_USEID = 0;
    /** 登录中显示的用户名 */
    public static String LOGIN_USERNAME = "";

    /** 登录界面是否正在进行（防止重复打开） */
    public static boolean IsQuickLogining = false;
    public static boolean IS_THIRD_PART = false;
    public static boolean IS_REMEMBER_PASSWORD = false;
    /** 手机号注册/短信登录 */
    public static boolean isPhoneReg = false;
    /** H5 页面中退出了登录，回到游戏时注销 */
    public static boolean H5WebViewLoginout = false;

    /** SpUtil 的文件名，同时是保存用户列表（JSON）的键 */
    public static final String SCC_USER = "scc_user";
    /** SpUtil 键：已登录过 */
    public static final String LoginED = "scc_login_ed";
    /** SpUtil 键：用户主动隐藏了悬浮球 */
    public static final String isActiveHideFloat = "scc_is_active_hide_float";
    /** SpUtil 键：上次短信登录的手机号 */
    public static final String isPhoneSP = "scc_is_phone_sp";

    /** 第三方登录广播 action */
    public static final String DO_THIRD_LOGIN = "com.velvaro.sys.sdk.DO_THIRD_LOGIN";
}
