package com.welbelix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the mike SDK's server (/mike): signed form POSTs (MKBaseRequset's envelope, sign with
 * the config's apiKey), answered as {code, msg, data}. It keeps accounts, tokens, verify codes,
 * real-name state, roles, heartbeats and orders in memory. Orders stay unpaid (status 1) until a
 * test's own call {@link #pay} or {@link #fail} sets them. GET /mike/pay shows an order's pay page.
 */
public class MikeServer implements HttpHandler {

    public static class Account {
        public String username, password, phone = "", userId, token, realName, idCardNum;
        public int idFlag = 1; // 1: not real-named
    }

    public static class Order {
        public String orderId, userId, productName, payWay, payType;
        public int totalFee, status = 1; // 1 pending, 2 paid, 3 failed
    }

    private final StandInServer server;
    private final Random random = new Random();
    /** the lowest SDK version that may run; init asks older ones to update (-Dmike.minSdkVersion) */
    public volatile String minSdkVersion = System.getProperty("mike.minSdkVersion", "1.0.0");
    /** 2: real-name dialog at login; 2/3: before pay (optional/required) (-Dmike.loginAuthType, -Dmike.orderAuthType) */
    public volatile int loginAuthType = Integer.getInteger("mike.loginAuthType", 0), orderAuthType = Integer.getInteger("mike.orderAuthType", 0);
    /** PayWayByWFT, PayWayByIAPPPAY or PayWayByIAPPPAYSDK (-Dmike.payWay) */
    public volatile String payWay = System.getProperty("mike.payWay", "PayWayByWFT");
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final Map<String, Account> byToken = new ConcurrentHashMap<>();
    /** phone -> {codeType, code} of the last code issued */
    public final Map<String, String[]> codes = new ConcurrentHashMap<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    public final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> heartbeats = Collections.synchronizedList(new ArrayList<>());
    public final List<String> installs = Collections.synchronizedList(new ArrayList<>());

    MikeServer(StandInServer server) {
        this.server = server;
        server.serve("/mike", this);
    }

    /** The code last issued for this phone. */
    public String code(String phone) {
        String[] issued = codes.get(phone);
        return issued == null ? null : issued[1];
    }

    /** A test's own call: the order is paid. */
    public void pay(String orderId) {
        orders.get(orderId).status = 2;
    }

