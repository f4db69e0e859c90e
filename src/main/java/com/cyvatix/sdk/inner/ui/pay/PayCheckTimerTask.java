/*
 * TimerTask that, each time its Timer fires, sends empty message 1 to the given PayDialog's
 * handler.
 */
package com.cyvatix.sdk.inner.ui.pay;

import java.util.TimerTask;

class PayCheckTimerTask extends TimerTask {
    final PayDialog dialog;

    PayCheckTimerTask(PayDialog payDialog) {
        dialog = payDialog;
    }

    @Override
    public void run() {
        PayDialog.getHandler(dialog).sendEmptyMessage(1);
    }
}
