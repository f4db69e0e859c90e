package com.cyvatix.mergeSdk.sixkw;

import com.welbelix.start.Device;
import com.welbelix.stubs.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SixkwPayTest {

    /** direct route: the order signed by the merge server, then the platform's billing (unpaid) */
    @Test
    public void payOnTheDirectRouteIsUnpaidUnlessTheOrderWasPaid() throws Exception {
        Device device = SixkwDemo.loggedIn();
        SixkwDemo.pay(device);

        assertTrue(StandInServer.start().received.contains("sixkw-merge cp.pay.create"));
        String toasts = device.toasts().toString();
        assertTrue(toasts, toasts.contains("调用充值失败") && toasts.contains("errCode=34002,errMsg=支付失败:未支付"));

        SixkwDemo.merge().everyOrderPaid = true;
        Thread.sleep(1300); // the fusion pay takes one call per 1.2 s
        device.press("pay_sdk_btn");
        assertTrue(device.toasts().toString(), device.toasts().contains("调用充值成功"));
    }
}
