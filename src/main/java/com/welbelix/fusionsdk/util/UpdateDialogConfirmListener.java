/*
 * Confirm-button listener that only forwards the click to the callback and skips a null one;
 * unlike cancel, it does not dismiss the dialog.
 */
package com.welbelix.fusionsdk.util;

import android.view.View;

final class UpdateDialogConfirmListener implements View.OnClickListener {
	private final UpdateDialogCallback callback;

	UpdateDialogConfirmListener(UpdateDialogCallback callback) {
		this.callback = callback;
	}

	public final void onClick(View view) {
		if (this.callback != null)
			callback.onConfirm();
	}
}
