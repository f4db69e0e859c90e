/*
 * Carries a JSON string to the UI thread, where it passes the string and the bridge's activity to
 * the handler's showInit.
 */
package com.welbelix.h5.nativesdk;

final class ShowInitRunnable implements Runnable {
    private final String jsonStr;

    final MkH5NativeBridge bridge;

    ShowInitRunnable(MkH5NativeBridge bridge, String jsonStr) {
        this.bridge = bridge;
        this.jsonStr = jsonStr;
    }

    @Override
    public final void run() {
        this.bridge.handler.showInit(this.bridge.activity, this.jsonStr);
    }
}
