package com.welbelix.h5.nativesdk;

import android.app.Activity;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.mk.sdk.ui.activity.MKMainActivity;
import com.mk.sdk.ui.activity.other.MKExitActivity;
import com.mk.sdk.ui.activity.pay.MKPayActivity;
import com.mk.sdk.ui.activity.users.MKUserCenterActivity;
import com.welbelix.h5.nativesdk.base.BaseGameHandler;
import com.welbelix.h5.nativesdk.config.GameSession;
import com.welbelix.h5.nativesdk.core.FusionH5GameHandler;
import com.welbelix.h5.nativesdk.relase.AppLaunchActivity;
import com.welbelix.h5.nativesdk.ui.WebCommonActivity;
import com.welbelix.start.Device;
import com.welbelix.stubs.MikeServer;
import com.welbelix.stubs.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 shell's jobs with the mike config, from its launcher; the bridge is called as the game
 * page's script calls it, and what the shell runs in the page is read from the WebView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MkSDKApplication.class)
public class H5ShellTest {

    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"10\",\"vipLevel\":\"1\","
            + "\"serverId\":\"7\",\"serverName\":\"S7\",\"jhMNum\":\"100\",\"uploadRoleAction\":\"3\"}";

    private MikeServer mike;
    private Device device;
    private WebView page;

    @Before
    public void launch() {
        mike = StandInServer.start().mike;
        device = Device.launch(AppLaunchActivity.class);
        page = device.webView();
    }

