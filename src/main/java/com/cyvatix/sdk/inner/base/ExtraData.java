package com.cyvatix.sdk.inner.base;

/** The game's role data (CyvaTixChannelSDK.wdSubExtraData), as RoleService uploads it. */
public class ExtraData {
    public final String dataType;
    public final String serverId;
    public final String serverName;
    public final String roleId;
    public final String roleName;
    public final String roleLevel;
    public final String roleCTime;
    public final String extension;

    public ExtraData(String dataType, String serverId, String serverName, String roleId, String roleName,
                     String roleLevel, String roleCTime, String extension) {
        this.dataType = dataType;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.roleCTime = roleCTime;
        this.extension = extension;
    }
}
