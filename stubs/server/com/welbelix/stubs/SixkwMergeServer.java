package com.welbelix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the 6kw merge (verify) server as TokenFactory calls it (/sixkw-merge/, form POSTs with
 * a `service`, signed with the config's app_key), and for the 6kw platform's sign-in and billing that
 * the merge layer's UserManager and PayManager stand-ins call (/sixkw-merge/platform/login, /pay);
 * a sign-in of the 6kw channel version (sdkChannelID 2) is checked with {@link SixkwChannelServer#checkLogin}.
 * It keeps accounts, orders and role data; billing answers unpaid unless a test set {@link #everyOrderPaid}.
 * What it answers for the routes: {@link #sdkChannelId} (-Dsixkw.sdkChannelID, 2 = the 6kw channel
 * version), {@link #payCooperation} (-Dsixkw.payCooperation, >0 = CyvaTixPaySDK), {@link #updateUrl}
 * (-Dsixkw.updateURL).
 */
public class SixkwMergeServer implements HttpHandler {

    public static class Account {
        public final int uid;
        public final String name;
        public final String pwd;

        Account(int uid, String name, String pwd) {
            this.uid = uid;
            this.name = name;
            this.pwd = pwd;
        }
    }

    private final StandInServer server;
    private final AtomicInteger ids = new AtomicInteger(100);
    /** sdkChannelID answered by us.info.channel; 0 = the requested channel's own */
    public volatile int sdkChannelId = Integer.getInteger("sixkw.sdkChannelID", 0);
    public volatile int payCooperation = Integer.getInteger("sixkw.payCooperation", 0);
    public volatile String updateUrl = System.getProperty("sixkw.updateURL", "");
    /** us.info.channel refuses while a test keeps the channel closed */
    public volatile boolean channelClosed;
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** merge token -> account */
    public final Map<String, Account> tokens = new ConcurrentHashMap<>();
    /** orderID -> the order's extension (JSON) as received */
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /** billing answers unpaid unless a test sets this */
    public volatile boolean everyOrderPaid;
    public final List<JSONObject> roles = Collections.synchronizedList(new ArrayList<>());

    SixkwMergeServer(StandInServer server) {
        this.server = server;
    }

    /** The app id and key of the game at the 6kw platform, as the config's app_id/app_key name them. */
    public String appId() {
        return server.fusionConfig("app_id");
    }

    public String cpLoginKey() {
        return StandInServer.md5("cpLoginKey" + server.fusionConfig("app_key"));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = StandInServer.form(StandInServer.body(exchange));
        String path = exchange.getRequestURI().getPath();
        String service = path.endsWith("/platform/login") ? "platform.login"
                : path.endsWith("/platform/pay") ? "platform.pay" : form.get("service");
        server.received.add("sixkw-merge " + service);
        Object answer;
        try {
            answer = answer(service, form);
        } catch (Exception e) {
            answer = state(0, "bad request: " + e);
        }
        StandInServer.reply(exchange, "application/json; charset=utf-8", answer.toString());
    }

    private JSONObject answer(String service, Map<String, String> form) throws Exception {
        if (!appId().equals(form.get("appID"))) {
            return state(0, "appID error");
        }
        if ("platform.login".equals(service)) {
            return platformLogin(form.get("user"), form.get("pwd"));
        }
        if ("platform.pay".equals(service)) {
            return orders.containsKey(String.valueOf(form.get("orderID"))) && everyOrderPaid ? state(1, "支付成功") : state(0, "未支付");
        }
        String extension = form.get("extension");
        String signed = "service=" + service + "appID=" + form.get("appID")
                + ("cp.pay.create".equals(service) ? "" : "channelID=" + form.get("channelID"))
                + "extension=" + extension + server.fusionConfig("app_key");
        if (!StandInServer.md5(signed).equals(form.get("sign"))) {
            return state(0, "sign error");
        }
        JSONObject ext = new JSONObject(extension);
        switch (service) {
            case "us.info.channel":
                if (channelClosed) {
                    return state(0, "渠道已关闭");
                }
                return state(1, "").put("data", new JSONObject()
                        .put("sdkChannelID", sdkChannelId != 0 ? sdkChannelId : Integer.parseInt(form.get("channelID")))
                        .put("updateURL", updateUrl)
                        .put("extension", new JSONObject().put("appid", appId()).put("cpLoginKey", cpLoginKey())));
            case "us.login.channel":
                Account account = ext.has("token") ? tokens.get(ext.getString("token")) : null;
                if (account == null && "2".equals(form.get("sdkChannelID"))
                        && server.sixkwChannel.checkLogin(extension) != null) { // the channel version's sign-in (sdk channel 2)
                    String name = "ch_" + ext.getString("userName");
                    account = accounts.containsKey(name) ? accounts.get(name) : register(name, randomPassword());
                }
                return account != null ? loggedIn(account) : state(0, "token invalid");
            case "us.login.check":
                Account known = accounts.get(ext.optString("user"));
                if (known == null && !ext.optString("user").isEmpty() && !ext.optString("pwd").isEmpty()) {
                    known = register(ext.getString("user"), ext.getString("pwd"));
                }
                return known != null && known.pwd.equals(ext.optString("pwd")) ? loggedIn(known) : state(0, "账号或密码错误");
            case "us.info.user":
                if (!isUser(ext.optString("userID"))) {
                    return state(0, "user error");
                }
                roles.add(ext);
                return state(1, "");
            case "cp.pay.create":
                if (!isUser(ext.optString("uid"))) {
                    return state(0, "user error");
                }
                String orderId = "6K" + System.currentTimeMillis() % 100000000L + orders.size();
                orders.put(orderId, ext);
                return state(1, "").put("data", new JSONObject().put("orderID", orderId)
                        .put("extension", new JSONObject().put("payCooperation", payCooperation)
                                .put("appid", appId()).put("cpLoginKey", cpLoginKey()).toString()));
            case "us.pay.checkPay":
                String id = ext.optString("orderID");
                return orders.containsKey(id) && everyOrderPaid ? state(1, "") : state(0, "未支付");
            default:
                return state(0, "unknown service " + service);
        }
    }

    private boolean isUser(String uid) {
        for (Account account : accounts.values()) {
            if (String.valueOf(account.uid).equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private Account register(String name, String pwd) {
        Account account = new Account(ids.incrementAndGet(), name, pwd);
        accounts.put(name, account);
        tokens.put(token(account), account);
        return account;
    }

    private static String randomPassword() {
        return Long.toString(Math.abs(new java.util.Random().nextLong()), 36).substring(0, 8);
    }

    private String token(Account account) {
        return StandInServer.md5(account.uid + account.name + server.fusionConfig("app_key"));
    }

    /** The platform's sign-in: the account sent, or a new one when none is sent. */
    private JSONObject platformLogin(String user, String pwd) throws Exception {
        Account account = user == null || user.isEmpty()
                ? register("6kw" + (ids.get() + 1), randomPassword())
                : accounts.get(user);
        if (account == null || !account.pwd.equals(pwd) && !(user == null || user.isEmpty())) {
            return state(0, "账号或密码错误");
        }
        return state(1, "").put("data", new JSONObject().put("uid", String.valueOf(account.uid))
                .put("username", account.name).put("pwd", account.pwd).put("token", token(account)));
    }

    private JSONObject loggedIn(Account account) throws Exception {
        return state(1, "").put("data", new JSONObject().put("userID", account.uid)
                .put("sdkUserID", String.valueOf(account.uid)).put("username", account.name)
                .put("sdkUserName", account.name).put("token", token(account))
                .put("extension", new JSONObject().put("user", account.name).put("pwd", account.pwd)
                        .put("appid", appId()).put("cpLoginKey", cpLoginKey()).put("cpPayKey", "").toString()));
    }

    private static JSONObject state(int code, String msg) {
        try {
            return new JSONObject().put("state", new JSONObject().put("code", code).put("msg", msg));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
