/*
 * Runs the delayed collapse of the floating view. When a queued message arrives, it first closes
 * the menu if the dialog records it as open. It then collapses the view at the position carried in
 * arg1 (x) and arg2 (y).
 */
package com.cyvatix.sdk.inner.ui.notice;

import android.os.Handler;
import android.os.Message;

class FloatCollapseHandler extends Handler {

    final NoticeDialog dialog;

    FloatCollapseHandler(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (!NoticeDialog.isMenuShowing(dialog)) {
            NoticeDialog.collapseAt(dialog, msg.arg1, msg.arg2);
        } else {
            dialog.hideMenu();
            NoticeDialog.collapseAt(dialog, msg.arg1, msg.arg2);
        }
    }
}
