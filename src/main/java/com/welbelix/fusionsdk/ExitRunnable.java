/*
 * Defers the adapter's exit: when run, the activity captured at construction goes to
 * sdk.adapter.exit.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

final class ExitRunnable implements Runnable {
    private final Activity activity;
    private final FusionSDK sdk;
    ExitRunnable(FusionSDK sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }
    @Override
    public final void run() {
        this.sdk.adapter.exit(activity);
    }
}
