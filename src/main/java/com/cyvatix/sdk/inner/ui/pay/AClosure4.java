package com.cyvatix.sdk.inner.ui.pay;

import java.util.TimerTask;

class AClosure4 extends TimerTask {
    final PayDialog dialog;

    AClosure4(PayDialog payDialog) {
        dialog = payDialog;
    }

    @Override
    public void run() {
        PayDialog.getHandler(dialog).sendEmptyMessage(1);
    }
}
