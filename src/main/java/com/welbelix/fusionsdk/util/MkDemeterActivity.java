/*
 * Activity that shows a page in a WebView. It loads its layout by name through ResourceHelper and
 * finds its views by tag. The page URL comes from the "orderString" intent extra. The "showback"
 * and "top" extras decide whether the back button is visible, and the page title is passed to a
 * chrome client. The back key walks the WebView's history before falling through to normal
 * Activity handling.
 */
package com.welbelix.fusionsdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbelix.fusionsdk.resource.base.BaseActivity;
import com.welbelix.fusionsdk.resource.local.ResourceHelper;

@SuppressLint("SetJavaScriptEnabled")
public class MkDemeterActivity extends BaseActivity {
	private WebView webView;
	ProgressBar progressBar;
	private View contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is looked up by resource name at runtime, so its views are fetched with
		// findViewWithTag, not by id.
		contentView = ResourceHelper.getInstance(MkDemeterActivity.this).getLayout("mk_game_sdk_webview_layout");
		setContentView(contentView);

		TextView title = (TextView) contentView.findViewWithTag("mk_titlebar_title");

		ImageButton closeBtn = (ImageButton) contentView.findViewWithTag("mk_titlebar_close_btn");
		ImageButton backBtn = (ImageButton) contentView.findViewWithTag("mk_titlebar_back_btn");

		title.setText("");

		String url = getIntent().getStringExtra("orderString");
		getIntent().getIntExtra("orderType", 0);
		// The back button shows only when showback is true and top is non-empty; every other
		// combination hides it.
		boolean showBack = getIntent().getBooleanExtra("showback", false);
		String top = getIntent().getStringExtra("top");
		if (showBack) {
			// When showback is true the top extra must be present, since isEmpty is called on it
			// directly.
			if (!top.isEmpty()) {
				backBtn.setVisibility(View.VISIBLE);
			} else {
				backBtn.setVisibility(View.GONE);
			}

		} else {
			backBtn.setVisibility(View.GONE);
		}
		webView = (WebView) contentView .findViewWithTag("mk_webview_contentview");
		progressBar = (ProgressBar) contentView .findViewWithTag("mk_web_progress");

		// The close button gets an ActivityFinishListener built with this activity.
		closeBtn.setOnClickListener(new ActivityFinishListener(this));
		WebSettings webSettings = webView.getSettings();
		webView.setVerticalScrollBarEnabled(false);
		webSettings.setSupportZoom(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setAppCacheEnabled(true);
		// App cache files go under the app's private "cache" directory from getDir.
		String appCacheDir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(appCacheDir);

		// LOAD_NO_CACHE makes each load go to the network, even though the app cache is enabled
		// above.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setAllowFileAccess(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);

		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		// The chrome client receives the title TextView, whose text was blanked above.
		DemeterChromeClient chromeClient = new DemeterChromeClient(this, title);

		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new DemeterWebViewClient(this));

		// Loads whatever string arrived in "orderString", as set up by the settings above.
		webView.loadUrl(url);

	}

	// Hands the url to an external viewer through ACTION_VIEW.
	static void openInBrowser(MkDemeterActivity activity, String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			activity.startActivity(intent);
		} catch (Exception e) {
			// Failures such as no app handling ACTION_VIEW are logged through MkLog rather than
			// thrown.
			MkLog.e(e.getMessage(), e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first pops WebView history; only when there is none does the key reach the default
		// Activity handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
