/*
 * Hands the code and message of an extend operation to the listener stored in UsLocalSaveHelper
 * when run. If no listener is registered, only the fixed trace line is logged and the result is
 * dropped.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;

final class ExtendResultRunnable implements Runnable { // package-local

    final BaseAdapter adapter;
    private final int resultCode;
    private final String resultMessage;

    ExtendResultRunnable(BaseAdapter adapter, int resultCode, String resultMessage) {
        this.adapter = adapter;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }

    public final void run() {
        MkLog.i("afterExtendSDK");
        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        if (null != usListener) {
            usListener.onExtendResult(this.resultCode, this.resultMessage);
        }
    }

}
