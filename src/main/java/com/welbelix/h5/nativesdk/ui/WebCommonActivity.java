/*
 * Hosts the H5 game. onCreate reads the game URL from H5Config and configures the WebView. It then
 * registers an SdkInitTask with GameSession and runs it with an InitRequestCallback that loads the
 * URL once init succeeds. The package's helper classes use the package-private fields to swap
 * layouts and load the page. The WebView follows the activity's pause, resume and destroy, and the
 * back key goes to the game handler's exit flow or an exit dialog.
 */
package com.welbelix.h5.nativesdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.welbelix.h5.nativesdk.MkH5NativeBridge;
import com.welbelix.h5.nativesdk.base.BaseActivity;
import com.welbelix.h5.nativesdk.base.BaseGameHandler;
import com.welbelix.h5.nativesdk.core.init.SdkInitTask;
import com.welbelix.h5.nativesdk.config.GameSession;
import com.welbelix.h5.nativesdk.config.H5Config;
import com.welbelix.h5.nativesdk.util.Logger;
import com.welbelix.h5.nativesdk.util.SdkUtils;

/**
 * Activity that hosts the H5 game in a WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebCommonActivity extends BaseActivity {

	WebView webView;
	/**
	 * Set to this activity in onCreate; the helper classes use it as the Context for dialogs.
	 */
	Activity activity;
	LinearLayout progressLayout;
	LinearLayout contentLayout;
	String gameUrl;
	/**
	 * Both clients are built by field initializers, before onCreate runs, and are attached to the
	 * WebView at the end of onCreate.
	 */
	private WebChromeClient chromeClient = new GeolocationChromeClient(this);
	private WebViewClient webViewClient = new PageWebViewClient(this);

	// 默认的view
	private View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		rootView = getLayoutInflater().inflate(getResHelper().getLayoutId("mk_act_wabcommon_layout"), null);
		setContentView(rootView);
		// A failed config load or an empty URL only shows a tip; setup continues, and an empty
		// gameUrl makes InitRequestCallback skip loading.
		if (!H5Config.getInstance().loadConfig(activity)) {
			SdkUtils.showTip(activity, "初始化config文件失败，请检查文件是否存在或者JSON格式是否正确!!!");
		}
		gameUrl = H5Config.getInstance().getValue("mk_h5_game_url");
		if (TextUtils.isEmpty(gameUrl)) {
			SdkUtils.showTip(activity, "h5GameUrl为空，请检查config文件中是否配置游戏加载地址！！！");
		}
		webView = rootView.findViewById(getResHelper().getViewId("webcommon_content_wv"));
		progressLayout = rootView.findViewById(getResHelper().getViewId("webcommon_pro_ly"));
		contentLayout = rootView.findViewById(getResHelper().getViewId("webcommon_content_ly"));
		WebSettings settings = webView.getSettings();
		webView.setVerticalScrollBarEnabled(false);
		settings.setSupportZoom(false);// 禁止缩放
		settings.setSaveFormData(false);// 禁止保存任何表单数据
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setBuiltInZoomControls(false);
		settings.setAppCacheEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
		// LOAD_NO_CACHE makes loads go to the network even though app cache, DOM storage and
		// database storage are enabled.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAllowFileAccess(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setUserAgentString("platform/mk_h5native_android");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		InitRequestCallback initCallback = new InitRequestCallback(this);
		SdkInitTask initTask = new SdkInitTask(activity, webView);
		GameSession.getInstance().setInitTask(initTask);
		// A registered game handler gets onCreate before the init task starts.
		if(GameSession.getInstance().getHandler() != null){
			GameSession.getInstance().getHandler().onCreate(this, savedInstanceState);
		}
		initTask.execute(initCallback);

		// Exposes a MkH5NativeBridge to page scripts under the global name MkH5NativeBridge.
		webView.addJavascriptInterface(new MkH5NativeBridge(activity, webView), "MkH5NativeBridge");

		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webViewClient);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first event of a back press is handled; held-key repeats fall through to the
		// default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			try {
				BaseGameHandler handler = GameSession.getInstance().getHandler();
				// The handler's exit flow is used only when a game URL was configured; otherwise,
				// or if it throws, the generic exit dialog is shown.
				if (handler != null && !TextUtils.isEmpty(gameUrl)) {
					handler.exit(this.activity);
				} else {
					SdkUtils.showExitDialog(activity);
				}
			} catch (Exception e) {
				SdkUtils.showExitDialog(activity);
				Logger.error("WebCommonActivity, onFinish Exception:");
				Logger.errorWithThrowable(e.getMessage(), e);
			}
			// Consuming the key stops the default back behaviour from finishing the activity,
			// leaving closing to the exit flow.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
