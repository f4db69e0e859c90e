package com.cyvatix.sdk.inner.service;

import com.cyvatix.sdk.inner.base.ExtraData;
import com.cyvatix.sdk.inner.base.PaySession;
import com.cyvatix.sdk.inner.net.ApiResponse;
import com.cyvatix.sdk.inner.net.BaseService;
import com.cyvatix.sdk.inner.platform.SdkManager;

import org.json.JSONObject;

/** Uploads the game's role data for the signed-in account. */
public class RoleService extends BaseService {

    public ApiResponse submitRoleInfo(ExtraData extraData) {
        PaySession paySession = SdkManager.getInstance().getPaySession();
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("username", paySession.username);
            dataJson.put("uid", paySession.uid);
            dataJson.put("dataType", extraData.dataType);
            dataJson.put("serverId", extraData.serverId);
            dataJson.put("serverName", extraData.serverName);
            dataJson.put("roleId", extraData.roleId);
            dataJson.put("roleName", extraData.roleName);
            dataJson.put("roleLevel", extraData.roleLevel);
            dataJson.put("roleCTime", extraData.roleCTime);
            dataJson.put("extension", extraData.extension);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return call("sdk.role.submit", dataJson);
    }
}
