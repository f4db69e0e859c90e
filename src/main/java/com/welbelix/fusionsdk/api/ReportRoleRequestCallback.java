/*
 * Builds the reportRole request from the role's server, id, name and level plus the stored token,
 * with a type value from MkUtil.getFusionSDKRoleRealType. The base class gets no tip text. The
 * network-error hook calls FusionApi.reportRole again, which repeats its token check before
 * sending.
 */
package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.ApiFusionRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.HashMap;

final class ReportRoleRequestCallback extends ApiFusionRequestCallback {
    private final Activity requestActivity;
    private final GameRoleInfo roleInfo;
    private final IFusionRequestCallback callback;
    private final FusionApi api;
    ReportRoleRequestCallback(FusionApi api, Activity activity, IFusionRequestCallback mUserCallback, Activity requestActivity, GameRoleInfo roleInfo, IFusionRequestCallback callback) {
        super(activity, mUserCallback);
        this.api = api;
        this.requestActivity = requestActivity;
        this.roleInfo = roleInfo;
        this.callback = callback;
    }
    @Override
    public final void onNetworkErrOkCallback() {
        api.reportRole(requestActivity, roleInfo, callback);
    }
    @Override
    public final void handleDataMap(FsInitParams fsInitParams, HashMap dataMap) {
        dataMap.put("method", "reportRole");
        dataMap.put("token", UsLocalSaveHelper.getInstance().getFusionToken());

        // serverId and roleLevel are turned into strings with String.valueOf, while the names and
        // role id go as returned.
        dataMap.put("serverId", String.valueOf(roleInfo.getServerID()));
        dataMap.put("serverName", roleInfo.getServerName());
        dataMap.put("roleId", roleInfo.getRoleID());
        dataMap.put("roleName", roleInfo.getRoleName());
        dataMap.put("roleLevel", String.valueOf(roleInfo.getRoleLevel()));
        // The type is worked out by MkUtil from the whole role info, not taken from a single
        // field.
        dataMap.put("type", MkUtil.getFusionSDKRoleRealType(roleInfo));
    }
}
