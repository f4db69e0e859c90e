/*
 * Builds the reportAction request: the method, the current token, and the caller's metric and ext
 * strings as given. The base class gets no tip text. On the network-error hook
 * FusionApi.reportAction is called again with the same metric, ext and callback.
 */
package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.ApiFusionRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.HashMap;

final class ReportActionRequestCallback extends ApiFusionRequestCallback {
    private final Activity requestActivity;
    private final String metric;
    private final String ext;
    private final IFusionRequestCallback callback;
    private final FusionApi api;
    ReportActionRequestCallback(FusionApi api, Activity activity, IFusionRequestCallback mUserCallback, Activity requestActivity, String metric, String ext, IFusionRequestCallback callback) {
        super(activity, mUserCallback);
        this.api = api;
        this.requestActivity = requestActivity;
        this.metric = metric;
        this.ext = ext;
        this.callback = callback;
    }
    @Override
    public final void onNetworkErrOkCallback() {
        api.reportAction(requestActivity, metric, ext, callback);
    }
    @Override
    public final void handleDataMap(FsInitParams fsInitParams, HashMap dataMap) {
        dataMap.put("method", "reportAction");
        // Read from UsLocalSaveHelper at build time; reportAction does no login check, so whatever
        // value is stored is sent.
        dataMap.put("token", UsLocalSaveHelper.getInstance().getFusionToken());
        dataMap.put("metric", metric);
        dataMap.put("ext", ext);
    }
}
