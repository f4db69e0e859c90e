/*
 * When run, builds a GameRoleInfo from dataType and data, stores it in UsLocalSaveHelper, then
 * submits it to the adapter with the captured activity.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

final class SubmitRoleRunnable implements Runnable {
    private final String dataType;
    private final String data;
    private final Activity activity;
    private final FusionSDK sdk;
    SubmitRoleRunnable(FusionSDK sdk, String dataType, String data, Activity activity) {
        this.sdk = sdk;
        this.dataType = dataType;
        this.data = data;
        this.activity = activity;
    }
    @Override
    public final void run() {
        GameRoleInfo info = GameRoleInfo.getInstance(dataType, data);
        // Stored before the adapter call, so the saved role info is already updated while the
        // adapter handles the submit.
        UsLocalSaveHelper.getInstance().setUsGameRoleInfo(info);
        this.sdk.adapter.submitGameRoleInfo(activity, info);
    }
}
