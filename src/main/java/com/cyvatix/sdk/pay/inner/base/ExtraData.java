package com.cyvatix.sdk.pay.inner.base;

/** A game role as RoleInfoTask hands it to RoleService. */
public class ExtraData {
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
}
