package com.cyvatix.sdk.inner.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "CyvaTixSDK";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
