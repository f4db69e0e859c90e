package com.mk.sdk.common;

import java.io.File;

/**
 * SDK 常量
 */
public class MKMacro {
    public static boolean ISMKPRIVATELOG = false;   // 内部调试日志
    public static boolean ISMKMANAGERLOG = false;   // 网络请求日志
    public static boolean ISMKLOG = true;           // 对外日志
    public static String ROOT_PATH = "MKSDK" + File.separator;   // SD卡根目录下的SDK目录
}
