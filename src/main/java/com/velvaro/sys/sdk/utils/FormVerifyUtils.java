package com.velvaro.sys.sdk.utils;

/**
 * 表单输入校验
 */
public class FormVerifyUtils {

    /**
     * 用户名长度 6-15 位(字符规则由注册页自己校验)
     */
    public static boolean checkUserName(String userName) {
        return userName != null && userName.length() >= 6 && userName.length() <= 15;
    }

    /**
     * 密码长度 6-30 位(字符规则由注册页自己校验)
     */
    public static boolean checkPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 30;
    }

    /**
     * 手机号: 1开头的11位数字
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }
}
