package com.welbelix.h5.nativesdk.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.WebView;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.entity.LoginUserInfo;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.h5.nativesdk.base.BaseGameHandler;
import com.welbelix.h5.nativesdk.entity.H5GameRoleInfo;
import com.welbelix.h5.nativesdk.entity.H5LoginAccount;
import com.welbelix.h5.nativesdk.entity.H5OrderInfo;
import com.welbelix.h5.nativesdk.entity.H5StateCode;
import com.welbelix.h5.nativesdk.inf.IH5RequestCallback;
import com.welbelix.h5.nativesdk.util.Logger;
import com.welbelix.h5.nativesdk.util.SdkUtils;

import org.json.JSONObject;

/**
 * The shell's handler over the fusion SDK: each call of the page goes to the matching FusionSDK
 * call, with the page's JSON mapped onto the fusion entities; FusionSDK's results come back here
 * as its listener and go on to the page.
 */
public class FusionH5GameHandler extends BaseGameHandler implements FusionSDKListener {

	/** fusion metric of each H5GameRoleInfo data type (1..5) */
	private static final String[] ROLE_METRICS = {"", GameRoleInfo.TYPE_SELECT_SERVER, GameRoleInfo.TYPE_CREATE_ROLE,
			GameRoleInfo.TYPE_START_GAME, GameRoleInfo.TYPE_LEVEL_UP, GameRoleInfo.TYPE_LOGOUT};

	private final IH5RequestCallback initCallback;
	private String initMsg = "";

	public FusionH5GameHandler(Activity activity, WebView webView, IH5RequestCallback initCallback) {
		super(activity, webView);
		this.initCallback = initCallback;
	}

	private static FusionSDK sdk() {
		return FusionSDK.getInstance();
	}

	// ---- the page's calls ----

	@Override
	public void channelSdkInitLogic(Activity activity) {
		sdk().init(activity, new FsInitParams(), this);
	}

	@Override
	public void showInit(Activity activity, String publicKey) {
		onInitResult(H5StateCode.STATE_SUCCESS, initMsg, "");
	}

	@Override
	public void showLoginView(Activity activity) {
		sdk().login(activity);
	}

	@Override
	public void submitRoleData(Activity activity, H5GameRoleInfo role) {
		try {
			JSONObject json = new JSONObject();
			json.put("roleID", role.getRoleId());
			json.put("roleName", role.getRoleName());
			json.put("roleLevel", role.getRoleLevel());
			json.put("vipLevel", role.getVipLevel());
			json.put("serverID", role.getServerId());
			json.put("serverName", role.getServerName());
			json.put("familyName", role.getFamilyName());
			json.put("roleCategory", role.getRoleCategory());
			json.put("extras", role.getExtras());
			json.put("coinNum", role.getJhMNum());
			json.put("createRoleTime", role.getCreateRoleTime());
			json.put("levelupTime", role.getRoleChangeTime());
			sdk().submitGameData(activity, ROLE_METRICS[role.getDataType()], json.toString());
		} catch (Exception e) {
			Logger.errorWithThrowable(e.getMessage(), e);
		}
	}

	@Override
	public void showIapView(Activity activity, String extStr) {
		H5OrderInfo order = new H5OrderInfo(extStr);
		FsPayParams params = new FsPayParams();
		params.setPayMoney(SdkUtils.toDouble(order.getTotalFee()));
		params.setCpOrderId(order.getCpOrderId());
		params.setGoodsId(order.getProductId());
		params.setGoodsName(order.getProductName());
		params.setGoodsDesc(order.getProductDescription());
		params.setGoodsCount(SdkUtils.toInt(order.getProductCount()));
		params.setExchangeGoldRate(SdkUtils.toInt(order.getReta()));
		params.setCpExt(order.getCustomInfo());
		sdk().pay(activity, params);
	}

	@Override
	public void logout(Activity activity) {
		sdk().logout(activity);
	}

	@Override
	public void exit(Activity activity) {
		if (sdk().isShowExitDialog()) {
			sdk().exit(activity);
		} else {
			SdkUtils.showExitDialog(activity);
		}
	}

