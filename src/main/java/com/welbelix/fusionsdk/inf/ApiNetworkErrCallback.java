/*
 * Notified when the network-error dialog's OK button is pressed or when error handling is
 * cancelled.
 */
package com.welbelix.fusionsdk.inf;

public interface ApiNetworkErrCallback {

    public void onNetworkErrOkCallback();

    public void onNetworkErrCancelCallback();
}
