/*
 * Robolectric tests that drive the SDK as its two hosts do. QuickSDK calls go through SdkAdapter,
 * UserAdapter, PayAdapter and Sdk, and the plug-in side is reached through
 * com.elvovia.fuses.sdk.ElvoViaCenterSDK; both run against the PlatformServer from TestSupport.
 * setUp registers QuickSDK notifiers that append short words to heard, so each test asserts the
 * exact sequence of host callbacks. The init helper waits for openYJSW_Login to clear. login
 * registers an account, then clicks through SCCNewLoginActivity's password panel until the login
 * notifier fires.
 */
package com.quicksdk.apiadapter.elvovia;

import static com.velvaro.sys.sdk.TestSupport.account;
import static com.velvaro.sys.sdk.TestSupport.post;
import static com.velvaro.sys.sdk.TestSupport.server;
import static com.velvaro.sys.sdk.TestSupport.type;
import static com.velvaro.sys.sdk.TestSupport.unique;
import static com.velvaro.sys.sdk.TestSupport.view;
import static com.velvaro.sys.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.elvovia.fuses.sdk.ElvoViaCenterSDK;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.velvaro.sys.sdk.SCenterH5WebViewActivity;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.activity.SCCPermissionsActivity;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.server.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The two hosts' jobs: QuickSDK through the adapter, the rh host through the plug-in. */
@RunWith(RobolectricTestRunner.class)
public class HostsTest {

    /**
     * Ordered record of notifier calls; tests clear it right before the step they check.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * The UserInfo most recently handed to the login notifier.
     */
    private UserInfo user;
    private PlatformServer server;
    /**
     * Plain Robolectric activity given to every adapter call as the game's activity; started
     * screens are read from its shadow.
     */
    private Activity game;

    @Before
    public void setUp() {
        // Tests compare against counts taken first and use unique names, so records left by other
        // tests do not matter.
        server = server();
        // A login of an earlier test stays "in progress" until a logout.
        SConsts.IsQuickLogining = false;
        // Notifiers are set anew for each test so they write into this instance's heard. Failures
        // append the notifier's msg, which tests match word for word.
        QuickSDK.getInstance()
                .setInitNotifier(new QuickSDK.InitNotifier() {
                    public void onSuccess() { heard.add("init"); }
                    public void onFailed(String msg, String trace) { heard.add("init failed " + msg); }
                })
                .setLoginNotifier(new QuickSDK.LoginNotifier() {
                    public void onSuccess(UserInfo userInfo) { user = userInfo; heard.add("login"); }
                    public void onCancel() { heard.add("login cancel"); }
                    public void onFailed(String msg, String trace) { heard.add("login failed " + msg); }
                })
                .setLogoutNotifier(new QuickSDK.LogoutNotifier() {
                    public void onSuccess() { heard.add("logout"); }
                    public void onFailed(String msg, String trace) { heard.add("logout failed " + msg); }
                })
                .setExitNotifier(new QuickSDK.ExitNotifier() {
                    public void onSuccess() { heard.add("exit"); }
                    public void onFailed(String msg, String trace) { heard.add("exit failed " + msg); }
                })
                .setPayNotifier(new QuickSDK.PayNotifier() {
                    public void onSuccess() { heard.add("paid"); }
                    public void onFailed(String msg, String trace) { heard.add("pay failed " + msg); }
                });
        // setup() runs the activity through create, start and resume.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initSucceedsAndOnlyTheFirstRunOpensThePermissionsScreen() {
        // The first init opens the permissions screen and stores firstInit=false.
        assertEquals(SCCPermissionsActivity.class.getName(), init().getComponent().getClassName());
        assertFalse(game.getSharedPreferences("scc_yinsi_firstInit1", 0).getBoolean("firstInit", true));
        // The second init starts no screen, yet the init notifier fires both times.
        assertNull(init());
        assertEquals(List.of("init", "init"), heard);
    }

    @Test
    public void loginOnThePasswordPanelHandsTheServersUserToQuickSdk() {
        init();
        String name = unique("hs");
        login(name);
        assertEquals(List.of("init", "login"), heard);
        assertEquals(name, user.getUserName());
        // The adapter returns the very object the notifier received, not a copy.
        assertSame(user, UserAdapter.getInstance().getUserInfo(game));
        Map<String, String> token = Map.of("token", user.getToken());
        // The server's token check must map the handed-out token back to the same name.
        assertEquals(name, post(SCCApi.TOKEN_VERIFY, token).optJSONObject("data").optString("userName"));
    }

