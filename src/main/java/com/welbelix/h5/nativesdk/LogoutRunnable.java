/*
 * Posted to the UI thread by the bridge; it calls the handler's logout with the bridge's activity
 * when run.
 */
package com.welbelix.h5.nativesdk;

final class LogoutRunnable implements Runnable {
    final MkH5NativeBridge bridge;

    LogoutRunnable(MkH5NativeBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        this.bridge.handler.logout(this.bridge.activity);
    }
}
