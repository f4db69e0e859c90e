/*
 * Receives the outcome of an initialization: either a success string, or an error type, code and
 * message.
 */
package com.welbelix.fusionsdk.inf;

public interface IAdapterHelperCallback {

    public void onInitSuccess(String string);

    public void onInitFailed(int errorType, int errorCode, String errMsg);
}
