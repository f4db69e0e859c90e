package com.cyvatix.mergeSdk.sixkw;

import com.welbelix.start.Device;
import com.welbelix.stubs.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SixkwChannelRouteTest {

    /** sdkChannelID 2 with MERGE_CHANNEL 6: the 6kw channel version inits, signs in (verified), logs out */
    @Test
    public void theChannelRouteLogsInAndOutThroughTheChannelVersion() {
        SixkwDemo.merge().sdkChannelId = 2;
        Device device = SixkwDemo.loggedIn();

        assertTrue(StandInServer.start().received.contains("sixkw-merge us.login.channel"));
        assertTrue(SixkwDemo.merge().accounts.keySet().iterator().next().startsWith("ch_6kw"));
        assertTrue(StandInServer.start().received.toString(), !StandInServer.start().received.contains("sixkw-merge platform.login"));

        device.press("logout_btn"); // through the channel version's logout
        assertTrue(device.toasts().toString(), SixkwDemo.toasted(device, "调用Logout函数成功"));
    }
}
