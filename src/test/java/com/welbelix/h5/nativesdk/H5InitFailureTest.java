package com.welbelix.h5.nativesdk;

import com.welbelix.h5.nativesdk.relase.AppLaunchActivity;
import com.welbelix.h5.nativesdk.ui.WebCommonActivity;
import com.welbelix.start.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shell's init failure: here the channel's server is not reached (no stand-in server runs). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MkSDKApplication.class)
public class H5InitFailureTest {

    @Test
    public void initFailureShowsTheDialogInsteadOfThePageAndItsButtonEndsTheApp() {
        Device device = Device.launch(AppLaunchActivity.class);
        assertTrue(device.activity() instanceof WebCommonActivity);
        assertNull(shadowOf(device.webView()).getLastLoadedUrl());
        assertEquals("渠道SDK初始化失败 请联系GM解决！！！", Device.texts(device.dialog().getWindow().getDecorView()).get(1));
        device.press("确定");
        assertTrue(device.exited);
    }
}
