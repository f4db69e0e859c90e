package com.cyvatix.mergeSdk.sixkw;

import com.welbelix.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SixkwExitTest {

    @Test
    public void exitReachesTheDemoWhichFinishes() {
        Device device = SixkwDemo.launch();
        device.press("exit_btn");

        assertTrue(device.toasts().toString(), SixkwDemo.toasted(device, "调用Exit函数成功"));
        assertNull(device.activity()); // the demo finished itself
    }
}
