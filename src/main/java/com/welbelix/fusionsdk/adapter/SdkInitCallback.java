package com.welbelix.fusionsdk.adapter;

import com.welbelix.fusionsdk.util.MkLog;
import com.mk.sdk.MKSDK;

final class SdkInitCallback implements MKSDK.IMKSDKInitCallback {
    SdkInitCallback(final SDKmikeAdapter outer$0) {
        this.outer$0 = outer$0;
    }

    @Override
    public final void initSuccess() {
        MkLog.i("\u521d\u59cb\u5316SDK\u6210\u529f");
        this.outer$0.afterInitSDK();
    }

    @Override
    public final void initFail(final String s) {
        MkLog.i("\u521d\u59cb\u5316SDK\u5931\u8d25-" + s);
        this.outer$0.afterInitSDKFailed(31001, s);
    }

    final SDKmikeAdapter outer$0;
}