    /** A test's own call: the payment failed. */
    public void fail(String orderId) {
        orders.get(orderId).status = 3;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            Map<String, String> query = StandInServer.form(exchange.getRequestURI().getRawQuery());
            Order order = orders.get(String.valueOf(query.get("orderId")));
            StandInServer.reply(exchange, "text/html; charset=utf-8", order == null ? "<p>无此订单</p>"
                    : "<p>订单 " + order.orderId + "：" + order.productName + " " + order.totalFee / 100.0 + "元，"
                    + (order.status == 2 ? "已支付" : "待支付") + "</p>");
            return;
        }
        Map<String, String> form = StandInServer.form(StandInServer.body(exchange));
        String method = form.get("method");
        server.received.add("mike " + method);
        Map<String, Object> answer;
        try {
            answer = answer(method, form);
        } catch (RuntimeException e) {
            answer = error("参数错误");
        }
        StandInServer.replyJson(exchange, answer);
    }

    private Map<String, Object> answer(String method, Map<String, String> form) {
        if (!FusionServer.sign(form, server.fusionConfig("apikey")).equals(form.get("sign"))) {
            return error("签名错误");
        }
        switch (method) {
            case "init":
                return ok(StandInServer.json("initType", 1, "version", StandInServer.json(
                        "_versionStatus", older(form.get("sdkVersion"), minSdkVersion) ? 1 : 0,
                        "_downloadUrl", StandInServer.BASE + "/mike/download/game.apk")));
            case "install":
                installs.add(form.get("devId"));
                return ok("");
            case "getVerifyCode":
                return issueCode(form.get("phone"), form.get("codeType"), byToken.get(String.valueOf(form.get("token"))));
            case "register":
                return register(form);
            case "login":
                return login(form);
            case "resetPasswordVerifyCode":
                return codeMatches(form, "2") ? ok("") : error("验证码错误");
            case "resetPassword": {
                if (!codeMatches(form, "2")) {
                    return error("验证码错误");
                }
                Account account = byPhone(form.get("phone"));
                account.password = form.get("password");
                codes.remove(form.get("phone"));
                return ok("");
            }
            default:
                break;
        }
        // the calls below name no account: the token tells whose
        Account account = byToken.get(String.valueOf(form.get("token")));
        if (account == null) {
            return error("登录已失效，请重新登录");
        }
        switch (method) {
            case "getUserCenterInfo":
                return ok(user(account));
            case "updatePassword":
                if (!account.password.equals(form.get("oldPassword"))) {
                    return error("旧密码错误");
                }
                account.password = form.get("password");
                return ok("");
            case "bindPhoneVerifyCode":
                if (!codeMatches(form, "3")) {
                    return error("验证码错误");
                }
                account.phone = form.get("phone");
                codes.remove(form.get("phone"));
                return ok("");
            case "realNameVerify":
                account.realName = form.get("realName");
                account.idCardNum = form.get("idCardNum");
                account.idFlag = 0;
                return ok("实名认证成功");
            case "saveRole":
                roles.add(form);
                return ok("");
            case "sendHeart":
                heartbeats.add(form);
                return ok("");
            case "getPayWay":
                return ok(StandInServer.json("payWay", payWay));
            case "createOrder": {
                Order order = new Order();
                order.orderId = "MK" + (100000 + orders.size()) + random.nextInt(1000);
                order.userId = account.userId;
                order.productName = form.get("productName");
                order.totalFee = Integer.parseInt(form.get("totalFee"));
                order.payWay = form.get("payWay");
                order.payType = form.get("payType");
                orders.put(order.orderId, order);
                return ok(StandInServer.json("_orderId", order.orderId,
                        "_orderInfo", StandInServer.BASE + "/mike/pay?orderId=" + order.orderId));
            }
            case "getOrderStatus": {
                List<Map<String, Object>> statuses = new ArrayList<>();
                for (String orderId : form.get("orderIds").split(",")) {
                    Order order = orders.get(orderId);
                    if (order != null && order.userId.equals(account.userId)) {
                        statuses.add(StandInServer.json("orderId", orderId, "status", order.status));
                    }
                }
                return ok(statuses);
            }
            default:
                return error("未知接口 " + method);
        }
    }

    private Map<String, Object> issueCode(String phone, String codeType, Account caller) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error("手机号格式错误");
        }
        Account owner = byPhone(phone);
        if ("1".equals(codeType) && owner != null) {
            return error("该手机号已注册");
        }
        if ("2".equals(codeType) && owner == null) {
            return error("该手机号未绑定账号");
        }
        if ("3".equals(codeType) && (caller == null || owner != null)) {
            return error(caller == null ? "登录已失效，请重新登录" : "该手机号已绑定其他账号");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, new String[]{codeType, code});
        System.out.println("[mike server] verify code for " + phone + ": " + code);
        return ok("");
    }

    private boolean codeMatches(Map<String, String> form, String codeType) {
        String[] issued = codes.get(String.valueOf(form.get("phone")));
        return issued != null && issued[0].equals(codeType) && issued[1].equals(form.get("code"));
    }

    private Map<String, Object> register(Map<String, String> form) {
        String password = form.get("password");
        if (password == null || password.length() < 6) {
            return error("密码至少6位");
        }
        Account account = new Account();
        if ("2".equals(form.get("userType"))) {
            if (!codeMatches(form, "1")) {
                return error("验证码错误");
            }
            codes.remove(form.get("phone"));
            account.username = form.get("phone");
            account.phone = form.get("phone");
        } else {
            account.username = form.get("username");
            if (account.username == null || account.username.length() < 6) {
                return error("账号至少6位");
            }
        }
        if (accounts.putIfAbsent(account.username, account) != null) {
            return error("账号已存在");
        }
        account.password = password;
        account.userId = String.valueOf(10000 + accounts.size());
        return ok(user(signIn(account)));
    }

    private Map<String, Object> login(Map<String, String> form) {
        Account account;
        if ("2".equals(form.get("userType"))) {
            account = codeMatches(form, "1") || codeMatches(form, "2") ? byPhone(form.get("phone")) : null;
            if (account == null) {
                return error("验证码错误");
            }
        } else {
            account = accounts.get(String.valueOf(form.get("username")));
            if (account == null) {
                return error("账号不存在");
            }
            if (!account.password.equals(form.get("password"))) {
                return error("密码错误");
            }
        }
        return ok(user(signIn(account)));
    }

    private Account signIn(Account account) {
        if (account.token != null) {
            byToken.remove(account.token);
        }
        account.token = "mk" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        byToken.put(account.token, account);
        return account;
    }

    private Account byPhone(String phone) {
        for (Account account : accounts.values()) {
            if (account.phone.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    private Map<String, Object> user(Account account) {
        return StandInServer.json("token", account.token, "username", account.username, "userId", account.userId,
                "phoneNumber", account.phone, "accessToken", StandInServer.md5(account.token).substring(0, 16),
                "qqServiceGroup", "800001", "qqPlayerGroup", "900001", "serviceMobile", "4000000000",
                "idFlag", account.idFlag, "loginAuthType", loginAuthType, "orderAuthType", orderAuthType);
    }

    /** true where version a is lower than b (dotted numbers) */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    private static Map<String, Object> ok(Object data) {
        return StandInServer.json("code", 0, "msg", "", "data", data);
    }

    private static Map<String, Object> error(String message) {
        return StandInServer.json("code", 1, "msg", message);
    }
}
