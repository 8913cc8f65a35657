/*
 * Formats the current moment in the device's default time zone, building a fresh SimpleDateFormat
 * per call because that class is not thread-safe.
 */
package com.velvaro.sys.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimerUtils {

    /**
     * 今天的日期,格式 yyyy-MM-dd
     */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
