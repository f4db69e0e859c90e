package com.cyvatix.mergeSdk.sixkw;

import com.cyvatix.mergeSdk.merge.absImpl;
import com.welbelix.start.Device;
import com.welbelix.stubs.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SixkwTokenRulesTest {

    @Test
    public void aKeptTokenIsReportedAgainAndATokenTheServerDidNotIssueIsRefused() {
        Device device = SixkwDemo.loggedIn();
        device.press("login_btn");
        assertEquals(2, Collections.frequency(device.toasts(), "登录成功!"));
        assertEquals(1, Collections.frequency(StandInServer.start().received, "sixkw-merge platform.login"));

        int toasts = device.toasts().size();
        device.run(() -> absImpl.getInstance().onLoginResult("{\"uid\":\"101\",\"username\":\"6kw101\",\"token\":\"forged\"}"));
        String after = device.toasts().subList(toasts, device.toasts().size()).toString();
        assertTrue(after, after.contains("msg:token invalid") && !after.contains("调用login函数"));
    }
}
