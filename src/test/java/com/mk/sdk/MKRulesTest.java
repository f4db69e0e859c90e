package com.mk.sdk;

import com.mk.sdk.models.request.MKBaseRequset;
import com.mk.sdk.ui.activity.MKMainActivity;
import com.mk.sdk.ui.activity.users.MKAutoLoginActivity;
import com.mk.sdk.ui.activity.users.MKLoginActivity;
import com.mk.sdk.utils.IDCardValidator;
import com.mk.sdk.utils.MKSharedPreferencesUtils;
import com.welbelix.sdkdemo.SDKDemoLaunchActivity;
import com.welbelix.start.Device;
import com.welbelix.stubs.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the mike jobs rest on: the request sign, the ID-number check, login routing by stored state. */
@RunWith(RobolectricTestRunner.class)
public class MKRulesTest {

    @Test
    public void theSignIsTheMd5OfTheNonNullFieldsInKeyOrderThenTheApiKey() throws Exception {
        StandInServer.start();
        Device.launch(SDKDemoLaunchActivity.class); // init takes the apiKey from the config
        Map<String, String> fields = new HashMap<>();
        fields.put("b", "2");
        fields.put("a", "中文");
        fields.put("Z", "x");
        fields.put("n", null);
        String params = new MKBaseRequset().getSignWith(fields).toString();
        String text = "Z=xa=中文b=2" + "mk-standin-apikey";
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        assertTrue(params + " " + md5, params.contains("sign=" + md5));
    }

    @Test
    public void theIdNumberNeeds18CharsAValidBirthDateAndItsCheckCharacter() {
        assertTrue(IDCardValidator.IDCardValidate("11010519491231002x"));
        assertTrue(IDCardValidator.IDCardValidate("110101199003077774"));
        assertFalse(IDCardValidator.IDCardValidate("110105194912310029")); // wrong check character
        assertFalse(IDCardValidator.IDCardValidate("110101199002307777")); // 30 February
        assertFalse(IDCardValidator.IDCardValidate("1101051949123100")); // too short
        assertFalse(IDCardValidator.IDCardValidate("11010519491231002X")); // callers lower-case it first
    }

    @Test
    public void loginGoesToTheFirstRunScreenTheLoginScreenOrAutoLoginByStoredState() {
        StandInServer.start();
        Device device = Device.launch(SDKDemoLaunchActivity.class);
        device.run(() -> MKSDK.getInstance().mkLogin());
        assertTrue(device.activity() instanceof MKMainActivity);
        device.back();
        MKSharedPreferencesUtils.setParam(device.activity(), "isFirstLogin", false);
        device.run(() -> MKSDK.getInstance().mkLogin());
        assertTrue(device.activity() instanceof MKLoginActivity);
        device.back();
        MKSharedPreferencesUtils.setParam(device.activity(), "isAutoLogin", true);
        device.run(() -> MKSDK.getInstance().mkLogin());
        assertEquals(MKAutoLoginActivity.class, device.activity().getClass());
    }
}
