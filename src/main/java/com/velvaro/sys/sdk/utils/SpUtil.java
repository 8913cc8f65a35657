/*
 * Holds one SharedPreferences file for the whole process: getInstance lazily creates the
 * singleton, init chooses the file, and the typed getters and putters go through it. init must
 * come before any get or put, because sp stays null until then; calling it again switches files.
 * Writes use apply, so memory updates at once and the disk write happens later.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存储工具,文件名由 init 指定
 */
public class SpUtil {

    private static SpUtil instance;
    private SharedPreferences sp;

    public static SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil();
        }
        return instance;
    }

    public void init(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
