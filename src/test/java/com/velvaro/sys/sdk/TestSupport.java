package com.velvaro.sys.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.velvaro.sys.server.PlatformServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test helpers: the platform server stand-in, shared by every test, and waiting for replies. */
public final class TestSupport {

    /** The pair in src/main/assets/developer_configs_elvovia.properties. */
    public static final int APP_ID = 1001;
    public static final String APP_KEY = "3f9d2c7a51e84b06a9c4e7d1b25f8a60";

    private static PlatformServer server;

    private TestSupport() {
    }

    /**
     * Starts the server once and points the SDK's base-address setting at it. Requests that an
     * earlier test left in flight (they run one after another) are let finish first, and the
     * server's switches are set back to their defaults.
     */
    public static synchronized PlatformServer server() {
        CountDownLatch earlier = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(earlier::countDown);
        try {
            earlier.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (server == null) {
            try {
                server = new PlatformServer(String.valueOf(APP_ID), APP_KEY);
                System.setProperty("scc.base_url", server.start());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        server.setOneKeyLogin(false);
        server.setConsent(true);
        server.setNewestGameVersion("");
        server.setRealNameStatus(0);
        server.setPayNeedsRealName(false);
        server.setCustomerService("800000000", "400-000-0000");
        server.setMenu("用户中心", "wap/ucenter.html", "公告", "wap/notice.html", "客服中心", "wap/customer.html");
        server.setVipNotice(null, null, null);
        server.setMinorPlayMinutes(60);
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
