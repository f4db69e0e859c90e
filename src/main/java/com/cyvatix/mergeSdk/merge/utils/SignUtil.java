package com.cyvatix.mergeSdk.merge.utils;

import com.welbelix.fusionsdk.util.MkMD5;

/** The merge server's sign: MD5 (lower-case hex) of the text TokenFactory builds. */
public class SignUtil {
    public static String sign(String text) {
        return MkMD5.stringToMD5(text);
    }
}
