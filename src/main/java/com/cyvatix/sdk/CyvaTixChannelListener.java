package com.cyvatix.sdk;

import com.cyvatix.sdk.inner.base.LoginResult;

/**
 * What the 6kw platform SDK (channel version) reports to the game; codes of onResult: -1 init,
 * -2 sign-in, -3 pay, -5 role upload.
 */
public interface CyvaTixChannelListener {

    void onInit();

    void onLoginResult(LoginResult loginResult);

    void onLogout();

    void onPayResult(String orderId);

    void onEnterGameResult();

    void onIDVerification();

    void onResult(int resultCode, String msg);
}
