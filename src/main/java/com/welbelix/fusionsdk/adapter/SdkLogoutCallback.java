package com.welbelix.fusionsdk.adapter;

import com.welbelix.fusionsdk.util.MkLog;
import com.mk.sdk.MKSDK;

final class SdkLogoutCallback implements MKSDK.IMKSDKLogoutCallback {
    SdkLogoutCallback(final SDKmikeAdapter outer$0) {
        this.outer$0 = outer$0;
    }

    @Override
    public final void logout() {
        MkLog.i("MKSDK 注销成功");
        this.outer$0.afterLogoutSDK();
    }

    final SDKmikeAdapter outer$0;
}
