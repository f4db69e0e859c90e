/*
 * Records the exit with TrackingHelper and then tells the listener stored in UsLocalSaveHelper
 * that exit succeeded. Tracking happens even when no listener is registered.
 */
package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.TrackingHelper;

final class ExitRunnable implements Runnable { // package-local

    final BaseAdapter adapter;

    ExitRunnable(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public final void run() {
        TrackingHelper.exit();
        FusionSDKListener usListener = UsLocalSaveHelper.getInstance().getUsListener();
        if (null != usListener) {
            usListener.onExitSuccess();
        }
    }

}
