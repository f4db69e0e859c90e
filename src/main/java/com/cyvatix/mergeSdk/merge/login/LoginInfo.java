package com.cyvatix.mergeSdk.merge.login;

/** A saved account: user and password. */
public class LoginInfo {
    private final String u;
    private final String p;

    public LoginInfo(String u, String p) {
        this.u = u;
        this.p = p;
    }

    public String getU() {
        return u;
    }

    public String getP() {
        return p;
    }
}
