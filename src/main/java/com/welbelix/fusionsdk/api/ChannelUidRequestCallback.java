/*
 * Builds the getChannelUid request for one uid. On the network-error hook it calls
 * FusionApi.getChannelUid again with the same activity, uid and callback, which builds a new
 * callback object.
 */
package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.ApiFusionRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.HashMap;

final class ChannelUidRequestCallback extends ApiFusionRequestCallback {
    private final Activity requestActivity;
    private final String uid;
    private final IFusionRequestCallback callback;
    private final FusionApi api;
    ChannelUidRequestCallback(FusionApi api, Activity activity, String tip, IFusionRequestCallback mUserCallback, Activity requestActivity, String uid, IFusionRequestCallback callback) {
        super(activity, tip, mUserCallback);
        this.api = api;
        this.requestActivity = requestActivity;
        this.uid = uid;
        this.callback = callback;
    }
    @Override
    public final void onNetworkErrOkCallback() {
        api.getChannelUid(requestActivity, uid, callback);
    }
    @Override
    public final void handleDataMap(FsInitParams fsInitParams, HashMap dataMap) {
        dataMap.put("method", "getChannelUid");
        // The token is read from UsLocalSaveHelper when handleDataMap runs, not when this callback
        // is built, so the value stored at that time is the one sent.
        dataMap.put("token", UsLocalSaveHelper.getInstance().getFusionToken());
        dataMap.put("uid", uid);
    }
}
