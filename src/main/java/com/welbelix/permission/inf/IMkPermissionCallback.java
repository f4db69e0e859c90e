/*
 * Callback contract reporting which permissions were granted or refused, and when all were
 * granted.
 */
package com.welbelix.permission.inf;

import java.util.List;

public interface IMkPermissionCallback {

    void onGranted(List<String> grantedPermissions);

    void onRefused(List<String> refusedPermissions);

    void onAllGranted();
}
