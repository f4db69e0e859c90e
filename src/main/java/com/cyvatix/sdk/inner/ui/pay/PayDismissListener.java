/*
 * When the pay dialog is dismissed, this listener runs four steps in order. It cancels the
 * dialog's check timer if one exists, then resets the dialog's state. Next it passes the payResult
 * held in the SDK data to notifyPayResult. Finally it has NoticeDialog create its confirm button.
 */
package com.cyvatix.sdk.inner.ui.pay;

import android.content.DialogInterface;

import com.cyvatix.sdk.inner.platform.SdkManager;
import com.cyvatix.sdk.inner.ui.notice.NoticeDialog;

class PayDismissListener implements DialogInterface.OnDismissListener {
    final PayDialog dialog;

    PayDismissListener(PayDialog payDialog) {
        dialog = payDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PayDialog.getCheckTimer(this.dialog) != null) {
            PayDialog.getCheckTimer(this.dialog).cancel();
        }

        PayDialog.resetState(this.dialog);
        SdkManager.getInstance().notifyPayResult(SdkManager.getInstance().getSdkData().payResult);
        NoticeDialog.getInstance().createConfirmButton();
    }
}
