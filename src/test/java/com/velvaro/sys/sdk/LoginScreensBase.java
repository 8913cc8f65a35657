package com.velvaro.sys.sdk;

import static com.velvaro.sys.sdk.TestSupport.APP_ID;
import static com.velvaro.sys.sdk.TestSupport.APP_KEY;
import static com.velvaro.sys.sdk.TestSupport.server;
import static com.velvaro.sys.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.dialog.SCCQuickRegisterSuccessDialog;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.server.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Shared set-up of the login screen tests: an initialized SDK on a fresh game activity, no saved login. */
public abstract class LoginScreensBase {

    /** Records what the SDK hands back to the game. */
    static class Rec extends SCCLoginListener {
        final List<SCUserBean> users = new ArrayList<>();
        int failures;

        @Override
        public void onSuccess(SCUserBean user) {
            users.add(user);
        }

        @Override
        public void onFailure() {
            failures++;
        }
    }

    private static long seq;

    PlatformServer server;
    Activity game;
    final Rec rec = new Rec();

    @Before
    public void startSdk() {
        server = server();
        server.setOneKeyLogin(false);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        ElvoViaCenterSDK.initialize(game, APP_ID, APP_KEY, false, r -> { });
        ElvoViaCenterSDK.openYJSW_Login = false;
        SConsts.IsQuickLogining = false;
        SConsts.CUR_TOKEN = "";
    }

    /** A user name (prefix + digits) not used before in this JVM. */
    static String unique(String prefix) {
        return prefix + (System.nanoTime() / 1000 % 100000000L + ++seq);
    }

    /** An 11-digit mobile not used before in this JVM. */
    static String phone() {
        return "13" + String.format("%09d", System.nanoTime() / 1000 % 900000000L + ++seq);
    }

    /** Posts to the platform as the SDK does (signed, common params) and returns the reply. */
    static JSONObject post(String url, String... kv) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        JSONObject[] reply = {null};
        boolean[] done = {false};
        SCCHttpUtils.post(url, params, new SCCHttpListener() {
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

    /** Registers an account on the platform; returns its token. */
    static String account(String name, String password) {
        return post(SCCApi.REG, "userName", name, "password", password).optJSONObject("data").optString("token");
    }

    /** doLogin as the game calls it; opens the login activity it starts. */
    SCCNewLoginActivity openLogin() {
        ElvoViaCenterSDK.doLogin(rec, false);
        Intent next = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(SCCNewLoginActivity.class, next).setup().get();
    }

    /** Waits for the success dialog of a registration and returns it. */
    static SCCQuickRegisterSuccessDialog successDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SCCQuickRegisterSuccessDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (SCCQuickRegisterSuccessDialog) ShadowDialog.getLatestDialog();
    }

    /** Registers name / "secret12" on the login screen's register panel; returns the success dialog. */
    SCCQuickRegisterSuccessDialog register(String name) {
        SCCNewLoginActivity a = openLogin();
        click(a, "scc_dialog_login_phone_to_register");
        type(a, "scc_dialog_register_account", name);
        type(a, "scc_dialog_register_pws", "secret12");
        type(a, "scc_dialog_register_affirm", "secret12");
        click(a, "scc_dialog_register_btn");
        SCCQuickRegisterSuccessDialog d = successDialog();
        assertTrue(a.isFinishing());
        return d;
    }

    static <T extends View> T view(Activity a, String name) {
        return a.findViewById(ResourceUtils.getId(a, name));
    }

    static <T extends View> T view(Dialog d, String name) {
        return d.findViewById(ResourceUtils.getId(d.getContext(), name));
    }

    static boolean shown(Activity a, String name) {
        return view(a, name).getVisibility() == View.VISIBLE;
    }

    static void type(Activity a, String name, String text) {
        ((EditText) view(a, name)).setText(text);
    }

    static void click(Activity a, String name) {
        view(a, name).performClick();
    }
}
