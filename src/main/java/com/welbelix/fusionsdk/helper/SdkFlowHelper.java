/*
 * Provides static entry points for the SDK's server flows. initSdk starts FusionApi.init with an
 * InitRequestCallback. submitGameData routes a role record by its data type to the server report,
 * to BI tracking, to both, or only to a log line. scheduleLogoutCallback delivers a logout result
 * through a delayed background thread. showUpdateDialog builds the update prompt, and
 * isAlreadyLogin reads one flag from a JSON response.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.welbelix.fusionsdk.api.FusionApi;
import com.welbelix.fusionsdk.define.GameDataType;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.resource.local.LocalizedText;
import com.welbelix.fusionsdk.util.BiTrackingHelper;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.UpdateDialog;

import java.util.Map;

/**
 * SDK 流程辅助类,此类全为静态方法,无需实例化.
 */
public final class SdkFlowHelper {

	/** 更新对话框 **/
	static void showUpdateDialog(Activity activity, Map requestRet) {
		// Each value is cast to String, and a missing key gives null. Version and size fall back
		// to "" for display, while the URL is passed to UpdateDownloadCallback as it is.
		String downloadUrl = (String) requestRet.get("downloadUrl");
		String version_name = (String) requestRet.get("version_name");
		String size = (String) requestRet.get("size");

		// 显示更新提示对话框
		final UpdateDownloadCallback callback = new UpdateDownloadCallback(downloadUrl, activity);
		UpdateDialog updateDialog = new UpdateDialog(activity, callback);
		// The title is the app name followed directly by the localized suffix text.
		String updateTitle = MkUtil.getAppName(activity)+ LocalizedText.localize("game_update_title_txt");
		updateDialog.setTitle(updateTitle);
		updateDialog.setVersion(TextUtils.isEmpty(version_name) ? "" : version_name);
		updateDialog.setSize(TextUtils.isEmpty(size) ? "" : size);
		updateDialog.show();
	}

	/**
	 * 从游戏服务器获取的游戏数据上报给fusionsdk.
	 */
	public static void submitGameData(final Activity activity,GameRoleInfo gameRoleInfo) {
		// A record with empty parameters is dropped after an error log, and no callback or dialog
		// follows.
		if (gameRoleInfo.getParamsIsEmpty()) {
			MkLog.e("FusionSDK submitGameData 参数为空，发送失败");
			return;
		}
		MkLog.i("FusionSDK submitGameData " + gameRoleInfo.toString());

		String dataMetric = gameRoleInfo.getDataTypeStr();
		// FUSION_TYPE goes only to the server, ATTACH_TYPE is only logged, BI_TYPE goes only to BI
		// tracking, and CONTAINS_TYPE goes to both. Any other value falls through with no action.
		if (GameDataType.getDataType(dataMetric) == GameDataType.FUSION_TYPE) {
			// 提交角色数据
			submitDataRequest(activity,gameRoleInfo);
		} else if (GameDataType.getDataType(dataMetric) == GameDataType.ATTACH_TYPE) {
			MkLog.d("submit attach data");

		} else if (GameDataType.getDataType(dataMetric) == GameDataType.BI_TYPE) {
			// bi数据上报
			BiTrackingHelper.getInstance().reportBiData(activity,
					gameRoleInfo.getDataTypeStr(),
					gameRoleInfo.getJsonData());
		} else if (GameDataType.getDataType(dataMetric) == GameDataType.CONTAINS_TYPE) {
			// 渠道和fusion的数据上报
			submitDataRequest(activity,gameRoleInfo);

			// bi数据上报
			BiTrackingHelper.getInstance().reportBiData(activity,
					gameRoleInfo.getDataTypeStr(),
					gameRoleInfo.getJsonData());

		}

	}

	private static void submitDataRequest(Activity activity,GameRoleInfo gameRoleInfo) {

		// Select-server records are not sent to the server. Only the local tip dialog is shown,
		// marked as a success. Every other data type goes through reportRole, and
		// SubmitDataCallback then shows the result.
		if(gameRoleInfo.getDataType() == GameRoleInfo.COMMIT_SELECT_SERVER){
			String title = gameRoleInfo.getDataTypeStr();
			String tips = MkUtil.getSubmitDataTipContent(
					gameRoleInfo.getJsonData());
			MkUtil.showSubmitDataTipDialog(activity,
					"Fusion", title, tips, true);

		}else{
			FusionApi.getInstance().reportRole(activity,gameRoleInfo,new SubmitDataCallback(gameRoleInfo,activity));
		}
		
	}
	
	/**
	 * 初始化sdk并处理回调.
	 */
	public static void initSdk(final Activity activity,
			final FusionSDKListener callback) {
		FusionApi.getInstance().init(activity, new InitRequestCallback(activity, callback));
	}

	public static void scheduleLogoutCallback(Activity activity,
			boolean logoutSuccess, int errorCode, String errMsg,
			FusionSDKListener callback) {
		// With a null callback no thread is started, so the logout result goes nowhere.
		if (callback != null) {
			// Each call starts a new thread, which waits 500 ms off the UI thread before posting
			// the result back.
			new Thread(new DelayedLogoutTask(activity, logoutSuccess,
					callback, errorCode, errMsg)).start();
		}
	}

	/**
	 * 判断是否是已经登陆过的账号（老账号还是新账号)
	 * 
	 * @return true为已经是登陆过的老账号
	 */
	public static boolean isAlreadyLogin(String line) {
		// Returns true only when the "already_login" field prints as "0". A missing field becomes
		// the text "null", which is not empty but is not "0", so the result is false. Parse errors
		// are logged and also give false.
		try {
			if (!TextUtils.isEmpty(line)) {
				Map<String, Object> map = MkUtil.getMap4RequestResponseJsonStr(line);
				String alreadyLogin = String.valueOf(map.get("already_login"));
				if (!TextUtils.isEmpty(alreadyLogin)) {
					if (alreadyLogin.equals("0")) {
						return true; // 0就是已经登陆过的账号
					}
				}

			}
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return false;
	}

}
