/*
 * String names of extension methods, held in public static fields that are not final.
 */
package com.welbelix.fusionsdk.define;

/**
 * 扩展方法定义
 */
public class FusionExtendMethod {
	
	public static String openForum = "openForum";
	public static String openCustomerserivce = "openCustomerserivce";
	public static String share2Facebook = "share2Facebook";
	public static String onLoadingCDNResource = "onLoadingCDNResource";
	
}
