/*
 * Process-wide holder for three permission callbacks and a permission-to-tip string map, reached
 * through a lazily created singleton. Every field is static, so the setters and getters act on one
 * shared state whichever instance is used, and each setter call replaces the earlier value.
 * Nothing here invokes the callbacks; callers store them and read them back later.
 */
package com.welbelix.permission.helper;

import com.welbelix.permission.inf.IMkPermissionCallback;

import java.util.HashMap;
import java.util.Map;

public class PermissionHelper {

    private static PermissionHelper instance = null;

    private static IMkPermissionCallback permissionCallback;

    private static IMkPermissionCallback permissionWindowCallback;

    private static IMkPermissionCallback permissionInstallCallback;

    /**
     * Starts empty; setPermissionTipMap swaps in the caller's own map object instead of copying
     * its entries, so later changes to that map show up here.
     */
    private static Map<String, String> permissionTipMap = new HashMap<String, String>();

    /**
     * The instance carries no state of its own, because every field it exposes is static.
     */
    public static PermissionHelper getInstance(){
        if (instance == null){
            instance = new PermissionHelper();
        }

        return instance;
    }

    public void setMkPermissionCallback(IMkPermissionCallback callback) {
        permissionCallback = callback;
    }

    public void setPermissionTipMap(Map<String, String> map){
        permissionTipMap = map;
    }

    public IMkPermissionCallback getMkPermissionCallback(){
        return permissionCallback;
    }

    public Map<String, String> getPermissionTipMap(){
        return permissionTipMap;
    }

    public IMkPermissionCallback getPermissionWindowCallback() {
        return permissionWindowCallback;
    }

    public void setPermissionWindowCallback(IMkPermissionCallback permissionWindowCallback) {
        PermissionHelper.permissionWindowCallback = permissionWindowCallback;
    }

    public IMkPermissionCallback getPermissionInstallCallback() {
        return permissionInstallCallback;
    }

    public void setPermissionInstallCallback(IMkPermissionCallback permissionInstallCallback) {
        PermissionHelper.permissionInstallCallback = permissionInstallCallback;
    }
}
