/*
 * Keeps http and https links inside the WebView and hands every other URL to
 * MkDemeterActivity.openInBrowser.
 */
package com.welbelix.fusionsdk.util;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DemeterWebViewClient extends WebViewClient {

	final MkDemeterActivity activity;

	DemeterWebViewClient(MkDemeterActivity activity) {
		this.activity = activity;
	}

	@SuppressLint({ "DefaultLocale" })
	@Override
    public boolean shouldOverrideUrlLoading(WebView webView,
            String url) {
        if ((url.toLowerCase().startsWith("https://"))
                || (url.toLowerCase().startsWith("http://"))) {
            return false;
        }
        MkDemeterActivity.openInBrowser(this.activity, url);
        return true;
    }
}
