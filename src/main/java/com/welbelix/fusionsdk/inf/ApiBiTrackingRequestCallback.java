/*
 * Bridges a request result to an IFusionRequestCallback without any loading or network-error
 * dialog. onRequestCallback hands the raw result to ApiBiTrackingResponseRunnable on the
 * activity's UI thread, and that runnable calls back onApiRequestCallback. getDataMap starts from
 * an empty map and lets the subclass fill every request field through handleDataMap.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;

import java.util.HashMap;
import java.util.Map;

public abstract class ApiBiTrackingRequestCallback implements MkRequestCallback {
    private Activity activity = null;
    private IFusionRequestCallback callback = null;

    public ApiBiTrackingRequestCallback(Activity activity, IFusionRequestCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public boolean onRequestCallback(int requestType, boolean result, String responseJson) {
        // The activity must be non-null here, and the result reaches the callback later on the UI
        // thread, not on the caller's thread.
        activity.runOnUiThread(new ApiBiTrackingResponseRunnable(this, result, responseJson, requestType));
        return false;
    }

    @Override
    public HashMap getDataMap(FsInitParams params) {
        HashMap map = new HashMap();
        handleDataMap(params, map);
        return map;
    }

    public abstract void handleDataMap(FsInitParams params, HashMap map);

    /**
     * A null callback drops the result.
     */
    public void onApiRequestCallback(int errorCode, String errorMessage, Map map) {
        if (callback != null) {
            callback.onFusionSDKRequestCallback(errorCode, errorMessage, map);
        }
    }
}
