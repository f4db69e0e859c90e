package com.cyvatix.mergeSdk.sixkw;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Spinner;

import com.welbelix.fusionsdkdemo.R;

import com.welbelix.sdkdemo.SDKDemoLaunchActivity;
import com.welbelix.start.Device;
import com.welbelix.stubs.SixkwMergeServer;
import com.welbelix.stubs.StandInServer;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The demo packaged for 6kw, started from its launcher, for the 6kw merge layer's tests. */
final class SixkwDemo {

    static SixkwMergeServer merge() {
        return StandInServer.start().sixkwMerge;
    }

    static Device launch() {
        StandInServer.start();
        return Device.launch(SDKDemoLaunchActivity.class);
    }

    static Device loggedIn() {
        Device device = launch();
        device.press("login_btn").press("继续"); // the demo's report of the login page
        assertTrue(device.toasts().toString(), toasted(device, "调用login函数成功"));
        return device;
    }

    /** Submits the role on the demo's role screen, for each of these positions of its type list. */
    static void submitRole(Device device, int... types) {
        device.press("submit_game_info_btn").type("ext_roleid_et", "r1").type("ext_rolename_et", "hero")
                .type("ext_rolelevel_et", "7").type("ext_serverid_et", "2").type("ext_servername_et", "s2")
                .type("ext_viplevel_et", "3").type("ext_coinnum_et", "0");
        for (int type : types) {
            device.run(() -> ((Spinner) device.activity().findViewById(R.id.ext_datatype_spr)).setSelection(type))
                    .press("sumbit_gameinfo_btn");
            while (device.dialog() != null) {
                device.press("继续"); // the demo's reports of the submit
            }
        }
        device.back();
    }

    /** Enters the game, then presses the demo's pay with a filled order. */
    static void pay(Device device) {
        submitRole(device, 2);
        device.press("paytest_btn").type("goods_id", "3").type("goods_name", "60元宝").type("paymoney_et", "6")
                .type("paygoldrate_et", "10").type("paytype_et", "1").type("ordeid_et", "cp1").press("pay_sdk_btn");
    }

    static boolean toasted(Device device, String start) {
        for (String toast : device.toasts()) {
            if (toast.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    /** The manifest's meta-data as a build would set it. */
    static void metaData(String key, boolean value) {
        try {
            Bundle metaData = new Bundle();
            metaData.putBoolean(key, value);
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(pkg).applicationInfo.metaData = metaData;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
