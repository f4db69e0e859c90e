package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.ApiBiTrackingRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.UsStatUtil;

import java.util.HashMap;

/**
 * Fills the request map for a Bi heartbeat that carries the current role. handleDataMap builds an
 * inner value map from account, device, network and time data and turns it into a string with
 * MkUtil.getJsonStr4Map. That string goes under jsonString, next to the outer routing fields.
 */
final class BiRequestCallback extends ApiBiTrackingRequestCallback {
    private final Activity activity;
    private final GameRoleInfo roleInfo;
    private final FusionApi api;
    /**
     * The base class gets activity, and requestActivity is kept for the device and IP lookups;
     * FusionApi.reportBi passes the same activity for both.
     */
    BiRequestCallback(FusionApi api, Activity activity, IFusionRequestCallback mUserCallback, Activity requestActivity, GameRoleInfo roleInfo) {
        super(activity, mUserCallback);
        this.api = api;
        this.activity = requestActivity;
        this.roleInfo = roleInfo;
    }
    @SuppressWarnings("unchecked")
    @Override
    public final void handleDataMap(FsInitParams params, HashMap dataMap) {
        HashMap mValueDataMap = new HashMap();
        mValueDataMap.put("userId", String.valueOf(UsLocalSaveHelper.getInstance().getAccountID()));
        mValueDataMap.put("udId", UsStatUtil.getFacNo(activity));
        // These six keys are always sent as empty strings.
        mValueDataMap.put("kingdom", "");
        mValueDataMap.put("phylum", "");
        mValueDataMap.put("classfield", "");
        mValueDataMap.put("family", "");
        mValueDataMap.put("genus", "");
        mValueDataMap.put("value", "");
        mValueDataMap.put("ip", UsStatUtil.getIpAddress(activity));
        mValueDataMap.put("creative", UsLocalSaveHelper.getInstance().getBiCreative());
        mValueDataMap.put("date", MkUtil.getCurrentData4Day());
        mValueDataMap.put("time", MkUtil.getCurrentData4seconds());
        //生成 角色信息的提交
        HashMap rolePamsMap = new HashMap();
        rolePamsMap.put("roleid", roleInfo.getRoleID());
        // Role data is nested twice: the role id map becomes a string first, that string becomes
        // extra inside the value map, and the value map becomes a string again for jsonString.
        mValueDataMap.put("extra", MkUtil.getJsonStr4Map(rolePamsMap));

        dataMap.put("snid", MkUtil.getBiSNID());
        dataMap.put("gameid", MkUtil.getBiGameID());
        // clientid carries the role's server id as a string, and ip is sent both here and inside
        // the value map.
        dataMap.put("clientid", String.valueOf(roleInfo.getServerID()));
        dataMap.put("ds", MkUtil.getCurrentData4Day());
        dataMap.put("metric", "Beat");//写死为Beat
        dataMap.put("ip", UsStatUtil.getIpAddress(activity));
        dataMap.put("jsonString", MkUtil.getJsonStr4Map(mValueDataMap));
    }
}
