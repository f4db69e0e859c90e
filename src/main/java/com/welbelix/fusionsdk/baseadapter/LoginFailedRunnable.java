/*
 * Reports a channel SDK login failure to the listener stored in UsLocalSaveHelper, tagged as an
 * SDK-type error with the given code and message. With no listener registered, the failure is only
 * logged as a trace.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.define.FusionErrType;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;

final class LoginFailedRunnable implements Runnable { // package-local

    final BaseAdapter adapter;
    private final int errorCode;
    private final String errorMessage;

    LoginFailedRunnable(BaseAdapter adapter, int errorCode, String errorMessage) {
        this.adapter = adapter;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public final void run() {
        MkLog.i("afterLoginSDKFailed");

        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        // This is the channel name that LoginCallback saves through setChannelName, read when run
        // executes.
        String loginChannel = UsLocalSaveHelper.getInstance().getChannelName();

        if (null != usListener) {
            usListener.onLoginFailed(loginChannel, FusionErrType.FS_SDK_ERR, this.errorCode, this.errorMessage);
        }
    }

}
