package com.welbelix.fusionsdk;

/**
 * Keeps an SDK reference, but its run method does nothing.
 */
final class EmptyRunnable implements Runnable {
    private final FusionSDK sdk;
    EmptyRunnable(FusionSDK sdk) {
        this.sdk = sdk;
    }
    @Override
    public final void run() {

    }
}
