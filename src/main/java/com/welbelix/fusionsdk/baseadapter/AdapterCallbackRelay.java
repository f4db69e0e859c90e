/*
 * Forwards a Fusion request result unchanged to an IAdapterCallback, so adapter code can take
 * request results through its own callback interface; with a null callback the result is dropped.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

import java.util.Map;

final class AdapterCallbackRelay implements IFusionRequestCallback { // package-local

    final BaseAdapter adapter;
    private final IAdapterCallback callback;

    AdapterCallbackRelay(BaseAdapter adapter, IAdapterCallback callback) {
        this.adapter = adapter;

        this.callback = callback;
    }

    @Override
    public final void onFusionSDKRequestCallback(int code, String msg, Map data) {
        if (null != this.callback) {
            this.callback.onCallback(code, msg, data);
        }
    }

}
