package com.cyvatix.sdk.pay.inner.service;

import com.cyvatix.sdk.pay.inner.net.ApiResponse;
import com.cyvatix.sdk.pay.inner.net.PayServiceBase;

import org.json.JSONObject;

/** Sign-up on the pay server (RegisterDialog); the answer's data holds code and msg. */
public class AccountService extends PayServiceBase {

    public ApiResponse register(String userName, String password) throws Exception {
        return post("sdk.user.register", new JSONObject().put("username", userName).put("password", password));
    }
}
