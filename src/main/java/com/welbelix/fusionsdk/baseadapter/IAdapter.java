/*
 * Declares the operations every adapter created by AdapterFactory must provide, on top of the
 * lifecycle methods inherited from IFusionActivitySDK. It groups game-facing actions such as init,
 * login, payment, logout and exit with getters for channel settings and display flags. It also
 * declares after* hooks that report the outcome of those actions.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;
import android.content.Context;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.IFusionActivitySDK;

import org.json.JSONObject;

public interface IAdapter extends IFusionActivitySDK{
	public void initSDK(Activity activity);

	public void login(Activity activity, String params);

	public void switchLogin(Activity activity, String params);

	public void showUserCenter(Activity activity, boolean show);

	public void setIsLandScape(boolean isLandScape);

	public void setAppActivity(Activity activity);

	public void exit(Activity activity);

	/**
	 * Payment receives the Fusion order, the player's role and extra JSON values in one call.
	 */
	public void pay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo roleInfo, JSONObject extras);

	public void logout(Activity activity);

	public void submitGameRoleInfo(Activity activity, GameRoleInfo roleInfo);

	public boolean isSupportMethod(String methodName);
	

	public void onExtend(int type, Activity activity);

	public void showUpdataDialog(Activity activity, JSONObject updateInfo);

	public boolean isShowUserCenter();

	public boolean isShowExitDialog();

	public boolean isAdapterLoginDialog();

	public boolean isUseAdapterUpdataDialog();

	public boolean isLandScape();

	public boolean isDebugMode();

	public void showFloatView(Activity activity, boolean show);

	public String getSdkName();

	public String getSdkParam(String key);

	/**
	 * Extension methods are addressed by a name string with a variable argument list.
	 * isSupportMethod takes the same kind of name.
	 */
	public void callExtMethod(Activity activity, String methodName, Object... args);

	public void adapterInitSuccessStartFsSplash();

	public void adapterInitFailedStartFsSplash(int code, String msg);

	public String getChannelFeatureFsUrl();

	public boolean isForeign();

	public Context attachBaseContext(Context base);

	public int getGameID();

	public boolean isShowLogoutButton();

	public String getLoginAccount();

	public String getPayTokens();

	public String getExtrasConfig(String key);

	public ChannelUserInfo getChannelUserInfo();

	/**
	 * Each after* hook reports one outcome. Success variants take no code, and failure variants
	 * take an int code with a message. afterLoginSDK carries the logged-in ApiLoginAccount, and
	 * afterCallExtMethod repeats the method name with a status flag and arguments.
	 */
	public void afterInitSDK();

	public void afterInitSDKFailed(int code, String msg);

	public void afterLoginSDK(ApiLoginAccount account);

	public void afterLoginSDKFailed(int code, String msg);

	public void afterLogoutSDK();

	public void afterLogoutSDKFailed(int code, String msg);

	public void afterPaySDK();

	public void afterPaySDKFailed(int code, String msg);

	public void afterExtendSDK(int code, String msg);

	public void afterExitSDK();

	public void afterCallExtMethod(String method, boolean status, Object... args);

}
