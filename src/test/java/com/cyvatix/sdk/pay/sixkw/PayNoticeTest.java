package com.cyvatix.sdk.pay.sixkw;

import android.app.Activity;
import android.content.SharedPreferences;

import com.cyvatix.sdk.pay.CyvaTixPaySDK;
import com.welbelix.start.Device;
import com.welbelix.stubs.SixkwPayServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The platform's stored notice shows after init until the user leaves "don't show again" checked. */
@RunWith(RobolectricTestRunner.class)
public class PayNoticeTest {

    @Test
    public void theStoredNoticeShowsAfterInitUntilItIsAcknowledged() throws Exception {
        Device device = Device.launch(Activity.class);
        SharedPreferences notices = device.activity().getSharedPreferences("cyvatix_notice", 0);
        notices.edit().putString("notices", "[{\"id\":1,\"content\":\"维护公告\",\"needShown\":\"1\"}]").commit();
        Runnable init = () -> CyvaTixPaySDK.getInstance().wdInital(device.activity(), SixkwPayServer.APP_ID, SixkwPayServer.CP_LOGIN_KEY);

        device.run(init);
        assertTrue(Device.texts(device.dialog().getWindow().getDecorView()).contains("我知道了"));
        device.press("我知道了");
        assertNull(device.dialog());
        assertEquals("0", new JSONArray(notices.getString("notices", "")).getJSONObject(0).getString("needShown"));

        device.run(init);
        assertNull(device.dialog());
    }
}
