package com.cyvatix.sdk.inner.base;

/** The platform's session: the app's keys, the device, the account and the pay in progress. */
public class PaySession {
    public String channel;
    public String appId;
    public String appKey;
    public String udid;
    public String sid;
    public String androidId;
    public String username;
    public String password;
    public String pendingUser;
    public String uid;
    public String token;
    public PayParam payParam;
    public boolean payPending;
}
