/*
 * Null-safe checks for empty strings, all-Han names and Chinese identity numbers.
 */
package com.velvaro.sys.sdk.utils;

/**
 * 字符串校验工具
 */
public class StringUtils {

    /**
     * Weights for the 17 leading digits of an 18-character number, matched by position.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Expected check characters, indexed by the weighted sum modulo 11.
     */
    private static final String ID_CHECK_CODES = "10X98765432";

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否全为汉字(真实姓名)
     */
    public static boolean isChina(String str) {
        return str != null && str.matches("[\\u4e00-\\u9fa5]+");
    }

    /**
     * 身份证号: 15位数字,或18位(前17位数字加校验位)
     */
    public static boolean isIdentityCard(String id) {
        if (id == null) {
            return false;
        }
        // Fifteen digits pass with no checksum test.
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Example: seventeen 1s weigh 100 in total, and 100 % 11 = 1, so the check character must
        // be 0. A lowercase x is accepted as X.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }
}
