/*
 * Runs the adapter's login on the UI thread, choosing switchLogin instead while UsLocalSaveHelper
 * reports the logout state; the adapter is read from the SDK at run time.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

final class LoginRunnable implements Runnable {
    LoginRunnable(FusionSDK sdk, Activity activity, String sdkName) {
        this.sdk = sdk;
        this.activity = activity;
        this.sdkName = sdkName;
    }

    private final Activity activity;
    final FusionSDK sdk;
    private final String sdkName;

    public final void run() {
        if (UsLocalSaveHelper.getInstance().isLogoutState()){
            this.sdk.adapter.switchLogin(this.activity, this.sdkName);
        }else{
            this.sdk.adapter.login(this.activity, this.sdkName);
        }

    }
}
