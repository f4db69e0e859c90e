package com.cyvatix.mergeSdk.sixkw;

import com.welbelix.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SixkwEmergencyRulesTest {

    /** closing the account dialog cancels the login (32001); an account login pays through the pay SDK */
    @Test
    public void cancelAndTheAccountLoginsPayRoute() {
        SixkwDemo.metaData("game_emergency", true);
        Device device = SixkwDemo.launch();
        device.press("login_btn").press("继续").press("com_hg6kw_merge_sdk_login_close");
        assertTrue(device.toasts().toString(), device.toasts().toString().contains("errCode=32001"));

        device.press("login_btn").press("继续").type("com_hg6kw_merge_sdk_login_et_account", "player2")
                .type("com_hg6kw_merge_sdk_login_et_password", "secret2").press("com_hg6kw_merge_sdk_login_enter");
        SixkwDemo.pay(device);
        assertTrue(device.screen(), device.screen().contains("确认充值")); // payCooperation 0, yet the pay SDK
    }
}
