package com.cyvatix.sdk.inner.ui.Activity;

public class MainLandUI {
    public enum PAYTYPE {WECHAT, ALI, JD, PLATFORM, TICKET}
}
