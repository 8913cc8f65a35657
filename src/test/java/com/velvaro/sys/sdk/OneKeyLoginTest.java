/*
 * Drives the carrier one-key login under Robolectric against the test PlatformServer. setUp turns
 * the server's one-key switch on and grants the phone-state permission. It also clears the
 * quick-login flag and the stored ONE_LOGIN tick, and fakes a ready SIM whose line number is a
 * fresh phone number. doLogin builds a game activity, initializes the SDK, waits for init, and
 * calls doLogin with a listener that collects users and counts cancels. It then follows the
 * intents started from the game activity to the next page, which openCarrierPage builds as a
 * LoginActivity. Tests click views found by resource name and check toasts, intents, listener
 * results and the server's records.
 */
package com.velvaro.sys.sdk;

import static com.velvaro.sys.sdk.TestSupport.APP_ID;
import static com.velvaro.sys.sdk.TestSupport.APP_KEY;
import static com.velvaro.sys.sdk.TestSupport.phone;
import static com.velvaro.sys.sdk.TestSupport.server;
import static com.velvaro.sys.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.ixrenix.jiyansdk.InitState;
import com.ixrenix.jiyansdk.InitStateObserver;
import com.ixrenix.jiyansdk.ui.CustomUIConfig;
import com.ixrenix.jiyansdk.ui.LoginActivity;
import com.ixrenix.jiyansdk.ui.PrivacySpan;
import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.aps.SCCAPS;
import com.velvaro.sys.sdk.aps.ui.NewConfigUI;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.utils.SpUtil;
import com.velvaro.sys.server.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Carrier one-key login: doLogin with the server's switch on and a SIM on a mobile network. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the doLogin listener's onSuccess; tests wait on it becoming non-empty because the
     * login reply comes back asynchronously.
     */
    private final List<SCUserBean> users = new ArrayList<>();
    /**
     * Counted by the listener's onCancel; the back key on the carrier page should raise it by one.
     */
    private int cancels;
    private PlatformServer server;
    /**
     * Replaced on every doLogin call, so getNextStartedActivity only sees intents from the current
     * login; opensPanel reads from it too.
     */
    private Activity game;
    /**
     * Set in setUp before sim() runs, because sim() installs it as the SIM's line number and the
     * tests look the account up by it on the server.
     */
    private String phone;

    @Before
    public void setUp() {
        server = server();
        server.setOneKeyLogin(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The flag is static on SConsts, so a value left by an earlier test would carry over; the
        // first test checks it is false again after a cancel.
        SConsts.IsQuickLogining = false;
        // Starts every test with the stored tick off, so the one-click button opens unclickable.
        // The first test checks that ticking writes this key back as true.
        app.getSharedPreferences("scc_yinsi_info", 0).edit().putBoolean("ONE_LOGIN", false).commit();
        phone = phone();
        // A ready SIM is the default; tests that need a missing SIM call sim() again before
        // opening the page.
        sim(TelephonyManager.SIM_STATE_READY);
    }

    /**
     * Sets state, operator and line number together on the shadow TelephonyManager, using the
     * phone field, which must already be assigned.
     */
    private void sim(int state) {
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimState(state);
        shadowOf(tm).setSimOperator("46000");
        shadowOf(tm).setLine1Number(phone);
    }

    /** A fresh game activity, initialize and doLogin; returns what the login screen hands on to. */
    private Intent doLogin() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        ElvoViaCenterSDK.initialize(game, APP_ID, APP_KEY, false, r -> { });
        // Waits until openYJSW_Login is set and InitStateObserver has left INITING, so doLogin
        // sees the server's one-key switch rather than racing the init request.
        waitFor(() -> ElvoViaCenterSDK.openYJSW_Login && InitStateObserver.getState() != InitState.INITING);
        // Clears LoginED before each doLogin; every call here expects the login screen to be
        // started again.
        SpUtil.getInstance().putBoolean(SConsts.LoginED, false);
        ElvoViaCenterSDK.doLogin(new SCCLoginListener() {
            @Override
            public void onSuccess(SCUserBean user) {
                users.add(user);
            }

            @Override
            public void onCancel() {
                cancels++;
            }
        }, false);
        Intent login = shadowOf(game).getNextStartedActivity();
        // The login screen is started with the "value" extra 5; the assertion pins that this flow
        // uses it.
        assertEquals(5, login.getIntExtra("value", 0));
        // with the switch on, the login screen closes at once and hands on to the one-key flow
        assertTrue(Robolectric.buildActivity(SCCNewLoginActivity.class, login).setup().get().isFinishing());
        // The next intent on the game activity is the page the finished login screen handed on to;
        // the caller checks which class it targets.
        return shadowOf(game).getNextStartedActivity();
    }

    private LoginActivity openCarrierPage() {
        Intent carrier = doLogin();
        assertEquals(LoginActivity.class.getName(), carrier.getComponent().getClassName());
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, carrier).setup().get();
        // Runs work posted to the main looper, such as filling the number and clause texts, before
        // tests read the page.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static View view(Activity a, String id) {
        // Ids are resolved by name at runtime from the activity's package; assertNotNull is given
        // the id so a missing view names itself in the failure.
        View v = a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
        assertNotNull(id, v);
        return v;
    }

    /** Starts the SCCNewLoginActivity that the game activity was last asked to open; true if panel is shown. */
    private boolean opensPanel(String panel) {
        // Each call consumes one started intent, so calls must follow the clicks that start
        // panels, in the same order.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(SCCNewLoginActivity.class.getName(), intent.getComponent().getClassName());
        SCCNewLoginActivity a = Robolectric.buildActivity(SCCNewLoginActivity.class, intent).setup().get();
        return view(a, panel).getVisibility() == View.VISIBLE;
    }

    @Test
    public void oneClickWithBothTicksLogsInTheUserOfTheSimNumber() {
        // the back key closes the page and cancels the login; a new login opens it again
        openCarrierPage().onBackPressed();
        assertEquals(1, cancels);
        assertFalse(SConsts.IsQuickLogining);
        LoginActivity page = openCarrierPage();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        view(page, "one_login_ll");
        // Masks the middle of the number: 13812345678 gives "138" + "****" + "5678".
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) view(page, "phone_number_text")).getText().toString());

        // the carrier clause, then the game's agreements, each a link
        TextView clause = (TextView) view(page, "privacy_text");
        assertEquals("登录注册代表同意《中国移动认证服务协议》、《用户协议》&《隐私协议》", clause.getText().toString());
        // getSpans returns the clause's PrivacySpan links; index 1 is the second link, which the
        // next assertion ties to the service agreement address NewConfigUI.SCCSWLoginXieByService.
        PrivacySpan[] links = ((Spanned) clause.getText()).getSpans(0, clause.length(), PrivacySpan.class);
        links[1].onClick(clause);
        assertEquals(NewConfigUI.SCCSWLoginXieByService, shadowOf(page).getNextStartedActivity().getDataString());

        View button = view(page, "one_click_button");
        assertFalse(button.isClickable());
        // Ticking the SDK's own agreement both unlocks the button and stores ONE_LOGIN as true.
        view(page, "v_scc_disagree").performClick();
        assertTrue(button.isClickable());
        assertTrue(app.getSharedPreferences("scc_yinsi_info", 0).getBoolean("ONE_LOGIN", false));
        button.performClick();
        waitFor(() -> !users.isEmpty());

        // The one-click login made a server account for the SIM number; the listener's uid is that
        // account's numeric userId as a string.
        PlatformServer.User made = server.user(phone);
        assertEquals(phone, made.mobile);
        assertEquals(String.valueOf(made.userId), users.get(0).getUid());
        assertEquals(phone, users.get(0).getUserName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void landscapeGameOpensTheLandscapePage() {
        // Switches the device configuration to landscape before the page is built, so it requests
        // landscape orientation and inflates the landscape layout views checked below.
        RuntimeEnvironment.setQualifiers("+land");
        LoginActivity page = openCarrierPage();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        view(page, "one_login_FF");
        view(page, "v_scc_user_login");

        // a new style starts from the defaults, whatever the landscape page or a caller set
        assertEquals(CustomUIConfig.LandScapeLayoutType.CENTER, CustomUIConfig.landScapeLayoutType);
        // Each of these is set away from its default so that setDefaultStyle visibly resets all
        // four; clauseOffsetY must come back as null.
        CustomUIConfig.supportSensorLandspace = true;
        CustomUIConfig.statusBarTranslucent = true;
        CustomUIConfig.disableSystemBackKey = true;
        CustomUIConfig.clauseOffsetY = 20;
        CustomUIConfig.setDefaultStyle(CustomUIConfig.DefaultStyle.PORTRAIT_DIALOG);
        assertEquals(CustomUIConfig.LandScapeLayoutType.RIGHT, CustomUIConfig.landScapeLayoutType);
        assertFalse(CustomUIConfig.supportSensorLandspace || CustomUIConfig.statusBarTranslucent
                || CustomUIConfig.disableSystemBackKey || CustomUIConfig.clauseOffsetY != null);
    }

    @Test
    public void untickedBoxesShowTheTipAndSendNothing() {
        LoginActivity page = openCarrierPage();
        // Baseline of one-key login requests already recorded, so the final check proves this test
        // sent none.
        int sent = server.requests("api/yijianSwLogin.do").size();
        // the SDK's own agreement unticked: the button takes no tap, its wrapper shows the tip
        view(page, "one_click_button_ll").performClick();
        assertEquals("请先勾选用户协议", ShadowToast.getTextOfLatestToast());
        // the carrier's privacy box unticked
        view(page, "v_scc_disagree").performClick();
        view(page, "privacy_check_button").performClick();
        view(page, "one_click_button").performClick();
        // The carrier page's toast is posted; idling the looper lets it show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请同意服务条款", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests("api/yijianSwLogin.do").size());
        assertTrue(users.isEmpty());
    }

    @Test
    public void withoutSimOrMobileNetworkFallsBackToThePhonePanel() {
        // With no SIM, opening the carrier flow must fall back to the phone panel instead of the
        // LoginActivity page.
        sim(TelephonyManager.SIM_STATE_ABSENT);
        openCarrierPage();
        assertTrue(opensPanel("scc_dialog_login_phone"));

        // a new session (the phone panel keeps the login going until it ends)
        SConsts.IsQuickLogining = false;
        sim(TelephonyManager.SIM_STATE_READY);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Here the SIM is ready, but the active network is Wi-Fi, not mobile; the flow still falls
        // back to the phone panel.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        openCarrierPage();
        assertTrue(opensPanel("scc_dialog_login_phone"));
    }

    @Test
    public void customViewButtonsOpenTheirPanels() {
        LoginActivity page = openCarrierPage();
        view(page, "v_scc_user_login").performClick();
        // The first custom button finishes the page, but the page object still serves the later
        // clicks, each of which starts its own panel.
        assertTrue(page.isFinishing());
        assertTrue(opensPanel("scc_dialog_login"));
        view(page, "v_scc_phone_login").performClick();
        assertTrue(opensPanel("scc_dialog_login_phone"));
        view(page, "scc_close_button").performClick();
        assertTrue(opensPanel("scc_dialog_kefu"));
    }

    @Test
    public void initRecordsWhetherTheOneKeySdkStarted() {
        // Idling lets initAutomatically's posted work set ISINIT_SWQUICK_SUCFLAG; with the SIM
        // removed, a second run sets it false.
        SCCAPS.initAutomatically(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SCCAPS.ISINIT_SWQUICK_SUCFLAG);
        sim(TelephonyManager.SIM_STATE_ABSENT);
        SCCAPS.initAutomatically(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SCCAPS.ISINIT_SWQUICK_SUCFLAG);
    }
}
