/*
 * Holds the user identity handed to the app after login: the account ID, name and access token
 * assigned by this layer, plus the channel's own user ID string. Fields default to 0 and empty
 * strings and can be set through the four-argument constructor or one at a time through setters.
 * toString prints all four fields.
 */
package com.welbelix.fusionsdk.entity;

/**
 * SDK传递给App的用户信息
 * 
 */
public class LoginUserInfo {

	/* Fusion内部信息 */
	private int 	accountID 		= 0;				// Fusion为用户分配的帐号ID
	/**
	 * Empty by default; this class does not check for empty or null values.
	 */
	private String 	accountName 	= "";				// Fusion为用户分配的帐号名称
	private String 	accessToken 	= "";				// Fusion帐号系统生成的access_token
	
	/* Channel信息 */
	private String 	channelUID 		= "";				// 渠道分配的帐号ID字符串
	
	public LoginUserInfo() {
		
	}
	
	public LoginUserInfo(int 	accountID, String 	accountName, String 	accessToken, String 	channelUID) {
		this.accountID = accountID;
		this.accountName = accountName;
		this.accessToken = accessToken;
		this.channelUID = channelUID;
	}
	
	public String getChannelUID() {
		return channelUID;
	}

	public void setChannelUID(String channelUID) {
		this.channelUID = channelUID;
	}
	
	public int getAccountID() {
		return accountID;
	}
	
	/**
	 * The parameter name differs from the field, but the method stores the value directly into
	 * accountID.
	 */
	public void setAccountID(int fsAccountID) {
		this.accountID = fsAccountID;
	}
	
	public String getAccountName() {
		return accountName;
	}
	
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	
	public String getAccessToken() {
		return accessToken;
	}
	
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	
	@Override
	public String toString() {
		return "LoginUserInfo [accountID=" + accountID + ", accountName=" + accountName + ", accessToken=" + accessToken + ", channelUID=" + channelUID + "]";
	}

}
