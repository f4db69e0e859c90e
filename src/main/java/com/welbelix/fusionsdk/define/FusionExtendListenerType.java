/*
 * A single extension-callback type code, with a lookup that turns a code into a readable tag for
 * logs.
 */
package com.welbelix.fusionsdk.define;

/**
 * 扩展接口
 * @Title:  FusionExtendListenerType.java   
 * @Description: 扩展接口
 */
public class FusionExtendListenerType {

	public final static int SUBMIT_GAME_INFO_SUCCESS = 1; 			// 提交游戏数据
	
	
	/**
	 * Only SUBMIT_GAME_INFO_SUCCESS (1) maps to "TYPE_SUBMIT_GAME_INFO"; any other value falls out
	 * of the switch to "unknown_type_err".
	 */
	public static String getDesc(int type) {
		switch (type) {
		case SUBMIT_GAME_INFO_SUCCESS:
			return "TYPE_SUBMIT_GAME_INFO";
		default:
			break;
		}
		return "unknown_type_err";
	}
}
