/*
 * Carries a JSON string to the UI thread, where it passes the string and the bridge's activity to
 * the handler's extendMethod.
 */
package com.welbelix.h5.nativesdk;

final class ExtendMethodRunnable implements Runnable {
    private final String jsonStr;

    final MkH5NativeBridge bridge;

    ExtendMethodRunnable(MkH5NativeBridge bridge, String jsonStr) {
        this.bridge = bridge;
        this.jsonStr = jsonStr;
    }

    @Override
    public final void run() {
        bridge.handler.extendMethod(this.bridge.activity, this.jsonStr);
    }
}
