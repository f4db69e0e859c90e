/*
 * Runnable that asks the API service for a pay result, using the value from userInfo.getU() plus
 * the two strings given at construction. It reports back through the dialog's handler: message 2
 * when the response code is 1, otherwise message 3 after storing the server's msg as the dialog's
 * error message.
 */
package com.cyvatix.sdk.inner.ui.pay;

import com.cyvatix.sdk.inner.net.ApiResponse;
import com.cyvatix.sdk.inner.platform.SdkManager;

class PayResultChecker implements Runnable {
    final String firstValue;
    final String secondValue;
    final PayDialog dialog;

    PayResultChecker(PayDialog payDialog, String firstValue, String secondValue) {
        dialog = payDialog;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public void run() {
        try {
            ApiResponse response = SdkManager.getInstance().getApiService().checkPayResult(SdkManager.getInstance().getSdkData().userInfo.getU(), firstValue, secondValue);
            int code = response.data.optInt("code");
            String msg = response.data.optString("msg");
            if (code == 1) {
                PayDialog.getHandler(dialog).sendEmptyMessage(2);
            } else {
                PayDialog.setErrorMessage(dialog, msg);
                PayDialog.getHandler(dialog).sendEmptyMessage(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PayDialog.setErrorMessage(dialog, "");
            PayDialog.getHandler(dialog).sendEmptyMessage(3);
        }
    }
}
