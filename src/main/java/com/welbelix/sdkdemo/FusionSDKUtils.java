/*
 * Static bridge that game code calls to drive FusionSDK: it keeps the activity passed to
 * initCreate and hands it to init, login, logout, exit and float-view calls, decoding JSON
 * argument strings into SDK parameter objects. initCreate has to run first, since most calls route
 * through that stored activity; init also attaches an SDKDemoListener bound to it. The public
 * entry points catch and log exceptions, so callers get no failure signal back. A few query
 * methods return fixed strings without asking the SDK.
 */
package com.welbelix.sdkdemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.UsStatUtil;

import org.json.JSONObject;

public class FusionSDKUtils {
	// =========================================================================
	// Statement
	// =========================================================================
	private static Activity _activity = null;

	private static String channelTag = null;
	private static int fusionGameID = 0;

	// =========================================================================
	// Other
	// =========================================================================

	/**
	 * 获取渠道标签
	 */
	public static String getChannel(Context context) {
		// The cached value is reused unless the game ID is 0: an SDK name X with ID 12 becomes "X
		// 12" once, while ID 0 rebuilds "X 0" on every call.
		if (channelTag == null || fusionGameID == 0) {
			channelTag = FusionConfigParamsHelper.getInstance().getSDKName();
			fusionGameID = FusionConfigParamsHelper.getInstance().getGameID();
			channelTag += (" " + fusionGameID);
		}
		return channelTag;
	}

	/**
	 * 获取SDK版本号
	 */
	public static String getVersion() {
		return FusionSDK.getVersion();
	}

