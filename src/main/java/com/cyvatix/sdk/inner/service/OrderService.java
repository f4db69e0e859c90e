/*
 * Builds signed form requests to a payment backend and turns each JSON reply into an ApiResponse.
 * Every request method reads appId, appKey, channel and androidId from the shared PaySession held
 * by SdkManager, packs its fields into a JSON object, signs that object together with a service
 * name, and posts service, appid, androidId, sdkVersion, data and sign to url(...). getOrderInfo,
 * getWeChatInfo and postPayUrl read payParam from the session rather than from an argument, so the
 * session must already hold one before they are called. Failures are printed and swallowed, so
 * callers see an ApiResponse whose state and data were never set.
 */
package com.cyvatix.sdk.inner.service;

import android.webkit.WebView;

import com.cyvatix.sdk.inner.base.PayParam;
import com.cyvatix.sdk.inner.base.PaySession;
import com.cyvatix.sdk.inner.log.Logger;
import com.cyvatix.sdk.inner.net.ApiResponse;
import com.cyvatix.sdk.inner.net.BaseService;
import com.cyvatix.sdk.inner.net.HttpClient;
import com.cyvatix.sdk.inner.util.PayAppUtils;
import com.cyvatix.sdk.inner.platform.SdkManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Inherits url(...) from BaseService, which builds the address each request method posts to.
 */
public class OrderService extends BaseService {

