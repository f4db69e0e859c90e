package com.welbelix.fusionsdk.mike;

import android.view.View;
import android.widget.Spinner;

import com.mk.sdk.MKSDK;
import com.welbelix.fusionsdkdemo.R;
import com.welbelix.sdkdemo.SDKDemoLaunchActivity;
import com.welbelix.start.Device;
import com.welbelix.stubs.MikeServer;
import com.welbelix.stubs.StandInServer;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Steps the mike tests share: the demo's start, its buttons, and waiting for the app's answers. */
final class Mike {

    static MikeServer server() {
        return StandInServer.start().mike;
    }

    static Device start() {
        server();
        Device device = Device.launch(SDKDemoLaunchActivity.class);
        until(device, () -> toast(device, "调用init函数成功"));
        return device;
    }

    /** Settles until the condition holds (answers from the stand-in may take a few rounds). */
    static void until(Device device, BooleanSupplier condition) {
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            device.settle();
        }
        assertTrue(device.screen() + "\n" + device.toasts(), condition.getAsBoolean());
    }

    static boolean toast(Device device, String start) {
        return device.toasts().stream().anyMatch(t -> t.startsWith(start));
    }

    static long count(Device device, String start) {
        return device.toasts().stream().filter(t -> t.startsWith(start)).count();
    }

    /** First run: the one-key register, then the fusion login. */
    static void oneKeyLogin(Device device) {
        long before = count(device, "调用login函数成功");
        device.press("login_btn").press("mk_onekeyregister_button").press("mk_green_btn");
        until(device, () -> count(device, "调用login函数成功") > before);
    }

    /** The demo's role screen, "进入游戏" (startGame). */
    static void enterGame(Device device, String roleName) {
        device.press("submit_game_info_btn");
        device.run(() -> ((Spinner) device.activity().findViewById(R.id.ext_datatype_spr)).setSelection(2));
        device.type("ext_roleid_et", "r1").type("ext_rolename_et", roleName).type("ext_rolelevel_et", "7")
                .type("ext_serverid_et", "2").type("ext_servername_et", "s2").type("ext_viplevel_et", "0")
                .type("ext_coinnum_et", "0").press("sumbit_gameinfo_btn");
        until(device, () -> server().roles.stream().anyMatch(r -> roleName.equals(r.get("roleName"))));
        device.press("继续").back();
    }

    /** The demo's pay screen: 6 yuan of goods g1. */
    static void pay(Device device) {
        device.press("paytest_btn").type("ordeid_et", "cp" + System.nanoTime()).type("goods_id", "g1")
                .type("goods_name", "钻石").type("goods_desc", "60钻石").type("paytype_et", "1")
                .type("paygoldrate_et", "10").type("paymoney_et", "6").press("pay_sdk_btn");
    }

    /** The float view's button, in the window the mike SDK adds. */
    static View floatButton() {
        ShadowWindowManagerImpl windows = Shadow.extract(MKSDK.getInstance().getContext().getWindowManager());
        for (View view : windows.getViews()) {
            View button = view.findViewWithTag("float_ib");
            if (button != null && view.isShown()) {
                return button;
            }
        }
        return null;
    }
}
