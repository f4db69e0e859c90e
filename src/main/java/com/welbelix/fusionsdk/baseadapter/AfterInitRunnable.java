/*
 * Delivers the outcome of channel SDK initialisation to the listener kept in UsLocalSaveHelper. On
 * success it continues the Fusion flow through SdkFlowHelper.initSdk with the adapter's activity.
 * On failure it reports an SDK-type init error with the given code and message.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.define.FusionErrType;
import com.welbelix.fusionsdk.helper.SdkFlowHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;

final class AfterInitRunnable implements Runnable {

    final BaseAdapter adapter; // package-local
    private final boolean isInitSuccess;
    private final int errorCode;
    private final String errorMessage;

    AfterInitRunnable(BaseAdapter adapter, boolean isInitSuccess, int errorCode,
                      String errorMessage) {
        this.adapter = adapter;
        this.isInitSuccess = isInitSuccess;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public final void run() {
        MkLog.i("afterInitSDK,isInitSuccess=" + this.isInitSuccess);

        // The listener is read when run executes, not when the runnable is built. With none
        // registered, nothing is reported.
        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();

        if (null != usListener) {
            if (this.isInitSuccess) {
                SdkFlowHelper.initSdk(adapter.activity, usListener);
            } else {
                usListener.onInitFailed(FusionErrType.FS_SDK_ERR, errorCode, errorMessage);
            }
        }

    }

}
