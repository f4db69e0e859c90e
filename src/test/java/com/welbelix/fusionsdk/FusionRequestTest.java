package com.welbelix.fusionsdk;

import android.app.Activity;
import android.app.Dialog;

import com.sun.net.httpserver.HttpServer;
import com.welbelix.fusionsdk.api.FusionApi;
import com.welbelix.fusionsdk.api.HttpRequester;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.SdkFlowHelper;
import com.welbelix.fusionsdk.util.DecimalJSONObject;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.sdkdemo.SDKDemoListener;
import com.welbelix.start.Device;
import com.welbelix.stubs.FusionServer;
import com.welbelix.stubs.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Locale;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The rules the fusion requests rest on: the config, the request's encoding and sign, init's answers. */
@RunWith(RobolectricTestRunner.class)
public class FusionRequestTest {

    private StandInServer server;
    private Activity activity;
    private Device device = new Device();

    @Before
    public void setUp() {
        server = StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UsLocalSaveHelper.getInstance().setUsInitParams(new FsInitParams()); // as FusionSDK.init does
    }

    @Test
    public void theShippedConfigIsDecodedAndPointsAtTheStandIn() {
        FusionConfigParamsHelper config = FusionConfigParamsHelper.getInstance();
        assertEquals("mike", config.getSDKName());
        assertEquals(server.fusionConfig("mk_fusionsdk_apikey"), config.getSDKParam("mk_fusionsdk_apikey"));
        assertEquals(StandInServer.BASE + "/fusion", MkUtil.getFusionSDKRealUrl());
    }

    @Test
    public void requestsAreSignedWithTheApiKeyAndEncodedWhole() {
        String ext = "{\"phylum\":\"1\",\"note\":\"a&b=c 中文+%\"}";
        FusionApi.getInstance().reportAction(activity, "openApp", ext, (code, msg, data) -> { });
        device.settle();
        Map<String, String> action = server.fusion.actions.get(server.fusion.actions.size() - 1);
        assertEquals(ext, action.get("ext"));
        assertEquals(FusionServer.sign(action, server.fusionConfig("mk_fusionsdk_apikey")), action.get("sign"));
        assertEquals("1", action.get("gameId"));
    }

    @Test
    public void initAsksForAnUpdateWhenTheBuildIsOlderThanTheNewest() {
        server.fusion.newestBuildVersion = 0;
        SdkFlowHelper.initSdk(activity, new SDKDemoListener(activity));
        device.settle();
        assertTrue(device.lastToast().startsWith("调用init函数成功"));

        server.fusion.newestBuildVersion = 99;
        SdkFlowHelper.initSdk(activity, new SDKDemoListener(activity));
        device.settle();
        Dialog update = ShadowDialog.getLatestDialog();
        assertNotNull(update);
        assertTrue(Device.texts(update.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith("1.99")));
    }

    @Test
    public void aTextEncryptedWithAPasswordDecryptsWithTheSamePassword() throws Exception {
        byte[] first = MkUtil.encrypt("account u1", "pw");
        assertNotNull(first);
        assertEquals("account u1", new String(MkUtil.decrypt(first, "pw"), "utf-8"));
        assertFalse(Arrays.equals(first, MkUtil.encrypt("account u1", "pw")));
    }

    @Test
    public void decimalsAreWrittenWithADotInAnyDeviceLanguage() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("6.50", new DecimalJSONObject().put("money", 6.5).getString("money"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aLogLevelThatIsNoNumberDoesNotStopTheLogging() {
        Map<String, String> config = ReflectionHelpers.getField(FusionConfigParamsHelper.getInstance(), "configMap");
        String level = config.put("mk_fusionsdk_loglevel", "debug");
        try {
            MkLog.d("init");
        } finally {
            config.put("mk_fusionsdk_loglevel", level);
        }
    }

    @Test
    public void aPostFromAnotherThreadWaitsForTheRunningOne() throws Exception {
        AtomicInteger firstRequests = new AtomicInteger();
        CountDownLatch firstArrived = new CountDownLatch(1);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ExecutorService handlers = Executors.newCachedThreadPool();
        http.setExecutor(handlers);
        http.createContext("/first", exchange -> {
            exchange.getRequestBody().readAllBytes();
            firstRequests.incrementAndGet();
            firstArrived.countDown();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            StandInServer.reply(exchange, "text/plain", "first");
        });
        http.createContext("/second", exchange -> {
            exchange.getRequestBody().readAllBytes();
            StandInServer.reply(exchange, "text/plain", "second");
        });
        http.start();
        try {
            String base = "http://127.0.0.1:" + http.getAddress().getPort();
            String[] first = new String[1];
            Thread thread = new Thread(() -> first[0] = HttpRequester.postWithRetry(base + "/first", null, 0, "a=1"));
            thread.start();
            assertTrue(firstArrived.await(10, TimeUnit.SECONDS));
            assertEquals("second", HttpRequester.postWithRetry(base + "/second", null, 0, "b=2"));
            thread.join();
            assertEquals("first", first[0]);
            assertEquals(1, firstRequests.get());
        } finally {
            http.stop(0);
            handlers.shutdownNow();
        }
    }
}
