/*
 * Receives the response of a payment notification request and only logs the returned data at debug
 * level; the code and message are not used.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.util.MkLog;

import java.util.Map;

final class PayNotifyCallback implements IFusionRequestCallback { // package-local

    final BaseAdapter adapter;

    PayNotifyCallback(BaseAdapter adapter) {
        this.adapter = adapter;
    }
    public void onFusionSDKRequestCallback(int code, String msg, Map data) {
        MkLog.d("afterPayNotify "+data.toString());
    }

}