	@Override
	public String hasChannelCenter(Activity activity) {
		String has = String.valueOf(sdk().isShowUserCenter());
		callPage("onHasChannelCenter", has);
		return has;
	}

	@Override
	public void openChannelCenter(Activity activity) {
		sdk().showUserCenter(activity, true);
	}

	@Override
	public void extendMethod(Activity activity, String method) {
		if (sdk().isSupportMethod(method)) {
			sdk().callExtMethod(activity, method);
		} else {
			callPage("onExtendMethodResult", method, H5StateCode.STATE_FAIL, "");
		}
	}

	@Override
	public void getChannelConfig(String config) {
		try {
			String key = new JSONObject(config).optString("key");
			onGetChannelConfig(new JSONObject().put(key, sdk().getFsConfig(key)).toString());
		} catch (Exception e) {
			Logger.errorWithThrowable(e.getMessage(), e);
		}
	}

	@Override
	public void showFloatView(Activity activity, boolean bShow) {
		sdk().showFloatView(activity, bShow);
	}

	// ---- the fusion SDK's results ----

	@Override
	public void onInitSuccess(String s) {
		initMsg = s;
		initCallback.onH5RequestCallback(0, s, null);
	}

	@Override
	public void onInitFailed(int errCode, int subErr, String s) {
		initCallback.onH5RequestCallback(subErr != 0 ? subErr : 1, s, null);
	}

	@Override
	public void onLoginSuccess(String channel, LoginUserInfo userInfo) {
		String uid = String.valueOf(userInfo.getAccountID());
		H5LoginAccount account = new H5LoginAccount();
		account.setUserId(uid);
		account.setToken(userInfo.getAccessToken());
		account.setStatus(H5StateCode.STATE_SUCCESS);
		account.setMessage("");
		account.setChannelName(channel);
		account.setChannelUid(userInfo.getChannelUID());
		onLoginResult(uid, userInfo.getAccessToken(), account);
	}

	@Override
	public void onLoginFailed(String channel, int errCode, int subErr, String s) {
		H5LoginAccount account = new H5LoginAccount();
		account.setStatus(H5StateCode.STATE_FAIL);
		account.setMessage(s);
		account.setChannelName(channel);
		onLoginResult("", "", account);
	}

	@Override
	public void onPaySuccess() {
		onIapResult(H5StateCode.STATE_SUCCESS, "");
	}

	@Override
	public void onPayFailed(int errCode, int subCode, String s) {
		onIapResult(H5StateCode.STATE_FAIL, s);
	}

	@Override
	public void onLogoutSuccess() {
		onLogoutResult(H5StateCode.STATE_SUCCESS, "");
	}

	@Override
	public void onLogoutFailed(int errCode, int subCode, String s) {
		onLogoutResult(H5StateCode.STATE_FAIL, s);
	}

	@Override
	public void onExitSuccess() {
		activity.finish();
		System.exit(0);
	}

	@Override
	public void onExtendResult(int result, String message) {
		Logger.debug("onExtendResult " + result + ", " + message);
	}

	@Override
	public void onCallExtMethodResult(String method, boolean isSuc, Object... args) {
		callPage("onExtendMethodResult", method, isSuc ? H5StateCode.STATE_SUCCESS : H5StateCode.STATE_FAIL,
				args != null && args.length > 0 ? String.valueOf(args[0]) : "");
	}

	// ---- the activity's life cycle, handed on to the fusion SDK ----

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		sdk().onCreate(activity, savedInstanceState);
	}

	@Override
	public void onNewIntent(Intent intent) {
		sdk().onNewIntent(intent);
	}

	@Override
	public void onStart(Activity activity) {
		sdk().onStart(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		sdk().onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		sdk().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		sdk().onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		sdk().onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		sdk().onDestroy(activity);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		sdk().onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		sdk().onBackPressed();
	}

	@Override
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
		sdk().onWindowFocusChanged(activity, hasFocus);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		sdk().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		sdk().onConfigurationChanged(newConfig);
	}
}
