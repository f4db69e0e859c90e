/*
 * Cancel-button listener that dismisses the update dialog first and then notifies the callback,
 * which may be null.
 */
package com.welbelix.fusionsdk.util;

import android.view.View;

final class UpdateDialogCancelListener implements View.OnClickListener {
	final UpdateDialog dialog;
	private final UpdateDialogCallback callback;

	UpdateDialogCancelListener(UpdateDialog dialog, UpdateDialogCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	public final void onClick(View view) {
        dialog.dismiss();
        if(callback != null){
        	callback.onCancel();
        }
	}
}
