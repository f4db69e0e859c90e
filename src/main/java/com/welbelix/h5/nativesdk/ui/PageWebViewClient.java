/*
 * WebViewClient that toggles WebCommonActivity's progress and content layouts as pages start and
 * finish. It turns image loading back on once a page finishes, and cancels every request that hits
 * an SSL error.
 */
package com.welbelix.h5.nativesdk.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageWebViewClient extends WebViewClient {
    
	final WebCommonActivity activity;

	PageWebViewClient(WebCommonActivity webCommonActivity) {
		activity = webCommonActivity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Defers to the default, so the WebView loads every link itself instead of handing it to
		// another app.
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Below KitKat the activity starts with automatic image loading off, so images are fetched
		// only after the first page has finished loading.
		if (!view.getSettings().getLoadsImagesAutomatically()) {
			view.getSettings().setLoadsImagesAutomatically(true);
		}
		// The progress layout shown in onPageStarted is hidden again here and the content layout
		// takes its place.
		activity.progressLayout.setVisibility(View.GONE);
		activity.contentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.contentLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// 证书校验失败，不加载该页面
		handler.cancel();
	}
}
