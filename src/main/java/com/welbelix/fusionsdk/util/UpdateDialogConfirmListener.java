package com.welbelix.fusionsdk.util;

import android.view.View;

final class UpdateDialogConfirmListener implements View.OnClickListener {
	final UpdateDialog dialog;
	private final UpdateDialogCallback callback;

	UpdateDialogConfirmListener(UpdateDialog dialog, UpdateDialogCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	public final void onClick(View view) {
		if (this.callback != null)
			callback.onConfirm();
	}
}
