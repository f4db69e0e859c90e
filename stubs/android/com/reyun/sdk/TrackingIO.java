package com.reyun.sdk;

import android.content.Context;

/** Stand-in for ReYun's TrackingIO SDK (served by no registry): the called members only; sends nothing. */
public class TrackingIO {

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
    }
}
