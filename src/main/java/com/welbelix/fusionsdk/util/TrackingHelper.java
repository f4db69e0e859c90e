/*
 * Wraps the static Tracking analytics SDK behind one static initialized flag. init must succeed
 * before any other call does anything, and each wrapper logs and swallows exceptions from the SDK
 * instead of passing them on.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.text.TextUtils;

import com.reyun.tracking.sdk.Tracking;

/**
 * TrackingIO 数据统计帮助类
 */
public final class TrackingHelper {

	/** SDK 是否初始化成功 */
	private static boolean initialized = false;

	/**
	 * SDK 初始化
	 */
	public static void init(Activity activity, String appKey, String channel) {
		// A null or empty key or channel skips initialization, so every later call becomes a
		// silent no-op.
		if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(channel)) {
			try {
				Tracking.initWithKeyAndChannelId(activity, appKey, channel);
				// The flag is set only after the SDK call returns, so if that call throws, the
				// flag stays false.
				initialized = true;
				MkLog.d("TrackingIO 数据统计SDK初始化成功 " + channel);
			} catch (Exception e) {
				MkLog.e(e.getMessage(), e);
			}
		}
	}

	/**
	 * 账号注册
	 * 
	 * @param accountID
	 *            注册账号
	 */
	public static void setAccountId(String accountID) {
		if (initialized) {
			try {
				Tracking.setRegisterWithAccountID(accountID);
			} catch (Exception e) {
				MkLog.e(e.getMessage(), e);
			}
		}
	}

	/**
	 * 登录成功
	 */
	public static void trackLoginSuccess(String loginType) {
		if (initialized) {
			try {
				Tracking.setLoginSuccessBusiness(loginType);
			} catch (Exception e) {
				MkLog.e(e.getMessage(), e);
			}
		}
	}

	/**
	 * 生成支付定单
	 * 
	 * @param orderId
	 *            支付定单号
	 * @param price
	 *            支付定单金额，以元为单位
	 */
	public static void trackOrder(String orderId, float price) {
		if (initialized) {
			try {
				// The currency is fixed to CNY here and in trackPayment, and the price is in yuan.
				Tracking.setOrder(orderId, "CNY", price);
			} catch (Exception e) {
				MkLog.e(e.getMessage(), e);
			}
		}
	}

	/**
	 * 支付成功
	 * 
	 * @param orderId
	 *            支付定单号
	 * @param paymentType
	 *            支付类型
	 * @param price
	 *            支付定单金额，以元为单位
	 */
	public static void trackPayment(String orderId, String paymentType,
			float price) {
		if (initialized) {
			try {
				Tracking.setPayment(orderId, paymentType, "CNY", price);
			} catch (Exception e) {
				MkLog.e(e.getMessage(), e);
			}
		}
	}

	/**
	 * SDK 退出
	 */
	public static void exit() {
		if (initialized) {
			try {
				// The flag is not cleared, so calls made after exit still reach the SDK.
				Tracking.exitSdk();
				MkLog.d("TrackingIO 数据统计SDK退出");
			} catch (Exception e) {
				MkLog.e(e.getMessage(), e);
			}
		}
	}

}
