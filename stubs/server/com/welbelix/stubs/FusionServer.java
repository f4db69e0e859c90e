package com.welbelix.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the fusion API server (form POSTs with a `method`, signed with the config's apikey)
 * and the BI tracking GET.
 */
public class FusionServer implements HttpHandler {

    private final StandInServer server;
    /** the newest build version; init asks for an update when the request's buildVersion is lower */
    public volatile int newestBuildVersion;
    /** channel user id -> fusion user */
    public final Map<String, Map<String, Object>> usersByAccount = new ConcurrentHashMap<>();
    /** fusion token -> fusion user */
    public final Map<String, Map<String, Object>> usersByToken = new ConcurrentHashMap<>();
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    public final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> actions = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> biReports = Collections.synchronizedList(new ArrayList<>());

    FusionServer(StandInServer server) {
        this.server = server;
    }

    /** The sign of the fusion API: key=value of every field in key order, then the apikey, MD5. */
    public static String sign(Map<String, String> fields, String apiKey) {
        StringBuilder text = new StringBuilder();
        for (String key : new TreeSet<>(fields.keySet())) {
            if (!key.equals("sign")) {
                text.append(key).append('=').append(fields.get(key));
            }
        }
        return StandInServer.md5(text.append(apiKey).toString());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = StandInServer.form(StandInServer.body(exchange));
        String method = form.get("method");
        server.received.add("fusion " + method);
        StandInServer.replyJson(exchange, answer(method, form));
    }

    private Map<String, Object> answer(String method, Map<String, String> form) {
        if (!sign(form, server.fusionConfig("mk_fusionsdk_apikey")).equals(form.get("sign"))) {
            return error(10001, "sign error");
        }
        if ("init".equals(method)) {
            int buildVersion = Integer.parseInt(form.get("buildVersion"));
            if (buildVersion < newestBuildVersion) {
                return ok("versionStatus", 1, "downloadUrl", StandInServer.BASE + "/download/game.apk",
                        "version_name", "1." + newestBuildVersion, "size", "20M");
            }
            return ok("versionStatus", 0, "channelName", server.fusionConfig("mk_fusionsdk_sdkname"),
                    "creative", "creative1");
        }
        if ("login".equals(method)) {
            return login(form.get("ext"));
        }
        Map<String, Object> user = usersByToken.get(String.valueOf(form.get("token")));
        if ("reportAction".equals(method)) {
            if (user == null && !"".equals(form.get("token"))) {
                return error(10003, "token error");
            }
            actions.add(form);
            return ok();
        }
        if (user == null) {
            return error(10003, "token error");
        }
        if ("reportRole".equals(method)) {
            roles.add(form);
            return ok();
        }
        if ("createAndroidOrder".equals(method)) {
            String orderId = "FS" + (System.currentTimeMillis() % 100000000L) + orders.size();
            form.put("userId", String.valueOf(user.get("userId")));
            orders.put(orderId, form);
            return ok("orderId", orderId, "notifyUrl", StandInServer.BASE + "/fusion/notify/" + orderId, "ext", "");
        }
        return error(10002, "unknown method " + method);
    }

    private Map<String, Object> login(String ext) {
        JsonObject account;
        try {
            account = JsonParser.parseString(ext).getAsJsonObject();
        } catch (Exception e) {
            return error(10004, "ext error");
        }
        // the channel's own user, as the channel's server knows the login: mike's user id with its
        // signed-in token, or the account of a token that the 6kw merge server issued
        String channelUid = null, channelName = null;
        String channelToken = account.has("token") ? account.get("token").getAsString() : "";
        if (account.has("userId")) {
            MikeServer.Account mike = server.mike.byToken.get(channelToken);
            if (mike != null && mike.userId.equals(account.get("userId").getAsString())) {
                channelUid = mike.userId;
                channelName = mike.username;
            }
        } else {
            SixkwMergeServer.Account sixkw = server.sixkwMerge.tokens.get(channelToken);
            if (sixkw != null) {
                channelUid = String.valueOf(sixkw.uid);
                channelName = sixkw.name;
            }
        }
        if (channelUid == null) {
            return error(10005, "渠道登录校验失败");
        }
        String name = channelName;
        boolean known = usersByAccount.containsKey(channelUid);
        Map<String, Object> user = usersByAccount.computeIfAbsent(channelUid, k -> StandInServer.json(
                "userId", 1001 + usersByAccount.size(), "username", name, "channelUid", k));
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        return ok("userId", user.get("userId"), "username", user.get("username"), "token", token,
                "accessToken", "at" + token.substring(0, 8), "channelUid", user.get("channelUid"),
                "channelName", server.fusionConfig("mk_fusionsdk_sdkname"),
                "ext", StandInServer.json("already_login", known ? "0" : "1"));
    }

    /** The BI tracking GET: unsigned, kept as received. */
    void handleBi(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.form(exchange.getRequestURI().getRawQuery());
        server.received.add("bi " + query.get("metric"));
        biReports.add(query);
        StandInServer.replyJson(exchange, ok());
    }

    private static Map<String, Object> ok(Object... fields) {
        Map<String, Object> answer = StandInServer.json("errorCode", 0, "errorMsg", "");
        answer.putAll(StandInServer.json(fields));
        return answer;
    }

    private static Map<String, Object> error(int code, String message) {
        return StandInServer.json("errorCode", code, "errorMsg", message);
    }
}
