package com.cyvatix.sdk.pay.inner.common;

import android.os.Environment;

/** Files the pay SDK keeps. */
public class CacheFiles {
    /** the account cache that RegisterDialog drops when a sign-up fails */
    public static String filePath = Environment.getExternalStorageDirectory() + "/cyvatix/account.dat";
}
