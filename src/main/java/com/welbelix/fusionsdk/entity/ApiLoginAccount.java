/*
 * Holds a login type string and a raw map of channel account details, built empty or by one of two
 * constructors.
 */
package com.welbelix.fusionsdk.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 渠道登陆信息响应结构
 * 
 */
public class ApiLoginAccount implements Serializable {
	public Map accountDetail = null;
	public String loginType = "";
	

	public ApiLoginAccount() {
	}

	public ApiLoginAccount(final String loginType,final Map accountDetail) {
		this.loginType = loginType;
		this.accountDetail = accountDetail;
	}
	/**
	 * loginType keeps its "" default when this constructor is used.
	 */
	public ApiLoginAccount(final Map accountDetail) {
		this.accountDetail = accountDetail;
	}

}
