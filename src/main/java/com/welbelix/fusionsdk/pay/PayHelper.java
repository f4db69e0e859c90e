/*
 * Throttles game pay requests and sends accepted ones to the fusion server, with
 * PayRequestCallback handling the reply.
 */
package com.welbelix.fusionsdk.pay;

import android.app.Activity;

import com.welbelix.fusionsdk.api.FusionApi;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.util.MkLog;

public final class PayHelper {
    private static long lastPayTime = 0L;

    // 调用SDK支付接口
    public static void startPay(final Activity mActivity, final FsPayParams fsPayParams, GameRoleInfo submitData) {
        //保护功能 不允许1.2秒内多次调用sdk支付接口
        long nowTime = System.currentTimeMillis();

        // A call within 1200 ms of the last accepted call is dropped with only a debug log, e.g.
        // one 1000 ms later. Rejected calls do not move lastPayTime, and starting at 0 lets the
        // first call through.
        if ((nowTime - lastPayTime) < 1200) {
            MkLog.d("频繁调用支付接口 请稍候重试");
            return;
        }
        lastPayTime = nowTime;

        FusionApi.getInstance().pay(mActivity, fsPayParams, submitData, new PayRequestCallback(fsPayParams, submitData, mActivity));
    }
}
