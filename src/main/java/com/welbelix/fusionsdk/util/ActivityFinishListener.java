/*
 * Closes the given MkDemeterActivity by calling finish() whenever the attached view is clicked.
 */
package com.welbelix.fusionsdk.util;

import android.view.View;

final class ActivityFinishListener implements View.OnClickListener {
	final MkDemeterActivity activity;

	ActivityFinishListener(MkDemeterActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
