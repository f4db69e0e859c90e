package com.welbelix.fusionsdk.mike;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mk.sdk.ui.activity.users.MKLoginActivity;
import com.mk.sdk.ui.activity.users.MKResetPasswordActivity;
import com.mk.sdk.ui.activity.users.MKServiceActivity;
import com.mk.sdk.ui.activity.users.MKUserCenterActivity;
import com.welbelix.start.Device;
import com.welbelix.stubs.MikeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The forgotten password and the user center, from the demo's start with the mike config. */
@RunWith(RobolectricTestRunner.class)
public class MikeAccountTest {

    private final MikeServer mike = Mike.server();

    private void phoneRegister(Device device, String phone) {
        device.press("login_btn").press("mk_phoneregister_button").type("mk_phone_et", phone).press("mk_green_btn").press("mk_getcode_tv");
        Mike.until(device, () -> mike.code(phone) != null);
        device.type("mk_code_et", mike.code(phone)).type("mk_password_et", "first-pass").press("mk_green_btn");
        Mike.until(device, () -> Mike.toast(device, "调用login函数成功"));
    }

    @Test
    public void aForgottenPasswordIsResetWithACodeThenTheNewOneLogsIn() {
        Device device = Mike.start();
        phoneRegister(device, "13900000001");
        device.press("logout_btn").press("mk_logoutbutton_rl");
        Mike.until(device, () -> device.activity() instanceof MKLoginActivity);

        device.press("mk_forgetpassword_tv").type("mk_phone_et", "13900000001").press("mk_green_btn").press("mk_getcode_tv");
        Mike.until(device, () -> mike.code("13900000001") != null);
        device.type("mk_code_et", mike.code("13900000001")).press("mk_green_btn");
        Mike.until(device, () -> device.activity() instanceof MKResetPasswordActivity);
        device.type("mk_password_et", "second-pass").press("mk_green_btn");
        Mike.until(device, () -> Mike.toast(device, "重置密码成功"));
        assertEquals("second-pass", mike.accounts.get("13900000001").password);

        device.press("login_btn").type("mk_password_et", "second-pass").press("mk_green_btn");
        Mike.until(device, () -> Mike.count(device, "调用login函数成功") == 2);
    }

    @Test
    public void theUserCenterFromTheFloatViewShowsTheAccountAndItsRows() {
        Device device = Mike.start();
        Mike.oneKeyLogin(device);
        View button = Mike.floatButton();
        device.run(() -> {
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        });
        Mike.until(device, () -> device.activity() instanceof MKUserCenterActivity
                && ((TextView) device.activity().findViewById(id(device, "mk_username_tv"))).length() > 0);
        String username = ((TextView) device.activity().findViewById(id(device, "mk_username_tv"))).getText().toString();
        MikeServer.Account account = mike.accounts.get(username);

        device.press("mk_updatepasswordbutton_rl").type("mk_oldpassword_et", account.password)
                .type("mk_newpassword_et", "changed-pass").type("mk_copypassword_et", "changed-pass").press("mk_green_btn");
        Mike.until(device, () -> Mike.toast(device, "修改成功"));
        assertEquals("changed-pass", account.password);

        device.press("logout_btn").press("mk_bindphonebutton_rl").type("mk_phone_et", "13700000001").press("mk_green_btn").press("mk_getcode_tv");
        Mike.until(device, () -> mike.code("13700000001") != null);
        device.type("mk_code_et", mike.code("13700000001")).press("mk_green_btn");
        Mike.until(device, () -> Mike.toast(device, "绑定成功"));
        assertEquals("13700000001", account.phone);

        device.press("logout_btn");
        Mike.until(device, () -> "13700000001".contentEquals(((TextView) device.activity().findViewById(id(device, "mk_phone_tv"))).getText()));
        device.press("mk_servicebutton_rl");
        assertTrue(device.activity() instanceof MKServiceActivity);
        device.press("mk_sdk_serviceqq_tv");
        assertEquals("复制成功", device.lastToast());
        ClipboardManager clipboard = (ClipboardManager) device.activity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800001", clipboard.getText().toString());

        device.press("mk_back_btn").press("mk_logoutbutton_rl");
        Mike.until(device, () -> Mike.toast(device, "调用Logout函数成功"));
    }

    @Test
    public void aWrongOldPasswordIsShownAndTheGameStaysLoggedIn() {
        Device device = Mike.start();
        Mike.oneKeyLogin(device);
        device.press("logout_btn").press("mk_updatepasswordbutton_rl").type("mk_oldpassword_et", "not-the-password")
                .type("mk_newpassword_et", "changed-pass").type("mk_copypassword_et", "changed-pass").press("mk_green_btn");
        Mike.until(device, () -> Mike.toast(device, "旧密码错误"));
        assertFalse(device.toasts().toString(), Mike.toast(device, "(>_<)调用login函数失败"));
    }

    private static int id(Device device, String name) {
        return device.activity().getResources().getIdentifier(name, "id", device.activity().getPackageName());
    }
}
