/*
 * Integer codes for three error categories (init, channel SDK, SDK API), with a lookup that turns
 * a code into its Chinese description.
 */
package com.welbelix.fusionsdk.define;

public class FusionErrType {

	// 初始化错误
	public final static int FS_INIT_ERR = 1;
	// 渠道SDK错误
	public final static int FS_SDK_ERR	= 2;
	// SDKAPI错误
	public final static int FS_API_ERR	= 3;
	
	/**
	 * Any code other than the three constants, such as 0 or 4, gets an empty string rather than a
	 * description.
	 */
	public static String getErrorDesc(int nErrType) {
		String errorDesc = "";
		
		if (nErrType == FS_INIT_ERR) {
			errorDesc = "初始化错误";
		} else if (nErrType == FS_SDK_ERR) {
			errorDesc = "渠道SDK错误";
		} else if (nErrType == FS_API_ERR) {
			errorDesc = "SDKAPI错误";
		}
		
		return errorDesc;
	}
}