    @Test
    public void logoutAndAccountSwitchReachTheLogoutNotifierAndLoginOpensAgain() {
        init();
        login(unique("hs"));
        heard.clear();
        UserAdapter.getInstance().logout(game);
        // The plug-in reports one logout both as an account switch and as a logout.
        assertTrue(heard.contains("logout"));
        // After logout the adapter no longer reports a user.
        assertNull(UserAdapter.getInstance().getUserInfo(game));
        heard.clear();
        ElvoViaCenterSDK.getInstance().switchLogin();
        // A switch from the plug-in alone yields exactly one logout callback.
        assertEquals(List.of("logout"), heard);
        UserAdapter.getInstance().login(game);
        // After logout, QuickSDK's login opens the login screen again.
        assertEquals(SCCNewLoginActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roleCreateEnterAndLevelUpReachTheServer() {
        init();
        String name = unique("hs");
        login(name);
        // Baseline, so only reports from this test are counted.
        int before = server.requests("api/roleInfo.do").size();
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("7");
        role.setGameRoleName("勇者");
        role.setGameUserLevel("1");
        role.setGameBalance("30");
        // The third argument true reports a new role and false an enter or update, so these three
        // calls send three reports with levels 1, 1 and 2.
        UserAdapter.getInstance().setGameRoleInfo(game, role, true);
        UserAdapter.getInstance().setGameRoleInfo(game, role, false);
        role.setGameUserLevel("2");
        UserAdapter.getInstance().setGameRoleInfo(game, role, false);
        // Reports arrive asynchronously, so the test polls.
        waitFor(() -> server.requests("api/roleInfo.do").size() == before + 3);
        List<Map<String, String>> reports = server.requests("api/roleInfo.do").subList(before, before + 3);
        assertEquals(List.of("1", "1", "2"), List.of(reports.get(0).get("roleLever"),
                reports.get(1).get("roleLever"), reports.get(2).get("roleLever")));
        // The stored role ends at level 2, with the balance as roleMoney and an empty extra.
        waitFor(() -> !server.roles(name).isEmpty() && "2".equals(server.roles(name).get(0).get("roleLever")));
        assertEquals(Map.of("roleName", "勇者", "roleLever", "2", "roleServer", "7", "roleMoney", "30", "extra", ""),
                server.roles(name).get(0));
    }

    @Test
    @SuppressWarnings("removal") // trapping System.exit needs a SecurityManager (allowed on JDK 17)
    public void exitSucceedsAtOnceAndThePluginDialogCancelsOrQuits() {
        init();
        heard.clear();
        SdkAdapter.getInstance().exit(game);
        // The adapter's exit succeeds at once, with no dialog.
        assertEquals(List.of("exit"), heard);

        heard.clear();
        ElvoViaCenterSDK.getInstance().exitSDK();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // button2 is the negative button; it closes the dialog and reports a cancelled exit.
        dialog.findViewById(android.R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("exit failed cancel"), heard);

        heard.clear();
        ElvoViaCenterSDK.getInstance().exitSDK();
        SecurityManager old = System.getSecurityManager();
        // Everything is permitted except exit, which turns System.exit into a SecurityException
        // the test can catch and inspect.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            fail("the confirm button should end the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the old manager so the trap does not outlive this test.
            System.setSecurityManager(old);
        }
        // The exit notifier has fired and the game activity is finishing by the time the process
        // would end.
        assertEquals("exit", heard.get(heard.size() - 1));
        assertTrue(game.isFinishing());
    }

    @Test
    public void payFromQuickSdkIsRefusedBeforeLoginAndAClosedPayPageEndsUnpaid() throws Exception {
        init();
        int orders = server.orders().size();
        heard.clear();
        // Before login, pay produces no callback and no screen, only a log line with code 2 under
        // ActivityAdapter.tag.
        PayAdapter.getInstance().pay(game, order(), new GameRoleInfo());
        assertTrue(heard.isEmpty());
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag(ActivityAdapter.tag).stream()
                .anyMatch(log -> log.msg.equals("onCallResult: 2\tThe sdk is not inited.")));

        login(unique("hs"));
        heard.clear();
        OrderInfo order = order();
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("7");
        role.setGameRoleName("勇者");
        PayAdapter.getInstance().pay(game, order, role);
        // The pay page starts asynchronously, so the test waits for it.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(SCenterH5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(orders + 1, server.orders().size());
        Map<String, String> sent = server.orders().get(orders).params;
        // Empty role fields are sent as "0", the count goes into the description.
        assertEquals(List.of(order.getCpOrderID(), "6", "7", "勇者", "0", "1*60钻石"), List.of(sent.get("cpOrderID"),
                sent.get("money"), sent.get("serverID"), sent.get("roleName"), sent.get("roleID"), sent.get("productDesc")));
        // The pay page is built from the intent the adapter started.
        Activity payPage = Robolectric.buildActivity(SCenterH5WebViewActivity.class, page).setup().get();
        click(payPage, "scc_h5_close");
        // Closing the page reports a cancelled payment and leaves the order unpaid.
        assertEquals(List.of("pay failed pay cancelled."), heard);
        assertFalse(server.orders().get(orders).isPaid());
    }

