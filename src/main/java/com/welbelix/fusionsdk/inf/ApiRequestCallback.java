/*
 * Request callback that can show a loading dialog while a request runs. On the result it dismisses
 * the dialog and hands parsing and error handling to ApiRequestCallbackResponseRunnable on the UI
 * thread. Subclasses supply onApiRequestCallback and the ApiNetworkErrCallback methods.
 * buildNetErrorDialog gives the runnable a non-cancelable error dialog whose OK button calls back
 * the given ApiNetworkErrCallback.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.resource.local.LocalizedText;

import java.util.Map;

public abstract class ApiRequestCallback implements ApiNetworkErrCallback, MkRequestCallback {
    Activity activity = null;
    /**
     * Set only by the loading-message constructor; while it is null, no loading dialog is shown or
     * dismissed.
     */
    private Handler handler = null;

    public ApiRequestCallback(Activity activity) {
        this.activity = activity;
    }

    public ApiRequestCallback(Activity activity, String loadingMessage) {
        this.activity = activity;
        handler = new ApiRequestCallbackHandler(this, activity.getMainLooper(), activity, loadingMessage);
        // The dialog shows only when the saved setting allows it, yet the handler still exists, so
        // the dismiss message in onRequestCallback is sent either way.
        if (UsLocalSaveHelper.getInstance().isShowLoadingDialog() && handler != null) {
            // 0: show the loading dialog
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public boolean onRequestCallback(int requestType, boolean result, String responseJson) {
        if (handler != null) {
            // 1: dismiss the loading dialog
            handler.sendEmptyMessage(1);
        }
        activity.runOnUiThread(new ApiRequestCallbackResponseRunnable(this, result, responseJson, requestType));
        return false;
    }

    public abstract void onApiRequestCallback(int errorCode, String errorMessage, Map map);

    final AlertDialog.Builder buildNetErrorDialog(Activity activity, ApiNetworkErrCallback errCallback) {
        String errorTitle = LocalizedText.localize("fs_msg_net_connect_failed");
        String errorMessage = LocalizedText.localize("fs_msg_check_net");
        String btnOk = LocalizedText.localize("fs_msg_agree");
        return new AlertDialog.Builder(activity).setTitle(errorTitle).setMessage(errorMessage).setPositiveButton(btnOk, new ApiRequestCallbackOkListener(this, errCallback)).setCancelable(false);
    }

}
