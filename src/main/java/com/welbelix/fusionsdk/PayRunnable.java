package com.welbelix.fusionsdk;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.pay.PayHelper;

final class PayRunnable implements Runnable {
    private final FusionSDK sdk;
    private final Activity activity;
    private final String roleKey;
    private final FsPayParams payParams;
    private final GameRoleInfo roleInfo;
    PayRunnable(FusionSDK sdk, Activity activity, String roleKey, FsPayParams payParams, GameRoleInfo roleInfo) {
        this.sdk = sdk;
        this.activity = activity;
        this.roleKey = roleKey;
        this.payParams = payParams;
        this.roleInfo = roleInfo;
    }
    @Override
    public final void run() {
        PayHelper.startPay(activity, payParams, roleInfo);
    }
}
