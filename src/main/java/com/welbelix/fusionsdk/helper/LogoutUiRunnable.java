/*
 * Delivers a logout outcome to the listener on the UI thread after the delay in DelayedLogoutTask.
 * On success, the logout state is marked in UsLocalSaveHelper and then onLogoutSuccess is called.
 * On failure, the stored code and message are passed as an SDK-type error.
 */
package com.welbelix.fusionsdk.helper;

import com.welbelix.fusionsdk.define.FusionErrType;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

final class LogoutUiRunnable implements Runnable {

	private final boolean logoutSuccess;
	private final FusionSDKListener listener;
	private final int errorCode;
	private final String errorMsg;

	LogoutUiRunnable(boolean logoutSuccess,
			FusionSDKListener listener, int errorCode,
			String errorMsg) {
		this.logoutSuccess = logoutSuccess;
		this.listener = listener;
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;

	}

	@Override
	public final void run() {

		if (logoutSuccess) {
			// This is set before the listener runs, so the success handler already sees the
			// logged-out state.
			UsLocalSaveHelper.getInstance().setLogoutState(true); // 将登出设置为true
			listener.onLogoutSuccess();
		} else {
			listener.onLogoutFailed(FusionErrType.FS_SDK_ERR, errorCode, errorMsg);
		}
	}

}
