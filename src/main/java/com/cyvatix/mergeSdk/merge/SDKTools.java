/*
 * Static helpers for a merge SDK: they gather device and app data (Build fields, Android ID,
 * device ID, network type, IP address), read assets, manifest meta-data and a channel tag kept in
 * the APK's META-INF entries, move text to and from the clipboard on the UI thread, and download
 * bitmaps. Saved logins live in the "sdk_login_preferences" file as a single string.
 * update_loginList and delete_loginList edit an in-memory list and then rewrite that string
 * through setLoginListToSharePreferences, and getLoginListFromSharePreferences parses it back. The
 * class holds no fields; all lasting state lives in SharedPreferences.
 */
package com.cyvatix.mergeSdk.merge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;

import com.cyvatix.mergeSdk.merge.login.LoginInfo;
import com.cyvatix.mergeSdk.merge.utils.MD5Utils;
import com.cyvatix.mergeSdk.merge.utils.PreferenceHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SDKTools {
    /**
     * Requests READ_PHONE_STATE, and alongside it WRITE_EXTERNAL_STORAGE, only on Android 6.0 and
     * later and only when the phone-state permission is not yet granted; both requests use request
     * code 100.
     */
    public static void checkPermission(Activity activity) {
        // 6.0以上检查权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // 是否有READ_PHONE_STATE权限
            Boolean phoneState = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;

            if (phoneState) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        100);
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        100);
            }
        }
    }

    /**
     * Builds a flat map of the app's versionName and versionCode plus each declared field of
     * android.os.Build keyed by field name, with values turned into strings and null shown as the
     * text "null". If the package lookup fails, nothing has been added yet and an empty map is
     * returned.
     */
    public static Map<String, String> collectDeviceInfo(Context ctx) {
        Map<String, String> infos = new HashMap<String, String>();
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                try {
                    // Non-public fields need setAccessible before get, and get(null) reads static
                    // fields; a field that throws here is skipped and the loop goes on.
                    field.setAccessible(true);
                    Object value = field.get(null);
                    infos.put(field.getName(), value == null ? "null" : value.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("MergeSDK", "an error occured when collect package info...");
            e.printStackTrace();
        }
        return infos;
    }

    /**
     * Posts the clipboard write to the UI thread, so it can be called from any thread, but it
     * returns before the text is actually set; the android.text ClipboardManager stores plain text
     * only.
     */
    public static void copyToClipBoard(final Activity activity, final String text) {
        // 在主线程设置剪贴板
        activity.runOnUiThread(new Runnable() {
            @SuppressLint("NewApi")
            public void run() {
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

                clipboardManager.setText(text);
            }
        });
    }

    /**
     * Returns "androidId-deviceId" when both IDs are present, e.g. "9f3c" and "3567" give
     * "9f3c-3567". If either is empty it falls back to a random ID made once, MD5-hashed and
     * stored under "imeiCode" in the "common" preferences, so later calls return the same value
     * until that store is cleared.
     */
    public static String creatUUID(Context mContext) {
        String uuid;
        String androidID = getAndroidID(mContext);
        String imeiCode = getDeviceID(mContext);

        // The single | evaluates both checks; the result matches || because both values are
        // already computed.
        if (TextUtils.isEmpty(androidID) | TextUtils.isEmpty(imeiCode)) {
            PreferenceHelper preferenceUtil = new PreferenceHelper(mContext, "common");
            String tempData = preferenceUtil.getString("imeiCode", "");
            if (TextUtils.isEmpty(tempData)) {
                Random random = new Random();
                long time = System.currentTimeMillis();
                // The seed text is the current time in milliseconds plus a random int, e.g. 1000 +
                // 25 gives "1025", before hashing.
                uuid = "" + (time + random.nextInt());
                uuid = MD5Utils.getMD5(uuid);
                preferenceUtil.putString("imeiCode", uuid);
            } else {
                uuid = tempData;
            }
        } else {
            uuid = androidID + "-" + imeiCode;
        }
        return uuid;
    }

    /**
     * Removes the first entry whose user equals u, using a null-safe comparison, and persists the
     * list; nothing is written when the list is null or empty or holds no match.
     */
    public static void delete_loginList(Context context, ArrayList<LoginInfo> loginInfoList, String u) {
        if (loginInfoList == null || loginInfoList.size() == 0) {
            return;
        }
        int postion = 0;
        for (LoginInfo loginInfo : loginInfoList) {
            if (TextUtils.equals(loginInfo.getU(), u)) {
                break;
            }
            postion++;
        }
        // A position equal to the size means the loop reached the end without a match.
        if (postion != loginInfoList.size()) {
            loginInfoList.remove(postion);
            setLoginListToSharePreferences(context, loginInfoList);
        }
    }

    /**
     * Returns the Android ID in lower case, or the value unchanged when it is empty or null.
     */
    public static String getAndroidID(Context mContext) {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (!TextUtils.isEmpty(androidId)) {
            androidId = androidId.toLowerCase();
        }
        return androidId;
    }

    /**
     * Reads a text asset line by line and joins the lines with no separator, since readLine drops
     * line endings, so "a\nb" yields "ab". Returns null if the asset cannot be opened or read.
     */
    public static String getAssetConfigs(Context context, String fileName) {
        InputStreamReader streamReader = null;
        BufferedReader reader = null;
        String result = null;

        try {
            streamReader = new InputStreamReader(context.getAssets().open(fileName));
            reader = new BufferedReader(streamReader);

            StringBuilder sBuilder = new StringBuilder();
            for (String s = reader.readLine(); s != null; s = reader.readLine()) {
                sBuilder.append(s);
            }
            result = sBuilder.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Loads a .properties asset into a String map with trimmed keys and values; returns null for
     * an empty name or on any load error.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        try {
            Properties prop = new Properties();

            InputStream in = context.getAssets().open(fileName);
            try {
                prop.load(in);
            } finally {
                in.close();
            }

            Map<String, String> valueMap = new HashMap<String, String>();
            Iterator<Map.Entry<Object, Object>> it = prop.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Object, Object> entry = it.next();
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();
                // If two keys become equal after trimming, the first one met in the Properties
                // iteration order is kept and later ones are ignored.
                if (!valueMap.containsKey(key)) {
                    valueMap.put(key, value);
                }
            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Downloads and decodes an image with a GET request and a 5-second connect timeout. Returns
     * null on a non-200 response, an I/O error, or data BitmapFactory cannot decode. The network
     * I/O runs on the calling thread, so this must not be called from the main thread.
     */
    public static Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL picUrl = new URL(url);
            // 获得连接
            conn = (HttpURLConnection) picUrl.openConnection();
            // 设置5秒连接超时
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The disconnect runs on every path, errors included, to release the connection.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Maps the active network to "wifi", "2G", "3G", "4G" or "unknown". It returns the text "null"
     * when no network is active and an empty string for any other connection type, such as
     * Ethernet.
     */
    public static String getCurrentNetType(Context context) {
        NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        String type = "";
        if (ni == null) {
            type = "null";
        } else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
            type = "wifi";
        } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subType = ni.getSubtype();
            if (subType == TelephonyManager.NETWORK_TYPE_CDMA || subType == TelephonyManager.NETWORK_TYPE_GPRS
                    || subType == TelephonyManager.NETWORK_TYPE_EDGE || subType == TelephonyManager.NETWORK_TYPE_1xRTT
                    || subType == TelephonyManager.NETWORK_TYPE_IDEN) {
                type = "2G";
            } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || subType == TelephonyManager.NETWORK_TYPE_HSUPA || subType == TelephonyManager.NETWORK_TYPE_HSPA
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_0 || subType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_B || subType == TelephonyManager.NETWORK_TYPE_EHRPD
                    || subType == TelephonyManager.NETWORK_TYPE_HSPAP) {
                type = "3G";
            } else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
                type = "4G";
            } else if ("TD-SCDMA".equalsIgnoreCase(ni.getSubtypeName()) || "WCDMA".equalsIgnoreCase(ni.getSubtypeName())
                    || "CDMA2000".equalsIgnoreCase(ni.getSubtypeName())) {
                type = "3G";
            } else {
                type = "unknown";
            }
        }
        Log.e("MergeSDK", "NetType = " + type);
        return type;
    }

    /**
     * Returns the telephony device ID only when READ_PHONE_STATE is granted; otherwise it returns
     * null.
     */
    public static String getDeviceID(Context context) {
        String deviceID = null;

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceID = telManager.getDeviceId();
        }

        return deviceID;
    }

    /**
     * On Wi-Fi it reads the Wi-Fi address, switching Wi-Fi on first if it is off; on any other
     * network it scans every interface. Returns the text "null" when no address is found.
     */
    public static String getIpAddress(Context context) {
        String ipAddress = "null";
        String currentNetType = getCurrentNetType(context);
        // Wifi
        if ("wifi" == currentNetType) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ip = wifiInfo.getIpAddress();
            // The int holds the address low byte first, so 0x0101A8C0 gives 192.168.1.1.
            ipAddress = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "."
                    + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
        }
        // Else
        else {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                        .hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                            .hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // Each non-loopback address overwrites the previous one, so the last one
                        // enumerated wins, and it may be an IPv6 address.
                        if (!inetAddress.isLoopbackAddress()) {
                            ipAddress = inetAddress.getHostAddress().toString();
                        }
                    }
                }
            } catch (SocketException ex) {
                Log.e("getIpAddress", ex.toString());
            }
        }
        Log.e("MergeSDK", "IP = " + ipAddress);
        return ipAddress;
    }

    /**
     * Finds the first APK entry whose name starts with "META-INF/" plus meta_channel and returns
     * the text after its first underscore. For example, with meta_channel "ch" the entry
     * "META-INF/ch_abc_1" gives "abc_1". Returns null if no entry matches, the name has no
     * underscore, or the APK cannot be read.
     */
    public static String getLogicChannel(Context context, String meta_channel) {
        String result = null;
        String apkSourcePath = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkSourcePath);
            Enumeration<?> enumeration = zipFile.entries();
            String localPath = null;
            while (enumeration.hasMoreElements()) {
                String entryName = ((ZipEntry) enumeration.nextElement()).getName();
                if (entryName.startsWith("META-INF/" + meta_channel)) {
                    localPath = entryName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(localPath)) {
                String[] channelArrays = localPath.split("_");
                if (channelArrays == null || channelArrays.length < 2) {
                    // This early return still passes through finally, so the zip file is closed.
                    return null;
                }
                result = localPath.substring(channelArrays[0].length() + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Parses the stored "u:p,u:p" string back into LoginInfo objects in stored order, or returns
     * an empty list when nothing is stored. The split limit of 2 lets a password contain ':',
     * while a ',' in either value or a ':' in a user splits the entry differently. An entry
     * without ':' throws and stops parsing, keeping only the entries read before it.
     */
    public static ArrayList<LoginInfo> getLoginListFromSharePreferences(Context context) {
        SharedPreferences loginPreferences =
                context.getSharedPreferences("sdk_login_preferences", Context.MODE_PRIVATE);
        ArrayList<LoginInfo> loginInfoList = new ArrayList<LoginInfo>();

        try {
            String loginStoreInfo = loginPreferences.getString("sdk_login_info_list", "");
            if (!TextUtils.isEmpty(loginStoreInfo)) {
                for (String storeInfo : loginStoreInfo.split(",")) {
                    String[] temp = storeInfo.split(":", 2);
                    String u = temp[0];
                    String p = temp[1];
                    loginInfoList.add(new LoginInfo(u, p));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginInfoList;
    }

    /**
     * Returns the manifest meta-data value as text, so an integer 123 comes back as "123"; returns
     * null when the key is absent or the lookup fails.
     */
    public static String getMetaData(Context context, String metaKey) {
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            if (null != appInfo && null != appInfo.metaData && appInfo.metaData.containsKey(metaKey)) {
                return "" + appInfo.metaData.get(metaKey);
            } else {
                Log.i("MergeSDK", "The meta-data key is not exists." + metaKey);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resolves a resource ID by name and type, such as "layout", in the app's own package;
     * getIdentifier returns 0 when no such resource exists.
     */
    public static int getResourceId(Activity activity, String key, String defType) {
        String packageName = activity.getPackageName();
        return activity.getResources().getIdentifier(key, defType, packageName);
    }

    /**
     * Reads a string from the "sdk_preferences" file written by setSharePreferences, or "" when
     * the key is missing.
     */
    public static String getStringKeyForValue(Context context, String key) {
        SharedPreferences sdkProperties = context.getSharedPreferences("sdk_preferences", Context.MODE_PRIVATE);
        return sdkProperties.getString(key, "");
    }

    /**
     * Reads plain text from the clipboard by running the read on the UI thread and blocking the
     * caller until it finishes. When called on the UI thread, runOnUiThread runs the task at once,
     * so get returns without waiting. Returns "" when the clipboard holds no text, or when the
     * read fails or the wait is interrupted.
     */
    public static String getSystemKeyboard(final Activity activity) {

        FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
            @SuppressLint("NewApi")
            @Override
            public String call() throws Exception {
                return readClipboardText();
            }

            @SuppressLint("NewApi")
            private String readClipboardText() throws Exception {
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager.hasText()) {
                    return clipboardManager.getText().toString();
                }
                return "";
            }
        });

        activity.runOnUiThread(task);
        String readText = "";

        try {
            readText = task.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return readText;
    }

    /**
     * Writes the list as "u:p" pairs joined by commas under "sdk_login_info_list", replacing the
     * old value; an empty list stores an empty string. commit makes the write synchronous.
     */
    public static void setLoginListToSharePreferences(Context context, ArrayList<LoginInfo> loginInfoList) {
        StringBuilder stringBuilder = new StringBuilder();
        SharedPreferences loginPreferences = context.getSharedPreferences("sdk_login_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = loginPreferences.edit();
        try {
            for (LoginInfo loginInfo : loginInfoList) {
                stringBuilder.append(loginInfo.getU());
                stringBuilder.append(":");
                stringBuilder.append(loginInfo.getP());
                stringBuilder.append(",");
            }
            int strLength = stringBuilder.length();

            // Drops the trailing comma left by the loop, e.g. "a:1,b:2," becomes "a:1,b:2".
            if (strLength > 1)
                stringBuilder.deleteCharAt(strLength - 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.putString("sdk_login_info_list", stringBuilder.toString());
        editor.commit();
    }

    /**
     * Stores one string in "sdk_preferences", which getStringKeyForValue reads back; commit writes
     * synchronously.
     */
    public static void setSharePreferences(Context context, String name, String value) {
        SharedPreferences sdkProperties = context.getSharedPreferences("sdk_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sdkProperties.edit();
        editor.putString(name, value);
        editor.commit();
    }

    /**
     * Moves u, with password p, to the end of the list so the last entry is the most recent login,
     * then persists the list. A known user is removed from its old place and added again. A new
     * user is appended, and if the list already holds 6 or more entries the oldest at index 0 is
     * dropped first, so a list of 6 stays at 6. The list must not be null.
     */
    public static void update_loginList(Context context, ArrayList<LoginInfo> loginInfoList, String u, String p) {
        if (loginInfoList.size() <= 0) {
            loginInfoList.add(new LoginInfo(u, p));
        } else {
            int postion = 0;
            for (LoginInfo loginInfo : loginInfoList) {
                if (loginInfo.getU().equals(u)) {
                    break;
                }
                postion++;
            }
            if (postion >= loginInfoList.size()) {
                if (postion >= 6)
                    loginInfoList.remove(0);
                loginInfoList.add(new LoginInfo(u, p));
            } else {
                loginInfoList.remove(postion);
                loginInfoList.add(new LoginInfo(u, p));
            }
        }
        setLoginListToSharePreferences(context, loginInfoList);
    }


}
