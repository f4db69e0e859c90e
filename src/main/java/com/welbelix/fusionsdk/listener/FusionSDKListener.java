/*
 * Callback contract through which the SDK reports the outcome of init, login, pay, logout and
 * exit, plus extension results; failure callbacks carry an error code, a sub-code and a message.
 */
package com.welbelix.fusionsdk.listener;

import com.welbelix.fusionsdk.entity.LoginUserInfo;

public interface FusionSDKListener {
    void onInitSuccess(String s);
    void onInitFailed(int errCode, int subErr, String s);
    void onLoginSuccess(String channel,LoginUserInfo userInfo);
    void onLoginFailed(String channel,int errCode, int subErr, String s);
    void onPaySuccess();
    void onPayFailed(int errCode, int subCode, String s);
    void onLogoutSuccess();
    void onLogoutFailed(int errCode, int subCode, String s);
    void onExitSuccess();

    void onExtendResult(int result,String message);
    void onCallExtMethodResult(String method, boolean isSuc, Object... args );
}
