// Stand-in for the carrier (China Unicom) sign-in SDK that this project cannot have: the plugin buffer
// files in the app's files dir ("shield/buffer", and "shield/update.tmp" for a fetched update whose first
// line is its version). No plugin code is ever loaded: getClassLoader is the SDK's own loader.
package com.unicom.xiaowo.account.shield.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PluginFiles {

    private static File file(Context context, String name) {
        File dir = new File(context.getFilesDir(), "shield");
        dir.mkdirs();
        return new File(dir, name);
    }

    /** The fetched update, or an empty stream when there is none. */
    public static InputStream openBuffer(Context context) throws IOException {
        File f = file(context, "update.tmp");
        return f.exists() ? new FileInputStream(f) : new ByteArrayInputStream(new byte[0]);
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The text before the buffer's first line break, "" when there is none. */
    public static String parseVersion(byte[] buffer) {
        String text = new String(buffer, java.nio.charset.StandardCharsets.UTF_8);
        int end = text.indexOf('\n');
        return end < 0 ? "" : text.substring(0, end).trim();
    }

    public static void writeDefaultBuffer(Context context, byte[] buffer) throws IOException {
        writeBuffer(context, buffer);
    }

    public static void writeBuffer(Context context, byte[] buffer) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file(context, "buffer"))) {
            out.write(buffer);
        }
    }

    public static byte[] readBuffer(Context context) throws IOException {
        try (InputStream in = new FileInputStream(file(context, "buffer"))) {
            return readAll(in);
        }
    }

    public static void clearTempFiles(Context context) {
        file(context, "update.tmp").delete();
    }

    public static void deletePlugin(Context context) {
        file(context, "buffer").delete();
    }

    public static ClassLoader getClassLoader() {
        return PluginFiles.class.getClassLoader();
    }
}
