package com.welbelix.fusionsdk;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

final class SubmitRoleRunnable implements Runnable {
    private final String serverId;
    private final String roleId;
    private final Activity activity;
    private final FusionSDK sdk;
    SubmitRoleRunnable(FusionSDK sdk, String serverId, String roleId, Activity activity) {
        this.sdk = sdk;
        this.serverId = serverId;
        this.roleId = roleId;
        this.activity = activity;
    }
    @Override
    public final void run() {
        GameRoleInfo info = GameRoleInfo.getInstance(serverId, roleId);
        UsLocalSaveHelper.getInstance().setUsGameRoleInfo(info);
        this.sdk.adapter.submitGameRoleInfo(activity, info);
    }
}
