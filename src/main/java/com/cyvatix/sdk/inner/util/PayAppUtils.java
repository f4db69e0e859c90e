package com.cyvatix.sdk.inner.util;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Properties;

public class PayAppUtils {

    /** The 6kw settings asset. */
    public static final String CONFIG_FILE = "cyvatix_merge.properties";

    /**
     * The sign of a platform call: lower-case hex MD5 of service + appId + data + key, where data is
     * the JSON text exactly as sent (the pay version's PayAppUtils.sign signs the same way).
     */
    public static String sign(String service, String appId, String key, JSONObject data) {
        String text = service + appId + data + key;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A value of the 6kw settings asset, or null where it has none. */
    public static String getConfigValue(Context context, String key) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            Properties properties = new Properties();
            properties.load(in);
            String value = properties.getProperty(key);
            return value == null ? null : value.trim();
        } catch (Exception e) {
            return null;
        }
    }
}
