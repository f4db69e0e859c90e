package com.cyvatix.sdk.permission;

import android.app.Activity;

import com.welbelix.permission.MkPermissionHandler;
import com.welbelix.permission.inf.IMkPermissionCallback;

import java.util.HashMap;
import java.util.List;

/**
 * The 6kw SDK's permission request, carried by the permission library (MkPermissionHandler):
 * granted once every permission is, denied when any is refused.
 */
public class CyvaTixPermission {
    private final Activity activity;
    private String[] permissions;
    private boolean requestAgain;

    private CyvaTixPermission(Activity activity) {
        this.activity = activity;
    }

    public static CyvaTixPermission with(Activity activity) {
        return new CyvaTixPermission(activity);
    }

    public static boolean isHasPermission(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (!MkPermissionHandler.getInstance().checkSelfPermission(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    public CyvaTixPermission permission(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    /** asks again once when the first request is refused */
    public CyvaTixPermission constantRequest() {
        requestAgain = true;
        return this;
    }

    public void request(final OnPermissionResult result) {
        MkPermissionHandler.getInstance().requestSelfPermission(activity, permissions,
                new HashMap<String, String>(), true, requestAgain, new IMkPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                    }

                    @Override
                    public void onRefused(List<String> refused) {
                        if (!refused.isEmpty()) {
                            result.onDenied(refused);
                        }
                    }

                    @Override
                    public void onAllGranted() {
                        result.onGranted(java.util.Arrays.asList(permissions));
                    }
                });
    }
}
