/*
 * Tests of the legacy login dialog, SCCMainDialogSCC, which doLogin shows on the game activity
 * instead of starting an activity when the config's login type is 0. LoginTypeZeroGame supplies
 * that config by overriding getAssets with an AssetManager over a temporary zip that holds an
 * edited copy of the shipped properties file. openDialog initializes the SDK again on that
 * activity after the base set-up, opens the dialog and checks that it starts on the home page. The
 * tests then drive its pages by view id through the local click, type and page helpers, and check
 * what the Rec listener, toasts and the test server recorded.
 */
package com.velvaro.sys.sdk;

import static com.velvaro.sys.sdk.TestSupport.account;
import static com.velvaro.sys.sdk.TestSupport.phone;
import static com.velvaro.sys.sdk.TestSupport.unique;
import static com.velvaro.sys.sdk.TestSupport.view;
import static com.velvaro.sys.sdk.TestSupport.waitFor;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velvaro.sys.sdk.dialog.SCCMainDialogSCC;
import com.velvaro.sys.sdk.dialog.SCCQuickRegisterSuccessDialog;
import com.velvaro.sys.sdk.http.SCCApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The legacy login dialog, opened by doLogin in a game whose config says elvovia_LOGIN_TYPE=0. */
@RunWith(RobolectricTestRunner.class)
public class MainDialogTest extends LoginScreensBase {

    /**
     * A game whose assets hold the shipped config with elvovia_LOGIN_TYPE=0 (src/main/assets says 1):
     * the SDK reads its config through the game activity's getAssets(), here an AssetManager on a zip
     * made by the test.
     */
    public static class LoginTypeZeroGame extends Activity {
        /**
         * Built on the first call and then reused, so the zip is written once per activity
         * instance.
         */
        private AssetManager assets;

