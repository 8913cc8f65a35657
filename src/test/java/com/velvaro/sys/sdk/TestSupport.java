package com.velvaro.sys.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvaro.sys.server.PlatformServer;

import java.util.function.BooleanSupplier;

/** Test helpers: the platform server stand-in, shared by every test, and waiting for replies. */
public final class TestSupport {

    /** The pair in src/main/assets/developer_configs_elvovia.properties. */
    public static final int APP_ID = 1001;
    public static final String APP_KEY = "3f9d2c7a51e84b06a9c4e7d1b25f8a60";

    private static PlatformServer server;

    private TestSupport() {
    }

    /** Starts the server once and points the SDK's base-address setting at it. */
    public static synchronized PlatformServer server() {
        if (server == null) {
            try {
                server = new PlatformServer(String.valueOf(APP_ID), APP_KEY);
                System.setProperty("scc.base_url", server.start());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive from a background thread). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
