package com.cyvatix.mergeSdk.sixkw;

import com.cyvatix.mergeSdk.merge.MergeSdk;
import com.welbelix.start.Device;
import com.welbelix.stubs.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SixkwInitTest {

    @Test
    public void initAsksPermissionsGetsTheChannelInfoAndReachesTheDemo() {
        Device device = SixkwDemo.launch();

        assertTrue(StandInServer.start().received.contains("sixkw-merge us.info.channel"));
        assertTrue(device.toasts().contains("初始化成功"));
        assertTrue(device.toasts().toString(), SixkwDemo.toasted(device, "调用init函数成功"));
    }

    /** a device without an ANDROID_ID or IMEI keeps the id made for it at init */
    @Test
    public void theDeviceIdStaysTheSame() throws Exception {
        SixkwDemo.launch();
        String first = MergeSdk.getInstance().getUuid();
        Thread.sleep(5);
        assertEquals(first, MergeSdk.getInstance().getUuid());
    }
}
