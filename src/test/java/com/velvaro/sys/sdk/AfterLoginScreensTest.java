/*
 * Drives the screens a signed-in player reaches, against the PlatformServer test server, with
 * Robolectric standing in for Android. setUp resets the SDK's static flags, builds a plain
 * activity as the game and initializes the SDK on it. login() registers a fresh account and signs
 * in through the login screen. Started activities are only recorded, so each step takes the intent
 * through started() and builds the next screen from it, while waitFor spans the HTTP round trips.
 * Assertions check both the screens and what the server stored.
 */
package com.velvaro.sys.sdk;

import static com.velvaro.sys.sdk.TestSupport.APP_ID;
import static com.velvaro.sys.sdk.TestSupport.APP_KEY;
import static com.velvaro.sys.sdk.TestSupport.account;
import static com.velvaro.sys.sdk.TestSupport.click;
import static com.velvaro.sys.sdk.TestSupport.phone;
import static com.velvaro.sys.sdk.TestSupport.server;
import static com.velvaro.sys.sdk.TestSupport.type;
import static com.velvaro.sys.sdk.TestSupport.unique;
import static com.velvaro.sys.sdk.TestSupport.view;
import static com.velvaro.sys.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvaro.sys.sdk.activity.SCCBindPhoneActivity;
import com.velvaro.sys.sdk.activity.SCCCertificationActivity;
import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.activity.SCCNoticeActvity;
import com.velvaro.sys.sdk.activity.SCCUn18AgeShowAlterActivity;
import com.velvaro.sys.sdk.bean.SCPayFKBean;
import com.velvaro.sys.sdk.bean.SCPayInfoBean;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.dialog.SCCCustomerCenterDialogSCC;
import com.velvaro.sys.sdk.dialog.SCCVersionAndAuthenticationDialogSCC;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.listener.SCCPayListener;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SpUtil;
import com.velvaro.sys.sdk.viewlibs.SCCCertificationDialogSCC;
import com.velvaro.sys.sdk.widget.SCCConfigurableFloatView;
import com.velvaro.sys.server.Payments;
import com.velvaro.sys.server.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The screens and calls a signed-in player meets: bind phone, real name, notices, pay, user centre, float ball. */
@RunWith(RobolectricTestRunner.class)
public class AfterLoginScreensTest {

    private static final String PASSWORD = "pass1234";
    /**
     * The two ID numbers differ only in the year part, 1990 against 2015. Later assertions treat
     * the first as an adult and the second as under 18.
     */
    private static final String ADULT_ID = "110101199001011234";
    private static final String MINOR_ID = "110101201501011234";

    private PlatformServer server;
    private Activity game;
    private String userName;

    @Before
    public void setUp() {
        server = server();
        // These static flags keep their values between tests, so each test starts signed out.
        ElvoViaCenterSDK.setLogined(false);
        SConsts.IsQuickLogining = false;
        SConsts.H5WebViewLoginout = false;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        ElvoViaCenterSDK.initialize(game, APP_ID, APP_KEY, false, r -> { });
        ElvoViaCenterSDK.openYJSW_Login = false;
        // A unique name keeps each test's account apart from earlier ones.
        userName = unique("scr");
    }

