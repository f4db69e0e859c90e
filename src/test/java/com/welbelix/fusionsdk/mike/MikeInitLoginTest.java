package com.welbelix.fusionsdk.mike;

import com.mk.sdk.MKSDK;
import com.mk.sdk.ui.activity.MKMainActivity;
import com.mk.sdk.ui.activity.users.MKAutoLoginActivity;
import com.mk.sdk.ui.activity.users.MKCodeLoginActivity;
import com.mk.sdk.ui.activity.users.MKLoginActivity;
import com.mk.sdk.ui.activity.users.MKRegisterActivity;
import com.mk.sdk.utils.RealNameDialog;
import com.welbelix.fusionsdk.baseadapter.AdapterFactory;
import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.sdkdemo.SDKDemoLaunchActivity;
import com.welbelix.sdkdemo.SDKDemoMainActivity;
import com.welbelix.start.Device;
import com.welbelix.stubs.MikeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Init and login from the demo's start with the mike config. */
@RunWith(RobolectricTestRunner.class)
public class MikeInitLoginTest {

    private final MikeServer mike = Mike.server();

    @Test
    public void initShowsTheFloatViewAndReportsTheFirstRun() {
        Device device = Mike.start();
        assertNotNull(Mike.floatButton());
        Mike.until(device, () -> mike.installs.size() > 0);
    }

    @Test
    public void anOutdatedVersionGetsTheForcedUpdateDialogAndNoInit() {
        mike.minSdkVersion = "9.0";
        try {
            Device device = Device.launch(SDKDemoLaunchActivity.class);
            Mike.until(device, () -> ShadowDialog.getShownDialogs().stream()
                    .anyMatch(d -> Device.texts(d.getWindow().getDecorView()).toString().contains("需要更新到最新版本")));
            assertFalse(Mike.toast(device, "调用init函数成功"));
        } finally {
            mike.minSdkVersion = "1.0.0";
        }
    }

    @Test
    public void firstRunRegistersWithOneKeyThenLaterRunsLogInByThemselves() {
        Device device = Mike.start();
        device.press("login_btn");
        assertTrue(device.activity() instanceof MKMainActivity);
        device.press("mk_onekeyregister_button");
        assertTrue(device.activity() instanceof MKRegisterActivity);
        device.press("mk_green_btn");
        Mike.until(device, () -> Mike.toast(device, "调用login函数成功"));
        assertTrue(device.activity() instanceof SDKDemoMainActivity);

        device.press("login_btn");
        assertTrue(device.activity() instanceof MKAutoLoginActivity || Mike.count(device, "调用login函数成功") == 2);
        Mike.until(device, () -> Mike.count(device, "调用login函数成功") == 2);
    }

    @Test
    public void phoneRegisterSignsInWithTheCodeTheServerIssued() {
        Device device = Mike.start();
        device.press("login_btn").press("mk_phoneregister_button").type("mk_phone_et", "13800000001").press("mk_green_btn");
        assertTrue(device.activity() instanceof MKCodeLoginActivity);
        device.press("mk_getcode_tv");
        Mike.until(device, () -> mike.code("13800000001") != null);
        device.type("mk_code_et", mike.code("13800000001")).type("mk_password_et", "secret1").press("mk_green_btn");
        Mike.until(device, () -> Mike.toast(device, "调用login函数成功"));
        assertEquals("secret1", mike.accounts.get("13800000001").password);
    }

    @Test
    public void aLoginTheChannelNeverIssuedIsRefusedByTheFusionServer() {
        Device device = Mike.start();
        HashMap<String, String> forged = new HashMap<>();
        forged.put("userId", "10001");
        forged.put("token", "mk-never-issued");
        device.run(() -> AdapterFactory.getAdapter().afterLoginSDK(BaseAdapter.getApiLoginAccount(forged)));
        Mike.until(device, () -> Mike.toast(device, "(>_<)调用login函数失败"));
        assertTrue(device.toasts().toString(), device.lastToast().contains("渠道登录校验失败"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageOnTheLoginScreen() {
        Device device = Mike.start();
        Mike.oneKeyLogin(device);
        device.press("logout_btn").press("mk_logoutbutton_rl"); // 注销: the demo then logs in again
        Mike.until(device, () -> device.activity() instanceof MKLoginActivity);
        assertTrue(Mike.toast(device, "调用Logout函数成功"));
        device.type("mk_password_et", "wrong-password").press("mk_green_btn");
        Mike.until(device, () -> Mike.toast(device, "密码错误"));
        assertTrue(device.activity() instanceof MKLoginActivity);
        assertTrue(Mike.toast(device, "(>_<)调用login函数失败"));
    }

    @Test
    public void aWrongPasswordShowsTheMessageAlsoForAGameWithoutALoginCallback() {
        Device device = Mike.start();
        Mike.oneKeyLogin(device);
        device.press("logout_btn").press("mk_logoutbutton_rl");
        Mike.until(device, () -> device.activity() instanceof MKLoginActivity);
        MKSDK.getInstance().setSdkLoginCallback(null); // the next start's init sets it again
        device.type("mk_password_et", "wrong-password").press("mk_green_btn");
        Mike.until(device, () -> Mike.toast(device, "密码错误"));
        assertTrue(device.activity() instanceof MKLoginActivity);
    }

    @Test
    public void theFirstOneKeyRegisterSavesTheAccountPictureOnceTheUserAllowsStorage() {
        Device device = Mike.start();
        Mike.oneKeyLogin(device); // storage not yet allowed: the app's settings screen, where the user allows it
        Mike.until(device, () -> Device.saved().stream().anyMatch(path -> path.startsWith("MKSDK/mk_account_")));
        assertFalse(device.activity() instanceof MKRegisterActivity);
    }

    @Test
    public void theRealNameDialogChecksTheIdNumberBeforeTheLoginGoesOn() {
        mike.loginAuthType = 2;
        try {
            Device device = Mike.start();
            device.press("login_btn").press("mk_onekeyregister_button").press("mk_green_btn");
            Mike.until(device, () -> device.dialog() != null);
            device.type("real_name_dialog_name_et", "张三").type("real_name_dialog_card_et", "11010519491231002X".replace('X', '9'))
                    .press("real_name_dialog_certified_btn");
            assertEquals("请填写有效的身份证号码！", device.lastToast());
            device.type("real_name_dialog_card_et", "11010519491231002X").press("real_name_dialog_certified_btn");
            Mike.until(device, () -> Mike.toast(device, "调用login函数成功"));
            assertTrue(Mike.toast(device, "实名认证成功"));
            assertTrue(mike.accounts.values().stream().anyMatch(a -> "11010519491231002x".equals(a.idCardNum) && a.idFlag == 0));
        } finally {
            mike.loginAuthType = 0;
        }
    }
}
