package com.welbelix.sdkdemo;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.welbelix.fusionsdkdemo.R;
import com.welbelix.start.Device;
import com.welbelix.stubs.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The demo's own jobs, from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class DemoAppTest {

    private Device device;

    @Before
    public void launch() {
        StandInServer.start();
        device = Device.launch(SDKDemoLaunchActivity.class);
    }

    @Test
    public void launchShowsTheSplashThenHandsOverToTheMainScreen() {
        SDKDemoLaunchActivity launch = Robolectric.buildActivity(SDKDemoLaunchActivity.class).setup().get();
        assertNotNull(launch.getWindow().getDecorView().findViewWithTag("image_view_splash"));

        assertTrue(device.activity() instanceof SDKDemoMainActivity);
        TextView sdkName = device.activity().findViewById(R.id.tvSdkName);
        assertEquals("mike", sdkName.getText().toString());
        for (int id : new int[]{R.id.init_btn, R.id.login_btn, R.id.logout_btn, R.id.show_floatview_btn,
                R.id.submit_game_info_btn, R.id.paytest_btn, R.id.getchannel_btn, R.id.exit_btn}) {
            assertEquals(View.VISIBLE, device.activity().findViewById(id).getVisibility());
        }
    }

    @Test
    public void getChannelToastsTheChannelAndGameIdOfTheConfig() {
        device.press("getchannel_btn");
        assertEquals("渠道标识是: mike 1", device.lastToast());
    }

    @Test
    public void payAndSubmitScreensOpenWithTheirFields() {
        device.press("paytest_btn");
        assertTrue(device.activity() instanceof SDKDemoPayActivity);
        assertNotNull(device.activity().findViewById(R.id.paymoney_et));
        assertNotNull(device.activity().findViewById(R.id.pay_sdk_btn));

        device.back().press("submit_game_info_btn");
        assertTrue(device.activity() instanceof SDKDemoSubmitGameInfoActivity);
        Spinner dataType = device.activity().findViewById(R.id.ext_datatype_spr);
        assertEquals(6, dataType.getAdapter().getCount());
        assertEquals("进入游戏", dataType.getAdapter().getItem(2));
    }

    @Test
    public void payWithoutTheGoldRateKeepsThePayScreen() {
        device.press("paytest_btn").type("goods_id", "3").type("paymoney_et", "6").type("paytype_et", "1").press("pay_sdk_btn");
        assertTrue(device.activity() instanceof SDKDemoPayActivity);
    }

    @Test
    public void submitWithoutTheLevelKeepsTheSubmitScreen() {
        device.press("submit_game_info_btn").type("ext_roleid_et", "r1").type("ext_rolename_et", "hero")
                .type("ext_serverid_et", "2").type("ext_viplevel_et", "3").type("ext_coinnum_et", "0").press("sumbit_gameinfo_btn");
        assertTrue(device.activity() instanceof SDKDemoSubmitGameInfoActivity);
    }
}
