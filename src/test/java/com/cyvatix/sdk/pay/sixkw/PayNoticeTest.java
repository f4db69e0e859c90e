package com.cyvatix.sdk.pay.sixkw;

import android.app.Activity;
import android.content.SharedPreferences;

import com.cyvatix.sdk.pay.CyvaTixPaySDK;
import com.cyvatix.sdk.pay.inner.ui.notice.NoticeDialog;
import com.welbelix.start.Device;
import com.welbelix.stubs.SixkwPayServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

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
        await(device, () -> device.dialog() instanceof NoticeDialog);
        assertTrue(Device.texts(device.dialog().getWindow().getDecorView()).contains("我知道了"));
        device.press("我知道了");
        assertNull(device.dialog());
        assertEquals("0", new JSONArray(notices.getString("notices", "")).getJSONObject(0).getString("needShown"));

        device.run(init);
        await(device, () -> device.dialog() == null);
        assertNull(device.dialog());
    }

    /** Lets the app run until the init dialog's worker is done (at most 10 s). */
    private static void await(Device device, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            device.settle();
        }
    }
}