    /** The last call the shell made in the page. */
    private String pageCall() {
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    private void bridge(String method, String... args) {
        device.js("MkH5NativeBridge", method, args);
    }

    private void login() {
        bridge("showLoginView");
        assertTrue(device.activity() instanceof MKMainActivity);
        device.press("mk_onekeyregister_button").press("mk_green_btn");
        assertTrue(device.activity() instanceof WebCommonActivity);
    }

    @Test
    public void launchHandsOverToThePageWhichLoadsAfterInit() {
        assertTrue(device.activity() instanceof WebCommonActivity);
        assertTrue(GameSession.getInstance().getHandler() instanceof FusionH5GameHandler);
        assertEquals("http://127.0.0.1:18765/h5/index.html", shadowOf(page).getLastLoadedUrl());
        assertNull(device.dialog());
        bridge("showInit", "{}");
        assertTrue(pageCall(), pageCall().startsWith("window.onInitResult(\"0\","));
    }

    @Test
    public void loginAnswersThePageWithTheAccount() throws Exception {
        login();
        String call = pageCall();
        assertTrue(call, call.startsWith("window.onLoginResult(\""));
        JSONObject json = new JSONObject(new org.json.JSONArray("[" + call.substring(call.indexOf('(') + 1, call.length() - 1) + "]").getString(2));
        assertEquals("0", json.getString("status"));
        assertEquals("mike", json.getString("channelName"));
        assertTrue(mike.accounts.values().stream().anyMatch(a -> a.userId.equals(json.optString("channelUid"))));
        assertTrue(call.startsWith("window.onLoginResult(\"" + json.getString("userId") + "\",\"" + json.getString("token") + "\""));
    }

    @Test
    public void roleDataThenPayReachTheChannelAndThePaidOrderAnswersThePage() throws Exception {
        login();
        bridge("submitRoleData", ROLE);
        Map<String, String> role = StandInServer.start().fusion.roles.get(0);
        assertEquals("r1 Hero 7 10", role.get("roleId") + " " + role.get("roleName") + " " + role.get("serverId") + " " + role.get("roleLevel"));
        assertEquals("startGame saves the role at mike", 1, mike.roles.size());

        bridge("showIapView", "{\"totalFee\":\"6\",\"cpOrderId\":\"cp1\",\"productId\":\"p60\",\"productName\":\"60 gems\"}");
        assertTrue(device.activity() instanceof MKPayActivity);
        assertTrue(Device.texts(device.activity().getWindow().getDecorView()).contains("6.0元"));
        // the SDK asks for an order's state only once it is a second old, and after an unpaid answer
        // only 20 s of real time later: so the test pays at once, before the SDK's first question
        Activity pay = device.activity();
        pay.findViewById(pay.getResources().getIdentifier("mk_pay_btn", "id", pay.getPackageName())).performClick();
        for (int i = 0; i < 200 && shadowOf(pay).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle(); // the order's answer, without running the clock on
        }
        MikeServer.Order order = mike.orders.values().iterator().next();
        assertEquals(600, order.totalFee);
        assertEquals("60 gems", order.productName);
        assertFalse("unpaid: no answer yet", pageCall().startsWith("window.onIapResult"));

        mike.pay(order.orderId);
        Thread.sleep(1100);
        device.settle();
        assertEquals("window.onIapResult(\"0\",\"\")", pageCall());
    }

    @Test
    public void logoutAnswersThePage() {
        login();
        bridge("logout");
        assertTrue(device.activity() instanceof MKUserCenterActivity);
        device.press("mk_logoutbutton_rl");
        assertEquals("window.onLogoutResult(\"0\",\"\")", pageCall());
    }

    @Test
    public void bridgeCallsThatAskTheChannelAnswerThePage() {
        bridge("getChannelConfig", "{\"key\":\"mk_fusionsdk_sdkname\"}");
        assertEquals("window.onGetChannelConfig(\"{\\\"mk_fusionsdk_sdkname\\\":\\\"mike\\\"}\")", pageCall());
        bridge("hasChannelCenter");
        assertEquals("window.onHasChannelCenter(\"false\")", pageCall());
        bridge("extendMethod", "someMethod");
        assertEquals("window.onExtendMethodResult(\"someMethod\",\"1\",\"\")", pageCall());
        bridge("openChannelCenter");
        assertTrue("mike shows no channel center", device.activity() instanceof WebCommonActivity);
    }

    @Test
    public void backKeyShowsTheShellsDialogWithoutAHandlerElseTheChannelsExit() {
        BaseGameHandler handler = GameSession.getInstance().getHandler();
        GameSession.getInstance().setHandler(null);
        device.back();
        assertEquals("确定要退出 FusionSDKDemo吗？", Device.texts(device.dialog().getWindow().getDecorView()).get(1));
        device.press("再玩一会");
        assertNull(device.dialog());

        GameSession.getInstance().setHandler(handler);
        device.back();
        assertTrue(device.activity() instanceof MKExitActivity);
        device.press("mk_exit_cancel_btn");
        assertTrue(device.activity() instanceof WebCommonActivity);
        assertFalse(device.exited);
        device.back().press("mk_exit_btn");
        assertTrue(device.exited);
    }

    @Test
    public void aCertificateErrorCancelsThePagesLoad() {
        List<String> answers = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        SslError expired = new SslError(SslError.SSL_EXPIRED,
                new SslCertificate("127.0.0.1", "Stand-in CA", "01.01.2020", "01.01.2021"), "https://127.0.0.1/h5/index.html");
        device.run(() -> shadowOf(page).getWebViewClient().onReceivedSslError(page, handler, expired));
        assertEquals(Collections.singletonList("cancel"), answers);
        assertNull(device.dialog());
    }

    @Test
    public void aPagesLocationRequestWaitsForTheUsersAnswer() {
        List<String> answers = new ArrayList<>();
        device.run(() -> shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1:18765",
                (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain)));
        assertEquals("nothing granted before the user answers", Collections.emptyList(), answers);
        device.press("拒绝");
        assertEquals(Collections.singletonList("http://127.0.0.1:18765 false false"), answers);
    }

    /** A page object whose method ends the app, as the shell's exit button does. */
    public static class EndingPage {
        @JavascriptInterface
        public void quit() {
            System.exit(0);
        }
    }

    @Test
    public void aPageObjectThatEndsTheAppIsReportedAsTheAppsEnd() {
        page.addJavascriptInterface(new EndingPage(), "EndingPage");
        device.js("EndingPage", "quit");
        assertTrue(device.exited);
    }
}
