// Stand-in for the carrier one-key sign-in SDK (jiyan) that this project cannot have: downloads a resource
// (e.g. the logo image) to a file in the app's cache dir on a background thread and reports on the main
// thread.
package com.ixrenix.jiyansdk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpResRequest {

    public static void request(final String url, final HttpRequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(ApplicationContext.context.getCacheDir(), "jy_res_" + Integer.toHexString(url.hashCode()));
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        conn.disconnect();
                    }
                    final String path = file.getAbsolutePath();
                    MainThread.postIfNeed(new MainThread.MainThreadCallback() {
                        @Override
                        public void handler() {
                            callback.onResponse(path);
                        }
                    });
                } catch (final Exception e) {
                    MainThread.postIfNeed(new MainThread.MainThreadCallback() {
                        @Override
                        public void handler() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }
}
