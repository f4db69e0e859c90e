package com.welbelix.h5.nativesdk.core.init;

import android.app.Activity;
import android.webkit.WebView;

import com.welbelix.h5.nativesdk.base.BaseGameHandler;
import com.welbelix.h5.nativesdk.config.GameSession;
import com.welbelix.h5.nativesdk.core.FusionH5GameHandler;
import com.welbelix.h5.nativesdk.inf.IH5RequestCallback;

import java.util.Map;

/**
 * Init of the game page: creates the handler over the fusion SDK and sets it in GameSession (the
 * bridge and the back key read it there), runs the channel's init through it and answers the
 * activity's callback with code 0 or the init error's code.
 */
public class SdkInitTask implements IH5RequestCallback {

	private final Activity activity;
	private final BaseGameHandler handler;
	private IH5RequestCallback callback;

	public SdkInitTask(Activity activity, WebView webView) {
		this.activity = activity;
		this.handler = new FusionH5GameHandler(activity, webView, this);
		GameSession.getInstance().setHandler(handler);
	}

	public void execute(IH5RequestCallback callback) {
		this.callback = callback;
		handler.channelSdkInitLogic(activity);
	}

	@Override
	public void onH5RequestCallback(int code, String msg, @SuppressWarnings("rawtypes") Map headers) {
		if (callback != null) {
			callback.onH5RequestCallback(code, msg, headers);
		}
	}
}
