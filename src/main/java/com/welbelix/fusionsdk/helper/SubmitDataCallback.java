/*
 * Shows the outcome of a reportRole call made by SdkFlowHelper, using the record's data type
 * string as the dialog title. Code 0 shows tip content built from the record's JSON data as a
 * success. Any other code shows the raw code and message as a failure.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.Map;

final class SubmitDataCallback implements IFusionRequestCallback {
	
	private final GameRoleInfo gameRoleInfo;
	private final Activity activity;
	
	SubmitDataCallback(GameRoleInfo gameRoleInfo,final Activity activity) {
		this.gameRoleInfo = gameRoleInfo;
		this.activity = activity;
	}

	@Override
	public final void onFusionSDKRequestCallback(int code, String msg, Map data) {
		
		String title = this.gameRoleInfo.getDataTypeStr();
		if (code == 0) {
			MkLog.d("调用聚合数据报送接口, isSuccess=" + true + ", metric=" + title + ", code="
					+ code + ", msg=" + msg);
			String tips = MkUtil.getSubmitDataTipContent(gameRoleInfo.getJsonData());
			MkUtil.showSubmitDataTipDialog(activity,
					"Fusion", title, tips, true);
		} else {
			MkLog.d("调用聚合数据报送接口, isSuccess=" + false + ", metric=" + title + ", code="
					+ code + ", msg=" + msg);

			// For example, code 500 with message "timeout" produces "code:500, msg：timeout".
			String tips = "code:" + code + ", msg：" + msg;

			MkUtil.showSubmitDataTipDialog(activity,
					"Fusion", title, tips, false);
		}
	
	}
	
}
