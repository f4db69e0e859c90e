/*
 * Builds signed calls to the payment server: creating an app order, getting an H5 order id,
 * querying an order, reading pay state and fetching WeChat order data, plus posting the H5 pay
 * form into a WebView. Each request method reads the shared PayState from PayManager and fills a
 * data JSON object. It signs that object with PayAppUtils.sign using the service name, appId and
 * cpLoginKey, then posts a form map through HttpRequester to payUrl. The reply's state and data
 * objects are copied into an ApiResponse. Exceptions inside the request block are only printed, so
 * the caller gets the response as far as it was filled.
 */
package com.cyvatix.sdk.pay.inner.service;

import android.text.TextUtils;
import android.webkit.WebView;

import com.cyvatix.sdk.pay.inner.log.Logger;
import com.cyvatix.sdk.pay.inner.base.PayParam;
import com.cyvatix.sdk.pay.inner.base.PayState;
import com.cyvatix.sdk.pay.inner.net.HttpRequester;
import com.cyvatix.sdk.pay.inner.net.ApiResponse;
import com.cyvatix.sdk.pay.inner.net.PayServiceBase;
import com.cyvatix.sdk.pay.inner.common.PayAppUtils;
import com.cyvatix.sdk.pay.inner.platform.PayManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own; every call reads PayState afresh from the PayManager singleton, so
 * that state must be set before any method here runs.
 */
