package com.cyvatix.mergeSdk.merge.utils;

import com.welbelix.fusionsdk.util.MkMD5;

public class MD5Utils {
    public static String getMD5(String text) {
        return MkMD5.stringToMD5(text);
    }
}
