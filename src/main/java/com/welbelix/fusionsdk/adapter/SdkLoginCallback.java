/*
 * Turns MKSDK login results into fusion login calls. On success, the user's access token,
 * username, user id and token are put into a map under fixed keys and wrapped as an
 * ApiLoginAccount for afterLoginSDK. On failure, the error text goes to afterLoginSDKFailed with
 * FS_CHANNEL_LOGIN_FAILED.
 */
package com.welbelix.fusionsdk.adapter;

import com.welbelix.fusionsdk.define.FusionStateCode;
import com.mk.sdk.MKSDK;
import com.mk.sdk.models.biz.output.MKUser;

import java.util.HashMap;

final class SdkLoginCallback implements MKSDK.IMKSDKLoginCallback {
    SdkLoginCallback(final SDKmikeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void loginSuccess(final MKUser mkUser) {
        final HashMap map = new HashMap();
        map.put("accessToken", mkUser.getAccessToken());
        map.put("username", mkUser.getUsername());
        map.put("userId", mkUser.getUserId());
        map.put("token", mkUser.getToken());
        this.adapter.afterLoginSDK(SDKmikeAdapter.getApiLoginAccount(map));
    }

    @Override
    public final void loginFail(final String errorString) {
        this.adapter.afterLoginSDKFailed(FusionStateCode.FS_CHANNEL_LOGIN_FAILED, errorString);
    }

    final SDKmikeAdapter adapter;
}
