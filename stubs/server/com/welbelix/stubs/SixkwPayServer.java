package com.welbelix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the 6kw pay server of the pay version (OrderService, under /sixkw-pay): form POSTs
 * with `service`, `appid`, `data` (JSON text) and `sign` = md5(service + appid + data + key), the key
 * being the cpLoginKey that the merge init hands out for the appid. It keeps accounts and orders in
 * memory. Billing answers unpaid: an order is paid only when a test's own call pays it (markPaid), and a
 * platform coin or ticket pay succeeds only from a balance that a test's own call credited.
 */
public class SixkwPayServer implements HttpHandler {

    /** a pay app (appid, cpLoginKey) for tests that call the pay SDK without the merge init */
    public static final String APP_ID = "6kw-pay-app";
    public static final String CP_LOGIN_KEY = "6kw-pay-cploginkey";

    private final StandInServer server;
    /** appid -> key */
    public final Map<String, String> apps = new ConcurrentHashMap<>();
    /** user name -> balance by pay channel ("6" platform coin, "4" ticket), in yuan */
    public final Map<String, Map<String, Double>> accounts = new ConcurrentHashMap<>();
    /** order id -> order fields (the request's data, plus "paid") */
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final AtomicInteger nextOrder = new AtomicInteger(1);
    /** the pay channels offered (sdk.pay.getPayState) */
    public volatile List<String> payChannels = Arrays.asList("3", "10", "6", "4");

    SixkwPayServer(StandInServer server) {
        this.server = server;
        apps.put(APP_ID, CP_LOGIN_KEY);
        if (server.fusionConfig("app_id") != null) { // the game's app at the 6kw platform, with the key the merge stand-in derives
            apps.put(server.fusionConfig("app_id"), StandInServer.md5("cpLoginKey" + server.fusionConfig("app_key")));
        }
        server.serve("/sixkw-pay", this);
    }

    /** A test's own call: the user's balance in a pay channel ("6" coin, "4" ticket). */
    public void credit(String userName, String payChannel, double amount) {
        accounts.computeIfAbsent(userName, name -> new ConcurrentHashMap<>()).merge(payChannel, amount, Double::sum);
    }

    /** A test's own call: the order is paid. */
    public void markPaid(String orderId) throws Exception {
        orders.get(orderId).put("paid", true);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = StandInServer.form(StandInServer.body(exchange));
        String service = form.get("service");
        server.received.add("sixkw-pay " + service);
        JSONObject answer;
        try {
            answer = answer(service, form);
        } catch (Exception e) {
            answer = state(0, "bad request: " + e.getMessage());
        }
        StandInServer.reply(exchange, "application/json; charset=utf-8", answer.toString());
    }

    private JSONObject answer(String service, Map<String, String> form) throws Exception {
        String key = apps.get(String.valueOf(form.get("appid")));
        String text = form.get("data");
        if (key == null || text == null || !StandInServer.md5(service + form.get("appid") + text + key).equals(form.get("sign"))) {
            return state(0, "sign error");
        }
        JSONObject data = new JSONObject(text);
        switch (service) {
            case "sdk.pay.getAppOrder":
                return appOrder(data);
            case "sdk.pay.fororder": {
                String orderId = newOrder(data);
                return state(1, "").put("data", new JSONObject().put("order_id", orderId)
                        .put("pay_url", StandInServer.BASE + "/sixkw-pay/h5?order_id=" + orderId));
            }
            case "sdk.pay.query": {
                JSONObject order = orders.get(data.optString("order_id"));
                if (order == null) {
                    return state(0, "order not found");
                }
                boolean paid = order.optBoolean("paid");
                return state(1, "").put("data", new JSONObject().put("code", paid ? 1 : 0).put("msg", paid ? "" : "订单未支付"));
            }
            case "sdk.pay.getPayState":
                return state(1, "").put("data", new JSONObject().put("payChannels", new JSONArray(payChannels)));
            case "sdk.user.register": {
                boolean added = accounts.putIfAbsent(data.getString("username"), new ConcurrentHashMap<>()) == null;
                return state(1, "").put("data", new JSONObject().put("code", added ? 1 : 0).put("msg", added ? "注册成功" : "用户名已存在"));
            }
            case "sdk.role.submit":
                return state(1, "");
            default:
                return state(0, "unknown service " + service);
        }
    }

    /** Alipay and WeChat get the order and its pay data (WeChat's: its pay link); platform coin and ticket pay from the user's balance. */
    private JSONObject appOrder(JSONObject data) throws Exception {
        String payChannel = data.optString("payChannel");
        if ("6".equals(payChannel) || "4".equals(payChannel)) {
            double price = Double.parseDouble(data.optString("price", "0"));
            Map<String, Double> balances = accounts.get(data.optString("username"));
            Double balance = balances == null ? null : balances.get(payChannel);
            if (balance == null || balance < price) {
                return state(0, "6".equals(payChannel) ? "平台币余额不足" : "淘券余额不足");
            }
            balances.put(payChannel, balance - price);
            String orderId = newOrder(data);
            orders.get(orderId).put("paid", true);
            return state(1, "").put("data", new JSONObject().put("order_id", orderId));
        }
        String orderId = newOrder(data);
        String payData = "10".equals(payChannel) ? "weixin://wxpay/bizpayurl?pr=" + orderId
                : "order_id=" + orderId + "&total_amount=" + data.optString("price");
        return state(1, "").put("data", new JSONObject().put("order_id", orderId).put("payData", payData));
    }

    private String newOrder(JSONObject data) throws Exception {
        String orderId = "6kw" + nextOrder.getAndIncrement();
        orders.put(orderId, new JSONObject(data.toString()).put("paid", false));
        return orderId;
    }

    private static JSONObject state(int code, String msg) {
        try {
            return new JSONObject().put("state", new JSONObject().put("code", code).put("msg", msg));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
