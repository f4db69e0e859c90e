package com.welbelix.fusionsdk;

import android.app.Activity;

final class UserCenterRunnable implements Runnable {
    UserCenterRunnable(FusionSDK paramFusionSDK, Activity paramActivity, boolean paramBoolean) {
        this.sdk = paramFusionSDK;
        this.activity = paramActivity;
        this.show = paramBoolean;
    }

    private final Activity activity;
    final FusionSDK sdk;
    private final boolean show;

    public final void run() {
        this.sdk.adapter.showUserCenter(this.activity, this.show);
    }
}
