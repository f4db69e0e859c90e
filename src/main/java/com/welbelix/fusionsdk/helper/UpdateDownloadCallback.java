/*
 * Answers the update dialog built by SdkFlowHelper.showUpdateDialog. Confirm opens the download
 * URL with an ACTION_VIEW intent and shows a localized error tip if no app can handle it. Cancel
 * ends the process.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.welbelix.fusionsdk.resource.local.LocalizedText;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.UpdateDialogCallback;

final class UpdateDownloadCallback implements UpdateDialogCallback {
	
	private final String downloadUrl;
	private final Activity activity;
	/**
	 * The constructor always sets this to false, so onCancel always calls System.exit(0).
	 */
	private final boolean exitOnCancel;
	
	UpdateDownloadCallback(String downloadUrl, final Activity activity) {
		this.downloadUrl = downloadUrl;
		this.activity = activity;
		this.exitOnCancel = false;
	}

	@Override
	public final void onConfirm() {
		
		try {
			Uri fsDownloadUrlObj = Uri.parse(downloadUrl);
			Intent intentObj = new Intent(Intent.ACTION_VIEW,
					fsDownloadUrlObj);
			activity.startActivity(intentObj);
		} catch (ActivityNotFoundException e) {
			// Only a missing handler activity is caught here. The dialog is left to the caller,
			// and no retry is made.
			MkLog.e(e.getMessage(), e);
			MkUtil.showTip(activity, LocalizedText.localize("game_update_err_msg"));
		}
	
	}

	@Override
	public final void onCancel() {
		if (!exitOnCancel) {
			System.exit(0);
		}
	}
	
}
