/*
 * Runs on a background thread started by SdkFlowHelper.scheduleLogoutCallback, waits 500 ms, then
 * posts the captured logout outcome to LogoutUiRunnable on the activity's UI thread, so the
 * listener is called on the main thread after a short delay.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;

import com.welbelix.fusionsdk.listener.FusionSDKListener;

final class DelayedLogoutTask implements Runnable {

	private final Activity activity;
	private final boolean logoutSuccess;
	private final FusionSDKListener listener;
	private final int errorCode;
	private final String errorMsg;

	DelayedLogoutTask(Activity activity, boolean logoutSuccess,
			FusionSDKListener listener,
			int errorCode,
			String errorMsg) {
		this.activity = activity;
		this.logoutSuccess = logoutSuccess;
		this.listener = listener;
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	@Override
	public final void run() {
		// If the sleep is interrupted, the stack trace is printed and nothing is posted, so the
		// listener receives no logout callback.
		try {
			Thread.sleep(500);
			activity.runOnUiThread(new LogoutUiRunnable(logoutSuccess,listener,errorCode,errorMsg));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
