package com.cyvatix.sdk.inner.service;

import com.cyvatix.sdk.inner.net.ApiResponse;
import com.cyvatix.sdk.inner.net.BaseService;

import org.json.JSONObject;

/** The platform's accounts: sign-up (its data holds code and msg) and sign-in (its data holds uid, token, sid, notice). */
public class AccountService extends BaseService {

    public ApiResponse register(String username, String password) {
        return call("sdk.user.register", account(username, password));
    }

    public ApiResponse login(String username, String password) {
        return call("sdk.user.login", account(username, password));
    }

    private JSONObject account(String username, String password) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("username", username);
            dataJson.put("password", password);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return dataJson;
    }
}