    /** Registers userName on the server, then signs in on the password panel of the login screen. */
    private SCUserBean login() {
        account(userName, PASSWORD);
        List<SCUserBean> users = new ArrayList<>();
        ElvoViaCenterSDK.doLogin(new SCCLoginListener() {
            @Override
            public void onSuccess(SCUserBean user) {
                users.add(user);
            }
        }, false);
        // doLogin only records the start of the login screen, so the test builds that screen from
        // the recorded intent.
        Activity screen = Robolectric.buildActivity(SCCNewLoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // The screen opens on the phone panel; this click switches to the password panel that
        // TestSupport.login fills.
        click(screen, "scc_dialog_login_phone_to_pwsLogin");
        TestSupport.login(screen, userName, PASSWORD);
        // The sign-in reply comes over HTTP, so the listener is awaited rather than checked at
        // once.
        waitFor(() -> !users.isEmpty());
        return users.get(0);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String clipboard(Context c) {
        return ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The next activity the activity started, waiting for it to be started from an HTTP reply. */
    private static Intent started(Activity from, Class<?> expected) {
        // peek leaves the intent in place and get then takes it, so the next call sees the
        // activity started after it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void bindPhoneSendsACodeAndBindsTheNumberWithIt() {
        login();
        String phone = phone();
        Activity screen = Robolectric.setupActivity(SCCBindPhoneActivity.class);
        type(screen, "scc_bind_phone_num", phone);
        click(screen, "scc_bind_phone_get");
        // The server records the code it sends, which also lets the test read it back further
        // down.
        waitFor(() -> server.smsCode(phone) != null);
        // The get-code button stays disabled after a code goes out.
        assertFalse(view(screen, "scc_bind_phone_get").isEnabled());

        // Picks a code sure to be wrong: 111111 if the real code is 000000, otherwise 000000.
        type(screen, "scc_bind_phone_code", "000000".equals(server.smsCode(phone)) ? "111111" : "000000");
        click(screen, "scc_bind_phone_btn");
        waitFor(() -> "Fail:验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code only shows the failure toast and keeps the screen open.
        assertFalse(screen.isFinishing());

        type(screen, "scc_bind_phone_code", server.smsCode(phone));
        click(screen, "scc_bind_phone_btn");
        waitFor(screen::isFinishing);
        assertEquals(phone, server.user(userName).mobile);

        // A second bind screen is closed at once by its scc_bind_phone_tiaogou button.
        Activity skipped = Robolectric.setupActivity(SCCBindPhoneActivity.class);
        click(skipped, "scc_bind_phone_tiaogou");
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void certificationOpensAfterLoginWhenRealNameIsRequiredAndBindsAnAdult() {
        // Status 1 makes the login start the certification screen from the game, which started()
        // then picks up.
        server.setRealNameStatus(1);
        server.setCustomerService("123450", "400-123-4567");
        login();
        Activity screen = Robolectric.buildActivity(SCCCertificationActivity.class, started(game, SCCCertificationActivity.class)).setup().get();

        // The customer-service panel replaces the form. Its contact value, set on the server,
        // arrives over HTTP, hence the wait.
        click(screen, "scc_activity_certification_kefu");
        assertEquals(View.VISIBLE, view(screen, "scc_activity_idcard_kefu").getVisibility());
        waitFor(() -> "123450".equals(text(view(screen, "scc_activity_idcard_kefu_qq"))));
        click(screen, "scc_activity_idcard_kefu_qq_copy");
        assertEquals("123450", clipboard(screen));
        click(screen, "scc_activity_idcard_kefu_back");
        assertEquals(View.VISIBLE, view(screen, "scc_activity_certification").getVisibility());

        // Baseline for showing that the invalid entries below send no bind request.
        int binds = server.requests("api/bindIdCard.do").size();
        click(screen, "scc_activity_certification_btn");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(screen, "scc_activity_certification_name", "张三");
        // Only the first 14 characters of the 18-character number are entered, so the device
        // rejects them with a toast.
        type(screen, "scc_activity_certification_id", ADULT_ID.substring(0, 14));
        click(screen, "scc_activity_certification_btn");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // Running the main looper dry lets any pending request go out before the count is checked
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(binds, server.requests("api/bindIdCard.do").size());

        // An under-18 number starts the age alert from the game and leaves the form open.
        type(screen, "scc_activity_certification_id", MINOR_ID);
        click(screen, "scc_activity_certification_btn");
        Intent minor = started(game, SCCUn18AgeShowAlterActivity.class);
        Activity alert = Robolectric.buildActivity(SCCUn18AgeShowAlterActivity.class, minor).setup().get();
        assertTrue(text(view(alert, "scc_activity_un_18_msg")).contains("未满18岁"));
        assertFalse(screen.isFinishing());

        // A successful adult bind closes the form and is followed by a notice request with reqType
        // 2.
        int notices = server.requests("api/notice.do").size();
        type(screen, "scc_activity_certification_id", ADULT_ID);
        click(screen, "scc_activity_certification_btn");
        waitFor(screen::isFinishing);
        assertEquals(ADULT_ID, server.user(userName).cardNo);
        assertTrue(server.user(userName).age >= 18);
        waitFor(() -> server.requests("api/notice.do").size() > notices);
        assertEquals("2", server.requests("api/notice.do").get(notices).get("reqType"));
    }

    @Test
    public void realNameDialogsBindThroughTheFormAndShowTheCustomerCentre() {
        server.setCustomerService("223450", "400-223-4567");
        login();
        SCCVersionAndAuthenticationDialogSCC notice = new SCCVersionAndAuthenticationDialogSCC(game);
        notice.setPromptType(SCCVersionAndAuthenticationDialogSCC.PROMPT_AUTHEN_URL);
        notice.show();
        assertEquals(" 实 名 认 证 ", text(view(notice, "tv_authentication_title")));
        view(notice, "but_yh_confirm").performClick();
        assertFalse(notice.isShowing());
        Dialog why = ShadowDialog.getLatestDialog();
        assertTrue(why instanceof SCCCertificationDialogSCC && why.isShowing());
        view(why, "tv_cert_why").performClick();
        assertFalse(why.isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof SCCVersionAndAuthenticationDialogSCC && again.isShowing());
        view(again, "but_yh_confirm").performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form instanceof SCCCertificationDialogSCC && form.isShowing());

        // The contact link opens the customer centre over the form; its back button closes the
        // centre while the form is used afterwards.
        view(form, "tv_cert_want_contact").performClick();
        Dialog centre = ShadowDialog.getLatestDialog();
        assertTrue(centre instanceof SCCCustomerCenterDialogSCC);
        waitFor(() -> "223450".equals(text(view(centre, "tv_ch_customer_qq"))));
        assertEquals("400-223-4567", text(view(centre, "tv_ch_customer_phone")));
        view(centre, "but_ch_cust_ser_get_back").performClick();
        assertFalse(centre.isShowing());

        ((EditText) view(form, "et_account_name")).setText("李四");
        ((EditText) view(form, "et_account_identitycard")).setText(ADULT_ID);
        // Confirming the filled form binds the name on the server and closes the dialog once the
        // reply arrives.
        view(form, "but_yh_confirm").performClick();
        waitFor(() -> !form.isShowing());
        assertTrue(server.user(userName).bound);
        assertEquals("李四", server.user(userName).realName);
    }

    @Test
    public void noticesListTitlesShowTheChosenHtmlAndCopyTheVipQq() {
        String title = "公告" + userName;
        // The title and body are made unique by the user name, so the checks cannot match an older
        // notice.
        server.addNotice(title, "", "<p>正文" + userName + "</p>");
        server.setVipNotice("VIP", "<p>专属福利</p>", "556677");
        ElvoViaManage.getInstance().ShowNotice("1");
        Activity screen = Robolectric.buildActivity(SCCNoticeActvity.class, started(game, SCCNoticeActvity.class)).setup().get();
        // The VIP notice is cleared on the server as soon as the screen has loaded it.
        server.setVipNotice(null, null, null);

        ListView list = (ListView) view(screen, "scc_activity_notice_listview");
        // The notice just added is expected as the last row of the list.
        int last = list.getAdapter().getCount() - 1;
        View row = list.getAdapter().getView(last, null, list);
        assertEquals(title, text(row.findViewById(ResourceUtils.getId(screen, "scc_activity_notice_item_tv"))));
        row.findViewById(ResourceUtils.getId(screen, "scc_activity_notice_item_LL")).performClick();
        // The body is shown as text without its tags: <p>正文name</p> shows as 正文name once trimmed.
        assertEquals("正文" + userName, text(view(screen, "scc_activity_notice_listView_tv")).trim());

        assertEquals(View.VISIBLE, view(screen, "scc_activity_notice_vip_LL").getVisibility());
        // The VIP action shows the VIP body in the same text view; the copy button puts its
        // contact value on the clipboard.
        click(screen, "scc_activity_notice_vip_action");
        assertTrue(text(view(screen, "scc_activity_notice_listView_tv")).contains("专属福利"));
        click(screen, "scc_activity_notice_vip_copy");
        assertEquals("556677", clipboard(screen));
        click(screen, "scc_activity_notice_close");
        assertTrue(screen.isFinishing());
    }

    /** Pay listener that keeps what it is told. */
    private static class Told implements SCCPayListener {
        final List<String> results = new ArrayList<>();
        SCPayFKBean paid;

        @Override
        public void onPaysSuccess(SCPayFKBean bean) {
            results.add("success");
            paid = bean;
        }

        @Override
        public void onPaysFailure() {
            results.add("failure");
        }

        @Override
        public void onPaysCancelOrError() {
            results.add("cancel");
        }
    }

    private static SCPayInfoBean payInfo(String product) {
        SCPayInfoBean info = new SCPayInfoBean();
        // nanoTime makes the game order ID differ from call to call.
        info.setCpOrderID("cp" + System.nanoTime());
        info.setMoney("6");
        info.setProductName(product);
        info.setRoleID("r1");
        info.setServerID("s1");
        return info;
    }

    @Test
    public void payOpensThePayPageAndClosingItLeavesTheOrderUnpaid() {
        int orders = server.requests("api/payOrder.do").size();
        Told told = new Told();
        // not logged in: no order, the login opens for the game's login listener
        ElvoViaCenterSDK.setSCCLoginListener(new SCCLoginListener());
        // The pay call posts no order and starts the login screen instead; the pay listener hears
        // nothing.
        ElvoViaCenterSDK.doPay(payInfo("礼包"), told);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(orders, server.requests("api/payOrder.do").size());
        started(game, SCCNewLoginActivity.class);
        assertTrue(told.results.isEmpty());

        // Cleared again, as in setUp, before the real sign-in.
        SConsts.IsQuickLogining = false;
        login();
        SCPayInfoBean free = payInfo("元宝");
        // A zero amount is answered with failure, and no pay page opens.
        free.setMoney("0");
        ElvoViaCenterSDK.doPay(free, told);
        waitFor(() -> !told.results.isEmpty());
        assertEquals(List.of("failure"), told.results);
        assertNull(shadowOf(game).getNextStartedActivity());
        told.results.clear();

        ElvoViaCenterSDK.doPay(payInfo("元宝"), told);
        Intent intent = started(game, SCenterH5WebViewActivity.class);
        // Index orders + 1 skips the zero-amount request, which holds index orders.
        Map<String, String> posted = server.requests("api/payOrder.do").get(orders + 1);
        assertEquals("元宝", posted.get("productName"));
        assertEquals(SConsts.CUR_TOKEN, posted.get("token"));
        PlatformServer.Order order = server.orders().get(server.orders().size() - 1);
        // The pay page is the server's pay/ path followed by the new order's ID.
        assertEquals(server.baseUrl() + "pay/" + order.id, intent.getStringExtra("url"));
        assertEquals("支付", intent.getStringExtra("title"));
        Activity page = Robolectric.buildActivity(SCenterH5WebViewActivity.class, intent).setup().get();
        // Closing the page before payment reports cancel, and the order stays unpaid.
        click(page, "scc_h5_close");
        assertEquals(List.of("cancel"), told.results);
        assertFalse(order.isPaid());

        // When payment needs a real name, the same call opens the ID-binding page instead of a pay
        // page.
        server.setPayNeedsRealName(true);
        ElvoViaCenterSDK.doPay(payInfo("元宝"), told);
        intent = started(game, SCenterH5WebViewActivity.class);
        assertEquals(server.baseUrl() + "wap/bindIdCard.html", intent.getStringExtra("url"));
        assertEquals("实名认证", intent.getStringExtra("title"));
    }

    @Test
    public void payPageThatReachesThePaidResultReportsSuccess() {
        login();
        Told told = new Told();
        ElvoViaCenterSDK.doPay(payInfo("月卡"), told);
        Activity page = Robolectric.buildActivity(SCenterH5WebViewActivity.class, started(game, SCenterH5WebViewActivity.class)).setup().get();
        PlatformServer.Order order = server.orders().get(server.orders().size() - 1);
        // The order is paid on the server first; the page then reaches the result URL with
        // status=1.
        Payments.markPaid(order);
        WebView web = (WebView) view(page, "scc_h5_webview");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "pay/" + order.id + "/result?status=1");
        // Success is reported on close, carrying the server's order ID.
        click(page, "scc_h5_close");
        assertEquals(List.of("success"), told.results);
        assertEquals(order.id, told.paid.getOrderID());
    }

    @Test
    public void userCentreLogoutLinkLogsOutWhenTheGameResumes() {
        login();
        List<String> loggedOut = new ArrayList<>();
        ElvoViaCenterSDK.setLogoutListener(() -> loggedOut.add("out"));
        ElvoViaCenterSDK.doUCenter();
        Intent intent = started(game, SCenterH5WebViewActivity.class);
        Activity page = Robolectric.buildActivity(SCenterH5WebViewActivity.class, intent).setup().get();
        assertEquals("用户中心", text(view(page, "scc_h5_title")));
        WebView web = (WebView) view(page, "scc_h5_webview");
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The user centre URL carries the session token and a sign as query parameters.
        assertTrue(loaded, loaded.startsWith(SCCApi.UCENTER_URL + "?") && loaded.contains("token=" + SConsts.CUR_TOKEN) && loaded.contains("sign="));

        // Reaching the logout page closes the user centre, but the logout listener only runs when
        // the game resumes.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "wap/logout.html");
        assertTrue(page.isFinishing());
        assertTrue(loggedOut.isEmpty());
        ElvoViaCenterSDK.onResume();
        assertEquals(List.of("out"), loggedOut);
        // After resume the SDK is signed out and the webview logout flag is cleared.
        assertFalse(ElvoViaCenterSDK.mLogined);
        assertFalse(SConsts.H5WebViewLoginout);
        server(); // lets the reports that resume sent arrive: the player ends offline
        List<String> updown = server.user(userName).updown;
        assertEquals("0", updown.get(updown.size() - 1));
    }

    @Test
    public void floatBallShowsTheServerMenuOpensItsPagesAndHidesOnLongPress() throws Exception {
        // Three menu entries, each a title followed by a path; the wait below expects three menu
        // rows.
        server.setMenu("用户中心", "wap/ucenter.html", "公告", "wap/notice.html", "客服中心", "wap/customer.html");
        Field f = ElvoViaManage.class.getDeclaredField("mFloatView");
        f.setAccessible(true);
        f.set(ElvoViaManage.getInstance(), null); // a ball left from an earlier test sits on that test's activity
        login();
        SCCConfigurableFloatView ball = (SCCConfigurableFloatView) f.get(ElvoViaManage.getInstance());
        ViewGroup menu = (ViewGroup) ball.findViewById(ResourceUtils.getId(game, "ll_menu"));
        // The ball appears after login and fills its menu from the server reply.
        waitFor(() -> ball.getVisibility() == View.VISIBLE && menu.getChildCount() == 3);

        View content = ball.getChildAt(0);
        // Tapping the ball's content shows the menu.
        content.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The first entry opens its path in the web page under its title; the second opens the
        // notice screen, and the server records clicks 1 and 2.
        menu.getChildAt(0).performClick();
        Intent page = started(game, SCenterH5WebViewActivity.class);
        assertEquals(server.baseUrl() + "wap/ucenter.html", page.getStringExtra("url"));
        assertEquals("用户中心", page.getStringExtra("title"));
        menu.getChildAt(1).performClick();
        started(game, SCCNoticeActvity.class);
        waitFor(() -> server.user(userName).menuClicks.equals(List.of("1", "2")));

        long now = SystemClock.uptimeMillis();
        // A press with no release, held 2100 ms on the main looper, brings up the hide question.
        ball.onTouch(content, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否隐藏悬浮球", shadowOf(ask).getMessage().toString());
        // Confirming hides the ball, stores the hide flag and reports the player offline with 0.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ball.getVisibility());
        assertTrue(SpUtil.getInstance().getBoolean(SConsts.isActiveHideFloat, false));
        waitFor(() -> server.user(userName).updown.contains("0"));
        // Resuming reports online again with a 1 after the 0, yet the ball stays hidden.
        ElvoViaCenterSDK.onResume();
        waitFor(() -> server.user(userName).updown.lastIndexOf("1") > server.user(userName).updown.indexOf("0"));
        assertEquals(View.GONE, ball.getVisibility());
    }
}
