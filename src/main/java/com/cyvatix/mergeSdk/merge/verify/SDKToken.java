/*
 * Holds the outcome of a login check: a success flag plus either an error message or the user
 * identities, token and extension text the server returned. The no-argument and message
 * constructors build failed results, and the six-argument constructor builds a successful one.
 * toString renders the fields as a JSON object.
 */
package com.cyvatix.mergeSdk.merge.verify;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKToken {

	/**
	 * True only after the six-argument constructor or an explicit setSuc(true); the other two
	 * constructors leave it false.
	 */
	private boolean suc;
	private String errorMsg;
	private String userID;
	private String sdkUserID;
	private String username;
	private String sdkUsername;
	private String token_6k;
	private String extension;
	
	/**
	 * Failed result with an empty message; every identity field and the token stay null.
	 */
	public SDKToken(){
		suc = false;
		errorMsg = "";
	}
	
	/**
	 * Failed result carrying the server's or caller's message; the identity fields stay null.
	 */
	public SDKToken(String message){
		suc = false;
		errorMsg = message;
	}
	
	/**
	 * Successful result; errorMsg is left null here rather than empty, so callers should test
	 * isSuc() before reading it.
	 */
	public SDKToken(String userID,
			String sdkUserID, 
			String username,
			String sdkUsername, 
			String token_6k, 
			String extension){
		
		this.userID = userID;
		this.sdkUserID = sdkUserID;
		this.username = username;
		this.sdkUsername = sdkUsername;
		this.token_6k = token_6k;
		this.extension = extension;
		suc = true;
	}
	
	public String get6kToken(){
		return token_6k;
	}
	
	public String getErrorMsg(){
		return errorMsg;
	}
	
	public String getExtension(){
		return extension;
	}
	
	public String getSdkUserID(){
		return sdkUserID;
	}
	
	public String getSdkUsername(){
		return sdkUsername;
	}
	
	public String getUserID(){
		return userID;
	}
	
	public String getUsername(){
		return username;
	}
	
	public boolean isSuc(){
		return suc;
	}
	
	public void set6kToken(String token_6k){
		this.token_6k = token_6k;
	}
	
	public void setExtension(String extension){
		this.extension = extension;
	}
	
	public void setSdkUserID(String sdkUserID){
		this.sdkUserID = sdkUserID;
	}
	
	public void setSdkUsername(String sdkUsername){
		this.sdkUsername = sdkUsername;
	}
	
	public void setSuc(boolean suc){
		this.suc = suc;
	}
	
	public void setUserID(String userID){
		this.userID = userID;
	}
	
	public void setUsername(String username){
		this.username = username;
	}
	
	@Override
	public String toString(){
		
		// org.json's put drops a key whose value is null, so the output for a failed token holds
		// only suc and errorMsg, and the output for a successful one has no errorMsg key.
		JSONObject json = new JSONObject();
		try {
			json.put("suc", suc);
			json.put("errorMsg", errorMsg);
			json.put("userID", userID);
			json.put("sdkUserID", sdkUserID);
			json.put("username", username);
			json.put("sdkUsername", sdkUsername);
			json.put("token_6k", token_6k);
			json.put("extension", extension);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
