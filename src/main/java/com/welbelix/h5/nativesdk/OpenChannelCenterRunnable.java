/*
 * Posted to the UI thread by the bridge; it calls the handler's openChannelCenter with the
 * bridge's activity, read when it runs.
 */
package com.welbelix.h5.nativesdk;

final class OpenChannelCenterRunnable implements Runnable {
    final MkH5NativeBridge bridge;

    OpenChannelCenterRunnable(MkH5NativeBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        this.bridge.handler.openChannelCenter(this.bridge.activity);
    }
}
