/*
 * Marks the request with the method init and adds no other fields. On the network-error hook it
 * calls FusionApi.init again with the stored activity and callback, which builds a new callback
 * with the tip current at that time.
 */
package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.inf.ApiFusionRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.HashMap;

final class InitRequestCallback extends ApiFusionRequestCallback {
    private final Activity requestActivity;
    private final IFusionRequestCallback callback;
    private final FusionApi api;
    InitRequestCallback(FusionApi api, Activity activity, String tip, IFusionRequestCallback mUserCallback, Activity requestActivity, IFusionRequestCallback callback) {
        // activity and mUserCallback go to the base class; FusionApi passes the same objects again
        // as requestActivity and callback for the re-send.
        super(activity, tip, mUserCallback);
        this.api = api;
        this.requestActivity = requestActivity;
        this.callback = callback;
    }
    @Override
    public final void onNetworkErrOkCallback() {
        api.init(requestActivity, callback);
    }
    @Override
    public final void handleDataMap(FsInitParams fsInitParams, HashMap dataMap) {
        dataMap.put("method", "init");
    }
}
