/*
 * Carries a JSON string to the UI thread, turns it into role info there, and hands that to the
 * handler.
 */
package com.welbelix.h5.nativesdk;

import com.welbelix.h5.nativesdk.entity.H5GameRoleInfo;

final class SubmitRoleRunnable implements Runnable {
    private final String jsonStr;

    final MkH5NativeBridge bridge;

    SubmitRoleRunnable(MkH5NativeBridge bridge, String jsonStr) {
        this.bridge = bridge;
        this.jsonStr = jsonStr;
    }

    @Override
    public final void run() {
        // The JSON is parsed on the UI thread when the runnable runs, not when the bridge receives
        // it.
        H5GameRoleInfo roleInfo = H5GameRoleInfo.getInstance(this.jsonStr);
        this.bridge.handler.submitRoleData(this.bridge.activity, roleInfo);
    }
}
