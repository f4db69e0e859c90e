package com.cyvatix.mergeSdk.sixkw;

import com.welbelix.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SixkwLifecycleTest {

    @Test
    public void lifecycleCallsWaitInTheTaskQueueUntilInit() {
        Device device = SixkwDemo.launch();
        device.press("paytest_btn").back();

        String log = ShadowLog.getLogs().toString();
        int asked = log.indexOf("infoParams:");
        int resumed = log.indexOf("onResume!!!");
        assertTrue(log, asked > 0 && asked < resumed && resumed < log.indexOf("init success!!!"));
        assertTrue(log.indexOf("onPause!!!") > log.indexOf("init success!!!"));
    }
}
