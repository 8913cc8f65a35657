/*
 * Keeps one UTF-8 file per key inside a directory fixed at construction. get(Context) uses the
 * app's private files area, and the package-private constructor lets code in this package choose
 * another root. When anything fails, reads yield null and writes only log.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 按key保存字符串的本地缓存,每个key一个文件(应用私有目录 scc_cache/,或 UtilTools 给的目录)
 */
public class AppCacheUtils {

    private final File dir;

    AppCacheUtils(File dir) {
        this.dir = dir;
    }

    public static AppCacheUtils get(Context context) {
        return new AppCacheUtils(new File(context.getFilesDir(), "scc_cache"));
    }

    /**
     * 没有缓存时返回 null
     */
    public String getString(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try {
            // The buffer is sized from the file length, and readFully throws if fewer bytes
            // arrive, which ends in null.
            byte[] data = new byte[(int) file.length()];
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                in.readFully(data);
            } finally {
                in.close();
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            SCCLogger.e("读取缓存失败:" + key);
            return null;
        }
    }

    public void put(String key, String value) {
        try {
            dir.mkdirs();
            // Opening without append replaces any earlier value stored under the key.
            FileOutputStream out = new FileOutputStream(new File(dir, key));
            try {
                out.write(value.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            SCCLogger.e("写入缓存失败:" + key);
        }
    }
}
