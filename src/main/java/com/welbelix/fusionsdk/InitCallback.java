/*
 * Receives the adapter helper's init result and calls the launch activity's initSplash on success
 * and on failure alike, so the splash stage goes on whatever the init outcome.
 */
package com.welbelix.fusionsdk;

import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;

final class InitCallback implements IAdapterHelperCallback {
    private final FusionSDKLaunchActivity activity;
    InitCallback(FusionSDKLaunchActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onInitSuccess(String content) {
        FusionSDKLaunchActivity.initSplash(this.activity);
    }
    @Override
    public final void onInitFailed(int result, int code, String msg) {
        FusionSDKLaunchActivity.initSplash(this.activity);
    }
}
