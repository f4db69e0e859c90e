/*
 * Holds shared in-memory session values, the real-name verification result and the order
 * authorization type, in a lazily created singleton. It keeps them only in fields.
 */
package com.mk.sdk.utils;

/**
 * 本地存储帮助类
 *
 */
public class UsLocalSaveHelper {

	//实名认证结果
	private boolean realNameState = false;
	
	private static UsLocalSaveHelper _instance = null;
	
	/**
	 * 下单授权类型
	 */
	private int orderAuthType;

	
	private UsLocalSaveHelper()
	{
		
	}
	
	public static UsLocalSaveHelper getInstance()
	{
		if(_instance == null)
			_instance = new UsLocalSaveHelper();
		return _instance;
	}

	public boolean isRealNameState() {
		return realNameState;
	}

	public void setRealNameState(boolean realNameState) {
		this.realNameState = realNameState;
	}

	public int getOrderAuthType() {
		return orderAuthType;
	}

	public void setOrderAuthType(int orderAuthType) {
		this.orderAuthType = orderAuthType;
	}
	
}
