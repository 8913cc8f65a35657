/*
 * Checks rules the SDK builds on, each test after a setUp that starts the test server and
 * initializes the SDK on a fresh activity. post sends a request through SCCHttpUtils with no
 * parameters and blocks until onFinish, returning every listener call in order. The reply-code
 * test serves chosen HTTP statuses and codes from a local JDK HttpServer, the form test calls
 * FormVerifyUtils directly, and the account test seeds both stored account lists and reads back
 * how ElvoViaManage merges and orders them.
 */
package com.velvaro.sys.sdk;

import static com.velvaro.sys.sdk.TestSupport.APP_ID;
import static com.velvaro.sys.sdk.TestSupport.APP_KEY;
import static com.velvaro.sys.sdk.TestSupport.server;
import static com.velvaro.sys.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.FormVerifyUtils;
import com.velvaro.sys.sdk.utils.SpUtil;
import com.velvaro.sys.sdk.utils.UtilTools;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The rules the SDK rests on: HttpTask's reply codes, the form checks, the saved-account merge. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    private Activity activity;

    @Before
    public void setUp() {
        server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ElvoViaCenterSDK.initialize(activity, APP_ID, APP_KEY, false, r -> { });
    }

    /** Posts through the SDK and returns the listener calls, in order, once onFinish came. */
    private static List<String> post(String url) {
        List<String> calls = new ArrayList<>();
        // Each callback appends a tagged line, so the returned list shows which callbacks ran and
        // that onFinish came last.
        SCCHttpUtils.post(url, null, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) {
                calls.add("success " + msg);
            }

            @Override
            public void onSuccessButUn18UnEnter(String msg) {
                calls.add("un18 " + msg);
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                calls.add("failure " + code + " " + errorMsg);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        });
        // Blocks until onFinish has been called, which also happens when there is no reply at all.
        waitFor(() -> calls.contains("finish"));
        return calls;
    }

    @Test
    public void httpTaskSortsRepliesByCode() throws Exception {
        // Path "/<status>/<code>" answers that HTTP status with {"code":code,"msg":"m"<code>}.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            // For path "/200/10", split gives ["", "200", "10"]: part[1] is the HTTP status and
            // part[2] the code, so the body is {"code":"10","msg":"m10"}.
            String[] part = ex.getRequestURI().getPath().split("/");
            byte[] body = ("{\"code\":\"" + part[2] + "\",\"msg\":\"m" + part[2] + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(Integer.parseInt(part[1]), body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try {
            // UN18_FLAG is static; it is cleared before and after so other tests see it false.
            SCCApi.UN18_FLAG = false;
            // Code 1 calls onSuccess with the msg and leaves UN18_FLAG false; code 10 goes to
            // onSuccessButUn18UnEnter; after code 11, onSuccess ran and UN18_FLAG is true.
            assertEquals(List.of("success m1", "finish"), post(base + "200/1"));
            assertFalse(SCCApi.UN18_FLAG);
            assertEquals(List.of("un18 m10", "finish"), post(base + "200/10"));
            assertEquals(List.of("success m11", "finish"), post(base + "200/11"));
            assertTrue(SCCApi.UN18_FLAG);
            // Code 0 reaches onFailure with the code and msg; a 500 status reaches neither success
            // nor failure, only onFinish.
            assertEquals(List.of("failure 0 m0", "finish"), post(base + "200/0"));
            assertEquals(List.of("finish"), post(base + "500/1"));
        } finally {
            http.stop(0);
            SCCApi.UN18_FLAG = false;
        }
        // Nothing listening: no reply at all.
        assertEquals(List.of("finish"), post(base + "200/1"));
    }

    @Test
    public void formChecksFollowTheLengthsTheirToastsName() {
        // User names pass from 6 to 15 characters: "abc123" and the 15-character name pass, 5 and
        // 16 characters fail.
        assertTrue(FormVerifyUtils.checkUserName("abc123"));
        assertTrue(FormVerifyUtils.checkUserName("abcdefghij12345"));
        // Characters are checked by the register screen itself, with its own toast.
        assertTrue(FormVerifyUtils.checkUserName("abc#def"));
        assertFalse(FormVerifyUtils.checkUserName("abc12"));
        assertFalse(FormVerifyUtils.checkUserName("abcdefghij123456"));
        // Passwords pass at 6 and 9 characters with symbols; 5 characters and the 31-character
        // string fail.
        assertTrue(FormVerifyUtils.checkPassword("pw1234"));
        assertTrue(FormVerifyUtils.checkPassword("p@ss!word"));
        assertFalse(FormVerifyUtils.checkPassword("pw123"));
        assertFalse(FormVerifyUtils.checkPassword("p123456789012345678901234567890"));
        // Mobiles pass only as 11 digits starting with 1; 10 digits, a leading 2 or a letter fail.
        assertTrue(FormVerifyUtils.checkMobile("13800138000"));
        assertFalse(FormVerifyUtils.checkMobile("1380013800"));
        assertFalse(FormVerifyUtils.checkMobile("23800138000"));
        assertFalse(FormVerifyUtils.checkMobile("1380013800a"));
    }

    private static SCUserBean user(String name, String token) {
        SCUserBean u = new SCUserBean();
        u.setUserName(name);
        u.setToken(token);
        return u;
    }

    private static List<String> saved() {
        List<String> list = new ArrayList<>();
        // Renders each saved account as "name:token" so order and tokens are compared in one
        // assertion.
        for (SCUserBean u : ElvoViaManage.getInstance().getUser()) {
            list.add(u.getUserName() + ":" + u.getToken());
        }
        return list;
    }

    @Test
    public void savedAccountsMergeBothStoresLatestFirst() {
        // The app's own list, and the external list another game of the platform left behind.
        SpUtil.getInstance().putString(SConsts.SCC_USER, "[{\"userName\":\"ann001\",\"token\":\"t-a\"}]");
        UtilTools.updateUserNameList("bob001");
        UtilTools.saveUserToken("bob001", "t-b");
        UtilTools.updateUserNameList("ann001");
        UtilTools.saveUserToken("ann001", "t-old");
        ElvoViaManage manage = ElvoViaManage.getInstance();
        manage.initUSer();
        // After the merge ann001 comes first with t-a, and the external token for ann001 now also
        // reads t-a.
        assertEquals(List.of("ann001:t-a", "bob001:t-b"), saved());
        assertEquals("t-a", UtilTools.getTokenByUserName("ann001"));

        // A login puts its account first, once.
        manage.removeUserByAccount("bob001");
        manage.setUser(user("bob001", "t-b2"));
        manage.setUser(user("cat001", "t-c"));
        // setUser puts each login at the front: cat001, then bob001 with its new token, then
        // ann001; a second initUSer keeps that order.
        assertEquals(List.of("cat001:t-c", "bob001:t-b2", "ann001:t-a"), saved());
        manage.initUSer();
        assertEquals(List.of("cat001:t-c", "bob001:t-b2", "ann001:t-a"), saved());
        // The external name list keeps bob001 and ann001 in place and adds cat001 at the end.
        assertEquals(List.of("bob001", "ann001", "cat001"), UtilTools.getUserNameList());
    }
}