        @Override
        public AssetManager getAssets() {
            if (assets == null) {
                try {
                    String name = "developer_configs_elvovia.properties";
                    // ISO-8859-1 maps each byte to one char and back, so the file's bytes come
                    // through the replace unchanged apart from the edited line.
                    String config = new String(super.getAssets().open(name).readAllBytes(), ISO_8859_1);
                    File zip = File.createTempFile("login_type_0", ".zip");
                    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                        // The entry sits under assets/ so the AssetManager serves it under the
                        // plain file name.
                        out.putNextEntry(new ZipEntry("assets/" + name));
                        // If the shipped file lacks that exact line, the replace changes nothing
                        // and openDialog's checks fail.
                        out.write(config.replace("elvovia_LOGIN_TYPE=1", "elvovia_LOGIN_TYPE=0").getBytes(ISO_8859_1));
                    }
                    // The no-argument constructor and addAssetPath are not public Android API,
                    // hence the reflection.
                    assets = AssetManager.class.getDeclaredConstructor().newInstance();
                    AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, zip.getPath());
                } catch (Exception e) {
                    // Any I/O or reflection error fails the test at once instead of leaving assets
                    // null.
                    throw new IllegalStateException(e);
                }
            }
            return assets;
        }
    }

    private SCCMainDialogSCC d;

    @Before
    public void openDialog() {
        // This replaces the base class's game and initializes the SDK again on it, so the SDK
        // reads the login-type-0 config.
        game = Robolectric.buildActivity(LoginTypeZeroGame.class).setup().get();
        ElvoViaCenterSDK.initialize(game, TestSupport.APP_ID, TestSupport.APP_KEY, false, r -> { });
        ElvoViaCenterSDK.doLogin(rec, false);
        // No activity is started on this route; a dialog is shown on the game instead.
        assertNull(shadowOf(game).getNextStartedActivity());
        d = (SCCMainDialogSCC) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(page("fl_ch_home_page"));
    }

    /**
     * All three helpers look up views in the dialog d, not in the game activity.
     */
    private void click(String name) {
        view(d, name).performClick();
    }

    private void type(String name, String text) {
        ((EditText) view(d, name)).setText(text);
    }

    private boolean page(String name) {
        return view(d, name).getVisibility() == View.VISIBLE;
    }

    @Test
    public void passwordLogin() {
        String name = unique("md");
        account(name, "secret12");
        type("et_account", name);
        type("et_password", "secret12");
        ((CheckBox) view(d, "check_main_login_sev")).setChecked(true);
        click("but_ch_login_game");
        waitFor(() -> !rec.users.isEmpty());
        assertEquals(name, rec.users.get(0).getUserName());
        assertEquals(server.user(name).userId, rec.users.get(0).getUserID());
        // A successful login closes the dialog.
        assertFalse(d.isShowing());
    }

    @Test
    public void untickedAgreementAndRefusedLogin() {
        String name = unique("md");
        account(name, "secret12");
        int logins = server.requests("api/login.do").size();
        type("et_account", name);
        type("et_password", "wrong123");
        click("but_ch_login_game");
        // With the agreement box unticked, the click shows a toast and sends nothing, so the
        // login.do count is unchanged.
        assertEquals("请先阅读并勾选用户协议与隐私协议", ShadowToast.getTextOfLatestToast());
        assertEquals(logins, server.requests("api/login.do").size());
        ((CheckBox) view(d, "check_main_login_sev")).setChecked(true);
        click("but_ch_login_game");
        // Once the box is ticked, the wrong password reaches the server; the failure is reported
        // once and the dialog stays open for another try.
        waitFor(() -> rec.failures == 1);
        assertEquals("Fail:账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(rec.users.isEmpty());
        assertTrue(d.isShowing());
    }

    @Test
    public void thirdPartyLoginBroadcastLogsInWithItsToken() {
        String name = unique("md");
        String token = account(name, "secret12");
        // The broadcast's username and token log in without touching the dialog's fields, and the
        // dialog closes.
        game.sendBroadcast(new Intent(SConsts.DO_THIRD_LOGIN).putExtra("username", name).putExtra("token", token));
        waitFor(() -> !rec.users.isEmpty());
        assertEquals(name, rec.users.get(0).getUserName());
        assertFalse(d.isShowing());
    }

    @Test
    public void registerPage() {
        String name = unique("md");
        click("but_ch_register");
        assertTrue(page("ll_ch_register_page"));
        type("et_reg_account", name);
        type("et_reg_password", "secret12");
        type("et_again_reg_password", "secret12");
        click("but_ch_reg_register");
        waitFor(() -> !rec.users.isEmpty());
        assertEquals(name, rec.users.get(0).getUserName());
        // The server holds the password exactly as typed.
        assertEquals("secret12", server.user(name).password);
    }

    @Test
    public void oneKeyRegisterShowsTheNewAccount() {
        click("but_ch_register");
        // One-key register makes up the account; the name is read back from the listener and then
        // compared with the success card.
        click("but_ch_one_key_regr");
        waitFor(() -> !rec.users.isEmpty());
        String name = rec.users.get(0).getUserName();
        SCCQuickRegisterSuccessDialog card = successDialog();
        assertEquals(name, ((TextView) view(card, "tv_ch_win_account")).getText().toString());
        // The card shows the password the server stored for the new account.
        assertEquals(server.user(name).password, ((TextView) view(card, "tv_ch_win_pass")).getText().toString());
    }

    @Test
    public void phoneSmsLogin() {
        String mobile = phone();
        click("but_ch_phone_login");
        assertTrue(page("ll_ch_phone_register_page"));
        type("et_ch_phone_number", mobile);
        click("ll_ch_auth_code_click");
        waitFor(() -> server.smsCode(mobile) != null);
        // The code button stays disabled after a code is sent.
        assertFalse(view(d, "ll_ch_auth_code_click").isEnabled());
        // a wrong code fails, and the code button takes taps again
        type("et_ch_auth_code", "000000".equals(server.smsCode(mobile)) ? "111111" : "000000");
        click("but_ch_phone_register");
        waitFor(() -> rec.failures == 1);
        // After the failure, the code button is enabled again.
        assertTrue(view(d, "ll_ch_auth_code_click").isEnabled());
        type("et_ch_auth_code", server.smsCode(mobile));
        click("but_ch_phone_register");
        waitFor(() -> !rec.users.isEmpty());
        assertEquals(mobile, rec.users.get(0).getMobile());
    }

    @Test
    public void customerServicePageShowsTheServersContacts() {
        click("but_ch_customer_service");
        assertTrue(page("ll_ch_customer_service_page"));
        waitFor(() -> ((TextView) view(d, "tv_ch_customer_qq")).getText().length() > 0);
        // These are the contact values the test server answers with.
        assertEquals("800000000", ((TextView) view(d, "tv_ch_customer_qq")).getText().toString());
        assertEquals("400-000-0000", ((TextView) view(d, "tv_ch_customer_phone")).getText().toString());
        click("but_ch_cust_ser_get_back");
        // The back button returns to the home page.
        assertTrue(page("fl_ch_home_page"));
    }

    @Test
    public void forgotPasswordOpensTheWebPage() {
        click("but_ch_forget_password");
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(SCenterH5WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The forgot-password link opens the web activity with SCCApi.FORGET_PASSWORD as its url
        // extra.
        assertEquals(SCCApi.FORGET_PASSWORD, next.getStringExtra("url"));
    }
}