    @Test
    public void theGamesStopThroughQuickSdkHidesTheBallAndGoesOfflineResumeShowsItAgain() throws Exception {
        // Reflection reaches the private mFloatView so the test can read the ball that login
        // creates.
        Field f = ElvoViaManage.class.getDeclaredField("mFloatView");
        f.setAccessible(true);
        f.set(ElvoViaManage.getInstance(), null); // a ball left from an earlier test sits on that test's activity
        init();
        String name = unique("hs");
        login(name);
        View ball = (View) f.get(ElvoViaManage.getInstance());
        // The server's updown history for this user; the test expects 1 after login, 0 after
        // onStop and 1 again after onResume.
        List<String> updown = server.user(name).updown;
        waitFor(() -> updown.contains("1") && ball.getVisibility() == View.VISIBLE);
        Sdk.getInstance().onStop(game);
        // onStop hides the ball synchronously, while the server update has to be awaited.
        assertEquals(View.GONE, ball.getVisibility());
        waitFor(() -> updown.get(updown.size() - 1).equals("0"));
        // Baseline, so onResume must trigger at least one more un18CheckTime request.
        int checks = server.requests("api/un18CheckTime.do").size();
        Sdk.getInstance().onResume(game);
        waitFor(() -> updown.get(updown.size() - 1).equals("1") && ball.getVisibility() == View.VISIBLE
                && server.requests("api/un18CheckTime.do").size() > checks);
    }

    /** Inits as QuickSDK does; returns the screen it opened, or null. */
    private Intent init() {
        SdkAdapter.getInstance().init(game);
        // The one-key switch (off on the server) decides what the login screen shows.
        waitFor(() -> !com.velvaro.sys.sdk.ElvoViaCenterSDK.openYJSW_Login);
        // Consumes the next started intent, so repeated calls each see only screens started since
        // the last one; returns null if there are none.
        return shadowOf(game).getNextStartedActivity();
    }

    /** Registers name on the server, then logs in as QuickSDK and a player do, on the password panel. */
    private void login(String name) {
        // account creates the user on the server with this password before the screen opens.
        account(name, "pass1234");
        UserAdapter.getInstance().login(game);
        Intent intent = shadowOf(game).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(SCCNewLoginActivity.class, intent).setup().get();
        // Moves from the phone panel to the password panel, as a player would.
        click(screen, "scc_dialog_login_phone_to_pwsLogin");
        type(screen, "scc_dialog_login_user", name);
        type(screen, "scc_dialog_login_pws", "pass1234");
        // The agreement box is ticked before login is pressed.
        click(screen, "scc_dialog_login_agree");
        click(screen, "scc_dialog_login_btn");
        waitFor(() -> heard.contains("login"));
        // A successful login finishes the login screen.
        assertTrue(screen.isFinishing());
    }

    private static void click(Activity activity, String id) {
        // performClick returns true only when a click listener ran, so this also proves the view
        // is wired.
        assertTrue(view(activity, id).performClick());
    }

    private static OrderInfo order() {
        OrderInfo order = new OrderInfo();
        // nanoTime keeps cp order ids distinct between tests.
        order.setCpOrderID("cp-" + System.nanoTime());
        order.setGoodsName("60钻石");
        order.setAmount("6");
        // Amount 6 and count 1 with goods 60钻石 produce the productDesc 1*60钻石 seen on the server.
        order.setCount(1);
        return order;
    }
}
