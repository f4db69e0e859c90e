/*
 * Receives the update dialog's confirm and cancel clicks from its listeners.
 */
package com.welbelix.fusionsdk.util;

/**
 * 更新提示框的对外的点击回调
 */
public interface UpdateDialogCallback {
    void onConfirm();
    void onCancel();
}
