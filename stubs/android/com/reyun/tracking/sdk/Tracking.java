package com.reyun.tracking.sdk;

import android.content.Context;

/**
 * Stand-in for ReYun's TrackingIO SDK, which no registry serves: the members the fusion SDK calls,
 * sending nothing.
 */
public class Tracking {

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
    }

    public static void setRegisterWithAccountID(String accountId) {
    }

    public static void setLoginSuccessBusiness(String accountId) {
    }

    public static void setOrder(String orderId, String currencyType, float amount) {
    }

    public static void setPayment(String orderId, String paymentType, String currencyType, float amount) {
    }

    public static void exitSdk() {
    }
}
