/*
 * OK-button listener for the dialog built by buildNetErrorDialog. A click calls
 * onNetworkErrOkCallback, which neither ApiRequestCallback nor ApiFusionRequestCallback defines,
 * so concrete subclasses decide what happens.
 */
package com.welbelix.fusionsdk.inf;

import android.content.DialogInterface;

class ApiRequestCallbackOkListener implements android.content.DialogInterface.OnClickListener {
    final ApiRequestCallback outer;
    private final ApiNetworkErrCallback callback;

    ApiRequestCallbackOkListener(ApiRequestCallback outerCallback, ApiNetworkErrCallback errCallback) {
        outer = outerCallback;
        callback = errCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onNetworkErrOkCallback();
    }
}
