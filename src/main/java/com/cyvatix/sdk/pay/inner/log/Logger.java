package com.cyvatix.sdk.pay.inner.log;

import android.util.Log;

/** The pay SDK's log. */
public class Logger {
    private static final String TAG = "CyvaTixPay";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
