package com.cyvatix.sdk.pay.inner.ui.Activity;

/** The pay types that the pay dialog shows as tiles. */
public class MainLandUI {
    public enum PAYTYPE {WECHAT, ALI, JD, PLATFORM, TICKET}
}
