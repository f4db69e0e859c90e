/*
 * Receives the heartbeat report result and only logs the returned params.
 */
package com.welbelix.fusionsdk.util;

import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.Map;

final class BiBeatCallback implements IFusionRequestCallback {

    @Override
    public final void onFusionSDKRequestCallback(int code, String msg, Map params) {
        MkLog.d("biTrackingBeat " + params);
    }
}
