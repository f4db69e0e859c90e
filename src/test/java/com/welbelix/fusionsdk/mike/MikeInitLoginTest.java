package com.welbelix.fusionsdk.mike;

import com.mk.sdk.ui.activity.MKMainActivity;
import com.mk.sdk.ui.activity.users.MKRegisterActivity;
import com.welbelix.sdkdemo.SDKDemoLaunchActivity;
import com.welbelix.sdkdemo.SDKDemoMainActivity;
import com.welbelix.start.Device;
import com.welbelix.stubs.MikeServer;
import com.welbelix.stubs.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Init and the first login, from the demo's start with the mike config. */
@RunWith(RobolectricTestRunner.class)
public class MikeInitLoginTest {

    @Test
    public void initThenOneKeyRegisterLogsIn() {
        MikeServer mike = StandInServer.start().mike;
        Device device = Device.launch(SDKDemoLaunchActivity.class);
        System.out.println(device.screen() + "\n" + device.toasts());
        assertTrue(device.toasts().toString(), device.toasts().get(1).startsWith("调用init函数成功"));
        device.press("login_btn");
        assertTrue(device.activity() instanceof MKMainActivity);
        device.press("mk_onekeyregister_button");
        assertTrue(device.activity() instanceof MKRegisterActivity);
        device.press("mk_green_btn");
        System.out.println(device.screen() + "\n" + device.toasts());
        assertTrue(device.activity() instanceof SDKDemoMainActivity);
        assertEquals(1, mike.accounts.size());
    }
}
