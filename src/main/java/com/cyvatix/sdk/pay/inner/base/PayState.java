package com.cyvatix.sdk.pay.inner.base;

import java.util.List;

/** The pay SDK's session: one object behind PayManager.getSession() and getPayState(). */
public class PayState {
    public PayParam payParam;
    public String appId;
    public String cpLoginKey;
    public String channel;
    public String androidId;
    public String udid;
    public String sid;
    public boolean needQueryOrder;
    public String userName;
    public String password;
    public String token;
    public String packageName;
    public List<String> installedPackages;
    public String lastPackage;
}
