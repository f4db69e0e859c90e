/*
 * Collects a login result through setters, each of which stores the value in a field and mirrors
 * it into the public accountDetail map under a fixed key. toJsonObjectStr turns that map into a
 * JSON string. A key appears only after its setter runs, and setting it again replaces the entry.
 */
package com.welbelix.h5.nativesdk.entity;

import com.welbelix.h5.nativesdk.util.SdkUtils;

import java.util.HashMap;

/**
 * 用户登录结果
 */
public class H5LoginAccount {
	private String userId = "";
	private String token = "";
	private String status = "";
	private String message = "";
	private String channelName = "";
	private String channelUid = "";
	private String extendMessage = "";
	public HashMap accountDetail = new HashMap();
	
	public H5LoginAccount(){
		// Seeds extendMessage so the JSON output always has that key, even if setExtendMessage is
		// never called.
		accountDetail.put("extendMessage", extendMessage);
	}

	public String getStatus() {
		return status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
		accountDetail.put("userId", userId);
	}

	public void setToken(String token) {
		this.token = token;
		accountDetail.put("token", token);
	}

	public void setMessage(String message) {
		this.message = message;
		accountDetail.put("message", message);
	}
	
	public void setStatus(String status) {
		this.status = status;
		accountDetail.put("status", status);
	}
	
	public void setChannelName(String channelName) {
		this.channelName = channelName;
		accountDetail.put("channelName", channelName);
	}

	public void setChannelUid(String channelUid) {
		this.channelUid = channelUid;
		accountDetail.put("channelUid", channelUid);
	}

	public void setExtendMessage(String extendMessage) {
		this.extendMessage = extendMessage;
		accountDetail.put("extendMessage", extendMessage);
	}
	
	public String toJsonObjectStr(){
		return SdkUtils.mapToJson(accountDetail);
	}
}
