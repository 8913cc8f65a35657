/*
 * Covers ElvoViaCenterSDK.initialize against the test server. It reports 0 to its callback at
 * once, then posts three requests one after another: the one-key switch flag, a version update
 * check and a game version check. The switch reply sets the static openYJSW_Login, so the tests
 * preset it to the opposite value and wait for it to flip.
 */
package com.velvaro.sys.sdk;

import static com.velvaro.sys.sdk.TestSupport.APP_ID;
import static com.velvaro.sys.sdk.TestSupport.APP_KEY;
import static com.velvaro.sys.sdk.TestSupport.server;
import static com.velvaro.sys.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.velvaro.sys.server.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** ElvoViaCenterSDK.initialize (with the game version check it starts) and the sign its requests carry. */
@RunWith(RobolectricTestRunner.class)
public class InitializeTest {

    /**
     * The three paths initialize posts. Counts taken before each call show exactly one new request
     * per path.
     */
    private static final String FLAG = "api/yijianSwOpenFlag.do", VERSION = "api/updateVersion.do",
            GAME_VERSION = "api/checkGameVersion.do";

    private PlatformServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Restores the correct key, since one test initializes with a wrong key.
        ElvoViaCenterSDK.setmAppKey(APP_KEY);
    }

    private int count(String path) {
        return server.requests(path).size();
    }

    @Test
    public void initializeReportsSuccessPostsItsRequestsAndFollowsTheOneKeySwitch() {
        // The installed app reports version 1.0 while the server knows 2.0.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.0";
        server.setNewestGameVersion("2.0");
        for (boolean on : new boolean[]{true, false}) {
            server.setOneKeyLogin(on);
            // Preset to the opposite of the server's switch, so the wait ends only once the flag
            // reply has arrived.
            ElvoViaCenterSDK.openYJSW_Login = !on;
            int flags = count(FLAG), versions = count(VERSION), games = count(GAME_VERSION);
            List<Integer> results = new ArrayList<>();
            ElvoViaCenterSDK.initialize(activity, APP_ID, APP_KEY, false, results::add);
            // The success code 0 is already delivered when initialize returns.
            assertEquals(List.of(0), results);
            waitFor(() -> ElvoViaCenterSDK.openYJSW_Login == on && count(VERSION) == versions + 1);
            assertEquals(flags + 1, count(FLAG));
            assertEquals(games + 1, count(GAME_VERSION));
            // The game version posted is the installed versionName.
            assertEquals("1.0", server.requests(GAME_VERSION).get(games).get("gameVersion"));
        }
        // The server knows a newer version, but the assets leave elvovia_tap_appId empty: no prompt.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutAppIdAndKeyNothingIsPosted() {
        int flags = count(FLAG), versions = count(VERSION), games = count(GAME_VERSION);
        List<Integer> results = new ArrayList<>();
        // App ID 0 with an empty key gives no callback and, as the rest of the test shows, no
        // requests.
        ElvoViaCenterSDK.initialize(activity, 0, "", false, results::add);
        assertEquals(List.of(), results);
        // Requests run one after another: once the next initialize's are answered, none came before.
        server.setOneKeyLogin(true);
        ElvoViaCenterSDK.openYJSW_Login = false;
        ElvoViaCenterSDK.initialize(activity, APP_ID, APP_KEY, false, results::add);
        waitFor(() -> ElvoViaCenterSDK.openYJSW_Login && count(VERSION) == versions + 1);
        assertEquals(flags + 1, count(FLAG));
        assertEquals(games + 1, count(GAME_VERSION));
    }

    @Test
    public void aWrongAppKeySignsRequestsTheServerRefuses() {
        server.setOneKeyLogin(true);
        ElvoViaCenterSDK.openYJSW_Login = true;
        int flags = count(FLAG);
        // A well-formed but wrong key: the flag request is still posted, yet the server refuses it
        // and the flag turns false.
        ElvoViaCenterSDK.initialize(activity, APP_ID, "0123456789abcdef0123456789abcdef", false, r -> { });
        waitFor(() -> !ElvoViaCenterSDK.openYJSW_Login);
        assertEquals(flags + 1, count(FLAG));
        // The correct key again produces a reply that sets the flag back to true.
        ElvoViaCenterSDK.initialize(activity, APP_ID, APP_KEY, false, r -> { });
        waitFor(() -> ElvoViaCenterSDK.openYJSW_Login);
    }
}
