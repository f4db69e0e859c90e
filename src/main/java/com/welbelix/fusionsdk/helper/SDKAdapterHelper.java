/*
 * Hooks activity lifecycle events into the channel adapter. onCreate builds an adapter through
 * AdapterFactory. Then, depending on the channel name captured from FusionConfigParamsHelper at
 * construction, it calls onExtend or initSDK, or reports init success through the helper callback.
 * onNewIntent forwards intents for two channel names, and the other lifecycle methods do nothing.
 * The config must be loaded before the first getInstance call, and setHelperCallback must be
 * called before onCreate, for those branches to behave as intended.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welbelix.fusionsdk.baseadapter.AdapterFactory;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.inf.IAdapterHelperCallback;
import com.welbelix.fusionsdk.inf.IFusionActivitySDK;
import com.welbelix.fusionsdk.resource.local.LocalizedText;
import com.welbelix.fusionsdk.util.MkLog;

public class SDKAdapterHelper implements IFusionActivitySDK {

	/**
	 * Read once in the constructor. A config loaded after the singleton exists is not seen, and a
	 * missing name leaves this as "".
	 */
	private String sdkName = "";
	private static SDKAdapterHelper s_instance = null;
	private IAdapter adapter;
	private Activity activity = null;
	private IAdapterHelperCallback helperCallback;

	public static SDKAdapterHelper getInstance() {
		if (s_instance == null) {
			s_instance = new SDKAdapterHelper();
		}

		return s_instance;
	}

	public SDKAdapterHelper() {
		String name = FusionConfigParamsHelper.getInstance().getSDKName();
		if (name != null) {
			sdkName = name;
		}
	}

	public void setHelperCallback(IAdapterHelperCallback callback) {
		// The callback is also stored in UsLocalSaveHelper, so code without this instance can
		// reach it.
		UsLocalSaveHelper.getInstance().setAdapterHelperCallback(callback);
		this.helperCallback = callback;
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {

		// Every onCreate creates a new adapter and replaces the previous one held here.
		adapter = AdapterFactory.createAdapter(activity);
		try {
			if (sdkName.equals("yingyongbao") && adapter != null) {
				// For this channel, onExtend receives 0 when a different activity from the last
				// recorded one is being created. It receives 1 for the first activity or for the
				// same activity again. The activity is then recorded.
				if (this.activity != null && !this.activity.equals(activity)) {
					adapter.onExtend(0, activity);
				} else {
					adapter.onExtend(1, activity);
				}
				this.activity = activity;
			}

			// For this channel, initSDK runs and no helper callback is sent from here. Every other
			// case, including this channel with a null adapter, gets onInitSuccess at once.
			if (sdkName.equals("baidu") && adapter != null) {
				adapter.initSDK(activity);
			} else {
				if (sdkName.equals("uc") && adapter != null) {
					adapter.onExtend(0, activity);
				}

				if (helperCallback != null) {
					helperCallback.onInitSuccess(LocalizedText
							.localize("fs_init_success"));
				} else {
					MkLog.e("SDKAdapterHelper, helperCallback is null");
				}
			}

		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}

	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent(Intent intent) {
		if (sdkName.equals("yingyongbao") && adapter != null) {
			adapter.onNewIntent(intent);
		}

		if (sdkName.equals("tt") && adapter != null) {
			adapter.onNewIntent(intent);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

	}

}
