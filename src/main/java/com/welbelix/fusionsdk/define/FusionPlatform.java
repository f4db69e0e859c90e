/*
 * Platform and SDK name strings, plus a check that treats only the "qq" and "weixin" platforms as
 * Tencent ones.
 */
package com.welbelix.fusionsdk.define;

/**
 * 平台定义
 * @Description: 每个Channel的平台定义
 */
public class FusionPlatform {
	
	public static String Platform_QQ = "qq";
	public static String Platform_WX = "weixin";
	public static String Platform_MIKE = "mike";
	
	public static String SDK_MIKE = "mike";
	public static String SDK_YSDK = "ysdk";
	public static String SDK_MSDK = "msdk";
	
	/**
	 * Calls equals on the constants, so a null curPlatform returns false rather than throwing.
	 */
	public static boolean isTencentPlatform(String curPlatform) {
		if (Platform_QQ.equals(curPlatform) || Platform_WX.equals(curPlatform)) {
			return true;
		}
		
		return false;
	}
}
