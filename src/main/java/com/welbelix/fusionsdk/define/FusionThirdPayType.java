package com.welbelix.fusionsdk.define;

/**
 * 第三方支付渠道类型定义
 * @Title:  FusionThirdPayType.java   
 * @Package com.welbelix.fusionsdk.define
 * @Description: 第三方支付渠道类型
 */
public class FusionThirdPayType {
	/**
	 * Third-party pay types use the 3001–3004 range; a new entry needs a distinct code.
	 */
	public static int PAY_THIRD_BANK 	= 3001; // Gamebank
	public static int PAY_THIRD_VIETTEL = 3002; // Viettel
	public static int PAY_THIRD_VINAPHONE = 3003; // Vinaphone
	public static int PAY_THIRD_MOBIFONE = 3004; // Mobifone
}
