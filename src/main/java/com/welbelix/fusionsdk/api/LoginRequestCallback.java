/*
 * Builds the login request from an ApiLoginAccount: the method name, its loginType, and its
 * accountDetail map in string form under ext. The network-error hook runs FusionApi.login again
 * with the same account and callback.
 */
package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.inf.ApiFusionRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.HashMap;

final class LoginRequestCallback extends ApiFusionRequestCallback {
    private final Activity requestActivity;
    private final ApiLoginAccount account;
    private final IFusionRequestCallback callback;
    private final FusionApi api;
    LoginRequestCallback(FusionApi api, Activity activity, String tip, IFusionRequestCallback mUserCallback, Activity requestActivity, ApiLoginAccount account, IFusionRequestCallback callback) {
        super(activity, tip, mUserCallback);
        this.api = api;
        this.requestActivity = requestActivity;
        this.account = account;
        this.callback = callback;
    }
    @Override
    public final void onNetworkErrOkCallback() {
        api.login(requestActivity, account, callback);
    }

    @Override
    public final void handleDataMap(FsInitParams fsInitParams, HashMap dataMap) {
        dataMap.put("method", "login");
        // The fields are read from the account object when handleDataMap runs, not copied at
        // construction, so later changes to that object are what get sent.
        dataMap.put("login_type", account.loginType);
        dataMap.put("ext", MkUtil.getJsonStr4Map(account.accountDetail));
    }
}
