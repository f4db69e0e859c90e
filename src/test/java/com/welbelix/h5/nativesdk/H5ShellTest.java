package com.welbelix.h5.nativesdk;

import android.webkit.WebView;

import com.welbelix.h5.nativesdk.relase.AppLaunchActivity;
import com.welbelix.h5.nativesdk.ui.WebCommonActivity;
import com.welbelix.start.Device;
import com.welbelix.stubs.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 shell's jobs, from its launcher; the bridge is called as the game page's script calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MkSDKApplication.class)
public class H5ShellTest {

    private Device device;

    @Before
    public void launch() {
        StandInServer.start();
        device = Device.launch(AppLaunchActivity.class);
    }

    private String pageScript() {
        return shadowOf(device.webView()).getLastEvaluatedJavascript();
    }

    private void bridge(String method, String... args) {
        device.js("MkH5NativeBridge", method, args);
    }

    @Test
    public void withoutAChannelTheInitFailsWithTheDialogAndItsButtonEndsTheApp() {
        assertTrue(device.activity() instanceof WebCommonActivity);
        WebView webView = device.webView();
        assertNull("the page loads only after init", shadowOf(webView).getLastLoadedUrl());
        assertEquals("渠道SDK初始化失败 请联系GM解决！！！", Device.texts(device.dialog().getWindow().getDecorView()).get(1));
        device.press("确定");
        assertTrue(device.exited);
    }

    @Test
    public void bridgeCallsThatNeedNoLoginAnswerThePage() {
        bridge("getChannelConfig", "{\"key\":\"mk_fusionsdk_sdkname\"}");
        assertEquals("window.onGetChannelConfig(\"{\\\"mk_fusionsdk_sdkname\\\":\\\"mike\\\"}\")", pageScript());
        bridge("hasChannelCenter");
        assertEquals("window.onHasChannelCenter(\"false\")", pageScript());
        bridge("extendMethod", "someMethod");
        assertEquals("window.onExtendMethodResult(\"someMethod\",\"1\",\"\")", pageScript());
    }
}
