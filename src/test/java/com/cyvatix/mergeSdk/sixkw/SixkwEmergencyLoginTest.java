package com.cyvatix.mergeSdk.sixkw;

import com.welbelix.start.Device;
import com.welbelix.stubs.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SixkwEmergencyLoginTest {

    /** meta-data game_emergency: the account dialog, checked by the merge server (us.login.check) */
    @Test
    public void emergencyLoginTakesTheAccountFromItsDialog() {
        SixkwDemo.metaData("game_emergency", true);
        Device device = SixkwDemo.launch();
        device.press("login_btn").press("继续").type("com_hg6kw_merge_sdk_login_et_account", "player1")
                .type("com_hg6kw_merge_sdk_login_et_password", "secret1").press("com_hg6kw_merge_sdk_login_enter");

        assertTrue(StandInServer.start().received.contains("sixkw-merge us.login.check"));
        assertTrue(device.toasts().toString(), SixkwDemo.toasted(device, "调用login函数成功"));
        assertTrue(SixkwDemo.merge().accounts.containsKey("player1"));
    }
}
