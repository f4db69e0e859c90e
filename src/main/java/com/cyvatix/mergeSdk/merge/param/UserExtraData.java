package com.cyvatix.mergeSdk.merge.param;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏角色信息: the role data the game submits; toString gives the JSON that the merge server receives.
 */
public class UserExtraData {
    private int dataType;
    private int serverID;
    private String serverName;
    private String userID;
    private String userName;
    private String payLevel;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private long roleCTime;
    private String extension;

    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    public int getServerID() { return serverID; }
    public void setServerID(int serverID) { this.serverID = serverID; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getPayLevel() { return payLevel; }
    public void setPayLevel(String payLevel) { this.payLevel = payLevel; }
    public String getRoleID() { return roleID; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public long getRoleCTime() { return roleCTime; }
    public void setRoleCTime(long roleCTime) { this.roleCTime = roleCTime; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("dataType", dataType).put("serverID", serverID).put("serverName", serverName)
                    .put("userID", userID).put("userName", userName).put("payLevel", payLevel)
                    .put("roleID", roleID).put("roleName", roleName).put("roleLevel", roleLevel)
                    .put("roleCTime", roleCTime).put("extension", extension);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
