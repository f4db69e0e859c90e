/*
 * Passes the result of an extension method call (its name, success flag and arguments) to the
 * listener stored in UsLocalSaveHelper. When no listener is registered, it logs an error instead,
 * so the result leaves a trace.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;

final class ExtMethodResultRunnable implements Runnable { // package-local

    final BaseAdapter adapter;
    private final String methodName;
    private final boolean state;
    private final Object[] args;

    ExtMethodResultRunnable(BaseAdapter adapter, String methodName, boolean state, Object[] args) {
        this.adapter = adapter;
        this.methodName = methodName;
        this.state = state;
        // The arguments array is kept as given and handed to the listener as is.
        this.args = args;
    }

    public final void run() {
        MkLog.i("afterCallExtMethod, methodName=" + this.methodName + ", state=" + this.state);
        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        if (null != usListener) {
            usListener.onCallExtMethodResult(this.methodName, this.state, this.args);
        } else {
            MkLog.e("afterCallExtMethod，未设置SDK监听器,无法回调结果");
        }
    }

}
