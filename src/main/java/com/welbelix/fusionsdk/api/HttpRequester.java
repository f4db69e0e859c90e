/*
 * Runs blocking HTTP POST and GET requests with up to three attempts each, stopping at the first
 * HTTP 200. It reports the final result both to an optional callback and as the return value. POST
 * uses HttpURLConnection with a form-encoded UTF-8 body, and GET uses the Apache
 * DefaultHttpClient. Each single attempt produces a RequestResult holding a success flag and
 * either the response body or a short error text. The POST connection and both attempt counters
 * are static and shared by all callers; POST retries run under the class lock, GET retries do not.
 */
package com.welbelix.fusionsdk.api;

import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.fusionsdk.util.MkLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class HttpRequester {

    /**
     * Assigned by every doPost attempt and still referenced after it, so the next postWithRetry
     * disconnects it before starting.
     */
    private static HttpURLConnection connection;
    /**
     * Counts attempts from 1. It ends at n+1 after a success on attempt n, or at 4 after three
     * failures.
     */
    private static Integer postAttempts = 1;
    private static int getAttempts = 1;

    /*
     * 发送请求
     */
    public static String postWithRetry(String url, MkRequestCallback listener, int what, String param) {
        RequestResult ro = new RequestResult();
        // The lock is held across the whole retry loop, so a second POST caller waits until the
        // first caller's attempts finish. The callback runs after the lock is released.
        synchronized (HttpRequester.class) {
            if (connection != null) {
                postAttempts = 4;
                connection.disconnect();
            }

            postAttempts = 1;

            // Allows attempts 1, 2 and 3. If all three fail, ro holds the last attempt's error
            // text.
            while (postAttempts < 4) {
                ro = doPost(url, param, postAttempts);
                postAttempts ++;
                if (ro.success) {
                    break;
                }
            }
        }

        if (listener!=null) {
            // The callback gets the success flag together with either the body or the error text,
            // the same value that is returned.
            listener.onRequestCallback(what, ro.success, ro.value);
        }

        return ro.value;
    }

    /**
     * times is used only in the log line for a non-200 status.
     */
    private static RequestResult doPost(String url, String param, int times) {
        InputStream is = null;
        ByteArrayOutputStream bos = null;

        RequestResult ro = new RequestResult();
        ro.success = false;

        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            // Connect and read each time out after 10 seconds, twice the GET timeouts.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            OutputStream out = connection.getOutputStream();
            OutputStreamWriter writer = new OutputStreamWriter(out,"UTF-8");
            writer.write(param);
            writer.flush();
            // Reading the status code sends the request and waits for the reply; the writer is
            // closed only after that.
            int httpCode = connection.getResponseCode();
            writer.close();

            if (httpCode == HttpURLConnection.HTTP_OK) {
                ro.success = true;
                is = connection.getInputStream();
                bos = new ByteArrayOutputStream();
                int i;
                // The body is copied one byte at a time and decoded as UTF-8 afterwards.
                while ((i = is.read()) != -1) {
                    bos.write(i);
                }
                ro.value = new String(bos.toByteArray(), "UTF-8");
            } else {
                MkLog.e("request net error,times" + times + "响应吗：" + httpCode);
                // For a non-200 status the value becomes a short text carrying the code, e.g. 404,
                // and success stays false.
                ro.value = "响应码：" + httpCode;
            }
        } catch (Exception e) {
            MkLog.e("request connect fail:" + e.getMessage(), e);
            // Any exception produces a fixed failure text instead of the exception message.
            ro.value = "网络请求失败";
        } finally {
            // Runs on every path, so each attempt disconnects and closes its streams whether it
            // succeeded or failed.
            if (connection != null) {
                connection.disconnect();
            }

            try {
                if (is != null) {
                    is.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                MkLog.e(e.getMessage(), e);
            }
        }

        return ro;
    }

    /*
     * 发送get请求
     */
    public static String getWithRetry(String url, MkRequestCallback listener, int what) {
        RequestResult ro = new RequestResult();
        // Reset on each call; doGet reads it only for its log line.
        getAttempts = 1;

        while (getAttempts < 4) {
            ro = doGet(url);
            getAttempts++;

            if (ro.success) {
                break;
            }
        }

        if (listener != null) {
            listener.onRequestCallback(what, ro.success, ro.value);
        }

        return ro.value;
    }

    private static RequestResult doGet(String url) {
        RequestResult ro = new RequestResult();
        DefaultHttpClient httpClient = null;

        try {
            HttpGet httpRequest = new HttpGet(url);
            httpClient = new DefaultHttpClient();

            // Connect and socket timeouts of 5 seconds each, half those used for POST.
            httpClient.getParams().setParameter("http.connection.timeout", 5000);
            httpClient.getParams().setParameter("http.socket.timeout", 5000);
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            int statusCode = httpResponse.getStatusLine().getStatusCode();

            if (statusCode == HttpStatus.SC_OK) {
                String val = EntityUtils.toString(httpResponse.getEntity(),
                        HTTP.UTF_8);
                ro.success = true;
                ro.value = val;
            } else {
                ro.value = "响应码：" + statusCode;
                MkLog.e("request net error,times" + getAttempts + "响应码："
                        + statusCode);
            }
        } catch (ClientProtocolException e) {
            MkLog.e("request connect fail:" + e.getMessage(), e);
            // Each catch branch appends the exception message to the failure text, unlike POST.
            ro.value = "网络请求失败" + e.getMessage();
        } catch (IOException e) {
            MkLog.e("request connect fail:" + e.getMessage(), e);
            ro.value = "网络请求失败" + e.getMessage();
        } catch (Exception e) {
            MkLog.e("request connect fail:" + e.getMessage(), e);
            ro.value = "网络请求失败" + e.getMessage();
        } finally {
            if (httpClient != null) {
                // Each attempt builds its own client and shuts its connection manager down here.
                httpClient.getConnectionManager().shutdown();
            }
        }

        return ro;
    }

}
