package com.reyun.sdk;

import android.content.Context;

/** Stand-in for ReYun's game tracking SDK (served by no registry): the called members only; sends nothing. */
public class ReYunGame {

    public static void initWithKeyAndChannelId(Context context, String appId, String channelId) {
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType,
                                  float currencyAmount, float virtualCoinAmount, String itemName, int itemAmount, int level) {
    }
}
