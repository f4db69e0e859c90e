/*
 * Dialog button listener that finishes the activity and then ends the whole process with exit code
 * 0, whichever button was pressed.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	ExitDialogListener(Activity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		activity.finish();
		System.exit(0);
	}
}
