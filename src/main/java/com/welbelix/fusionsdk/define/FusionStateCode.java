/*
 * Integer status codes for API, SDK and channel failures and cancellations. In the shown values,
 * the leading digit gives the layer (1 API, 2 SDK, 3 channel, 4 other) and the second gives the
 * operation (1 init, 2 login, 3 logout, 4 pay, 5 extension, 6 submit). For login through
 * extension, the last three digits are 001 for cancel and 002 for failure. Init and submit do not
 * follow that: 21001, 26001, 31001 and 36001 are all failures.
 */
package com.welbelix.fusionsdk.define;

/**
 * fusionsdk 状态码定义
 * @Title:  FusionStateCode.java   
 * @Description: fusionsdk状态码定义
 */
public class FusionStateCode {
	
	/**
	 * The API request codes 10000 and 10001 use operation digit 0 and sit outside the
	 * per-operation scheme below.
	 */
	public static final int FS_API_REQUEST_ERROR 			= 10000; // 接口请求错误
	public static final int FS_API_REQTEST_CANCEL 			= 10001; // 接口请求取消
	
	public static final int FS_SDK_INIT_FAILED 				= 21001; // SDK初始化失败
	public static final int FS_SDK_LOGIN_CANCEL 			= 22001; // SDK登录取消
	public static final int FS_SDK_LOGIN_FAILED 			= 22002; // SDK登录失败
	public static final int FS_SDK_LOGOUT_CANCEL 			= 23001; // SDK登出取消
	public static final int FS_SDK_LOGOUT_FAILED 			= 23002; // SDK登出失败
	public static final int FS_SDK_PAY_CANCEL				= 24001; // SDK充值取消
	public static final int FS_SDK_PAY_FAILED				= 24002; // SDK充值失败
	public static final int FS_SDK_EXT_CANCEL 				= 25001; // SDK扩展取消
	public static final int FS_SDK_EXT_FAILED 				= 25002; // SDK扩展失败
	public static final int FS_SDK_SUBMIT_FALIED			= 26001; // SDK提交游戏数据代码
	
	/**
	 * These mirror the SDK failure codes with leading digit 1; for example, login fails as 12002
	 * here and 22002 in the SDK layer.
	 */
	public static final int FS_API_INIT_FAILED 				= 11002; 
	public static final int FS_API_LOGIN_FAILED 			= 12002;
	public static final int FS_API_LOGOUT_FAILED 			= 13002;
	public static final int FS_API_PAY_FAILED 				= 14002;
	public static final int FS_API_EXT_FAILED 				= 15002;
	public static final int FS_API_SUBMIT_FAILED			= 16002;
	
	public static final int FS_CHANNEL_INIT_FAILED 			= 31001;
	public static final int FS_CHANNEL_LOGIN_CANCEL 		= 32001;
	public static final int FS_CHANNEL_LOGIN_FAILED 		= 32002;
	public static final int FS_CHANNEL_LOGOUT_CANCEL 		= 33001;
	public static final int FS_CHANNEL_LOGOUT_FAILED 		= 33002;
	public static final int FS_CHANNEL_PAY_CANCEL			= 34001;
	public static final int FS_CHANNEL_PAY_FAILED			= 34002;
	public static final int FS_CHANNEL_EXT_CANCEL 			= 35001;
	public static final int FS_CHANNEL_EXT_FAILED 			= 35002;
	public static final int FS_CHANNEL_SUBMIT_FALIED		= 36001;
	
	// 其它错误
	public final static int FS_UNKNOW = 40001;

}
