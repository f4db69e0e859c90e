/*
 * Receives MKSDK's exit result and calls the adapter's afterExitSDK only when isExit is true; a
 * false result leads to no call.
 */
package com.welbelix.fusionsdk.adapter;

import com.mk.sdk.MKSDK;

final class SdkExitCallback implements MKSDK.IMKSDKExitCallback {
    SdkExitCallback(final SDKmikeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void exit(final boolean isExit) {
        if (isExit) {
            this.adapter.afterExitSDK();
        }
    }

    final SDKmikeAdapter adapter;
}
