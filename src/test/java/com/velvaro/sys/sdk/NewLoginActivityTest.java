/*
 * Tests of SCCNewLoginActivity, the login screen whose panels are separate views inside one
 * activity, switched by making one visible at a time. Each test opens it through the base class's
 * openLogin, where it starts on the phone panel; passwordPanel moves to the password panel, and
 * smsLogin runs the phone-code flow. Links are tapped by view id, and shown() reports which panel
 * is visible. Results are read from the Rec listener, the latest toast, activities started from
 * the game, and the test server's records, with request counts taken as baselines where a test
 * must show that nothing was sent.
 */
package com.velvaro.sys.sdk;

import static com.velvaro.sys.sdk.TestSupport.account;
import static com.velvaro.sys.sdk.TestSupport.click;
import static com.velvaro.sys.sdk.TestSupport.login;
import static com.velvaro.sys.sdk.TestSupport.phone;
import static com.velvaro.sys.sdk.TestSupport.type;
import static com.velvaro.sys.sdk.TestSupport.unique;
import static com.velvaro.sys.sdk.TestSupport.view;
import static com.velvaro.sys.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.activity.SCCUn18AgeShowAlterActivity;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.dialog.SCCQuickRegisterSuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest extends LoginScreensBase {

    private SCCNewLoginActivity passwordPanel() {
        SCCNewLoginActivity a = openLogin();
        // The phone panel must be the one that opens first.
        assertTrue(shown(a, "scc_dialog_login_phone"));
        click(a, "scc_dialog_login_phone_to_pwsLogin");
        return a;
    }

    /** Phone panel: asks for a code, types what the phone received and logs in. */
    private void smsLogin(SCCNewLoginActivity a, String mobile) {
        type(a, "scc_dialog_login_phone_num", mobile);
        click(a, "scc_dialog_login_phone_get");
        waitFor(() -> server.smsCode(mobile) != null);
        type(a, "scc_dialog_login_phone_code", server.smsCode(mobile));
        // The agreement box is ticked right before the button; without it the panel shows a toast
        // instead of logging in.
        click(a, "scc_dialog_login_phone_agree");
        click(a, "scc_dialog_login_phone_btn");
    }

    @Test
    public void passwordLoginHandsBackTheServersUser() {
        String name = unique("pw");
        account(name, "secret12");
        SCCNewLoginActivity a = passwordPanel();
        login(a, name, "secret12");
        waitFor(() -> !rec.users.isEmpty());
        assertEquals(name, rec.users.get(0).getUserName());
        assertEquals(server.user(name).userId, rec.users.get(0).getUserID());
        // A successful login finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusedLoginReportsFailureAndToasts() {
        String name = unique("pw");
        account(name, "secret12");
        SCCNewLoginActivity a = passwordPanel();
        login(a, name, "wrong123");
        waitFor(() -> rec.failures == 1);
        assertEquals("Fail:账号或密码错误", ShadowToast.getTextOfLatestToast());
        // The quick-login flag is cleared after a refused login.
        assertFalse(SConsts.IsQuickLogining);

        String mobile = phone();
        // Same activity, now on the phone-code panel.
        click(a, "scc_dialog_login_to_CodeLogin");
        type(a, "scc_dialog_login_phone_num", mobile);
        click(a, "scc_dialog_login_phone_get");
        waitFor(() -> server.smsCode(mobile) != null);
        // Picks a code that must differ from the one sent: 000001 if the sent code is 000000,
        // otherwise 000000.
        type(a, "scc_dialog_login_phone_code", server.smsCode(mobile).equals("000000") ? "000001" : "000000");
        click(a, "scc_dialog_login_phone_agree");
        click(a, "scc_dialog_login_phone_btn");
        waitFor(() -> rec.failures == 2);
        assertEquals("Fail:验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(rec.users.isEmpty());
        // After both refusals the activity stays open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void clientChecksRefuseBadFieldsBeforeAnyRequest() {
        // Baselines for the three endpoints; the final checks show none of them moved, so every
        // refusal below happens on the device.
        int logins = server.requests("api/login.do").size();
        int regs = server.requests("api/reg.do").size();
        int codes = server.requests("api/authCode.do").size();
        SCCNewLoginActivity a = passwordPanel();
        // An empty user name fails the 6-15 length check first.
        click(a, "scc_dialog_login_btn");
        assertEquals("请输入6-15位用户名", ShadowToast.getTextOfLatestToast());
        // player1 has 7 characters and passes; the 3-character password fails the 6-30 check.
        type(a, "scc_dialog_login_user", "player1");
        type(a, "scc_dialog_login_pws", "123");
        click(a, "scc_dialog_login_btn");
        assertEquals("请输入6-30位密码", ShadowToast.getTextOfLatestToast());
        type(a, "scc_dialog_login_pws", "secret12");
        click(a, "scc_dialog_login_btn");
        // Valid fields but no ticked agreement still stop the login.
        assertEquals("请先勾选用户协议", ShadowToast.getTextOfLatestToast());

        click(a, "scc_dialog_login_to_register");
        // The account's characters are checked before the password and the confirmation.
        type(a, "scc_dialog_register_account", "bad#name");
        type(a, "scc_dialog_register_pws", "secret12");
        type(a, "scc_dialog_register_affirm", "secret12");
        click(a, "scc_dialog_register_btn");
        assertEquals("账号包含不合法字符", ShadowToast.getTextOfLatestToast());
        type(a, "scc_dialog_register_account", "goodname");
        // The confirmation still reads secret12, so this toast comes from the character check on
        // the password itself.
        type(a, "scc_dialog_register_pws", "bad#pass");
        click(a, "scc_dialog_register_btn");
        assertEquals("密码不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        type(a, "scc_dialog_register_pws", "secret12");
        type(a, "scc_dialog_register_affirm", "secret13");
        click(a, "scc_dialog_register_btn");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        click(a, "scc_dialog_register_back");
        click(a, "scc_dialog_login_to_CodeLogin");
        // Ten digits is refused as a phone number before any code is requested.
        type(a, "scc_dialog_login_phone_num", "2380013800");
        click(a, "scc_dialog_login_phone_get");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The eleven-digit number passes, but logging in with an empty code field stops on the
        // device.
        type(a, "scc_dialog_login_phone_num", "13800138000");
        click(a, "scc_dialog_login_phone_agree");
        click(a, "scc_dialog_login_phone_btn");
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());

        assertEquals(logins, server.requests("api/login.do").size());
        assertEquals(regs, server.requests("api/reg.do").size());
        assertEquals(codes, server.requests("api/authCode.do").size());
        assertTrue(rec.users.isEmpty());
    }

    @Test
    public void savedAccountPickedFromTheDropDownLogsInByToken() {
        String first = unique("dd"), second = unique("dd");
        // Saved in the order second, then first: the panel prefills first, the one saved last, and
        // the drop-down puts second at position 1.
        for (String name : new String[]{second, first}) {
            SCUserBean saved = new SCUserBean();
            saved.setUserName(name);
            saved.setToken(account(name, "secret12"));
            ElvoViaManage.getInstance().setUser(saved);
        }
        int logins = server.requests("api/login.do").size();
        SCCNewLoginActivity a = passwordPanel();
        assertEquals(first, ((TextView) view(a, "scc_dialog_login_user")).getText().toString());
        click(a, "scc_dialog_login_arrow_down");
        // The account list is the content of the newest popup window.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, list.getCount());
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(second, ((TextView) view(a, "scc_dialog_login_user")).getText().toString());
        // Picking a saved account fills the password field with SCSDKPWD instead of the real
        // password.
        assertEquals("SCSDKPWD", ((TextView) view(a, "scc_dialog_login_pws")).getText().toString());
        click(a, "scc_dialog_login_agree");
        click(a, "scc_dialog_login_btn");
        waitFor(() -> !rec.users.isEmpty());
        assertEquals(second, rec.users.get(0).getUserName());
        // The login.do count is unchanged, so the picked account logged in with its saved token.
        assertEquals(logins, server.requests("api/login.do").size());
    }

    @Test
    public void registerShowsTheAccountThenCloseLogsIn() {
        String name = unique("rg");
        SCCQuickRegisterSuccessDialog d = register(name);
        assertEquals(name, ((TextView) view(d, "tv_ch_win_account")).getText().toString());
        assertEquals("secret12", ((TextView) view(d, "tv_ch_win_pass")).getText().toString());
        // Nothing reaches the listener until the success dialog is closed.
        assertTrue(rec.users.isEmpty());
        view(d, "but_ch_reg_win_get_back").performClick();
        assertEquals(name, rec.users.get(0).getUserName());
        assertEquals("secret12", server.user(name).password);
        assertFalse(d.isShowing());
    }

    @Test
    public void oneStepRegisterUsesThePrefilledAccount() {
        SCCNewLoginActivity a = openLogin();
        a.hideAllToShowTarget(7, 5);  // what the 快捷注册 link shows when elvovia_LOGIN_TYPE is not "1"
        String name = ((TextView) view(a, "scc_dialog_one_account")).getText().toString();
        // The prefilled account name is six characters long.
        assertEquals(6, name.length());
        click(a, "scc_dialog_one_btn");
        view(successDialog(), "but_ch_reg_win_get_back").performClick();
        assertEquals(name, rec.users.get(0).getUserName());
        // The password shown on the panel is the one the server stored.
        assertEquals(((TextView) view(a, "scc_dialog_one_pws")).getText().toString(), server.user(name).password);
    }

    @Test
    public void smsLoginOfANewPhoneRegistersIt() {
        String mobile = phone();
        SCCNewLoginActivity a = openLogin();
        smsLogin(a, mobile);
        // A phone with no account yet is registered, so the success dialog appears and has to be
        // closed before the login completes.
        view(successDialog(), "but_ch_reg_win_get_back").performClick();
        assertEquals(mobile, rec.users.get(0).getMobile());
        assertTrue(a.isFinishing());
    }

    @Test
    public void phoneWithSeveralAccountsLetsThePlayerPickOne() {
        String mobile = phone(), first = unique("ma"), second = unique("ma");
        account(first, "secret12");
        account(second, "secret12");
        // Both accounts share one mobile number, so an SMS login must ask which account to use.
        server.user(first).mobile = mobile;
        server.user(second).mobile = mobile;
        SCCNewLoginActivity a = openLogin();
        smsLogin(a, mobile);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, picker.getListView().getCount());
        // The picker lists the accounts in creation order, with second at position 1.
        assertEquals(second, picker.getListView().getItemAtPosition(1));
        shadowOf(picker).clickOnItem(1);
        waitFor(() -> !rec.users.isEmpty());
        assertEquals(second, rec.users.get(0).getUserName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void passwordResetBySmsThenLoginWithTheNewPassword() {
        String name = unique("rs"), mobile = phone();
        account(name, "oldpass1");
        server.user(name).mobile = mobile;
        SCCNewLoginActivity a = passwordPanel();
        click(a, "scc_dialog_login_to_changePws");
        type(a, "scc_dialog_codepws_phone", mobile);
        click(a, "scc_dialog_codepws_get");
        waitFor(() -> server.smsCode(mobile) != null);
        type(a, "scc_dialog_codepws_code", server.smsCode(mobile));
        click(a, "scc_dialog_codepws_btn");
        // A correct code moves on to the change-password panel once the server accepts it.
        waitFor(() -> shown(a, "scc_dialog_changepws"));
        type(a, "scc_dialog_changepws_pws", "newpass1");
        type(a, "scc_dialog_changepws_affirm", "newpass1");
        click(a, "scc_dialog_changepws_btn");
        // Changing the password returns to the password panel, where login() then uses the new
        // password.
        waitFor(() -> shown(a, "scc_dialog_login"));
        assertEquals("newpass1", server.user(name).password);
        login(a, name, "newpass1");
        waitFor(() -> !rec.users.isEmpty());
        assertEquals(name, rec.users.get(0).getUserName());
    }

    @Test
    public void customerServicePanelShowsTheServersContacts() {
        SCCNewLoginActivity a = openLogin();
        click(a, "scc_dialog_login_phone_kefu");
        assertTrue(shown(a, "scc_dialog_kefu"));
        waitFor(() -> ((TextView) view(a, "scc_dialog_kefu_qq")).getText().length() > 0);
        assertEquals("800000000", ((TextView) view(a, "scc_dialog_kefu_qq")).getText().toString());
        assertEquals("400-000-0000", ((TextView) view(a, "scc_dialog_kefu_phone")).getText().toString());
        // The copy button puts the QQ value on the clipboard as the first item of its primary
        // clip.
        click(a, "scc_dialog_kefu_qq_copy");
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800000000", cm.getPrimaryClip().getItemAt(0).getText().toString());
        click(a, "scc_dialog_kefu_back");
        // Back returns to the phone panel the customer-service panel was opened from.
        assertTrue(shown(a, "scc_dialog_login_phone"));
    }

    @Test
    public void panelLinksAndBackButtons() {
        SCCNewLoginActivity a = openLogin();
        // Each row pairs a link with the only panel that must be visible afterwards. The same back
        // button leads to different panels depending on where the player came from:
        // scc_dialog_register_back goes to scc_dialog_login in the third row and to
        // scc_dialog_login_phone in the twelfth.
        String[][] steps = {
                {"scc_dialog_login_phone_to_pwsLogin", "scc_dialog_login"},
                {"scc_dialog_login_to_register", "scc_dialog_register"},
                {"scc_dialog_register_back", "scc_dialog_login"},
                {"scc_dialog_login_to_changePws", "scc_dialog_codepws"},
                {"scc_dialog_codepws_back", "scc_dialog_login"},
                {"scc_dialog_login_kefu", "scc_dialog_kefu"},
                {"scc_dialog_kefu_btn", "scc_dialog_login"},
                {"scc_dialog_login_to_CodeLogin", "scc_dialog_login_phone"},
                {"scc_dialog_login_phone_to_register", "scc_dialog_register"},
                {"scc_dialog_register_kefu", "scc_dialog_kefu"},
                {"scc_dialog_kefu_back", "scc_dialog_register"},
                {"scc_dialog_register_back", "scc_dialog_login_phone"},
                {"scc_dialog_login_phone_to_changePws", "scc_dialog_codepws"},
                {"scc_dialog_codepws_back", "scc_dialog_login_phone"},
        };
        for (String[] step : steps) {
            click(a, step[0]);
            // All seven panels are checked after every click, so a link that leaves an extra panel
            // visible fails, with a message naming the link and the panel.
            for (String panel : new String[]{"scc_dialog_login", "scc_dialog_register", "scc_dialog_codepws",
                    "scc_dialog_changepws", "scc_dialog_login_phone", "scc_dialog_kefu", "scc_dialog_one"}) {
                assertEquals(step[0] + " -> " + panel, panel.equals(step[1]), shown(a, panel));
            }
        }
        // From the one-step panel, back goes to the phone panel, whose own back button is hidden
        // there.
        a.hideAllToShowTarget(7, 5);
        click(a, "scc_dialog_one_back");
        assertTrue(shown(a, "scc_dialog_login_phone"));
        assertFalse(shown(a, "scc_dialog_login_phone_back"));
        // Pressing back on the first panel does not finish the activity.
        a.onBackPressed();
        assertFalse(a.isFinishing());
    }

    @Test
    public void minorsLoginAnsweredWithCode10OpensTheUnder18Notice() {
        String name = unique("mn");
        account(name, "secret12");
        // A bound 15-year-old account with minor play minutes set to 0 makes the server answer the
        // login with the code 10 that the test name refers to.
        server.user(name).bound = true;
        server.user(name).age = 15;
        server.setMinorPlayMinutes(0);
        SCCNewLoginActivity a = passwordPanel();
        login(a, name, "secret12");
        // The notice is started from the game activity, not from the login activity.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(SCCUn18AgeShowAlterActivity.class.getName(), next.getComponent().getClassName());
        SCCUn18AgeShowAlterActivity notice = Robolectric.buildActivity(SCCUn18AgeShowAlterActivity.class, next).setup().get();
        // The notice shows the msg extra word for word.
        assertEquals(next.getStringExtra("msg"), ((TextView) view(notice, "scc_activity_un_18_msg")).getText().toString());
        assertTrue(next.getStringExtra("msg").contains("游戏时间"));
        // Neither success nor failure reaches the game's listener.
        assertTrue(rec.users.isEmpty());
        assertEquals(0, rec.failures);
    }
}
