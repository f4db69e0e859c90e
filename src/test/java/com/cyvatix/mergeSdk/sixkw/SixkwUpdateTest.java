package com.cyvatix.mergeSdk.sixkw;

import com.welbelix.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SixkwUpdateTest {

    @Test
    public void anUpdateUrlFromTheServerStopsInitAtTheUpdateDialog() {
        SixkwDemo.merge().updateUrl = "http://127.0.0.1:18765/download/game.apk";
        Device device = SixkwDemo.launch();

        assertTrue(device.screen(), device.screen().contains("发现新版本"));
        assertFalse(device.toasts().toString(), SixkwDemo.toasted(device, "调用init函数成功"));
        device.press("login_btn");
        assertFalse(SixkwDemo.toasted(device, "调用login函数"));
    }
}
