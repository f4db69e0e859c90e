/*
 * Reports a channel payment result to the listener in UsLocalSaveHelper. On success it tracks the
 * stored order's payment and informs third-party components before calling onPaySuccess. On
 * failure it reports an SDK-type error. With no listener, it logs an error and also skips the
 * tracking.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.define.FusionErrType;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;
import com.welbelix.fusionsdk.util.TrackingHelper;

final class PayResultRunnable implements Runnable { // package-local

    final BaseAdapter adapter;
    private final boolean isPaySuccess;
    private final int errorCode;
    private final String errorMessage;

    PayResultRunnable(BaseAdapter adapter, boolean isPaySuccess, int errorCode,
                      String errorMessage) {
        this.adapter = adapter;
        this.isPaySuccess = isPaySuccess;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public final void run() {
        MkLog.i("afterPaySDK,isPaySuccess=" + this.isPaySuccess);
        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        if (null != usListener) {
            if (this.isPaySuccess) {
                // The order is read from UsLocalSaveHelper, not from this runnable. If none is
                // stored, tracking and the third-party notice are skipped, but the listener still
                // hears of the success.
                FsOrderInfo orderInfo = UsLocalSaveHelper.getInstance().getUsOrderInfo();
                if (orderInfo != null) {
                    // Tracking uses the order's Us bill number as the id, the fixed label
                    // "default", and the pay amount narrowed to float.
                    TrackingHelper.trackPayment(orderInfo.getUsBillNo(), "default", (float) orderInfo.getPayMoney());
                }
                if (orderInfo != null) {
                    ThirdComponentsUtil.getInstance().onPaySuccess(adapter.activity, orderInfo);
                }

                usListener.onPaySuccess();
            } else {
                usListener.onPayFailed(FusionErrType.FS_SDK_ERR, this.errorCode, this.errorMessage);
            }
        } else {
            MkLog.e("afterPaySDK，未设置SDK支付监听器,无法回调支付结果");
        }
    }

}
