/*
 * Keeps numeric request codes and an SDK version string as public static fields that the rest of
 * the permission code reads by name.
 */
package com.welbelix.permission.constant;

public class PermissionConstant {

    public static String SDK_VERSION = "1.4.1";

    public static int AUTO_REQUEST_CODE = 0x01;  //系统自动发出的权限请求
    public static int SELF_REQUEST_CODE = 0x02;  //程序员手动发出的权限请求

    public static int REQUEST_MULTI_PERMISSION_CODE = 20000;

    public static int REQUEST_SECOND_PERMISSION_CODE = 30000;

    public static int REQUEST_INSTALL_PACKAGES_CODE = 40000;

    public static int REQUEST_SYSTEM_ALERT_WINDOW_CODE = 50000;
}
