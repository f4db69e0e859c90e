/*
 * WebChromeClient that answers a page's location request with a two-button native dialog and
 * passes the user's choice back through the geolocation callback.
 */
package com.welbelix.h5.nativesdk.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

final class GeolocationChromeClient extends WebChromeClient {
    
	final WebCommonActivity activity;

	GeolocationChromeClient(WebCommonActivity webCommonActivity) {
		activity = webCommonActivity;
	}

	@Override
	public final void onGeolocationPermissionsShowPrompt(final String origin,
			final GeolocationPermissions.Callback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
		builder.setMessage("是否允许 " + origin + " 获取您的位置信息？");
		builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The third argument false means the choice is not retained, so the page's next
				// location request prompts again.
				callback.invoke(origin, true, false);
			}
		});
		builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.invoke(origin, false, false);
			}
		});
		// Not cancelable, so back or outside taps cannot close the dialog without an answer
		// reaching the callback.
		builder.setCancelable(false);
		builder.create().show();
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}
    
}
