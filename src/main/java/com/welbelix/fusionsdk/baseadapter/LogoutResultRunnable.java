/*
 * Handles a channel logout result. On success it first tells third-party components that the user
 * logged out. In every case it then passes the flag, code, message and current listener to
 * SdkFlowHelper.scheduleLogoutCallback.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.helper.SdkFlowHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.ThirdComponentsUtil;

final class LogoutResultRunnable implements Runnable { // package-local

    final BaseAdapter adapter;
    private final boolean isSuccess;
    private final int errorCode;
    private final String errorMessage;

    LogoutResultRunnable(BaseAdapter adapter, boolean isSuccess, int errorCode,
                         String errorMessage) {
        this.adapter = adapter;
        this.isSuccess = isSuccess;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public final void run() {
        MkLog.i("afterLogoutSDK,isSuccess=" + this.isSuccess);

        if (this.isSuccess) {
            ThirdComponentsUtil.getInstance().onUserLogout(adapter.activity);
        }

        // The listener is passed on without a null check, so a missing listener is left for
        // scheduleLogoutCallback to handle.
        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();

        SdkFlowHelper.scheduleLogoutCallback(adapter.activity, this.isSuccess, this.errorCode, this.errorMessage, usListener);
    }

}
