/*
 * Holds an activity, pay parameters and role info, and when run hands them to PayHelper.startPay
 * to begin a payment.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.pay.PayHelper;

final class PayRunnable implements Runnable {
    private final FusionSDK sdk;
    private final Activity activity;
    private final String sdkName;
    private final FsPayParams payParams;
    private final GameRoleInfo roleInfo;
    PayRunnable(FusionSDK sdk, Activity activity, String sdkName, FsPayParams payParams, GameRoleInfo roleInfo) {
        this.sdk = sdk;
        this.activity = activity;
        this.sdkName = sdkName;
        this.payParams = payParams;
        this.roleInfo = roleInfo;
    }
    @Override
    public final void run() {
        // Unlike the other runnables in this package, payment goes through PayHelper.startPay and
        // not through sdk.adapter, and only these three captured values reach it.
        PayHelper.startPay(activity, payParams, roleInfo);
    }
}
