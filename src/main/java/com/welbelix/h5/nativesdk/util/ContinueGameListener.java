/*
 * Does nothing on click; the dialog closes itself and play continues.
 */
package com.welbelix.h5.nativesdk.util;

import android.content.DialogInterface;

final class ContinueGameListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
