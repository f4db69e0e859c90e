package com.cyvatix.sdk.pay;

import com.cyvatix.sdk.pay.inner.base.LoginResult;

/** What the 6kw pay SDK reports to its caller (MergeSdk.payWithSdk). */
public interface CyvaTixPayListener {
    void onInit();

    void onLoginResult(LoginResult loginResult);

    void onLogout();

    void onPayResult(String orderId);

    void onEnterGameResult();

    void onIDVerification();

    void onResult(int code, String msg);
}
