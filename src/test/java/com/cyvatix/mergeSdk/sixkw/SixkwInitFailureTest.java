package com.cyvatix.mergeSdk.sixkw;

import com.welbelix.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SixkwInitFailureTest {

    /** a refused channel-info request fails init (31001); the game's next init asks again */
    @Test
    public void aFailedInitReachesTheDemoWhichCanInitAgain() {
        SixkwDemo.merge().channelClosed = true;
        Device device = SixkwDemo.launch();
        assertTrue(device.toasts().toString(), device.toasts().toString().contains("errCode=31001"));

        SixkwDemo.merge().channelClosed = false;
        device.press("init_btn");
        assertTrue(device.toasts().toString(), SixkwDemo.toasted(device, "调用init函数成功"));
    }
}
