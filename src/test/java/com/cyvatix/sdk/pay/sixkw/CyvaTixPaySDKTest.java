package com.cyvatix.sdk.pay.sixkw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cyvatix.sdk.pay.CyvaTixPayListener;
import com.cyvatix.sdk.pay.CyvaTixPaySDK;
import com.cyvatix.sdk.pay.inner.base.LoginResult;
import com.cyvatix.sdk.pay.inner.platform.PayManager;
import com.welbelix.start.Device;
import com.welbelix.stubs.SixkwPayServer;
import com.welbelix.stubs.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 6kw pay SDK called as MergeSdk.payWithSdk calls it: init, then one order through the pay dialog. */
@RunWith(RobolectricTestRunner.class)
public class CyvaTixPaySDKTest {

    private static final int ALIPAY = 0, WECHAT = 1, COIN = 2, TICKET = 3, BLANK = 4;
    private final List<String> reported = new ArrayList<>();
    private int seen;
    private StandInServer server;
    private Device device;

    @Before
    public void launch() {
        server = StandInServer.start();
        server.sixkwPay.payChannels = List.of("3", "10", "6", "4");
        device = Device.launch(Activity.class);
    }

    /** MergeSdk.payWithSdk's calls, with the extension it builds; init reports first. */
    private void payWithSdk(String cpLoginKey, String userName) throws Exception {
        callPaySdk(cpLoginKey, userName);
        assertEquals("init", result());
    }

    private void callPaySdk(String cpLoginKey, String userName) throws Exception {
        String extension = new JSONObject().put("appid", SixkwPayServer.APP_ID).put("cpLoginKey", cpLoginKey)
                .put("userName", userName).put("payCooperation", 3).toString();
        seen = reported.size();
        device.run(() -> {
            CyvaTixPaySDK paySDK = CyvaTixPaySDK.getInstance();
            paySDK.wdInital(device.activity(), SixkwPayServer.APP_ID, cpLoginKey);
            paySDK.wdSetListener(new CyvaTixPayListener() {
                public void onInit() { reported.add("init"); }
                public void onLoginResult(LoginResult loginResult) { }
                public void onLogout() { }
                public void onPayResult(String orderId) { reported.add("paid " + orderId); }
                public void onEnterGameResult() { }
                public void onIDVerification() { }
                public void onResult(int code, String msg) { reported.add(code + " " + msg); }
            });
            paySDK.wdPay("6.0", "S1", "1", "hero", "r1", "10", "60 gems", 6, "cp-1", extension);
        });
    }

    /** What the listener got next, once the app's threads have answered (at most 10 s). */
    private String result() {
        await(() -> reported.size() > seen);
        seen = reported.size();
        return reported.get(seen - 1);
    }

