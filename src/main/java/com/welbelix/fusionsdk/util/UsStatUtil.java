/*
 * Static helpers that read device and app facts: Android ID, a device number, IMEI, app name,
 * package and version, IP address, network state, build info and a virtual machine check. The
 * device number depends on isMarshmallow: when both target and device are API 23 or higher,
 * getFacNo returns the value that setMkClientUUID stores and keeps in step with a file on external
 * storage, so setMkClientUUID has to run first for a value to exist. Most getters catch failures
 * and return an empty string, 0 or false.
 */
package com.welbelix.fusionsdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.welbelix.permission.MkPermissionHandler;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

public class UsStatUtil {
    /**
     * 获取android_id
     */
    public static String getAndroidId(Context cx) {
        // Reads the ANDROID_ID secure setting directly, with no fallback or catch.
        return Settings.Secure.getString(cx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取手机唯一识别码FacNo
     *
     * 6.0动态权限下取sp中按MK UUID规则生成的UUID, 否则取IMEI, IMEI为空时取Build.SERIAL
     */
    @SuppressLint("NewApi")
    public static String getFacNo(Activity activity) {
        String ret = "";
        try {
            // Under runtime permissions the stored generated number replaces IMEI.
            if (isMarshmallow(activity)) {//动态申请权限
                ret = MkUtil.getClientUUID4SP(activity);
            } else {
                // IMEI is read twice, to test and to return; a null or empty IMEI falls back to
                // Build.SERIAL.
                if (!TextUtils.isEmpty(getPhoneIMEI(activity))) {//是否快速获取IMEI
                    ret = getPhoneIMEI(activity);
                } else {
                    ret = Build.SERIAL;
                }
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return ret;
    }

    public static void setMkClientUUID(Activity activity) {
        String sdPhnHadFacNo = "";
        // Does nothing outside runtime permissions, where getFacNo uses IMEI instead.
        if (isMarshmallow(activity)) {
            //缓存
            String facnoCache = MkUtil.getClientUUID4SP(activity);
            //文件
            if (MkPermissionHandler.getInstance().checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // The file is <external storage>/MkGameSdk/facno/mkfssdk.cfg, read only with read
                // permission and otherwise treated as empty.
                String sdPhnDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
                String sdPhnFacNoDir = sdPhnDir + "MkGameSdk" + File.separator + "facno" + File.separator;
                String mkUUID5FileName = "mkfssdk.cfg";
                String sdPhnHadFacNoFile = sdPhnFacNoDir + mkUUID5FileName;
                sdPhnHadFacNo = MkUtil.readerFile(sdPhnHadFacNoFile);
            }
            // Four cases: both empty creates a number and stores it in both places; only the file
            // set copies it to the cache; only the cache set writes the file; both set changes
            // nothing, even if they differ.
            if (TextUtils.isEmpty(facnoCache) && TextUtils.isEmpty(sdPhnHadFacNo)) {
                // The new number is "mk" followed by the MD5 string of a random UUID.
                String mkUUID = MkMD5.stringToMD5(UUID.randomUUID().toString());
                String factoryNo_mkUUID = "mk" + mkUUID;
                //sp存储MK规则的FacNo
                MkUtil.setClientUUID4SP(activity, factoryNo_mkUUID);
                //写入文件
                writeFacNoFile(activity, factoryNo_mkUUID);
            } else if (TextUtils.isEmpty(facnoCache) && !TextUtils.isEmpty(sdPhnHadFacNo)) {
                MkUtil.setClientUUID4SP(activity, sdPhnHadFacNo);
            } else if (!TextUtils.isEmpty(facnoCache) && TextUtils.isEmpty(sdPhnHadFacNo)) {
                //写入文件
                writeFacNoFile(activity, facnoCache);
            }
        }
    }

    private static void writeFacNoFile(Activity activity, String factoryNOMKUUID) {
        // Written only with write permission; otherwise the file stays missing, and a later call
        // with permission writes the cached value.
        if (MkPermissionHandler.getInstance().checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String sdPhnDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
            String sdPhnFacNoDir = sdPhnDir + "MkGameSdk" + File.separator + "facno" + File.separator;
            String mkUUID5FileName = "mkfssdk.cfg";
            MkUtil.writeTxtFile(factoryNOMKUUID, sdPhnFacNoDir, mkUUID5FileName);
        }
    }

    /**
     * android6.0动态权限判断
     *
     * @param context
     * @return
     */
    public static boolean isMarshmallow(Context context) {
        boolean ret = false;
        try {
            //xml中设置的targetSdkVersion变量值
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            int sdkVersion = android.os.Build.VERSION.SDK_INT;
            // True only when both target and device are API 23 (M) or above; target 22 on an API
            // 30 device gives false.
            if (targetSdkVersion >= android.os.Build.VERSION_CODES.M && sdkVersion >= android.os.Build.VERSION_CODES.M){
                return true;
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return ret;
    }

    /**
     * 获取IMEI
     *
     * @param cx 需要android/Manifest.permission.READ_PHONE_STATE权限
     * @return
     */
    public static String getPhoneIMEI(Context cx) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) cx.getSystemService(Context.TELEPHONY_SERVICE);
            // Needs READ_PHONE_STATE; a thrown exception leaves the empty string, while a null
            // from getDeviceId is returned as null.
            imei = tm.getDeviceId();
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return imei;
    }

    /**
     * 获得应用程序名称
     *
     * @param cx
     * @return
     */
    public static String getAppName(Context cx) {
        // Failures are swallowed without logging and give the empty string; the package name and
        // version getters below do the same.
        String name = "";
        try {
            name = MkUtil.getAppName(cx);
        } catch (Exception e) {

        }
        return name;
    }

    /**
     * 获得应用程序包名
     *
     * @param cx
     * @return
     */
    public static String getPackageName(Context cx) {
        String pName = "";
        try {
            pName = cx.getPackageName();
        } catch (Exception e) {

        }
        return pName;
    }

    public static int getPackageVersion(Context cx){
        int versionCode = 0;
        try {
            // Stays 0 when the package lookup throws.
            versionCode = cx.getPackageManager().getPackageInfo(cx.getPackageName(), 0).versionCode;
        } catch (Exception e) {

        }
        return versionCode;
    }

    /**
     * 获取WIFI地址或移动网络地址IP
     *
     * @param cx
     * @return
     */
    public static String getIpAddress(Context cx) {
        String ip = "";
        WifiManager wifiManager = (WifiManager) cx.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is used only while enabled with a non-zero address; otherwise the first
        // non-loopback interface address is taken.
        if (wifiManager.isWifiEnabled() && wifiManager.getConnectionInfo().getIpAddress() != 0) {
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiinfo.getIpAddress();

            ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
                    + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
        } else {
            ip = getLocalIpAddress();
        }
        return ip;
    }

    /**
     * 获取手机设备信息
     *
     * @return
     */
    public static String getDeviceInfo() {
        // Joins manufacturer, model, hardware, host, build id, release and SDK level with slashes,
        // ending like ".../11/30".
        return Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.HARDWARE
                + "/" + Build.HOST + "/" + Build.ID + "/"
                + android.os.Build.VERSION.RELEASE + "/"
                + Build.VERSION.SDK_INT;
    }

    /**
     * 获取手机移动网络的IP地址
     *
     * @return
     */
    private static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback address over all interfaces in enumeration order,
            // which can be IPv6 and need not be mobile; "" when none is found or enumeration
            // throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return "";
    }

    /**
     * 判断网络是否连接.
     *
     * @param cx the cx
     * @return true, if is network connected
     * @brief
     */
    public static boolean isNetworkConnected(Context cx) {
        // A null context or no active network gives false.
        if (cx != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) cx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager
                    .getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * 返回当前系统版本.
     *
     * @return the sys version
     */
    public static String getSysVersion() {
        return android.os.Build.VERSION.RELEASE;
    }


    /**
     * True when either check finds an emulator sign; an exception is logged and gives false.
     */
    public static Boolean isVirtualMachine(Context cx) {
        try {
            if (notHasLightSensorManager(cx)) {
                return true;
            }

            if (isFeatures()) {
                return true;
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return false;
    }

    public static Boolean notHasLightSensorManager(Context cx) {
        SensorManager sensorManager = (SensorManager) cx.getSystemService(Context.SENSOR_SERVICE);
        //光感应器
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // A device without a default light sensor counts as a virtual machine sign.
        if (null == lightSensor) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFeatures() {
        // One match is enough: a fingerprint starting with "generic" or containing "vbox" or
        // "test-keys", an SDK or emulator model name, a Genymotion maker, generic brand and device
        // together, or a google_sdk product.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase(Locale.getDefault()).contains("vbox")
                || Build.FINGERPRINT.toLowerCase(Locale.getDefault()).contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }
}
