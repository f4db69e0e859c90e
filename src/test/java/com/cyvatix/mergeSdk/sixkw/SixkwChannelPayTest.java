package com.cyvatix.mergeSdk.sixkw;

import com.welbelix.start.Device;
import com.welbelix.stubs.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SixkwChannelPayTest {

    /** the channel route's pay: Channel_6kwanPay and the channel version's dialog, unpaid Alipay */
    @Test
    public void theChannelRoutePaysThroughTheChannelVersionsDialog() throws Exception {
        SixkwDemo.merge().sdkChannelId = 2;
        Device device = SixkwDemo.loggedIn();
        SixkwDemo.pay(device);
        device.press("确认充值");

        String toasts = device.toasts().toString();
        assertTrue(toasts, toasts.contains("调用充值失败") && toasts.contains("errCode=34002"));
        assertEquals(1, StandInServer.start().sixkwChannel.roles.size()); // the role reached the channel version
        assertEquals("0", StandInServer.start().sixkwChannel.roles.get(0).getString("roleCTime")); // not the VIP level 3
    }
}
