/*
 * A lazily created singleton that forwards each call to the MergeSdk instance it captured when
 * first built, giving channel code one entry point for init, login, payment, logout and exit
 * callbacks and for reading SDK data. Several names differ from the MergeSdk method they call; for
 * example, onInit calls afterInit and onLoginOther calls delayedLogin.
 */
package com.cyvatix.mergeSdk.merge;

import android.os.Bundle;

import com.cyvatix.mergeSdk.merge.param.SDKParams;
import com.cyvatix.mergeSdk.merge.verify.SDKToken;

public class absImpl {
    private static absImpl instance;
    private MergeSdk sdk;

    private absImpl() {
        sdk = MergeSdk.getInstance();
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static absImpl getInstance() {
        if (instance == null) {
            instance = new absImpl();
        }
        return instance;
    }

    public String getChannelInfo() {
        return sdk.getInitData();
    }

    public Bundle getMetaData() {
        return sdk.getMetaData();
    }

    public String getOrderID() {
        return sdk.getSignedOrder();
    }

    public SDKParams getSDKParams() {
        return sdk.getSdkParams();
    }

    public SDKToken getSDKToken() {
        return sdk.getToken();
    }

    public String getSDKUserID() {
        return sdk.getSdkUserId();
    }

    public String getUserID() {
        return sdk.getUserId();
    }

    public void onExit() {
        sdk.onExit();
    }

    public void onInit() {
        sdk.afterInit();
    }

    public void onLoginOther() {
        sdk.delayedLogin();
    }

    /**
     * Passes the channel's login token to MergeSdk.verifyToken.
     */
    public void onLoginResult(String token) {
        sdk.verifyToken(token);
    }

    public void onLogout() {
        sdk.onLogout();
    }

    /**
     * Returns whatever MergeSdk.signData produces from the channel sign and the SDK ID.
     */
    public String onPayNotify(String channelSign, int sdkID) {
        return sdk.signData(channelSign, sdkID);
    }

    public void onPayResult() {
        sdk.onPaySuccess();
    }

    public void onResult(int code, String msg) {
        sdk.onResult(code, msg);
    }

    public void showToast(String msg) {
        sdk.showToast(msg);
    }
}
