package com.welbelix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the 6kw platform's servers that the channel version calls (/sixkw-channel): accounts
 * (sign-up, sign-in), pay orders, the order query and role upload. Form POSTs of service, appid,
 * androidId, data (JSON text) and sign, the sign checked with the key of the appid. Billing answers unpaid:
 * Alipay and WeChat orders are paid only by a test's own markPaid; coin and ticket pay only from a
 * balance that a test's own credit gave. GET /sixkw-channel/web?type=&username= is the platform's page
 * of that type for the account.
 */
public class SixkwChannelServer implements HttpHandler {

    /** an app (appid, cpLoginKey) for tests that call the channel SDK without the merge init */
    public static final String APP_ID = "6kw-channel-app";
    public static final String APP_KEY = "6kw-channel-cploginkey";

    private final StandInServer server;
    private final AtomicLong ids = new AtomicLong(1000);
    /** appid -> key */
    public final Map<String, String> apps = new ConcurrentHashMap<>();
    /** username -> account: password, uid, token, and the balances "6" (coin) and "4" (ticket) */
    public final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    /** order_id -> order: the data sent, and "paid" */
    public final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    public final List<JSONObject> roles = Collections.synchronizedList(new ArrayList<>());
    /** the pay channels offered (sdk.pay.getPayState) */
    public volatile List<String> payChannels = Arrays.asList("3", "10", "6", "4");
    /** the platform's notice, sent with each sign-in; none unless set (-Dsixkw.notice) */
    public volatile String notice = System.getProperty("sixkw.notice");

    SixkwChannelServer(StandInServer server) {
        this.server = server;
        apps.put(APP_ID, APP_KEY);
        if (server.fusionConfig("app_id") != null) { // the game's app at the 6kw platform, with the key the merge stand-in derives
            apps.put(server.fusionConfig("app_id"), StandInServer.md5("cpLoginKey" + server.fusionConfig("app_key")));
        }
        server.serve("/sixkw-channel", this);
    }

    /** The platform's sign: MD5 of service + appid + data + key, over the data text as received. */
    public static String sign(String service, String appId, String key, String data) {
        return StandInServer.md5(service + appId + data + key);
    }

    /** For a test's own call: the account's coin ("6") or ticket ("4") balance grows. */
    public void credit(String username, String payChannel, double amount) {
        accounts.get(username).merge(payChannel, amount, (a, b) -> (Double) a + (Double) b);
    }

    /** For a test's own call: the order is paid. */
    public void markPaid(String orderId) {
        orders.get(orderId).put("paid", true);
    }

    /** The merge server's check of a sign-in extension ({uid, userName, token}): the account, or null. */
    public Map<String, Object> checkLogin(String extension) {
        try {
            JSONObject ext = new JSONObject(extension);
            Map<String, Object> account = accounts.get(ext.getString("userName"));
            return account != null && ext.getString("token").equals(account.get("token"))
                    && ext.getString("uid").equals(account.get("uid")) ? account : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) { // a platform page (ControlUI.openWeb): /sixkw-channel/web?type=&username=
            Map<String, String> query = StandInServer.form(exchange.getRequestURI().getRawQuery());
            server.received.add("sixkw-channel page " + query.get("type"));
            StandInServer.reply(exchange, "text/html; charset=utf-8", accounts.containsKey(String.valueOf(query.get("username")))
                    ? "<h1>" + query.get("type") + "</h1><p>账号 " + query.get("username") + "</p>" : "<p>账号不存在</p>");
            return;
        }
        Map<String, String> form = StandInServer.form(StandInServer.body(exchange));
        String service = form.get("service");
        server.received.add("sixkw-channel " + service);
        try {
            String key = apps.get(String.valueOf(form.get("appid")));
            JSONObject answer = key != null && sign(service, form.get("appid"), key, form.get("data")).equals(form.get("sign"))
                    ? answer(service, new JSONObject(form.get("data"))) : state(0, "签名错误", null);
            StandInServer.reply(exchange, "application/json; charset=utf-8", answer.toString());
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private JSONObject answer(String service, JSONObject data) throws Exception {
        String username = data.optString("username");
        Map<String, Object> account = accounts.get(username);
        switch (service) {
            case "sdk.user.register":
                if (account != null || username.isEmpty()) {
                    return state(1, "", StandInServer.json("code", 0, "msg", "账号已存在"));
                }
                accounts.put(username, new ConcurrentHashMap<>(StandInServer.json("password", data.optString("password"),
                        "uid", String.valueOf(ids.incrementAndGet()), "6", 0.0, "4", 0.0)));
                return state(1, "", StandInServer.json("code", 1, "msg", "注册成功"));
            case "sdk.user.login":
                if (account == null || !account.get("password").equals(data.optString("password"))) {
                    return state(0, "账号或密码错误", null);
                }
                account.put("token", UUID.randomUUID().toString());
                Map<String, Object> signedIn = StandInServer.json("uid", account.get("uid"), "username", username,
                        "token", account.get("token"), "sid", UUID.randomUUID().toString());
                if (notice != null) {
                    signedIn.put("notice", notice);
                }
                return state(1, "", signedIn);
            case "sdk.role.submit":
                roles.add(data);
                return state(1, "", null);
            case "sdk.pay.getPayState":
                return state(1, "", StandInServer.json("payChannels", payChannels));
            case "sdk.pay.getAppOrder":
                return order(account, data);
            case "sdk.pay.query":
                Map<String, Object> order = orders.get(data.optString("order_id"));
                boolean paid = order != null && Boolean.TRUE.equals(order.get("paid"));
                return state(1, "", StandInServer.json("code", paid ? 1 : 0, "msg", paid ? "支付成功" : "订单未支付"));
            default:
                return state(0, "未知服务 " + service, null);
        }
    }

    private JSONObject order(Map<String, Object> account, JSONObject data) throws Exception {
        String payChannel = data.optString("payChannel");
        if (account == null) {
            return state(0, "账号不存在", null);
        }
        String orderId = "6kw" + ids.incrementAndGet();
        Map<String, Object> order = new ConcurrentHashMap<>(StandInServer.json("data", data.toString(), "paid", false));
        if (payChannel.equals("6") || payChannel.equals("4")) {
            double price = Double.parseDouble(data.optString("price"));
            synchronized (account) {
                if ((Double) account.get(payChannel) < price) {
                    return state(0, payChannel.equals("6") ? "平台币余额不足" : "代金券余额不足", null);
                }
                account.put(payChannel, (Double) account.get(payChannel) - price);
            }
            order.put("paid", true);
            orders.put(orderId, order);
            return state(1, "", StandInServer.json("order_id", orderId));
        }
        if (!payChannel.equals("3") && !payChannel.equals("10")) {
            return state(0, "不支持的支付方式", null);
        }
        orders.put(orderId, order);
        String payData = payChannel.equals("3") ? "out_trade_no=" + orderId + "&total_amount=" + data.optString("price")
                : "weixin://wxpay/bizpayurl?pr=" + orderId;
        return state(1, "", StandInServer.json("order_id", orderId, "payData", payData));
    }

    private static JSONObject state(int code, String msg, Map<String, Object> data) throws Exception {
        JSONObject answer = new JSONObject(StandInServer.json("state", StandInServer.json("code", code, "msg", msg)));
        if (data != null) {
            answer.put("data", new JSONObject(data));
        }
        return answer;
    }
}
