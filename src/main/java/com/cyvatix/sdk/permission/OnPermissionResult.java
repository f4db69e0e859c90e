package com.cyvatix.sdk.permission;

import java.util.List;

/** The result of a CyvaTixPermission request. */
public interface OnPermissionResult {
    void onGranted(List<String> permissions);

    void onDenied(List<String> permissions);

    void onRationale(List<String> permissions);
}
