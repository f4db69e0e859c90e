/*
 * Receives FusionSDK results for the activity given at construction and reacts to them: a logout
 * success starts a new login through FusionSDKUtils, and an exit success finishes the activity and
 * ends the process. Failure callbacks go through showErrTip, which turns the error type into text
 * via FusionErrType and checks that the activity is still alive before toasting. Plain tips skip
 * that check.
 */
package com.welbelix.sdkdemo;

import android.app.Activity;
import android.widget.Toast;

import com.welbelix.fusionsdk.define.FusionErrType;
import com.welbelix.fusionsdk.entity.LoginUserInfo;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;

/**
 * SDK操作回调接口的示例实现,结果以Toast提示,错误同时写入日志
 */
public class SDKDemoListener implements FusionSDKListener {
	private Activity _activity = null;

	public SDKDemoListener(Activity activity) {
		_activity = activity;
	}

	// 1.1.调用Init结果通知接口,只有Init成功后才会调用登录
	@Override
	public void onInitSuccess(String msg) {
		// 这只是一个示例，非现网环境请勿如此处理
		showTip("调用init函数成功,msg:" + msg);
	}

	// 1.2.调用Init结果通知接口,只有Init失败后才能进行重新初始化
	@Override
	public void onInitFailed(int type, int errCode, String errMsg) {
		showErrTip("(>_<)调用Init函数失败", type, errCode, errMsg);
	}

	// 2.1.调用Login结果通知接口(Activity和Service中都可用),这里面的参数是除了UCenter登录之外的参数;
	@Override
	public void onLoginSuccess(String platformName, LoginUserInfo loginUserInfo) {
		// 这只是一个示例，非现网环境请勿如此处理
		showTip("调用login函数成功" + ",platformName=" + platformName + "\r\n"
				+ ",LoginUserInfo=" + loginUserInfo.toString());
	}

	// 2.2.调用Login结果通知接口(Activity和Service中都可用),这里面的参数是除了UCenter登录之外的参数;
	@Override
	public void onLoginFailed(String platformName, int type, int errCode,
			String errMsg) {
		showErrTip("(>_<)调用login函数失败,platformName=" + platformName, type, errCode,
				errMsg);
	}

	// 3.1.调用注销结果通知接口,注销成功后重新调用登录
	@Override
	public void onLogoutSuccess() {
		// 这只是一个示例，非现网环境请勿如此处理
		showTip("调用Logout函数成功，接下来调用login函数");
		try {
			// The new login runs on the activity FusionSDKUtils stored, not on this listener's
			// activity.
			FusionSDKUtils.login();
		} catch (Exception e) {
			showErrTip("onLogoutSuccess失败", 1, -1, e.getMessage());
		}
	}

	// 3.2.调用注销结果通知接口,游戏方不用理会这个
	@Override
	public void onLogoutFailed(int type, int errCode, String errMsg) {
		showErrTip("(>_<)调用Logout函数失败", type, errCode, errMsg);
	}

	// 4.1.调用支付结果通知接口,这只是表示SDK内部支付调用完毕;
	@Override
	public void onPaySuccess() {
		showTip("调用充值成功");
	}

	@Override
	public void onPayFailed(int type, int errCode, String errMsg) {
		showErrTip("(>_<)调用充值失败", type, errCode, errMsg);
	}

	// 5.1.调用退出结果通知接口,不建议游戏方再弹出游戏退出界面.;
	@Override
	public void onExitSuccess() {
		// 这只是一个示例，非现网环境请勿如此处理
		showTip("调用Exit函数成功");
		// Finishing first and then exiting ends the process even when other activities are still
		// open.
		_activity.finish();
		System.exit(0);
	}

	@Override
	public void onCallExtMethodResult(String methodName, boolean state,
			Object... result) {
		// Reads result[0] without a length check, so the SDK has to supply at least one result
		// value.
		String tip = "onCallExtMethodResult：methodName=" + methodName + ",msg="
				+ state + ",result=" + result[0].toString();
		showTip(tip);
	}

	@Override
	public void onExtendResult(int type, String msg) {
		String tip = "ExtendResult：type=" + type + ",msg=" + msg;
		// Extend results take the error path, so they are also written to the log.
		showErrTip(tip);
	}

	private void showTip(String tip) {
		// Unlike showErrTip, this toast has neither a finishing check nor a catch around it.
		Toast.makeText(_activity, tip, Toast.LENGTH_SHORT).show();
	}

	private void showErrTip(String startTip, int type, int errCode,
			String errMsg) {
		// Example: startTip "Pay failed", error code -1 and message "timeout" give "Pay
		// failed：type=<description of type>,errCode=-1,errMsg=timeout".
		String tip = startTip + "：" + "type="
				+ FusionErrType.getErrorDesc(type) + ",errCode=" + errCode
				+ ",errMsg=" + errMsg;

		showErrTip(tip);
	}

	private void showErrTip(String tip) {
		MkLog.e(tip);
		// 这只是一个示例，非现网环境请勿如此处理
		if (_activity != null && !_activity.isFinishing()) {
			try {
				Toast.makeText(_activity, tip, Toast.LENGTH_SHORT).show();
			} catch (Exception ex) {
				MkLog.e(ex.getMessage(), ex);
			}
		}
	}
}
