package com.cyvatix.sdk.pay.inner.base;

/** The sign-in result handed to CyvaTixPayListener.onLoginResult; the pay version signs no one in. */
public class LoginResult {
}
