package com.cyvatix.mergeSdk.sixkw;

import android.app.Dialog;
import android.content.Context;

import com.cyvatix.mergeSdk.merge.login.LoginDialog;
import com.welbelix.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SixkwAutoLoginTest {

    /** game_emergency with an account saved by an earlier login: no dialog, the account signs in */
    @Test
    public void aSavedAccountLogsInWithoutTheDialog() {
        SixkwDemo.metaData("game_emergency", true);
        RuntimeEnvironment.getApplication().getSharedPreferences("sdk_preferences", Context.MODE_PRIVATE).edit()
                .putString("user", "saved1").putString("pwd", "pw1").commit();
        Device device = SixkwDemo.launch();
        device.press("login_btn");

        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof LoginDialog);
        }
        assertTrue(device.toasts().toString(), SixkwDemo.toasted(device, "调用login函数成功"));
        assertTrue(SixkwDemo.merge().accounts.containsKey("saved1"));
    }
}
