/*
 * Robolectric tests for the two screens shown before the game: the permission screen that SDK init
 * opens, and the privacy-consent launcher that asks the test server whether to show its consent
 * panel before it starts the game activity. Each test gets the test server from server() and
 * counts its recorded isOpenPolicy requests before acting, so later checks compare against that
 * baseline rather than absolute counts. The permission test drives the screen's dialog through
 * confirm() and then hands the permission result back by hand. The consent tests use waitFor
 * because the screens act only after a server reply.
 */
package com.velvaro.sys.sdk;

import static com.velvaro.sys.sdk.TestSupport.server;
import static com.velvaro.sys.sdk.TestSupport.view;
import static com.velvaro.sys.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.velvaro.sys.sdk.activity.SCCPermissionsActivity;
import com.velvaro.sys.sdk.activity.SCCYinsiActivity;
import com.velvaro.sys.server.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The screens before the game: the permission explanation and the privacy consent launcher. */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreensTest {

    /**
     * assertStartsTheGame compares this against the started intent's class name, so it must match
     * the launch target exactly.
     */
    private static final String GAME_ACTIVITY = "com.velvaro.sys.example.GameActivity";
    /**
     * assertArrayEquals makes both order and count matter; the same array is granted and passed
     * back in the result callback.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * Checks by its title that the newest alert dialog is the permission-list dialog and taps its
     * positive button. It then idles the main looper so that work posted by the click, either the
     * permission request or the finish, has run before the caller asserts.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限列表", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstInitOpensThePermissionScreenWhoseDialogRequestsThePermissions() {
        server();
        Activity game = Robolectric.setupActivity(Activity.class);
        ElvoViaVSDK.getInstance().init(game);
        // getNextStartedActivity also consumes the intent, so the intent checked here is the first
        // one init started from the game activity.
        Intent first = shadowOf(game).getNextStartedActivity();
        assertEquals(SCCPermissionsActivity.class.getName(), first.getComponent().getClassName());
        // The screen is built from that exact intent, so it sees whatever extras init put on it.
        Activity screen = Robolectric.buildActivity(SCCPermissionsActivity.class, first).setup().get();
        confirm();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // This is the same request code that is passed back to onRequestPermissionsResult below.
        assertEquals(69008, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // While the request is pending, the screen stays open.
        assertFalse(screen.isFinishing());
        // The permissions are granted before the result arrives, and all three result codes are 0,
        // meaning granted; with both in place the screen finishes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        screen.onRequestPermissionsResult(69008, PERMISSIONS, new int[]{0, 0, 0});
        assertTrue(screen.isFinishing());

        // Already granted: 确定 closes the screen without asking.
        Activity again = Robolectric.setupActivity(SCCPermissionsActivity.class);
        confirm();
        // getLastRequestedPermission is tracked per activity, so null shows that this new screen
        // made no request, whatever the earlier screen asked.
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertTrue(again.isFinishing());
    }

    /** The game activity the consent screen started, once it has started one. */
    private static void assertStartsTheGame(Activity screen) {
        // The game is started only after a server reply, so the helper waits until an intent is
        // queued before it consumes one.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The game activity must be in the screen's own package.
        assertEquals(screen.getPackageName(), intent.getComponent().getPackageName());
        assertEquals(GAME_ACTIVITY, intent.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void consentPanelOpensWhenTheServerAsksAndAgreeingStartsTheGame() {
        // If asked is, say, 3, then get(3) below reads the first policy query made by this screen.
        PlatformServer server = server();
        int asked = server.requests("api/isOpenPolicy.html").size();
        Activity screen = Robolectric.setupActivity(SCCYinsiActivity.class);
        // The consent panel becomes visible only after the server answers.
        waitFor(() -> view(screen, "scc_activity_yinsi_all_ll").getVisibility() == View.VISIBLE);
        assertEquals("1", server.requests("api/isOpenPolicy.html").get(asked).get("channelId"));
        // Nothing is started until the player agrees.
        assertNull(shadowOf(screen).peekNextStartedActivity());

        view(screen, "scc_activity_yinsi_tv_agree").performClick();
        assertStartsTheGame(screen);
        // getBoolean defaults to true, so this check fails unless agreeing actually wrote
        // isfirstYS=false.
        assertFalse(screen.getSharedPreferences("scc_yinsi_info", Context.MODE_PRIVATE).getBoolean("isfirstYS", true));
    }

    @Test
    public void consentScreenStartsTheGameDirectlyWhenTheServerSwitchIsOffOrConsentWasGiven() {
        PlatformServer server = server();
        server.setConsent(false);
        int asked = server.requests("api/isOpenPolicy.html").size();
        // With consent switched off on the server, the screen goes straight to the game.
        assertStartsTheGame(Robolectric.setupActivity(SCCYinsiActivity.class));
        // Exactly one policy query was sent for that screen.
        assertEquals(asked + 1, server.requests("api/isOpenPolicy.html").size());
        server.setConsent(true);

        // No answer (not found) or one that is no JSON (a page): the game starts as well.
        try {
            // Each pass points scc.base_url at a different path on the same server, so the policy
            // query gets the kind of answer described above; the screen must still start the game.
            for (String base : new String[]{server.baseUrl() + "none/", server.baseUrl() + "wap/"}) {
                System.setProperty("scc.base_url", base);
                assertStartsTheGame(Robolectric.setupActivity(SCCYinsiActivity.class));
            }
        } finally {
            // This runs in finally, so a failed assertion cannot leave later screens pointed at
            // the wrong base.
            System.setProperty("scc.base_url", server.baseUrl());
        }

        // commit writes synchronously, so the screen created next already sees that consent was
        // given.
        RuntimeEnvironment.getApplication().getSharedPreferences("scc_yinsi_info", Context.MODE_PRIVATE)
                .edit().putBoolean("isfirstYS", false).commit();
        assertStartsTheGame(Robolectric.setupActivity(SCCYinsiActivity.class));
        // The count is still asked + 1: the screen with stored consent sent no query to
        // api/isOpenPolicy.html at the restored base.
        assertEquals(asked + 1, server.requests("api/isOpenPolicy.html").size());
    }
}
