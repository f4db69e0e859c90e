package com.cyvatix.sdk.pay.inner.net;

import com.cyvatix.sdk.pay.inner.base.PayState;
import com.cyvatix.sdk.pay.inner.common.PayAppUtils;
import com.cyvatix.sdk.pay.inner.platform.PayManager;
import com.cyvatix.mergeSdk.merge.PluginRegistry;
import com.cyvatix.mergeSdk.merge.SDKTools;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The pay services' base: the pay server's address is the 6kw settings asset's PAY_BASE_URL, else the one named. */
public class PayServiceBase {

    protected String payUrl(String named) {
        Map<String, String> settings = SDKTools.getAssetPropConfig(PayManager.getInstance().getActivity(), PluginRegistry.CONFIG_FILE);
        return settings != null && settings.containsKey("PAY_BASE_URL") ? settings.get("PAY_BASE_URL") : named;
    }

    /** Posts a signed request as OrderService does, for the services without an address of their own. */
    protected ApiResponse post(String service, JSONObject data) {
        ApiResponse result = new ApiResponse();
        PayState payState = PayManager.getInstance().getPayState();
        Map<String, String> form = new HashMap<>();
        form.put("service", service);
        form.put("appid", payState.appId);
        form.put("androidId", payState.androidId);
        form.put("data", data.toString());
        form.put("sign", PayAppUtils.sign(service, payState.appId, payState.cpLoginKey, data));
        try {
            JSONObject json = new JSONObject(HttpRequester.getInstance().post(payUrl("https://api.pay.example"), form));
            result.state = json.optJSONObject("state");
            result.data = json.optJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
