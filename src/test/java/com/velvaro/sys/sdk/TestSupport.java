package com.velvaro.sys.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.server.PlatformServer;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the platform server stand-in, shared by every test, waiting for replies, calls to the
 * server as the SDK makes them, fresh names and numbers, and views looked up by resource name.
 */
public final class TestSupport {

    /** The pair in src/main/assets/developer_configs_elvovia.properties. */
    public static final int APP_ID = 1001;
    public static final String APP_KEY = "3f9d2c7a51e84b06a9c4e7d1b25f8a60";

    private static PlatformServer server;
    private static long seq;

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

    /** Posts to the platform as the SDK does (signed, common params); the reply, or null when it failed. */
    public static JSONObject post(String url, Map<String, String> params) {
        JSONObject[] reply = {null};
        boolean[] done = {false};
        SCCHttpUtils.post(url, new HashMap<>(params), new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) {
                reply[0] = json;
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return reply[0];
    }

    /** {@link #post(String, Map)} with the params given as key, value, key, value, ... */
    public static JSONObject post(String url, String... kv) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        return post(url, params);
    }

    /** Registers an account on the platform; returns its token. */
    public static String account(String name, String password) {
        return post(SCCApi.REG, "userName", name, "password", password).optJSONObject("data").optString("token");
    }

    /** A user name (prefix + digits) not used before in this JVM. */
    public static String unique(String prefix) {
        return prefix + (System.nanoTime() / 1000 % 100000000L + ++seq);
    }

    /** An 11-digit mobile not used before in this JVM. */
    public static String phone() {
        return "13" + String.format("%09d", System.nanoTime() / 1000 % 900000000L + ++seq);
    }

    /** The activity's view of that resource name. */
    public static <T extends View> T view(Activity a, String name) {
        return a.findViewById(ResourceUtils.getId(a, name));
    }

    /** The dialog's view of that resource name. */
    public static <T extends View> T view(Dialog d, String name) {
        return d.findViewById(ResourceUtils.getId(d.getContext(), name));
    }

    /** Types text into the activity's EditText of that resource name. */
    public static void type(Activity a, String name, String text) {
        ((EditText) view(a, name)).setText(text);
    }

    /** Taps the activity's view of that resource name. */
    public static void click(Activity a, String name) {
        view(a, name).performClick();
    }

    /** On the login screen's password panel: types name and password, ticks the agreement, taps log in. */
    public static void login(Activity a, String name, String password) {
        type(a, "scc_dialog_login_user", name);
        type(a, "scc_dialog_login_pws", password);
        click(a, "scc_dialog_login_agree");
        click(a, "scc_dialog_login_btn");
    }
}
