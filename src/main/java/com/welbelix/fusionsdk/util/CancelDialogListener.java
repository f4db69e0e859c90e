package com.welbelix.fusionsdk.util;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialog,
			int which) {
		// Do nothing.
	}
}
