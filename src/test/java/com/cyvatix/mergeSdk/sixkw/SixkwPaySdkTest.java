package com.cyvatix.mergeSdk.sixkw;

import com.welbelix.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SixkwPaySdkTest {

    /** payCooperation in the signed order: the 6kw pay SDK's dialog, unpaid Alipay */
    @Test
    public void payCooperationPaysThroughThePaySdksDialog() {
        SixkwDemo.merge().payCooperation = 1;
        Device device = SixkwDemo.loggedIn();
        SixkwDemo.pay(device);
        assertTrue(device.screen(), device.screen().contains("确认充值"));
        device.press("确认充值");

        String toasts = device.toasts().toString();
        assertTrue(toasts, toasts.contains("调用充值失败") && toasts.contains("errCode=34002"));
    }
}
