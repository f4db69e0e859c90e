/*
 * Relays MKSDK initialization results to the adapter. Success logs a message and calls
 * afterInitSDK. Failure logs the error text and calls afterInitSDKFailed with
 * FS_CHANNEL_INIT_FAILED and the SDK's message.
 */
package com.welbelix.fusionsdk.adapter;

import com.welbelix.fusionsdk.define.FusionStateCode;
import com.welbelix.fusionsdk.util.MkLog;
import com.mk.sdk.MKSDK;

final class SdkInitCallback implements MKSDK.IMKSDKInitCallback {
    SdkInitCallback(final SDKmikeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void initSuccess() {
        MkLog.i("\u521d\u59cb\u5316SDK\u6210\u529f");
        this.adapter.afterInitSDK();
    }

    @Override
    public final void initFail(final String errorString) {
        MkLog.i("\u521d\u59cb\u5316SDK\u5931\u8d25-" + errorString);
        this.adapter.afterInitSDKFailed(FusionStateCode.FS_CHANNEL_INIT_FAILED, errorString);
    }

    final SDKmikeAdapter adapter;
}
