/*
 * Extends the lifecycle hooks with channel operations that take the Activity, plus result
 * callbacks for init, login, logout, payment and channel config. Unlike the string-only
 * IMkH5Bridge, submitRoleData takes a typed H5GameRoleInfo and hasChannelCenter returns a String
 * rather than void.
 */
package com.welbelix.h5.nativesdk.inf;

import android.app.Activity;

import com.welbelix.h5.nativesdk.entity.H5GameRoleInfo;
import com.welbelix.h5.nativesdk.entity.H5LoginAccount;

public interface IMkH5ChannelSDK extends IActivitySDK {
	/**
	 * JSBridge 中的接口都定义在这里
	 */
	void showInit(Activity activity, String publicKey);
	void showLoginView(Activity activity);
	void submitRoleData(Activity activity,H5GameRoleInfo h5GameRoleInfo);
	void logout(Activity activity);
	void exit(Activity activity);
	void showIapView(Activity activity,String extStr);
	void extendMethod(Activity activity,String method);
	void openChannelCenter(Activity activity);
	String hasChannelCenter(Activity activity);
	void getChannelConfig(String config);

	/**
	 * SDK 的回调
	 */
	void onInitResult(String code, String msg, String extData);
	/**
	 * The uid and token are passed separately alongside the H5LoginAccount entity.
	 */
	void onLoginResult(String uid, String token, H5LoginAccount h5LoginAccount);
	void onLogoutResult(String code, String msg);
	void onIapResult(String code, String msg);
	void onGetChannelConfig(String config);

	void showFloatView(Activity activity,boolean bShow);
	void channelSdkInitLogic(Activity activity);
}
