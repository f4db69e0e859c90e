package com.welbelix.fusionsdk.define;

/**
 * 海外扩展接口
 * @Title:  UsOverseaListenerType.java   
 * @Description: 海外扩展接口
 */
public class UsOverseaListenerType {

	/**
	 * Overseas codes start at 1001, apart from FusionExtendListenerType's value 1.
	 */
	public final static int FACEBOOK_GAME_SHARE = 1001; // FacebookSDK游戏分享
	public final static int FACEBOOK_GAME_INVITE = 1002; // FacebookSDK游戏邀请好友
}
