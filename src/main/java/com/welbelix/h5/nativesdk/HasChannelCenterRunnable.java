/*
 * Posted to the UI thread by the bridge; it calls the handler's hasChannelCenter with the bridge's
 * activity, both read when it runs.
 */
package com.welbelix.h5.nativesdk;

final class HasChannelCenterRunnable implements Runnable {
    final MkH5NativeBridge bridge;

    HasChannelCenterRunnable(MkH5NativeBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        this.bridge.handler.hasChannelCenter(this.bridge.activity);
    }
}
