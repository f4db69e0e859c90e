/*
 * Value object pairing a requested permission name with a request code and a granted flag, fixed
 * at construction since there are no setters; PermissionUtils builds these from the manifest,
 * using each permission's position in the requested list as its code.
 */
package com.welbelix.permission.entity;

public class MkPermission {
    private String permissionDec = ""; //授权申请描述
    private int requestCode = 0;
    /**
     * True when the package manager reported the permission as granted at the moment the object
     * was built.
     */
    private boolean isAllow = false;

    public MkPermission(String permissionDec, int requestCode, boolean isAllow){
        this.permissionDec = permissionDec;
        this.requestCode = requestCode;
        this.isAllow = isAllow;
    }

    public String getPermissionDec() {
        return permissionDec;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isAllow() {
        return isAllow;
    }

    @Override
    public String toString() {
        return "MkPermission{" +
                "permissionDec='" + permissionDec + '\'' +
                ", requestCode=" + requestCode +
                ", isAllow=" + isAllow +
                '}';
    }
}
