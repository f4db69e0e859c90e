package com.welbelix.h5.nativesdk.base;

import android.app.Activity;
import android.webkit.WebView;

import com.welbelix.h5.nativesdk.entity.H5LoginAccount;
import com.welbelix.h5.nativesdk.inf.IMkH5ChannelSDK;
import com.welbelix.h5.nativesdk.util.Logger;

import org.json.JSONObject;

/**
 * The game's side of the bridge: MkH5NativeBridge hands each call of the page to the handler that
 * GameSession holds. A channel's handler answers the page through the on*Result methods, which
 * call the page's functions of the same names (window.onLoginResult(...)) in the WebView.
 */
public abstract class BaseGameHandler implements IMkH5ChannelSDK {

	protected final Activity activity;
	protected final WebView webView;

	protected BaseGameHandler(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	/**
	 * Calls window.function(args) in the page, each argument a JS string.
	 */
	protected void callPage(String function, String... args) {
		StringBuilder script = new StringBuilder("window.").append(function).append('(');
		for (int i = 0; i < args.length; i++) {
			script.append(i > 0 ? "," : "").append(JSONObject.quote(args[i]));
		}
		final String js = script.append(')').toString();
		Logger.debug("callPage " + js);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.evaluateJavascript(js, null);
			}
		});
	}

	@Override
	public void onInitResult(String code, String msg, String extData) {
		callPage("onInitResult", code, msg, extData);
	}

	@Override
	public void onLoginResult(String uid, String token, H5LoginAccount h5LoginAccount) {
		callPage("onLoginResult", uid, token, h5LoginAccount.toJsonObjectStr());
	}

	@Override
	public void onLogoutResult(String code, String msg) {
		callPage("onLogoutResult", code, msg);
	}

	@Override
	public void onIapResult(String code, String msg) {
		callPage("onIapResult", code, msg);
	}

	@Override
	public void onGetChannelConfig(String config) {
		callPage("onGetChannelConfig", config);
	}
}
