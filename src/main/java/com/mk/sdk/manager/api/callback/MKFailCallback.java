/*
 * Shared failure half of every callback in MKCallback, handing back a message string.
 */
package com.mk.sdk.manager.api.callback;

public interface MKFailCallback {
    public void managerFail(String message);
}
