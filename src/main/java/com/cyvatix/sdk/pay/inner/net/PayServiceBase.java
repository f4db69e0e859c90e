package com.cyvatix.sdk.pay.inner.net;

import android.content.Context;

import com.cyvatix.sdk.pay.inner.base.PayState;
import com.cyvatix.sdk.pay.inner.common.PackageChecker;
import com.cyvatix.sdk.pay.inner.platform.PayManager;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/** The pay services' base: the pay server's address is the 6kw settings asset's PAY_BASE_URL, else the one named. */
public class PayServiceBase {

    protected String payUrl(String named) {
        Context context = PayManager.getInstance().getActivity();
        try (InputStream in = context.getAssets().open("cyvatix_merge.properties")) {
            Properties settings = new Properties();
            settings.load(in);
            return settings.getProperty("PAY_BASE_URL", named).trim();
        } catch (Exception e) {
            return named;
        }
    }

    /** Posts a signed request as OrderQueryService does, for the services without an address of their own. */
    protected OrderQueryResult post(String service, JSONObject data) {
        OrderQueryResult result = new OrderQueryResult();
        PayState payState = PayManager.getInstance().getPayState();
        Map<String, String> form = new HashMap<>();
        form.put("service", service);
        form.put("appid", payState.appId);
        form.put("androidId", payState.androidId);
        form.put("data", data.toString());
        form.put("sign", PackageChecker.sign(service, payState.appId, payState.cpLoginKey, data));
        try {
            JSONObject json = new JSONObject(HttpRequester.getInstance().post(payUrl("http://api.pay.example"), form));
            result.state = json.optJSONObject("state");
            result.data = json.optJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
