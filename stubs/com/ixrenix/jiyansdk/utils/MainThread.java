// Stand-in for the carrier one-key sign-in SDK (jiyan) that this project cannot have: runs a callback on
// the main thread, at once when already there.
package com.ixrenix.jiyansdk.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

    public static void postIfNeed(final MainThreadCallback callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.handler();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.handler();
                }
            });
        }
    }

    public interface MainThreadCallback {
        void handler();
    }
}
