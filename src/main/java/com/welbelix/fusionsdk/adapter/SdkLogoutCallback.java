/*
 * Handles MKSDK's logout notice by logging it and calling the adapter's afterLogoutSDK, which
 * reports a successful logout with code 0 and an empty message.
 */
package com.welbelix.fusionsdk.adapter;

import com.welbelix.fusionsdk.util.MkLog;
import com.mk.sdk.MKSDK;

final class SdkLogoutCallback implements MKSDK.IMKSDKLogoutCallback {
    SdkLogoutCallback(final SDKmikeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void logout() {
        MkLog.i("MKSDK 注销成功");
        this.adapter.afterLogoutSDK();
    }

    final SDKmikeAdapter adapter;
}
