/*
 * Shows or hides the adapter's user center for the stored activity, using whatever adapter the SDK
 * holds when run executes.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

final class UserCenterRunnable implements Runnable {
    UserCenterRunnable(FusionSDK sdk, Activity activity, boolean show) {
        this.sdk = sdk;
        this.activity = activity;
        this.show = show;
    }

    private final Activity activity;
    final FusionSDK sdk;
    private final boolean show;

    public final void run() {
        this.sdk.adapter.showUserCenter(this.activity, this.show);
    }
}
