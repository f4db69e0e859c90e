package com.welbelix.fusionsdk.util;

import android.content.Context;

/**
 * 应用版本信息
 */
public class AppVersionUtil {

    /**
     * 获取应用的版本名称(versionName)，Bugly上报用
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return "";
    }

    /**
     * 获取应用的版本号(versionCode)，请求参数buildVersion用
     */
    public static String getBuildVersion(Context context) {
        return String.valueOf(UsStatUtil.getPackageVersion(context));
    }
}
