package com.welbelix.fusionsdk.mike;

import android.view.View;
import android.view.WindowManager;

import com.mk.sdk.manager.api.MKPayManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.biz.MKOrderIdStatusModel;
import com.mk.sdk.models.biz.MKPayTypeMenu;
import com.mk.sdk.models.biz.MKPayWay;
import com.mk.sdk.models.biz.output.MKOrder;
import com.mk.sdk.ui.activity.other.MKExitActivity;
import com.mk.sdk.ui.activity.pay.MKPayActivity;
import com.welbelix.fusionsdk.util.MkDemeterActivity;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.sdkdemo.SDKDemoMainActivity;
import com.welbelix.sdkdemo.SDKDemoPayActivity;
import com.welbelix.start.Device;
import com.welbelix.stubs.MikeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Role, heartbeat, pay, float view and exit, from the demo's start with the mike config. */
@RunWith(RobolectricTestRunner.class)
public class MikeGameTest {

    private final MikeServer mike = Mike.server();

    @Test
    public void paidOrderOfThePayScreenReachesOnPaySuccessThroughThePollAfterANewLogin() throws Exception {
        Device device = Mike.start();
        Mike.oneKeyLogin(device);
        Mike.enterGame(device, "payer");
        int before = mike.orders.size();
        Mike.pay(device);
        Mike.until(device, () -> device.activity() instanceof MKPayActivity);
        assertTrue(device.screen(), device.screen().contains("微信支付"));
        device.press("mk_pay_btn");
        Mike.until(device, () -> device.activity() instanceof MkDemeterActivity);
        assertEquals(before + 1, mike.orders.size());
        MikeServer.Order order = mike.orders.get(MKPayManager.getOrderStatusArray().get(0).getOrderId());
        assertEquals(600, order.totalFee);
        assertEquals("WECHATPAY", order.payType);

        while (!(device.activity() instanceof SDKDemoMainActivity)) {
            device.back();
        }
        device.press("login_btn"); // a later run logs in by itself: a new token
        Mike.until(device, () -> Mike.count(device, "调用login函数成功") == 2);
        mike.pay(order.orderId);
        Thread.sleep(1100); // the poll asks for an order once its time (in seconds) has passed
        device.settle();
        if (!Mike.toast(device, "调用充值成功")) {
            Thread.sleep(20000); // a poll came first and found it unpaid: it asks again 20 s later
        }
        Mike.until(device, () -> Mike.toast(device, "调用充值成功"));
        assertTrue(MKPayManager.getOrderStatusArray().isEmpty());
    }

    @Test
    public void thePollKeepsPendingOrdersAndDropsPaidAndFailedOnes() throws Exception {
        Device device = Mike.start();
        Mike.oneKeyLogin(device);
        List<String> ids = new ArrayList<>();
        long created = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 3; i++) {
            MKOrder order = new MKOrder();
            order.setProductName("p" + i);
            order.setTotalFee(100);
            device.run(() -> MKPayManager.createOrder(order, MKPayWay.PayWayByWFT, MKPayTypeMenu.WECHATPAY, new MKCallback.IMKCreateOrderCallback() {
                @Override
                public void createOrderSuccess(String page) {
                    ids.add(page.substring(page.indexOf("orderId=") + 8));
                    if (ids.size() == 1) {
                        mike.pay(ids.get(0)); // before any poll can ask
                    } else if (ids.size() == 2) {
                        mike.fail(ids.get(1));
                    }
                }

                @Override
                public void managerFail(String message) {
                }
            }));
        }
        Mike.until(device, () -> ids.size() == 3);
        Thread.sleep(1100);
        Mike.until(device, () -> MKPayManager.getOrderStatusArray().size() == 1);
        assertEquals(1, Mike.count(device, "调用充值成功"));
        MKOrderIdStatusModel pending = MKPayManager.getOrderStatusArray().get(0);
        assertEquals(ids.get(2), pending.getOrderId());
        assertTrue(pending.getCount() >= 2 && pending.getTime() >= created + 20); // asked again later
    }

    @Test
    public void payIsRoutedByRealNameStateAndPayWay() {
        mike.orderAuthType = 3;
        try {
            Device device = Mike.start();
            Mike.oneKeyLogin(device);
            Mike.enterGame(device, "routed");
            Mike.pay(device);
            Mike.until(device, () -> device.dialog() != null);
            device.press("real_name_dialog_cancel_btn");
            assertEquals("抱歉！请先实名认证后再进行支付！", device.lastToast());
            assertTrue(device.activity() instanceof SDKDemoPayActivity);

            mike.orderAuthType = 2;
            device.back().press("login_btn"); // a later run logs in by itself, and reads the new orderAuthType
            Mike.until(device, () -> Mike.count(device, "调用login函数成功") == 2);
            Mike.pay(device);
            Mike.until(device, () -> device.dialog() != null);
            device.press("real_name_dialog_cancel_btn");
            Mike.until(device, () -> device.activity() instanceof MKPayActivity);

            mike.payWay = "PayWayByIAPPPAY";
            int before = mike.orders.size();
            device.back().press("pay_sdk_btn");
            Mike.until(device, () -> device.dialog() != null);
            device.press("real_name_dialog_cancel_btn");
            Mike.until(device, () -> device.activity() instanceof MkDemeterActivity);
            assertEquals(before + 1, mike.orders.size());
        } finally {
            mike.orderAuthType = 0;
            mike.payWay = "PayWayByWFT";
        }
    }

    @Test
    public void startGameSavesTheRoleAndTheHeartbeatCarriesIt() {
        Device device = Mike.start();
        Mike.oneKeyLogin(device);
        Mike.enterGame(device, "beater");
        Mike.until(device, () -> mike.heartbeats.stream().anyMatch(h -> "beater".equals(h.get("roleName"))));
    }

    @Test
    public void theHeartbeatTimerFindsTheGameInTheForeground() {
        Device device = Mike.start();
        assertTrue(MkUtil.appIsRunningForeground(device.activity()));
    }

    @Test
    public void theFloatViewHidesAndShowsFromTheDemosButton() {
        Device device = Mike.start();
        device.press("show_floatview_btn");
        assertNotNull(Mike.floatButton());
        device.press("show_floatview_btn");
        assertNull(Mike.floatButton());
        device.press("show_floatview_btn");
        assertNotNull(Mike.floatButton());
    }

    @Test
    public void theFloatViewShownAgainAfterHidingTucksIntoTheScreenEdgeWhenIdle() throws Exception {
        Device device = Mike.start();
        device.press("show_floatview_btn").press("show_floatview_btn").press("show_floatview_btn"); // shown, hidden, shown again
        View floatView = Mike.floatButton().getRootView();
        for (int i = 0; i < 50 && ((WindowManager.LayoutParams) floatView.getLayoutParams()).x >= 0; i++) {
            Thread.sleep(500); // idle for ten ticks of 1.5 s
            device.settle();
        }
        assertTrue(((WindowManager.LayoutParams) floatView.getLayoutParams()).x < 0);
    }

    @Test
    public void theExitScreenCancelsBackToTheGameOrExits() {
        Device device = Mike.start();
        device.press("exit_btn");
        assertTrue(device.activity() instanceof MKExitActivity);
        device.press("mk_exit_cancel_btn");
        assertTrue(device.activity() instanceof SDKDemoMainActivity);
        assertFalse(device.exited);
        device.press("exit_btn").press("mk_exit_btn");
        assertTrue(Mike.toast(device, "调用Exit函数成功"));
        assertTrue(device.exited);
    }
}
