/*
 * Tests of which way doLogin goes. With no saved login it starts the login activity; with a saved
 * account plus the logged-in flag it shows a quick-login dialog that counts down and then verifies
 * the saved token with the server. The base class supplies the game activity, the server and the
 * Rec listener. saved() plants the state an earlier session leaves, and quickLoginDialog() runs
 * doLogin and returns the newest dialog. Time is advanced with idleFor on the main looper,
 * tokenVerify counts are taken as baselines, and the static SConsts.IsQuickLogining flag is reset
 * by hand between quick logins within one test.
 */
package com.velvaro.sys.sdk;

import static com.velvaro.sys.sdk.TestSupport.account;
import static com.velvaro.sys.sdk.TestSupport.server;
import static com.velvaro.sys.sdk.TestSupport.unique;
import static com.velvaro.sys.sdk.TestSupport.view;
import static com.velvaro.sys.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** ElvoViaCenterSDK.doLogin: which screen it opens and the saved-account auto login. */
@RunWith(RobolectricTestRunner.class)
public class LoginRoutesTest extends LoginScreensBase {

    /** What an earlier session leaves: the account saved with its token and the logged-in flag. */
    private void saved(String name, String token) {
        SCUserBean user = new SCUserBean();
        user.setUserName(name);
        user.setToken(token);
        // The tests here depend on the stored user and the LoginED flag together to get the
        // quick-login dialog instead of the login screen.
        ElvoViaManage.getInstance().setUser(user);
        SpUtil.getInstance().putBoolean(SConsts.LoginED, true);
    }

    private Dialog quickLoginDialog() {
        ElvoViaCenterSDK.doLogin(rec, false);
        // The looper is idled so the dialog shows before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void withoutASavedLoginTheLoginScreenOpensOnThePhonePanelOnce() {
        ElvoViaCenterSDK.doLogin(rec, false);
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(SCCNewLoginActivity.class.getName(), next.getComponent().getClassName());
        // The test pins the int extra value at 5.
        assertEquals(5, next.getIntExtra("value", 0));
        // A second doLogin starts nothing more, so the next started activity is null.
        ElvoViaCenterSDK.doLogin(rec, false);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void savedAccountLogsInByItselfAfterTheCountdown() {
        String name = unique("ql");
        // The token that account() returns from the server is stored as the saved token, so
        // verifying it can succeed.
        saved(name, account(name, "secret12"));
        // Baseline count; the countdown must send no request before it ends.
        int verifies = server.requests("api/tokenVerify.do").size();
        Dialog d = quickLoginDialog();
        assertEquals(name, ((TextView) view(d, "sc_dialog_quick_login_account")).getText().toString());
        // After 2 seconds the countdown is still running, so no tokenVerify request has gone out
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(verifies, server.requests("api/tokenVerify.do").size());
        // Another 2 seconds, 4 in all, ends the countdown; exactly one tokenVerify request then
        // logs in and hands back the server's user id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> !rec.users.isEmpty());
        assertEquals(name, rec.users.get(0).getUserName());
        assertEquals(server.user(name).userId, rec.users.get(0).getUserID());
        assertEquals(verifies + 1, server.requests("api/tokenVerify.do").size());
        waitFor(() -> !d.isShowing());
    }

    @Test
    public void savedAccountTapToSwitchOrARefusedTokenGoBackToLoggingIn() {
        String name = unique("ql");
        saved(name, account(name, "secret12"));
        Dialog d = quickLoginDialog();
        // Tapping the account row during the countdown switches to the login activity.
        view(d, "sc_dialog_quick_login_LL").performClick();
        assertEquals(SCCNewLoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // Idling past the full 4 seconds shows that the tap also stopped the automatic login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(rec.users.isEmpty());
        // Closed during the countdown, the dialog sends no token.
        SConsts.IsQuickLogining = false;
        quickLoginDialog();
        // Baseline taken after the dialog shows; the dismissal below must leave it unchanged.
        int verifies = server.requests("api/tokenVerify.do").size();
        ((DialogFragment) game.getFragmentManager().findFragmentByTag("SCCQuickLoginDialog")).dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        server(); // lets a request in flight arrive
        assertEquals(verifies, server.requests("api/tokenVerify.do").size());

        SConsts.IsQuickLogining = false;
        // The account is removed first so that saved() adds it again with a token the server
        // refuses.
        ElvoViaManage.getInstance().removeUserByAccount(name);
        saved(name, "expiredtoken");
        quickLoginDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // A refused token reports one failure and shows the server's message prefixed with Fail:.
        waitFor(() -> rec.failures == 1);
        assertEquals("Fail:登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The shown account stays, its dead token blanked: the next launch asks for a login.
        SCUserBean shown = ElvoViaManage.getInstance().getUser().get(0);
        assertEquals(List.of(name, ""), List.of(shown.getUserName(), shown.getToken()));
        // The flag is cleared on failure, so the next quickLoginDialog call below works without a
        // manual reset.
        assertFalse(SConsts.IsQuickLogining);

        // Logging in again goes to the login screen, and the quick dialog closes.
        shadowOf(game).clearNextStartedActivities();
        // The started-activity queue was emptied just above, so the intent read next is the one
        // this doLogin starts.
        Dialog again = quickLoginDialog();
        assertEquals(SCCNewLoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertFalse(again.isShowing());
    }
}
