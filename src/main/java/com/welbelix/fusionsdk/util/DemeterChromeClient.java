/*
 * Mirrors WebView load progress into the activity's progress bar and page titles into a TextView,
 * and hides the bar once loading reaches 100.
 */
package com.welbelix.fusionsdk.util;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

final class DemeterChromeClient extends WebChromeClient {

	final MkDemeterActivity activity;

	final private TextView titleView;

	DemeterChromeClient(MkDemeterActivity activity, TextView titleView) {
		this.activity = activity;
		this.titleView = titleView;
	}

	@Override
	public void onProgressChanged(WebView webView, int progress) {
		if (progress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setProgress(progress);
		}
		super.onProgressChanged(webView, progress);
	}

	@Override
	public void onReceivedTitle(WebView webView, String title) {
		// Reads the WebView's own title instead of the title argument, and skips any title
		// containing the case-sensitive text "data".
		if (!webView.getTitle().contains("data")) {
			this.titleView.setText(webView.getTitle());
		}
		super.onReceivedTitle(webView, title);
	}
}
