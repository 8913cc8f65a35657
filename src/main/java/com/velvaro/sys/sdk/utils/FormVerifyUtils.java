package com.velvaro.sys.sdk.utils;

/**
 * 表单输入校验
 */
public class FormVerifyUtils {

    /**
     * 用户名: 6-15位字母、数字或 , _ @ . -
     */
    public static boolean checkUserName(String userName) {
        return userName != null && userName.matches("[A-Za-z0-9,_@.\\-]{6,15}");
    }

    /**
     * 密码: 6-30位字母或数字
     */
    public static boolean checkPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,30}");
    }

    /**
     * 手机号: 1开头的11位数字
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }
}