public class OrderService extends PayServiceBase {
    /**
     * 向服务端申请订单号
     */
    public ApiResponse getOrderInfo(String payChannel) {
        // Takes its PayParam from PayState rather than an argument, so the pay parameters must be
        // stored there first; getH5OrderId and getPayState take theirs as a parameter instead.
        ApiResponse payResult = new ApiResponse();
        PayState payState = PayManager.getInstance().getPayState();
        PayParam payParam = payState.payParam;
        String appId = payState.appId;
        String cpLoginKey = payState.cpLoginKey;
        // Stays 0 when extends is not valid JSON or lacks payCooperation, since optInt falls back
        // to 0.
        int payCooperation = 0;
        String extendsStr = payParam.getExtendstr();

        try {
            JSONObject jsonObject = new JSONObject(extendsStr);
            payCooperation = jsonObject.optInt("payCooperation");
            // The extends JSON only fills appid and cpLoginKey when PayState has none: with an
            // empty appId and extends {"appid":"a1"} the request is signed and sent as a1, while a
            // non-empty PayState appId is always kept.
            appId = TextUtils.isEmpty(appId) ? jsonObject.optString("appid") : appId;
            cpLoginKey = TextUtils.isEmpty(cpLoginKey) ? jsonObject.optString("cpLoginKey") : cpLoginKey;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String service = "sdk.pay.getAppOrder";
        JSONObject data = new JSONObject();
        try {
            data.put("username", payParam.getUserName());
            data.put("udid", payParam.getUid());
            data.put("price", payParam.getPrice());
            data.put("channel", payState.channel);
            data.put("payChannel", payChannel);
            data.put("serverName", payParam.getServerName());
            data.put("serverId", payParam.getServerId());
            data.put("roleName", payParam.getRoleName());
            data.put("roleID", payParam.getRoleID());
            data.put("roleLevel", payParam.getRoleLevel());
            data.put("goodsName", payParam.getGoodsName());
            data.put("goodsID", payParam.getGoodsID());
            data.put("cpOrder", payParam.getCpOrder());
            data.put("extends", payParam.getExtendstr());

            Logger.log("data: " + data.toString());
            // The sign is computed from the finished data object and the same appId sent below, so
            // any field put into data or change to appId after this call would be sent without
            // having gone into the sign.
            String sign = PayAppUtils.sign(service, appId, cpLoginKey, data);
            Logger.log("sign: " + sign);

            Map<String, String> temp = new HashMap<>();
            temp.put("service", service);
            temp.put("appid", appId);
            temp.put("androidId", payState.androidId);
            temp.put("data", data.toString());
            // payCooperation travels as a plain string form field, not inside the data object
            // passed to sign; e.g. 1 is sent as "1".
            temp.put("payCooperation", "" + payCooperation);
            temp.put("sign", sign);

            // A failed post or a reply that is not a JSON object lands in the catch, leaving
            // payResult as constructed.
            String msg = HttpRequester.getInstance().post(payUrl("https://api.pay.example"), temp);
            Logger.log("getOrderInfo:" + msg);
            JSONObject json = new JSONObject(msg);
            // optJSONObject yields null when the reply lacks a state or data object, so callers
            // must check both fields.
            payResult.state = json.optJSONObject("state");
            payResult.data = json.optJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payResult;
    }

    /**
     * 获取h5订单信息
     */
    public ApiResponse getH5OrderId(PayParam payParam) {
        // Unlike getOrderInfo it sends udid and sid from PayState instead of price and server
        // fields, and signs under the service sdk.pay.fororder.
        ApiResponse payResult = new ApiResponse();
        PayState payState = PayManager.getInstance().getPayState();
        String channel = payState.channel;
        String cpLoginKey = payState.cpLoginKey;
        String appId = payState.appId;
        String udid = payState.udid;
        String sid = payState.sid;
        int payCooperation = 0;
        try {
            JSONObject jsonObject = new JSONObject(payParam.getExtendstr());
            payCooperation = jsonObject.optInt("payCooperation");
            appId = TextUtils.isEmpty(appId) ? jsonObject.optString("appid") : appId;
            cpLoginKey = TextUtils.isEmpty(cpLoginKey) ? jsonObject.optString("cpLoginKey") : cpLoginKey;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String service = "sdk.pay.fororder";
        JSONObject data = new JSONObject();
        try {
            data.put("username", payParam.getUserName());
            data.put("channel", channel);
            data.put("udid", udid);
            data.put("sid", sid);
            data.put("goodsName", payParam.getGoodsName());
            data.put("goodsID", payParam.getGoodsID());
            // The role id goes under the key role here, not roleID as in the app order request.
            data.put("role", payParam.getRoleID());
            data.put("extends", payParam.getExtendstr());

            String sign = PayAppUtils.sign(service, appId, cpLoginKey, data);
            Logger.log("SIGN:" + sign);

            Map<String, String> temp = new HashMap<String, String>();
            temp.put("service", service);
            temp.put("appid", appId);
            temp.put("androidId", payState.androidId);
            temp.put("data", data.toString());
            temp.put("payCooperation", "" + payCooperation);
            temp.put("sign", sign);

            String msg = HttpRequester.getInstance().post(payUrl("https://api.pay.example"), temp);
            Logger.log("getH5OrderId:" + msg);
            JSONObject json = new JSONObject(msg);
            payResult.state = json.optJSONObject("state");
            payResult.data = json.optJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return payResult;
    }

    /**
     * 提交H5表单参数
     */
    public void postPayForm(WebView webView) {
        // Posts the body &money=<price> to the pay URL held in PayState, e.g. price 6 gives
        // &money=6, encoded with the platform default charset; errors such as a missing PayParam
        // are printed and nothing is loaded.
        try {
            PayState payState = PayManager.getInstance().getPayState();
            webView.postUrl(payState.payParam.getPayUrl(), ("&money=" + payState.payParam.getPrice()).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Signs only the order id and channel; there is no extends fallback, so appId and cpLoginKey
     * must already be in PayState, and no payCooperation field is sent.
     */
    public ApiResponse checkPayResult(String orderID) {
        ApiResponse payResult = new ApiResponse();
        PayState payState = PayManager.getInstance().getPayState();
        String appId = payState.appId;
        String cpLoginKey = payState.cpLoginKey;

        String service = "sdk.pay.query";
        JSONObject data = new JSONObject();
        try {
            data.put("order_id", orderID);
            data.put("channel", payState.channel);

            String sign = PayAppUtils.sign(service, appId, cpLoginKey, data);

            Map<String, String> temp = new HashMap<>();
            temp.put("service", service);
            temp.put("appid", appId);
            temp.put("androidId", payState.androidId);
            temp.put("data", data.toString());
            temp.put("sign", sign);

            String msg = HttpRequester.getInstance().post(payUrl("https://api.pay.example"), temp);
            JSONObject json = new JSONObject(msg);
            payResult.state = json.optJSONObject("state");
            payResult.data = json.optJSONObject("data");
            // The reply is logged only after it parses, so an unparseable reply shows up only as
            // the printed stack trace.
            Logger.log("checkPayResult: " + json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payResult;
    }

    /**
     * Signs username, udid, channel and price, and also sends price a second time as its own form
     * field outside the signed data.
     */
    public ApiResponse getPayState(PayParam payParam) {
        ApiResponse payResult = new ApiResponse();
        PayState payState = PayManager.getInstance().getPayState();
        String appId = payState.appId;
        String cpLoginKey = payState.cpLoginKey;
        int payCooperation = 0;
        try {
            JSONObject jsonObject = new JSONObject(payParam.getExtendstr());
            payCooperation = jsonObject.optInt("payCooperation");
            appId = TextUtils.isEmpty(appId) ? jsonObject.optString("appid") : appId;
            cpLoginKey = TextUtils.isEmpty(cpLoginKey) ? jsonObject.optString("cpLoginKey") : cpLoginKey;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String service = "sdk.pay.getPayState";
        JSONObject data = new JSONObject();
        try {
            data.put("username", payParam.getUserName());
            data.put("udid", payParam.getUid());
            data.put("channel", payState.channel);
            data.put("price", payParam.getPrice());
            String sign = PayAppUtils.sign(service, appId, cpLoginKey, data);
            Logger.log("sign:" + sign);

            Map<String, String> temp = new HashMap<>();
            temp.put("service", service);
            temp.put("appid", appId);
            temp.put("androidId", payState.androidId);
            temp.put("price", payParam.getPrice());
            temp.put("data", data.toString());
            temp.put("payCooperation", "" + payCooperation);
            temp.put("sign", sign);

            String msg = HttpRequester.getInstance().post(payUrl("https://api.pay.example"), temp);
            JSONObject json = new JSONObject(msg);
            payResult.state = json.optJSONObject("state");
            payResult.data = json.optJSONObject("data");
            Logger.log("getPayState:" + json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payResult;
    }

    /**
     * Sends the same request as getOrderInfo, under the same service sdk.pay.getAppOrder and with
     * the same fields; it differs only in not logging data and sign before posting and in logging
     * the parsed reply afterwards.
     */
    public ApiResponse getWeChatInfo(String payChannel) {
        ApiResponse payResult = new ApiResponse();
        PayState payState = PayManager.getInstance().getPayState();
        String appId = payState.appId;
        String cpLoginKey = payState.cpLoginKey;
        PayParam payParam = payState.payParam;
        int payCooperation = 0;
        try {
            JSONObject jsonObject = new JSONObject(payParam.getExtendstr());
            payCooperation = jsonObject.optInt("payCooperation");
            appId = TextUtils.isEmpty(appId) ? jsonObject.optString("appid") : appId;
            cpLoginKey = TextUtils.isEmpty(cpLoginKey) ? jsonObject.optString("cpLoginKey") : cpLoginKey;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String service = "sdk.pay.getAppOrder";
        JSONObject data = new JSONObject();
        try {
            data.put("username", payParam.getUserName());
            data.put("udid", payParam.getUid());
            data.put("price", payParam.getPrice());
            data.put("channel", payState.channel);
            data.put("payChannel", payChannel);
            data.put("serverName", payParam.getServerName());
            data.put("serverId", payParam.getServerId());
            data.put("roleName", payParam.getRoleName());
            data.put("roleID", payParam.getRoleID());
            data.put("roleLevel", payParam.getRoleLevel());
            data.put("goodsName", payParam.getGoodsName());
            data.put("goodsID", payParam.getGoodsID());
            data.put("cpOrder", payParam.getCpOrder());
            data.put("extends", payParam.getExtendstr());
            String sign = PayAppUtils.sign(service, appId, cpLoginKey, data);

            Map<String, String> temp = new HashMap<String, String>();
            temp.put("service", service);
            temp.put("appid", appId);
            temp.put("androidId", payState.androidId);
            temp.put("data", data.toString());
            temp.put("payCooperation", "" + payCooperation);
            temp.put("sign", sign);

            String msg = HttpRequester.getInstance().post(payUrl("https://api.pay.example"), temp);
            JSONObject json = new JSONObject(msg);
            payResult.state = json.optJSONObject("state");
            payResult.data = json.optJSONObject("data");
            Logger.log("getWeChatInfo: " + json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payResult;
    }
}
