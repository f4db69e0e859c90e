/*
 * Runs the SDK adapter's logout for the stored activity; the adapter is read when run executes,
 * not when posted.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

final class LogoutRunnable implements Runnable {
    LogoutRunnable(FusionSDK sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    private final Activity activity;
    final FusionSDK sdk;

    public final void run() {
        this.sdk.adapter.logout(this.activity);
    }
}
