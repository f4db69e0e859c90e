package com.cyvatix.sdk.sixkw;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alipay.sdk.app.PayTask;
import com.cyvatix.channel.cyvatix.Channel_6kwanSDK;
import com.cyvatix.mergeSdk.merge.MergeSdk;
import com.cyvatix.sdk.CyvaTixChannelListener;
import com.cyvatix.sdk.CyvaTixChannelSDK;
import com.cyvatix.sdk.inner.base.LoginResult;
import com.cyvatix.sdk.inner.platform.SdkManager;
import com.cyvatix.sdk.inner.ui.dialog.RegisterDialog;
import com.cyvatix.sdk.inner.ui.notice.NoticeDialog;
import com.cyvatix.sdk.inner.ui.pay.PayDialog;
import com.welbelix.start.Device;
import com.welbelix.stubs.SixkwChannelServer;
import com.welbelix.stubs.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 6kw platform SDK (channel version), called from an Activity as Channel_6kwanSDK calls it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {

    private final CyvaTixChannelSDK sdk = CyvaTixChannelSDK.getInstance();
    private final List<String> reports = new CopyOnWriteArrayList<>();
    private SixkwChannelServer server;
    private Device device;

    @Before
    public void init() {
        server = StandInServer.start().sixkwChannel;
        server.payChannels = Arrays.asList("3", "10", "6", "4");
        server.notice = null;
        device = Device.launch(Activity.class);
        SdkManager.getInstance().getPaySession().username = null; // a new device: no account yet
        new File(device.activity().getFilesDir(), "cyvatix_reg").delete();
        sdk.wdSetListener(new CyvaTixChannelListener() {
            public void onInit() {
                reports.add("init");
            }

            public void onLoginResult(LoginResult r) {
                reports.add("login " + r.getExtension());
            }

            public void onLogout() {
                reports.add("logout");
            }

            public void onPayResult(String orderId) {
                reports.add("paid " + orderId);
            }

            public void onEnterGameResult() {
                reports.add("role");
            }

            public void onIDVerification() {
            }

            public void onResult(int code, String msg) {
                reports.add(code + " " + msg);
            }
        });
        device.run(() -> sdk.wdInital(device.activity(), SixkwChannelServer.APP_ID, SixkwChannelServer.APP_KEY));
    }

    @After
    public void destroy() {
        device.run(sdk::onActivityDestroy);
    }

    /** Waits for the report that starts so (the register screen shows for 800 ms at least). */
    private String await(String start) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            device.settle();
            for (String report : reports) {
                if (report.startsWith(start)) {
                    return report;
                }
            }
        }
        throw new AssertionError("no '" + start + "' in " + reports + "\n" + device.screen());
    }

    private String login() {
        device.run(sdk::wdLogin);
        return await("login ").substring(6);
    }

    private void pay(String... channels) {
        server.payChannels = Arrays.asList(channels);
        device.run(() -> sdk.wdPay("6.0", "s1", "1", "role", "r1", "10", "60 gems", 1, "cp1", "ext"));
        assertTrue(device.screen(), device.dialog() instanceof PayDialog);
    }

    @Test
    public void initReportsOnInitAndWithoutKeysFails() {
        assertEquals(Arrays.asList("init"), reports);
        device.run(() -> sdk.wdInital(device.activity(), "", ""));
        assertEquals("-1", reports.get(1).split(" ")[0]);
    }

    /** Channel_6kwanSDK hands on the merge server's keys: its extension with an empty value and a key holding a colon */
    @Test
    public void theChannelInitTakesTheKeysOfTheMergeServersExtension() throws Exception {
        Field initData = MergeSdk.class.getDeclaredField("initData");
        initData.setAccessible(true);
        initData.set(MergeSdk.getInstance(), "{\"state\":{\"code\":1,\"msg\":\"\"},\"data\":{\"sdkChannelID\":2,"
                + "\"extension\":{\"appid\":\"7\",\"cpLoginKey\":\"k:1\",\"cpPayKey\":\"\"}}}");
        device.run(() -> Channel_6kwanSDK.getInstance().init(device.activity()));
        assertEquals("k:1", SdkManager.getInstance().getPaySession().appKey);
    }

    @Test
    public void firstLoginRegistersAGeneratedAccountAndTheMergeServerCanVerifyIt() {
        assertNotNull(server.checkLogin(login()));
        assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof RegisterDialog);
        assertNull(device.dialog());
        assertNotNull(device.activity().getWindow().getDecorView().findViewWithTag("qiqu_menu_user"));
    }

    @Test
    public void loginUsesTheAccountTheSessionHoldsAndLogoutReports() throws Exception {
        String first = login();
        device.run(sdk::wdLogout);
        assertEquals("logout", reports.get(reports.size() - 1));
        reports.clear();
        String second = login();
        assertEquals(new JSONObject(first).getString("userName"), new JSONObject(second).getString("userName"));
        assertNotNull(server.checkLogin(second));
    }

    @Test
    public void aWrongPasswordOrKeyFailsTheLoginWithMinus2() {
        login();
        SdkManager.getInstance().getPaySession().password = "wrong";
        device.run(sdk::wdLogout).run(sdk::wdLogin);
        assertEquals("-2 账号或密码错误", await("-2"));
        reports.clear();
        device.run(() -> sdk.wdInital(device.activity(), SixkwChannelServer.APP_ID, "other-key")).run(sdk::wdLogin);
        assertEquals("-2 签名错误", await("-2"));
    }

    @Test
    public void floatMenuLogoutAsksThenSignsOut() {
        login();
        device.press("qiqu_menu_logout");
        assertTrue(device.screen().contains("你确定要注销本账号吗？"));
        device.press("确定");
        assertEquals("logout", reports.get(reports.size() - 1));
        assertNull(device.activity().getWindow().getDecorView().findViewWithTag("qiqu_menu_logout"));
    }

    @Test
    public void floatMenuItemsOpenThePlatformsPageForTheAccount() throws Exception {
        login();
        device.press("qiqu_menu_user");
        Intent page = shadowOf(device.activity()).getNextStartedActivityForResult().intent; // followed out of the app by the device
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        String html = new String(new URL(page.getDataString()).openStream().readAllBytes(), "UTF-8");
        assertTrue(html, html.contains("user") && html.contains(SdkManager.getInstance().getPaySession().username));
    }

    @Test
    public void alipayReportsUnpaidUnlessAlipayAnswersPaid() {
        login();
        pay("3");
        device.press("确认充值");
        assertEquals("-3 ", await("-3"));
        assertNull(device.dialog());
        pay("3");
        PayTask.answerNext("9000");
        device.press("确认充值");
        assertTrue(server.orders.containsKey(await("paid ").substring(5)));
    }

    @Test
    public void coinAndTicketPayOnlyFromABalance() {
        login();
        pay("6");
        device.press("确认充值");
        assertEquals("-3 ", await("-3"));
        String name = SdkManager.getInstance().getPaySession().username;
        server.credit(name, "6", 6);
        server.credit(name, "4", 6);
        pay("3", "6");
        device.press("PLATFORM").press("确认充值");
        await("paid ");
        reports.clear();
        pay("5", "4"); // an id without a tile does not shift the tiles' ids
        device.press("确认充值");
        assertTrue(await("paid ").length() > 5);
        assertEquals(0.0, (Double) server.accounts.get(name).get("4"), 0);
    }

    @Test
    public void thePayButtonDoesNothingWhenNoChannelGetsATile() {
        login();
        pay("5");
        device.press("确认充值");
        assertTrue(device.screen(), device.dialog() instanceof PayDialog);
    }

    @Test
    public void weChatTipsWhenMissingElseTheOrderIsQueriedOnReturn() {
        login();
        pay("10");
        device.press("确认充值");
        assertEquals("未安装微信", device.lastToast());
        device.run(() -> device.dialog().findViewById(3).performClick());
        assertEquals("-3 ", reports.get(reports.size() - 1));

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(device.activity().getPackageManager()).installPackage(weChat);
        for (boolean paid : new boolean[]{false, true}) {
            pay("10");
            PayDialog dialog = (PayDialog) device.dialog();
            device.press("确认充值"); // WeChat opens
            String orderId = SdkManager.getInstance().getPaySession().payParam.getOrderId();
            if (paid) {
                server.markPaid(orderId);
            }
            device.run(() -> dialog.onWindowFocusChanged(true)); // back from WeChat
            assertEquals(paid ? "paid " + orderId : "-3 订单未支付", reports.get(reports.size() - 1));
            assertNull(device.dialog());
        }
    }

    @Test
    public void roleDataUploadsAndReportsBack() {
        login();
        device.run(() -> sdk.wdSubExtraData("2", "1", "s1", "r1", "role", "10", "1700000000", "{}"));
        await("role");
        assertEquals("role", server.roles.get(server.roles.size() - 1).optString("roleName"));
    }

    @Test
    public void theServersNoticeShowsAfterLoginUntilTickedAway() {
        server.notice = "<p>停服维护</p>";
        login();
        assertTrue(device.dialog() instanceof NoticeDialog);
        device.press("我知道了");
        assertNull(device.dialog());
        device.run(sdk::wdLogout);
        reports.clear();
        login();
        assertNull(device.dialog());
    }
}