    /**
     * 获取H5支付订单
     * @param pay 支付参数
     * @return 服务端返回的state和data
     */
    public ApiResponse createH5Order(PayParam pay) {
        // Created before the try so the method always returns an object; if any later step throws,
        // its state and data keep their initial values.
        ApiResponse apiResponse = new ApiResponse();
        // These session reads sit outside the try, so a null session throws a NullPointerException
        // to the caller instead of producing an empty response.
        PaySession paySession = SdkManager.getInstance().getPaySession();
        String channel = paySession.channel;
        String appId = paySession.appId;
        String appKey = paySession.appKey;
        
        String udid = paySession.udid;
        String sid = paySession.sid;
        
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("username", pay.getUserName());
            dataJson.put("channel", channel);
            dataJson.put("udid", udid);
            dataJson.put("sid", sid);
            dataJson.put("goodsName", pay.getGoodsName());
            dataJson.put("goodsID", pay.getGoodsID());
            dataJson.put("role", pay.getRoleID());
            dataJson.put("extends", pay.getExtendstr());
            // The service name given to the signer must match the "service" parameter sent below,
            // because both describe the same request.
            String sign = PayAppUtils.sign("sdk.pay.fororder", appId, appKey, dataJson);
            Logger.log("SIGN:"+sign);
            Map<String, String> params = new HashMap();
            params.put("service", "sdk.pay.fororder");
            params.put("appid", appId);
            params.put("androidId", paySession.androidId);
            params.put("sdkVersion", "V1.2.6.112");
            // The JSON is serialised only after it has been signed and is not changed in between,
            // so the data that is sent matches the data that was signed.
            params.put("data", dataJson.toString());
            params.put("sign", sign);
            // The reply is logged raw before parsing, so it shows even when it is not valid JSON
            // and the next line throws into the catch.
            String result = HttpClient.getInstance().post(url("https://pay.example"), params);
            Logger.log("getH5OrderId:" + result);
            JSONObject resultJson = new JSONObject(result);
            // optJSONObject yields null when the key is missing or is not an object, so a reply
            // lacking "state" leaves the field null without an exception.
            apiResponse.state = resultJson.optJSONObject("state");
            apiResponse.data = resultJson.optJSONObject("data");
        } catch (Exception e) {
            // 失败时返回空结果
            e.printStackTrace();
        }
        return apiResponse;
    }

    /**
     * Apart from payChannel, every business field comes from the session's payParam, so that
     * PayParam must be stored in the session beforehand.
     */
    public ApiResponse getOrderInfo(String payChannel) {
        ApiResponse apiResponse = new ApiResponse();
        PaySession paySession = SdkManager.getInstance().getPaySession();
        PayParam payParam = paySession.payParam;

        String appId = paySession.appId;
        String appKey = paySession.appKey;
        JSONObject dataJson = new JSONObject();
        try {

            dataJson.put("username", payParam.getUserName());
            dataJson.put("udid", payParam.getUid());
            dataJson.put("price", payParam.getPrice());
            dataJson.put("channel", paySession.channel);
            dataJson.put("payChannel", payChannel);

            dataJson.put("serverName", payParam.getServerName());
            dataJson.put("serverId", payParam.getServerId());
            dataJson.put("roleName", payParam.getRoleName());
            dataJson.put("roleID", payParam.getRoleID());
            dataJson.put("roleLevel", payParam.getRoleLevel());
            dataJson.put("goodsName", payParam.getGoodsName());
            dataJson.put("goodsID", payParam.getGoodsID());
            dataJson.put("cpOrder", payParam.getCpOrder());
            dataJson.put("extends", payParam.getExtendstr());
            // Logs the unsigned payload so it can be compared with the sign logged next.
            Logger.log("data: "+dataJson.toString());

            // Uses the same service name and payload shape as getWeChatInfo, so the two methods
            // send identical requests for the same session.
            String sign = PayAppUtils.sign("sdk.pay.getAppOrder", appId, appKey, dataJson);
            Logger.log("sign: "+sign);
            Map<String, String> params = new HashMap();
            params.put("service", "sdk.pay.getAppOrder");
            params.put("appid", appId);
            params.put("androidId", paySession.androidId);
            params.put("sdkVersion", "V1.2.6.112");
            params.put("data", dataJson.toString());
            params.put("sign", sign);

            String result = HttpClient.getInstance().post(url("https://pay.example"), params);
            Logger.log("getOrderInfo:"+result);
            JSONObject resultJson = new JSONObject(result);
            apiResponse.state = resultJson.optJSONObject("state");
            apiResponse.data = resultJson.optJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResponse;
    }

    /**
     * 以POST方式加载支付页面
     * @param webView 用于加载支付页面的WebView
     */
    public void postPayUrl(WebView webView) {
        // The outer try catches a null session or payParam. The inner one catches failures from
        // building the body or from the WebView call.
        try {
            PaySession paySession = SdkManager.getInstance().getPaySession();
            // getPrice returns a String (it is also stored in a String map in getPayState), so
            // this copies it unchanged. A price of "6.00" produces the body "&money=6.00".
            String money = String.valueOf(paySession.payParam.getPrice());
            try {
                StringBuffer buffer = new StringBuffer();
                buffer.append("&").append("money").append("=").append(money);
                // WebView.postUrl sends these bytes as the POST body. For a URL that is not a
                // network URL it falls back to loadUrl and ignores the body. WebView methods are
                // expected to run on the UI thread.
                webView.postUrl(paySession.payParam.getPayUrl(), buffer.toString().getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike getOrderInfo, the PayParam is passed in, so this method does not depend on payParam
     * being set in the session.
     */
    public ApiResponse getPayState(PayParam pay) {
        ApiResponse apiResponse = new ApiResponse();
        PaySession paySession = SdkManager.getInstance().getPaySession();
        String appId = paySession.appId;
        String appKey = paySession.appKey;
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("username", pay.getUserName());
            dataJson.put("udid", pay.getUid());
            dataJson.put("channel", paySession.channel);
            dataJson.put("price", pay.getPrice());
            String service = "sdk.pay.getPayState";
            String sign = PayAppUtils.sign(service, appId, appKey, dataJson);
            Logger.log("sign:"+sign);
            Map<String, String> params = new HashMap();
            params.put("service", service);
            params.put("appid", appId);
            params.put("androidId", paySession.androidId);
            params.put("sdkVersion", "V1.2.6.112");
            // The price is sent twice: once inside the signed data JSON, and once here as a
            // separate top-level parameter.
            params.put("price", pay.getPrice());
            params.put("data", dataJson.toString());
            params.put("sign", sign);
            String result = HttpClient.getInstance().post(url("https://pay.example"), params);
            JSONObject resultJson = new JSONObject(result);
            apiResponse.state = resultJson.optJSONObject("state");
            apiResponse.data = resultJson.optJSONObject("data");
            // Logs only after a successful parse, so an unparsable reply goes straight to the
            // catch and is never logged here.
            Logger.log("getPayState:"+resultJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResponse;
    }

    /**
     * 获取微信支付订单信息
     * @param payChannel 支付渠道
     * @return 服务端返回的state和data
     */
    public ApiResponse getWeChatInfo(String payChannel) {
        // Same request as getOrderInfo (same service name and fields), but the payload and sign
        // are not logged.
        ApiResponse apiResponse = new ApiResponse();
        PaySession paySession= SdkManager.getInstance().getPaySession();
        String appId = paySession.appId;
        String appKey = paySession.appKey;
        PayParam payParam=paySession.payParam;
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("username", payParam.getUserName());
            dataJson.put("udid", payParam.getUid());
            dataJson.put("price", payParam.getPrice());
            dataJson.put("channel", paySession.channel);
            dataJson.put("payChannel", payChannel);

            dataJson.put("serverName", payParam.getServerName());
            dataJson.put("serverId", payParam.getServerId());
            dataJson.put("roleName", payParam.getRoleName());
            dataJson.put("roleID", payParam.getRoleID());
            dataJson.put("roleLevel", payParam.getRoleLevel());
            dataJson.put("goodsName", payParam.getGoodsName());
            dataJson.put("goodsID", payParam.getGoodsID());
            dataJson.put("cpOrder", payParam.getCpOrder());
            dataJson.put("extends", payParam.getExtendstr());

            String sign = PayAppUtils.sign("sdk.pay.getAppOrder", appId, appKey, dataJson);
            Map<String, String> params = new HashMap();
            params.put("service", "sdk.pay.getAppOrder");
            params.put("appid", appId);
            params.put("androidId", paySession.androidId);
            params.put("sdkVersion", "V1.2.6.112");
            params.put("data", dataJson.toString());
            params.put("sign", sign);
            String result = HttpClient.getInstance().post(url("https://pay.example"), params);
            JSONObject resultJson = new JSONObject(result);
            apiResponse.state = resultJson.optJSONObject("state");
            apiResponse.data = resultJson.optJSONObject("data");
            Logger.log("getWeChatInfo: "+resultJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResponse;
    }

    /**
     * Looks up an order by its id. Only order_id and the session channel are signed and sent, so
     * no PayParam is needed.
     */
    public ApiResponse checkPayResult(String payOrder){
        ApiResponse apiResponse = new ApiResponse();
        PaySession paySession = SdkManager.getInstance().getPaySession();
        String appId = paySession.appId;
        String appKey = paySession.appKey;
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("order_id", payOrder);
            dataJson.put("channel", paySession.channel);

            String sign = PayAppUtils.sign("sdk.pay.query", appId, appKey, dataJson);
            Map<String, String> params = new HashMap();
            params.put("service", "sdk.pay.query");
            params.put("appid", appId);
            params.put("androidId", paySession.androidId);
            params.put("sdkVersion", "V1.2.6.112");
            params.put("data", dataJson.toString());
            params.put("sign", sign);
            // The same url(...) endpoint serves every request; the "service" parameter selects the
            // backend operation.
            String result = HttpClient.getInstance().post(url("https://pay.example"), params);
            JSONObject resultJson = new JSONObject(result);
            apiResponse.state = resultJson.optJSONObject("state");
            apiResponse.data = resultJson.optJSONObject("data");
            // The reply is logged after parsing; when parsing fails the catch only prints the
            // stack trace and returns the empty response.
            Logger.log("checkPayResult: "+resultJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apiResponse;
    }
    
}
