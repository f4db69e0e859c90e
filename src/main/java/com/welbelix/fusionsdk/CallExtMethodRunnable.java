/*
 * Holds an activity, a method name and its arguments, and when run passes all three unchanged to
 * sdk.adapter.callExtMethod, so the call can be queued and run later.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

final class CallExtMethodRunnable implements Runnable {
    private final Activity activity;
    private final String method;
    private final Object[] args;
    private final FusionSDK sdk;
    CallExtMethodRunnable(FusionSDK sdk, Activity activity, String method, Object[] args) {
        this.sdk = sdk;
        this.activity = activity;
        this.method = method;
        this.args = args;
    }
    @Override
    public final void run() {
        this.sdk.adapter.callExtMethod(activity, method, args);
    }
}
