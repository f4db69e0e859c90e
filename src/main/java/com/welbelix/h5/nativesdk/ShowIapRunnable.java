/*
 * Carries a JSON string to the UI thread, where it passes the string and the bridge's activity to
 * the handler's showIapView.
 */
package com.welbelix.h5.nativesdk;

final class ShowIapRunnable implements Runnable {
    private final String jsonStr;

    final MkH5NativeBridge bridge;

    ShowIapRunnable(MkH5NativeBridge bridge, String jsonStr) {
        this.bridge = bridge;
        this.jsonStr = jsonStr;
    }

    @Override
    public final void run() {
        this.bridge.handler.showIapView(this.bridge.activity, this.jsonStr);
    }
}
