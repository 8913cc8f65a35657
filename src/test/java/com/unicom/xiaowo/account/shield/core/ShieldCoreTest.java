/*
 * Exercises two classes: ShieldCore, a singleton that answers auth requests with JSON strings
 * through a listener, and ResultSender, which builds those replies. The telephony shadow supplies
 * the phone number the core reads. Every reply is appended to results, so last() parses the newest
 * one. The first test shows that a successful request is cached and later answered from the cache
 * even when the number is gone. The other tests cover the update file removed by init, listener
 * release, and ResultSender sending only one reply.
 */
package com.unicom.xiaowo.account.shield.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The carrier auth core (jobs U1–U4). */
@RunWith(RobolectricTestRunner.class)
public class ShieldCoreTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        // Granted before each test, since the phone number is fed through the telephony shadow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private void line1(String number) {
        // A null number leaves the device without one, which is the error case of the first test.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(number);
    }

    private JSONObject last() throws Exception {
        return new JSONObject(results.get(results.size() - 1));
    }

    @Test
    public void requestAuthAnswersFromTheRequesterThenFromItsCache() throws Exception {
        ShieldCore core = ShieldCore.getInstance();
        line1(null);
        core.requestAuth(app, 5000, 0, results::add);
        assertEquals(10000, last().getInt("resultCode"));
        assertEquals("未获取到本机号码", last().getString("resultMsg"));

        // The reply masks the middle of the number: 13900001234 keeps 139 and 1234, giving
        // 139****1234.
        line1("13900001234");
        core.requestAuth(app, 5000, 0, results::add);
        JSONObject fetched = last().getJSONObject("resultData");
        assertEquals(0, last().getInt("resultCode"));
        assertEquals("139****1234", fetched.getString("mobile"));

        // the number is gone, yet token 1 answers from the cached result
        line1(null);
        core.requestAuth(app, 5000, 1, results::add);
        JSONObject cached = last().getJSONObject("resultData");
        assertEquals(0, last().getInt("resultCode"));
        assertEquals("CU", last().getString("operatorType"));
        assertEquals("139****1234", cached.getString("mobile"));
        // An equal expiry time shows the second result came from the cache rather than a fresh
        // fetch.
        assertEquals(fetched.getLong("expires"), cached.getLong("expires"));
        assertFalse(cached.has("accessCode"));
        assertFalse(cached.getString("msgId").isEmpty());

        core.requestAuthWithCode(app, 5000, 1, "2", results::add);
        assertFalse(last().getJSONObject("resultData").getString("accessCode").isEmpty());
        // Four requests give four replies, so each call answers exactly once.
        assertEquals(4, results.size());
    }

    @Test
    public void initReleaseAndDestroyRun() throws Exception {
        ShieldCore core = ShieldCore.getInstance();
        // An update file holding a version line and a body, which init is expected to delete.
        File update = new File(app.getFilesDir(), "shield/update.tmp");
        update.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(update)) {
            out.write("4.0.1\nplugin".getBytes());
        }
        core.init(app, "appId", "appKey");
        assertFalse(update.exists());

        core.setResultListener(results::add);
        core.release(app);
        assertNull(core.getResultListener());
        core.onDestroy();
    }

    @Test
    public void resultSenderBuildsItsRepliesOnce() throws Exception {
        // After sendData has replied, the later sendError adds nothing, as the count of one shows.
        ResultSender data = new ResultSender(results::add);
        data.sendData("调用成功", "{\"mobile\":\"139****1234\"}");
        data.sendError(10001, "again");
        assertEquals(1, results.size());
        assertEquals(0, last().getInt("resultCode"));
        assertEquals("CU", last().getString("operatorType"));
        assertEquals("139****1234", last().getJSONObject("resultData").getString("mobile"));
        assertTrue(last().getJSONObject("resultData").has("msgId"));

        new ResultSender(results::add).sendData("调用成功", "");
        assertEquals("", last().getString("resultData"));

        new ResultSender(results::add).sendResultCode(10002, "超时", "t-1");
        assertEquals(10002, last().getInt("resultCode"));
        assertEquals("t-1", last().getString("traceId"));

        // With no trace ID or data given, both fields are sent as empty strings.
        new ResultSender(results::add).sendError(10003, "失败");
        assertEquals("失败", last().getString("resultMsg"));
        assertEquals("", last().getString("traceId"));
        assertEquals("", last().getString("resultData"));
    }
}
