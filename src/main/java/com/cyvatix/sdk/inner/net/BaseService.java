package com.cyvatix.sdk.inner.net;

import com.cyvatix.sdk.inner.base.PaySession;
import com.cyvatix.sdk.inner.platform.SdkManager;
import com.cyvatix.sdk.inner.util.PayAppUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** What the platform's services share: the server's address and the signed request. */
public class BaseService {

    /** The server's address: the 6kw settings' CHANNEL_PAY_BASE_URL, else the address the code names. */
    protected String url(String literal) {
        String url = PayAppUtils.getConfigValue(SdkManager.getInstance().getContext(), "CHANNEL_PAY_BASE_URL");
        return url == null ? literal : url;
    }

    /** Posts one signed service call, as OrderService does, and reads the answer. */
    protected ApiResponse call(String service, JSONObject dataJson) {
        ApiResponse apiResponse = new ApiResponse();
        PaySession paySession = SdkManager.getInstance().getPaySession();
        Map<String, String> params = new HashMap<>();
        params.put("service", service);
        params.put("appid", paySession.appId);
        params.put("androidId", paySession.androidId);
        params.put("sdkVersion", "V1.2.6.112");
        params.put("data", dataJson.toString());
        params.put("sign", PayAppUtils.sign(service, paySession.appId, paySession.appKey, dataJson));
        try {
            JSONObject resultJson = new JSONObject(HttpClient.getInstance().post(url("https://pay.example"), params));
            apiResponse.state = resultJson.optJSONObject("state");
            apiResponse.data = resultJson.optJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResponse;
    }
}
