/*
 * Runs loading-dialog commands on the looper it is given, which ApiRequestCallback sets to the
 * activity's main looper. Message 0 shows the shared LoadingProgressDialog with the stored text,
 * and message 1 dismisses it.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welbelix.fusionsdk.util.LoadingProgressDialog;

class ApiRequestCallbackHandler extends Handler {
    final ApiRequestCallback outer;
    private final Activity activity;
    private final String text;

    ApiRequestCallbackHandler(ApiRequestCallback outerCallback, Looper looper, Activity activity, String text) {
        super(looper);
        this.outer = outerCallback;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0) {
            LoadingProgressDialog.getInstance().showProgressDialog(activity,
                    text);
        }
        // Dismissal is skipped once the activity is null or finishing; showing has no such check.
        if (message.what == 1 && activity != null && !activity.isFinishing()) {
            LoadingProgressDialog.getInstance().disProgressDialog();
        }
    }
}
