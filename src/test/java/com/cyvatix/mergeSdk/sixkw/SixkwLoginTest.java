package com.cyvatix.mergeSdk.sixkw;

import com.welbelix.start.Device;
import com.welbelix.stubs.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SixkwLoginTest {

    /** direct route: the platform's sign-in, verified by the merge server, then the fusion login */
    @Test
    public void loginSignsInVerifiesTheTokenAndReachesTheDemo() {
        Device device = SixkwDemo.loggedIn();

        assertTrue(StandInServer.start().received.containsAll(java.util.Arrays.asList(
                "sixkw-merge platform.login", "sixkw-merge us.login.channel", "fusion login")));
        assertTrue(device.toasts().contains("登录成功!"));
    }
}
