package com.welbelix.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welbelix.fusionsdk.util.Base64XorDecoder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for every server the SDKs call (see README): one JDK HTTP server on 127.0.0.1 that keeps
 * accounts, tokens, roles and orders in memory. Each server the code calls is one area here, served
 * under its own path; the shipped configs point the SDKs at these paths.
 */
public class StandInServer {

    public static final int PORT = 18765;
    public static final String BASE = "http://127.0.0.1:" + PORT;

    private static StandInServer running;

    private final HttpServer http;
    private final File assetsDir;
    private final Map<String, String> fusionConfig = new LinkedHashMap<>();
    /** every request received, "path method-or-query", for tests and the start */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public final FusionServer fusion;
    public final SixkwMergeServer sixkwMerge;
    public final SixkwPayServer sixkwPay;
    public final SixkwChannelServer sixkwChannel;

    /** Starts the server once per JVM and returns it. */
    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                running = new StandInServer();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server: " + e, e);
            }
        }
        return running;
    }

    private StandInServer() throws Exception {
        Properties testConfig = new Properties();
        try (InputStream in = StandInServer.class.getClassLoader()
                .getResourceAsStream("com/android/tools/test_config.properties")) {
            testConfig.load(in);
        }
        assetsDir = new File(testConfig.getProperty("android_merged_assets"));
        String encoded = new String(Files.readAllBytes(new File(assetsDir, "mk_fusionsdk_config").toPath()),
                StandardCharsets.UTF_8);
        JSONObject config = new JSONObject(Base64XorDecoder.decode(encoded));
        for (java.util.Iterator<String> it = config.keys(); it.hasNext(); ) {
            String key = it.next();
            fusionConfig.put(key.toLowerCase(), config.optString(key));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
        fusion = new FusionServer(this);
        http.createContext("/fusion", fusion);
        http.createContext("/bi", fusion::handleBi);
        // the mike server: /mike

        // the 6kw pay version's pay server: /sixkw-pay
        sixkwPay = new SixkwPayServer(this);

        // the 6kw channel version's servers: /sixkw-channel
        sixkwChannel = new SixkwChannelServer(this);

        // the 6kw merge (verify) server: /sixkw-merge
        http.createContext("/sixkw-merge", sixkwMerge = new SixkwMergeServer(this));

        // the H5 game page: /h5
        http.start();
    }

    /** A value of the packaged mk_fusionsdk_config. */
    public String fusionConfig(String key) {
        return fusionConfig.get(key);
    }

    /** A value of a packaged assets properties file. */
    public String assetProperty(String file, String key) {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(new File(assetsDir, file))) {
            properties.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return properties.getProperty(key);
    }

    /** Adds an area's handler under its path. */
    public void serve(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    // ---- helpers for the areas ----

    public static String body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Decodes a form body or query string. */
    public static Map<String, String> form(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    public static void reply(HttpExchange exchange, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void replyJson(HttpExchange exchange, Object answer) throws IOException {
        reply(exchange, "application/json; charset=utf-8", new Gson().toJson(answer));
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON object built from key, value pairs. */
    public static Map<String, Object> json(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
