/*
 * Carries a pay-success notice. The only field it adds is ext, set to the JSONObject itself rather
 * than its string form, and it adds no method key. The network-error hook calls
 * FusionApi.notifyPay again with the same order, ext object and callback, so the notice goes once
 * more to the order's own notify URL.
 */
package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.inf.ApiFusionRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

final class NotifyRequestCallback extends ApiFusionRequestCallback {
    private final Activity requestActivity;
    private final FsOrderInfo orderInfo;
    private final JSONObject extObject;
    private final IFusionRequestCallback callback;
    private final FusionApi api;
    NotifyRequestCallback(FusionApi api, Activity activity, String tip, IFusionRequestCallback mUserCallback, Activity requestActivity, FsOrderInfo orderInfo, JSONObject extObject, IFusionRequestCallback callback) {
        super(activity, tip, mUserCallback);
        this.api = api;
        this.requestActivity = requestActivity;
        this.orderInfo = orderInfo;
        this.extObject = extObject;
        this.callback = callback;
    }

    @Override
    public final void onNetworkErrOkCallback() {
        api.notifyPay(requestActivity, orderInfo, extObject, callback);
    }

    @Override
    public final void handleDataMap(FsInitParams fsInitParams, HashMap dataMap) {
        dataMap.put("ext", extObject);
    }

}
