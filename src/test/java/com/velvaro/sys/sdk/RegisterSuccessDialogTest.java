/*
 * Tests the account dialog shown after a quick registration, using register, game, rec and server
 * inherited from LoginScreensBase. Saving a picture first requests storage permission and keeps
 * the dialog open; once granted, a second tap writes one jpg and logs in. Sending to a phone
 * rejects a malformed number with a toast, then logs in and has the server record a text that
 * holds the account.
 */
package com.velvaro.sys.sdk;

import static com.velvaro.sys.sdk.TestSupport.phone;
import static com.velvaro.sys.sdk.TestSupport.unique;
import static com.velvaro.sys.sdk.TestSupport.view;
import static com.velvaro.sys.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.widget.EditText;

import com.velvaro.sys.sdk.dialog.SCCQuickRegisterSuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The account card shown after a registration: save a picture of it, or send it to a phone. */
@RunWith(RobolectricTestRunner.class)
public class RegisterSuccessDialogTest extends LoginScreensBase {

    @Test
    public void savePictureAsksForStorageFirstThenSavesAndLogsIn() {
        String name = unique("sp");
        SCCQuickRegisterSuccessDialog d = register(name);
        view(d, "but_ch_printscreen_save").performClick();
        // The first tap only requests permissions under request code 100001; the dialog stays up
        // and no user is reported yet.
        assertEquals(100001, shadowOf(game).getLastRequestedPermission().requestCode);
        assertTrue(d.isShowing());
        assertTrue(rec.users.isEmpty());

        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        view(d, "but_ch_printscreen_save").performClick();
        // Exactly one non-empty .jpg must appear in the app's own pictures directory after the
        // permitted tap.
        File[] pictures = game.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].getName().endsWith(".jpg") && pictures[0].length() > 0);
        assertEquals(name, rec.users.get(0).getUserName());
        assertFalse(d.isShowing());
    }

    @Test
    public void sendToPhoneChecksTheNumberThenTextsTheAccount() {
        String name = unique("sd"), mobile = phone();
        SCCQuickRegisterSuccessDialog d = register(name);
        EditText number = view(d, "et_ch_quick_regist_phone");
        // Five digits fail the phone check, so nothing is sent and the dialog stays open.
        number.setText("12345");
        view(d, "but_ch_send").performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());

        number.setText(mobile);
        view(d, "but_ch_send").performClick();
        // Login is reported at once on send, before the text reaches the server, hence the waits
        // that follow.
        assertEquals(name, rec.users.get(0).getUserName());
        waitFor(() -> !server.messages(mobile).isEmpty());
        List<String> texts = server.messages(mobile);
        // The recorded text must carry both the user name and the password string secret12.
        assertTrue(texts.get(0).contains(name) && texts.get(0).contains("secret12"));
        // The confirmation toast appears only after the send request's reply, so it is awaited
        // separately.
        waitFor(() -> "账号信息已发送您的手机，请注意查收并保管！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
