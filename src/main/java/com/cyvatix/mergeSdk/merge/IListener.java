package com.cyvatix.mergeSdk.merge;

import com.cyvatix.mergeSdk.merge.verify.SDKToken;

/** What MergeSdk reports to the game. */
public interface IListener {
    void onInit();

    void onPayResult(String orderId);

    void onResult(int code, String msg);

    void onExit();

    void onLoginResult(SDKToken token);

    void onLogout();
}
