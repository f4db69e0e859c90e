package com.welbelix.fusionsdk.adapter;

import com.mk.sdk.MKSDK;
import com.mk.sdk.models.biz.output.MKUser;

import java.util.HashMap;

final class SdkLoginCallback implements MKSDK.IMKSDKLoginCallback {
    SdkLoginCallback(final SDKmikeAdapter outer$0) {
        this.outer$0 = outer$0;
    }

    @Override
    public final void loginSuccess(final MKUser mkUser) {
        final HashMap map = new HashMap();
        map.put("accessToken", mkUser.getAccessToken());
        map.put("username", mkUser.getUsername());
        map.put("userId", mkUser.getUserId());
        map.put("token", mkUser.getToken());
        this.outer$0.afterLoginSDK(SDKmikeAdapter.getApiLoginAccount(map));
    }

    @Override
    public final void loginFail(final String s) {
        this.outer$0.afterLoginSDKFailed(32002, s);
    }

    final SDKmikeAdapter outer$0;
}
