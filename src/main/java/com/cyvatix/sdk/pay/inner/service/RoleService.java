package com.cyvatix.sdk.pay.inner.service;

import com.cyvatix.sdk.pay.inner.base.ExtraData;
import com.cyvatix.sdk.pay.inner.net.ApiResponse;
import com.cyvatix.sdk.pay.inner.net.PayServiceBase;

import org.json.JSONObject;

/** Uploads a game role to the pay server (RoleInfoTask). */
public class RoleService extends PayServiceBase {

    public ApiResponse submitRoleInfo(ExtraData extraData) {
        JSONObject data = new JSONObject();
        try {
            data.put("serverId", extraData.serverId).put("serverName", extraData.serverName)
                    .put("roleId", extraData.roleId).put("roleName", extraData.roleName).put("roleLevel", extraData.roleLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post("sdk.role.submit", data);
    }
}
