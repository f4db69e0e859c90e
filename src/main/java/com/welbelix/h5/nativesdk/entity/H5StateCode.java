/*
 * String status codes: "0" marks success and "1" marks failure.
 */
package com.welbelix.h5.nativesdk.entity;

public class H5StateCode {

	/**
	 * 成功
	 */
	public static final String STATE_SUCCESS = "0"; 
	
	/**
	 * 失败
	 */
	public static final String STATE_FAIL = "1";
	
}
