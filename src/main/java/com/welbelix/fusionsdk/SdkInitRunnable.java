/*
 * Calls the adapter's initSDK with the activity given to FusionSDK.init, posted as the last init
 * step.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

final class SdkInitRunnable implements Runnable {
    SdkInitRunnable(FusionSDK sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    private final Activity activity;
    final FusionSDK sdk;

    public final void run() {
        this.sdk.adapter.initSDK(this.activity);
    }
}
