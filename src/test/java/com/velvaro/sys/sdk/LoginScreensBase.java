package com.velvaro.sys.sdk;

import static com.velvaro.sys.sdk.TestSupport.APP_ID;
import static com.velvaro.sys.sdk.TestSupport.APP_KEY;
import static com.velvaro.sys.sdk.TestSupport.click;
import static com.velvaro.sys.sdk.TestSupport.server;
import static com.velvaro.sys.sdk.TestSupport.type;
import static com.velvaro.sys.sdk.TestSupport.view;
import static com.velvaro.sys.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.dialog.SCCQuickRegisterSuccessDialog;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.server.PlatformServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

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

    PlatformServer server;
    Activity game;
    final Rec rec = new Rec();

    @Before
    public void startSdk() {
        server = server();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        ElvoViaCenterSDK.initialize(game, APP_ID, APP_KEY, false, r -> { });
        ElvoViaCenterSDK.openYJSW_Login = false;
        SConsts.IsQuickLogining = false;
        SConsts.CUR_TOKEN = "";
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

    static boolean shown(Activity a, String name) {
        return view(a, name).getVisibility() == View.VISIBLE;
    }
}
