package com.cyvatix.mergeSdk.merge.log;

import com.welbelix.fusionsdk.util.MkLog;

/** The merge layer's log: MkLog's. */
public class LogUtil {
    public static void d(String msg) {
        MkLog.d(msg);
    }

    public static void i(String msg) {
        MkLog.i(msg);
    }

    public static void e(String msg) {
        MkLog.e(msg);
    }
}
