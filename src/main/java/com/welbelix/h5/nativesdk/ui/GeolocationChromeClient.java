package com.welbelix.h5.nativesdk.ui;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

final class GeolocationChromeClient extends WebChromeClient {
    
	final WebCommonActivity activity;

	GeolocationChromeClient(WebCommonActivity webCommonActivity) {
		activity = webCommonActivity;
	}

	@Override
	public final void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		callback.invoke(origin, true, false);
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}
    
}
