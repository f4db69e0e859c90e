package com.welbelix.fusionsdk;

import android.app.Activity;

final class LogoutRunnable implements Runnable {
    LogoutRunnable(FusionSDK paramFusionSDK, Activity paramActivity) {
        this.sdk = paramFusionSDK;
        this.activity = paramActivity;
    }

    private final Activity activity;
    final FusionSDK sdk;

    public final void run() {
        this.sdk.adapter.logout(this.activity);
    }
}