    private void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            device.settle();
        }
    }

    private void assertPaid() {
        String result = result();
        assertEquals("paid " + lastOrder(), result);
    }

    private void pay(String cpLoginKey, String userName, int tile) throws Exception {
        payWithSdk(cpLoginKey, userName);
        device.run(tile(tile)::performClick).press("确认充值");
    }

    private View tile(int index) {
        View confirm = find(device.dialog().getWindow().getDecorView(), "确认充值");
        ViewGroup main = (ViewGroup) confirm.getParent().getParent().getParent();
        return ((ViewGroup) main.getChildAt(0)).getChildAt(index);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String lastOrder() {
        return PayManager.getInstance().getSession().payParam.getOrderId();
    }

    @Test
    public void initShowsTheInitDialogThenReportsInitAndThePayDialogShowsTheOrder() throws Exception {
        CyvaTixPaySDK.getInstance().wdInital(device.activity(), SixkwPayServer.APP_ID, SixkwPayServer.CP_LOGIN_KEY);
        assertTrue(Device.texts(device.dialog().getWindow().getDecorView()).contains("正在初始化..."));
        payWithSdk(SixkwPayServer.CP_LOGIN_KEY, "u1");
        assertEquals(SixkwPayServer.CP_LOGIN_KEY, PayManager.getInstance().getPayState().cpLoginKey);
        List<String> texts = Device.texts(device.dialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("u1", "60 gems", "6.0元", "确认充值")));
    }

    @Test
    public void alipayPaysTheServersOrderWhenAlipaySaysPaid() throws Exception {
        PayTask.answerNext("9000");
        pay(SixkwPayServer.CP_LOGIN_KEY, "u1", ALIPAY);
        assertPaid();
        assertTrue(server.received.contains("sixkw-pay sdk.pay.getAppOrder"));
        assertEquals("3", server.sixkwPay.orders.get(lastOrder()).getString("payChannel"));
        assertNull(device.dialog());
    }

    @Test
    public void alipayStatusesOtherThanPaidReportAFailedPay() throws Exception {
        pay(SixkwPayServer.CP_LOGIN_KEY, "u1", ALIPAY);
        assertEquals("-3 ", result());
        PayTask.answerNext("6002");
        pay(SixkwPayServer.CP_LOGIN_KEY, "u1", ALIPAY);
        assertEquals("-3 网络连接出错", result());
        PayTask.answerNext("4000");
        pay(SixkwPayServer.CP_LOGIN_KEY, "u1", ALIPAY);
        assertEquals("-3 ", result());
        assertTrue(reported.stream().noneMatch(r -> r.startsWith("paid")));
    }

    @Test
    public void aWrongKeyFailsTheServersSignCheckAndReportsItsMessage() throws Exception {
        callPaySdk("not-the-key", "u1"); // the pay channels' request fails: no pay dialog
        await(() -> reported.size() == 2);
        assertTrue(reported.toString(), reported.containsAll(List.of("init", "-3 sign error")));
        assertNull(device.dialog());
    }

    @Test
    public void thePayDialogOffersThePayServersChannels() throws Exception {
        server.sixkwPay.payChannels = List.of("6");
        server.sixkwPay.credit("u5", "6", 6);
        payWithSdk(SixkwPayServer.CP_LOGIN_KEY, "u5");
        assertEquals(2, ((ViewGroup) tile(0).getParent()).getChildCount()); // the coin's tile and the blank
        device.press("确认充值");
        assertPaid();
        assertEquals("6", server.sixkwPay.orders.get(lastOrder()).getString("payChannel"));
    }

    @Test
    public void platformCoinPaysOnlyFromTheAccountsBalance() throws Exception {
        pay(SixkwPayServer.CP_LOGIN_KEY, "u2", COIN);
        assertEquals("-3 ", result());
        server.sixkwPay.credit("u2", "6", 10);
        pay(SixkwPayServer.CP_LOGIN_KEY, "u2", COIN);
        assertPaid();
        assertEquals(4.0, server.sixkwPay.accounts.get("u2").get("6"), 0);
    }

    @Test
    public void ticketPaysFromTheTicketBalance() throws Exception {
        server.sixkwPay.credit("u3", "4", 6);
        pay(SixkwPayServer.CP_LOGIN_KEY, "u3", TICKET);
        assertPaid();
        assertEquals("4", server.sixkwPay.orders.get(lastOrder()).getString("payChannel"));
    }

    @Test
    public void weChatShowsTheTipWhenWeChatIsNotInstalled() throws Exception {
        pay(SixkwPayServer.CP_LOGIN_KEY, "u1", WECHAT);
        assertEquals("未安装微信", device.lastToast());
        assertEquals(List.of("init"), reported);
    }

    @Test
    public void weChatOrderIsQueriedOnReturnAndReportsPaidOnlyOncePaid() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(device.activity().getPackageManager()).installPackage(weChat);
        for (boolean paid : new boolean[]{false, true}) {
            pay(SixkwPayServer.CP_LOGIN_KEY, "u1", WECHAT);
            Dialog payDialog = device.dialog();
            await(() -> PayManager.getInstance().getSession().needQueryOrder);
            String order = lastOrder();
            Intent handedOn = shadowOf(device.activity()).getNextStartedActivityForResult().intent; // followed out of the app
            assertEquals(Intent.ACTION_VIEW + " weixin://wxpay/bizpayurl?pr=" + order, handedOn.getAction() + " " + handedOn.getData());
            if (paid) {
                server.sixkwPay.markPaid(order);
            }
            device.run(() -> payDialog.onWindowFocusChanged(true)); // back from WeChat
            assertEquals(paid ? "paid " + order : "-3 订单未支付", result());
            assertTrue(server.received.contains("sixkw-pay sdk.pay.query"));
        }
    }

    @Test
    public void weChatThatCannotOpenTheOrderReportsAFailedPay() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(device.activity().getPackageManager()).installPackage(weChat);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app of the device opens the order's link
        pay(SixkwPayServer.CP_LOGIN_KEY, "u1", WECHAT);
        assertEquals("-3 ", result());
        assertTrue(!PayManager.getInstance().getSession().needQueryOrder);
    }

    @Test
    public void closingThePayDialogReportsTheCancel() throws Exception {
        payWithSdk(SixkwPayServer.CP_LOGIN_KEY, "u1");
        Dialog payDialog = device.dialog();
        device.run(() -> payDialog.findViewById(3).performClick());
        assertEquals("-3 支付取消", result());
        assertNull(device.dialog());
    }

    @Test
    public void theBlankBelowTheTilesKeepsTheChosenPayType() throws Exception {
        server.sixkwPay.credit("u4", "6", 6);
        payWithSdk(SixkwPayServer.CP_LOGIN_KEY, "u4");
        device.run(tile(COIN)::performClick).run(tile(BLANK)::performClick).press("确认充值");
        assertPaid();
        assertEquals("6", server.sixkwPay.orders.get(lastOrder()).getString("payChannel"));
    }
}
