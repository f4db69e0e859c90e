package com.welbelix.fusionsdk.adapter;

import com.mk.sdk.MKSDK;

final class SdkExitCallback implements MKSDK.IMKSDKExitCallback {
    SdkExitCallback(final SDKmikeAdapter outer$0) {
        this.outer$0 = outer$0;
    }

    @Override
    public final void exit(final boolean b) {
        if (b) {
            this.outer$0.afterExitSDK();
        }
    }

    final SDKmikeAdapter outer$0;
}
