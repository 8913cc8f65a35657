/*
 * Runs the SDK's session jobs against the test PlatformServer. setUp initializes the SDK on a
 * fresh activity and clears the static token, uid, login id, quick-login flag and logged-in state.
 * login registers a unique account, sets a login listener, and starts SCCNewLoginTaskSCC1 with its
 * name and password, waiting until the listener gets the user. Tests then call uploadPlayInfo,
 * checkUn18View, the floating view, doLogout, destroy and getUDID. They check the server's
 * recorded requests, roles and online reports.
 */
package com.velvaro.sys.sdk;

import static com.velvaro.sys.sdk.TestSupport.APP_ID;
import static com.velvaro.sys.sdk.TestSupport.APP_KEY;
import static com.velvaro.sys.sdk.TestSupport.account;
import static com.velvaro.sys.sdk.TestSupport.server;
import static com.velvaro.sys.sdk.TestSupport.unique;
import static com.velvaro.sys.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.bean.SCRoleInfo;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.listener.SCCUploadPlayInfoListener;
import com.velvaro.sys.sdk.task.SCCNewLoginTaskSCC1;
import com.velvaro.sys.sdk.utils.SpUtil;
import com.velvaro.sys.server.PlatformServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The core SDK's jobs around a logged-in session: role report, under-18 play-time check, online reports and logout, destroy, getUDID. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    private PlatformServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ElvoViaCenterSDK.initialize(activity, APP_ID, APP_KEY, false, r -> { });
        // These session fields are static, so values left by another test would make the SDK act
        // as if already logged in.
        SConsts.CUR_TOKEN = "";
        SConsts.CUR_UID = "";
        SConsts.LOGIN_USEID = 0;
        SConsts.IsQuickLogining = false;
        ElvoViaCenterSDK.setLogined(false);
    }

    /** Registers an account, then logs in with it as the login panel does; returns its user name. */
    private String login() {
        String name = unique("sess");
        account(name, "pw123456");
        List<SCUserBean> users = new ArrayList<>();
        // The result is read through this listener; the task's own OnEnbleClickListener callbacks
        // are left empty.
        ElvoViaCenterSDK.setSCCLoginListener(new SCCLoginListener() {
            @Override
            public void onSuccess(SCUserBean user) {
                users.add(user);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("userName", name);
        params.put("password", "pw123456");
        new SCCNewLoginTaskSCC1(activity, false, SCCApi.LOGIN, params, new SCCNewLoginActivity.OnEnbleClickListener() {
            @Override
            public void EnbleClick(Boolean value) {
            }

            @Override
            public void FinishClick(SCUserBean userBean, String token, JSONObject data) {
            }
        }).start();
        waitFor(() -> !users.isEmpty());
        assertEquals(name, users.get(0).getUserName());
        return name;
    }

    @Test
    public void uploadPlayInfoStoresTheRoleAfterLogin() {
        String name = login();
        List<String> results = new ArrayList<>();
        SCCUploadPlayInfoListener listener = new SCCUploadPlayInfoListener() {
            @Override
            public void onSuccess(String msg) {
                results.add("ok " + msg);
            }

            @Override
            public void onFailure(String msg) {
                results.add("fail " + msg);
            }
        };
        // The role fields arrive on the server as roleName, roleLever, roleServer and roleMoney,
        // with 12 and 300 sent as strings.
        ElvoViaCenterSDK.uploadPlayInfo(new SCRoleInfo("剑客", 12, "s1", 300), listener);
        waitFor(() -> !results.isEmpty());
        assertEquals("ok 上报成功", results.get(0));
        Map<String, String> role = server.roles(name).get(0);
        assertEquals("剑客", role.get("roleName"));
        assertEquals("12", role.get("roleLever"));
        assertEquals("s1", role.get("roleServer"));
        assertEquals("300", role.get("roleMoney"));

        // No wait here: an empty role name is refused before uploadPlayInfo returns, with the
        // missing-player message.
        ElvoViaCenterSDK.uploadPlayInfo(new SCRoleInfo("", 1, "s1", 0), listener);
        assertEquals("fail 缺少玩家信息", results.get(1));
    }

    @Test
    public void under18PlayTimeCheckWarnsOnlyWhenTheServerRefuses() {
        // Baseline of recorded checks; the first checkUn18View runs with no user and must add
        // none.
        int checks = server.requests("api/un18CheckTime.do").size();
        ElvoViaCenterSDK.checkUn18View(); // no user yet: skipped
        login(); // requests go one after another: a check from the call above would be counted by now
        assertEquals(checks, server.requests("api/un18CheckTime.do").size());
        ElvoViaCenterSDK.checkUn18View();
        waitFor(() -> server.requests("api/un18CheckTime.do").size() == checks + 1);
        // A later request is answered after the check's reply, which showed nothing.
        Map<String, String> card = new HashMap<>();
        card.put("token", SConsts.CUR_TOKEN);
        card.put("name", "张三");
        // The card number embeds the date twelve years before today in yyyyMMdd form, so binding
        // reports the under-18 case.
        card.put("cardNo", "110101" + LocalDate.now().minusYears(12).format(DateTimeFormatter.BASIC_ISO_DATE) + "0012");
        boolean[] bound = {false};
        SCCHttpUtils.post(SCCApi.BIND_NAMEIDCARD, card, new SCCHttpListener() {
            @Override
            public void onSuccessButUn18UnEnter(String msg) {
                bound[0] = true;
            }
        });
        waitFor(() -> bound[0]);
        // The check made while play time remained must not have opened any dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // With zero minutes allowed the server refuses the check, and the SDK shows its
        // AlertDialog.
        server.setMinorPlayMinutes(0);
        ElvoViaCenterSDK.checkUn18View();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message text is the first child of the dialog's view.
        TextView text = (TextView) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        assertEquals("您今日的游戏时间已用完，请注意休息。", text.getText().toString());
        assertEquals("确 定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Its OK finishes the rh host's activity (ElvoViaVSDK), which a core-only run has not got.
    }

    @Test
    public void onlineReportsFollowTheFloatAndLogoutClearsTheSession() {
        // Baseline of online reports already recorded before this test's own.
        int reports = server.requests("api/updownData.do").size();
        ElvoViaCenterSDK.showFloatingView(); // no token: nothing reported
        ElvoViaCenterSDK.hideFloatingView();
        String name = login(); // shows the float: enters the game
        // The server's updown list records "1" when the float shows and "0" when it hides, for
        // this user only.
        List<String> updown = server.user(name).updown;
        waitFor(() -> updown.size() == 1);
        assertEquals(reports + 1, server.requests("api/updownData.do").size());
        ElvoViaCenterSDK.hideFloatingView();
        ElvoViaCenterSDK.showFloatingView();
        waitFor(() -> updown.size() == 3);
        assertEquals(List.of("1", "0", "1"), updown);

        boolean[] loggedOut = {false};
        ElvoViaCenterSDK.setLogoutListener(() -> loggedOut[0] = true);
        // The logout listener runs and the session fields are cleared before doLogout returns; the
        // "0" report arrives later.
        ElvoViaCenterSDK.doLogout();
        assertTrue(loggedOut[0]);
        assertFalse(ElvoViaCenterSDK.mLogined);
        assertFalse(SConsts.IsQuickLogining);
        assertEquals("", SConsts.CUR_UID);
        assertEquals("", SConsts.CUR_USERNAME);
        assertFalse(SpUtil.getInstance().getBoolean(SConsts.LoginED, true));
        waitFor(() -> updown.size() == 4);
        assertEquals("0", updown.get(3));
        // Removes the listener set above so it does not fire on a later logout.
        ElvoViaCenterSDK.setLogoutListener(null);
    }

    @Test
    public void destroyClosesTheSdkPagesAndDropsTheSession() {
        login();
        ElvoViaCenterSDK.doUCenter();
        // doUCenter starts SCenterH5WebViewActivity from the game activity; building it lets
        // destroy be seen finishing it.
        Intent page = shadowOf(activity).getNextStartedActivity();
        Activity web = Robolectric.buildActivity(SCenterH5WebViewActivity.class, page).setup().get();
        ElvoViaCenterSDK.destroy();
        assertTrue(web.isFinishing());
        assertFalse(ElvoViaCenterSDK.mLogined);
        assertNull(ElvoViaCenterSDK.getmCHSDK());
    }

    @Test
    public void udidIsKeptAndSentWithEveryRequest() {
        String udid = ElvoViaCenterSDK.getUDID();
        assertNotNull(udid);
        // The UDID is 8 to 16 characters, and repeated calls return the same object.
        assertTrue(udid, udid.length() >= 8 && udid.length() <= 16);
        assertSame(udid, ElvoViaCenterSDK.getUDID());
        ElvoViaCenterSDK.initialize(activity, APP_ID, APP_KEY, false, r -> { });
        // A new initialize sends the kept UDID with the one-key switch request.
        waitFor(() -> udid.equals(last("api/yijianSwOpenFlag.do").get("udid")));
    }

    private Map<String, String> last(String path) {
        // Returns the most recent recorded request for the path; an empty list makes get(-1)
        // throw.
        List<Map<String, String>> list = server.requests(path);
        return list.get(list.size() - 1);
    }
}