	/**
	 * 游戏自己的退出确认对话框
	 * 
	 * @param activity
	 */
	private static void showGameExitDialog(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("游戏自己的退出确认");
		builder.setMessage("欧巴，现在还早，要不要再玩一会？");
		// Cancel and the positive button both just dismiss the dialog; only the neutral button
		// ends the game.
		builder.setCancelable(true);
		builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Ends the whole process at once without finishing the activity.
				System.exit(0);
			}
		});
		builder.show();
	}

	// =========================================================================
	// SDK Method
	// =========================================================================
	/**
	 * 初始化,如果用到有些获取权限的方法，请在activity onCreate入口中调用
	 * 
	 * @param appActivity
	 */
	public static void initCreate(Activity appActivity) {
		// Has to come before initSDK and the other wrappers; calling it again swaps the activity
		// used by all of them.
		_activity = appActivity;
	}

	/**
	 * 初始化sdk.请在activity onResume入口调用此方法
	 */
	public static void initSDK() {
		try {
			FsInitParams initParams = new FsInitParams();
			// Every init made through this class turns on debug-level logging and the submit-data
			// tip dialog.
			initParams.logLevel = MkLog.LV_DEBUG;
			initParams.showSubmitDataTipDialog = true;
			doInitSDK(initParams);
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	/**
	 * 登录接口
	 */
	public static void login() {
		try {
			doLogin();
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	/**
	 * 注销账号
	 */
	public static void logout(String strJsonArgs) {
		try {
			doLogout();
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	/**
	 * 支付（充值）
	 */
	public static void pay(String strJsonArgs) {
		// Uses the activity stored by initCreate.
		pay(_activity, strJsonArgs);
	}

	/**
	 * 支付（充值）
	 * 
	 * @param activity
	 * @param strJsonArgs
	 */
	public static void pay(Activity activity, String strJsonArgs) {
		try {
			// Malformed JSON throws here; the catch below only logs it, so no payment starts.
			JSONObject jsArgs = new JSONObject(strJsonArgs);

			FsPayParams payParams = new FsPayParams();
			payParams.setCpExt(jsArgs.optString("cp_ext"));
			// The order ID comes from MkUtil.now() as text, not from any JSON key.
			payParams.setCpOrderId(String.valueOf(MkUtil.now()));
			payParams.setGoodsId(jsArgs.optString("goods_id"));
			payParams.setGoodsName(jsArgs.optString("goods_name"));
			payParams.setGoodsDesc(jsArgs.optString("goods_desc"));

			// Missing keys reach the SDK as the opt defaults: 0 from optInt, NaN from optDouble
			// and an empty string from optString.
			payParams.setExchangeGoldRate(jsArgs.optInt("exchange_gold_rate"));
			payParams.setPayType(jsArgs.optInt("pay_type"));
			payParams.setPayMoney(jsArgs.optDouble("pay_money"));

			doPay(activity, payParams);
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	/**
	 * 退出游戏
	 */
	public static void exit(String strJsonArgs) {
		try {
			doExit();
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	/**
	 * 上报游戏角色信息,大data.此处不做了解,请联系上游了解详情;
	 * 
	 * @param activity
	 * @param metric
	 * @param strJsonArgs
	 */
	public static void submitGameRoleInfo(Activity activity, String metric,
			String strJsonArgs) {
		try {
			doSubmitGameRoleInfo(activity, metric, strJsonArgs);
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	/**
	 * 提交大data
	 * 
	 * @param activity
	 * @param metric
	 * @param strJsonArgs
	 */
	public static void sendBiData(Activity activity, String metric,
			String strJsonArgs) {
		try {
			JSONObject jsArgs = new JSONObject(strJsonArgs);
			// These three fixed keys overwrite any same-named keys in the input before it goes
			// down the same path as submitGameRoleInfo.
			jsArgs.put("action", "open_app");
			jsArgs.put("phylum", "1");
			jsArgs.put("classfield", "start");

			doSubmitGameRoleInfo(activity, metric, jsArgs.toString());
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	/**
	 * 显示/隐藏 用户中心入口按钮
	 * 
	 * @param strJsonArgs
	 */
	public static void showFloatView(String strJsonArgs) {
		try {
			JSONObject jsArgs = new JSONObject(strJsonArgs);
			String strIsShow = jsArgs.optString("is_show");

			// Only "true" in any letter case shows the view; a JSON boolean true also works
			// because optString renders it as "true", while a missing key, "1" or "yes" all give
			// false.
			doShowFloatView(Boolean.parseBoolean(strIsShow));
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
	}

	/**
	 * 扩展接口,仅在SDK支持该方法时调用
	 * 
	 * @param activity
	 * @param methodName
	 * @param paramObjects
	 */
	public static void callExtMethod(Activity activity, String methodName,
			Object... paramObjects) {
		// Names the SDK does not support are dropped without any call or log.
		if (FusionSDK.getInstance().isSupportMethod(methodName)) {
			FusionSDK.getInstance().callExtMethod(activity, methodName,
					paramObjects);
		}
	}

	/**
	 * 关于SDK的方法检测
	 * 
	 * @param strJsonArgs
	 * @return String
	 */
	public static String isSupportMethod(String strJsonArgs) {
		// Gives "false" for any input; neither this nor the two methods below consult the SDK.
		return "false";
	}

	/**
	 * 关于SDK的方法调用,主要针对带字符串返回值的方法使用
	 * 
	 * @param funcName
	 * @param strJsonArgs
	 * @return String
	 */
	public static String callFunction(String funcName, String strJsonArgs) {
		return "";
	}

	/**
	 * 扩展SDK需要的一些配置信息
	 * 
	 * @param strJsonArgs
	 * @return String
	 */
	public static String getExtrasConfig(String strJsonArgs) {
		return "";
	}

	// =========================================================================
	// Run Fusion SDK Method
	// =========================================================================

	/**
	 * 初始化
	 * 
	 * @param initParams
	 */
	private static void doInitSDK(FsInitParams initParams) {
		FusionSDK.getInstance().init(_activity, initParams,
				new SDKDemoListener(_activity));
	}

	/**
	 * 登录
	 */
	private static void doLogin() {
		FusionSDK.getInstance().login(_activity);
	}

	/**
	 * 注销账号
	 */
	private static void doLogout() {
		FusionSDK.getInstance().logout(_activity);
	}

	/**
	 * 支付(充值)
	 * 
	 * @param activity
	 * @param payParams
	 */
	private static void doPay(Activity activity, FsPayParams payParams) {
		FusionSDK.getInstance().pay(activity, payParams);
	}

	/**
	 * 退出(显示SDK退出或游戏自己的退出)
	 */
	private static void doExit() {
		// When the SDK offers its own exit dialog, that dialog handles confirmation; otherwise the
		// game's dialog appears on the stored activity.
		if (FusionSDK.getInstance().isShowExitDialog()) {
			// 不判断结果,统一调用SDK退出页面
			FusionSDK.getInstance().exit(_activity);
		} else {
			showGameExitDialog(_activity);
		}
	}

	/**
	 * 上报游戏角色信息,大data.此处不做了解,请联系上游了解详情;
	 * 
	 * @param activity
	 * @param type
	 * @param jsonString
	 */
	private static void doSubmitGameRoleInfo(Activity activity, String type,
			String jsonString) {
		FusionSDK.getInstance().submitGameData(activity, type, jsonString);
	}

	/**
	 * 显示/隐藏 用户中心入口按钮
	 * 
	 * @param isShow
	 */
	private static void doShowFloatView(boolean isShow) {
		FusionSDK.getInstance().showFloatView(_activity, isShow);
	}

	/**
	 * 注销账号按钮是否在用户中心内
	 */
	public static boolean logoutBtnIsAdheretUsercenter() {
		return FusionSDK.getInstance().isShowLogoutButton();
	}

	public static String getPhoneIMEI() {
		String phoneIMEI = "";
		// Any exception from the lookup is swallowed, leaving the empty default.
		try {
			phoneIMEI = getPhoneIMEI(_activity);
		} catch (Exception ex) {
		}

		return phoneIMEI;
	}

	private static String getPhoneIMEI(Context context) {
		return UsStatUtil.getPhoneIMEI(context);
	}
}
