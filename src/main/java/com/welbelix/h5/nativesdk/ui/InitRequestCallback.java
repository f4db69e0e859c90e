/*
 * Receives the result of the SDK init request started by WebCommonActivity. A code of 0 loads the
 * configured game URL into its WebView; any other code logs the message and shows the init-failure
 * dialog.
 */
package com.welbelix.h5.nativesdk.ui;

import com.welbelix.h5.nativesdk.inf.IH5RequestCallback;
import com.welbelix.h5.nativesdk.util.Logger;
import com.welbelix.h5.nativesdk.util.SdkUtils;

import java.util.Map;

import android.text.TextUtils;

final class InitRequestCallback implements IH5RequestCallback {
	final WebCommonActivity activity;

	InitRequestCallback(WebCommonActivity webCommonActivity) {
		activity = webCommonActivity;
	}

	@Override
	public final void onH5RequestCallback(int code, String msg, @SuppressWarnings("rawtypes") Map headers) {
		if (code == 0) {
			Logger.debug("WebCommonActivity loadUrl " + activity.gameUrl);
			// Loading is skipped when the view is missing or the config gave an empty URL.
			if (activity.webView != null && !TextUtils.isEmpty(activity.gameUrl)) {
				activity.webView.loadUrl(activity.gameUrl);
			}
		} else {
			Logger.error("h5 sdk init failed, msg= " + msg);
			SdkUtils.showInitFailDialog(activity.activity);
		}
	}
}
