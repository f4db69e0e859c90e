package com.cyvatix.mergeSdk.sixkw;

import com.welbelix.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SixkwLogoutTest {

    @Test
    public void logoutReachesTheDemoWhichLogsInAgain() {
        Device device = SixkwDemo.loggedIn();
        int toasts = device.toasts().size();
        device.press("logout_btn");

        String after = device.toasts().subList(toasts, device.toasts().size()).toString();
        assertTrue(after, after.contains("登出成功") && after.contains("调用Logout函数成功"));
        assertTrue(after, after.contains("调用login函数成功"));
    }
}
