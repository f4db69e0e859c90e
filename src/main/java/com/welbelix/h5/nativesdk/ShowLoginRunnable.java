/*
 * Posted to the UI thread by the bridge; it calls the handler's showLoginView with the bridge's
 * activity.
 */
package com.welbelix.h5.nativesdk;

final class ShowLoginRunnable implements Runnable {
    final MkH5NativeBridge bridge;

    ShowLoginRunnable(MkH5NativeBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        this.bridge.handler.showLoginView(this.bridge.activity);
    }
}
