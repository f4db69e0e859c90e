/*
 * Sends signed requests to a verification server for login checks, channel info, order creation,
 * payment-result notices and user-info submission. Each method wraps its payload in a JSON
 * "extension" object, usually adding udid and SDK version, and puts service, appID and channel
 * fields into a parameter map. It then adds a "sign" entry and posts the map to getBaseUrl()
 * through HttpUtil.sendRequest. The sign is the lowercased SignUtil.sign of a string built from
 * "key=value" pieces with no separators, followed by the game key. Every value comes from the
 * MergeSdk singleton, which must be configured before any call. Login responses are turned into
 * SDKToken objects by parseLoginResult; the other calls return the raw response text.
 */
package com.cyvatix.mergeSdk.merge.verify;

import android.os.Build;
import android.text.TextUtils;

import com.cyvatix.mergeSdk.merge.MergeSdk;
import com.cyvatix.mergeSdk.merge.log.LogUtil;
import com.cyvatix.mergeSdk.merge.param.OrderParams;
import com.cyvatix.mergeSdk.merge.param.SDKParams;
import com.cyvatix.mergeSdk.merge.param.UserExtraData;
import com.cyvatix.mergeSdk.merge.utils.HttpUtil;
import com.cyvatix.mergeSdk.merge.utils.SignUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenFactory {

	/**
	 * 验证服务器地址: VERIFY_BASE_URL of the SDK's settings, else the address the SDK names
	 */
	public static String getBaseUrl() {
		SDKParams params = MergeSdk.getInstance().getSdkParams();
		// Settings may not be loaded yet, in which case params is null and the built-in address is
		// used.
		if (params != null && params.contains("VERIFY_BASE_URL")) {
			return params.getString("VERIFY_BASE_URL");
		}
		return "http://verify.example/";
	}

	/**
	 * 签名: the data signed with the game's key
	 */
	public static String signData(String data, int signType) {
		// The game key is appended straight after data with no separator, the same suffix each
		// request method adds to its own signing string.
		return SignUtil.sign(data + MergeSdk.getInstance().getGameKey()).toLowerCase();
	}

	/**
	 * 登录校验
	 */
	public static SDKToken verifyLogin(String extension) {
		
		SDKToken token = null;
		
		try {
			
			// If extension is not a JSON object the constructor throws, and the catch below
			// returns a failed token with an empty message.
			JSONObject object = new JSONObject(extension);
			object.put("udid", MergeSdk.getInstance().getUuid());
			object.put("usSdkVersion", MergeSdk.getInstance().getSdkVersion());
			
			Map<String, String> authParams = new HashMap<String, String>();
			authParams.put("service", "us.login.check");
			authParams.put("appID", MergeSdk.getInstance().getGameId());
			
			// When the SDK channel id is 2 the two channel fields swap. For example, with SDK
			// channel 2 and merge channel 15 the map gets channelID=2 and sdkChannelID=15; with
			// SDK channel 3 it gets channelID=15 and sdkChannelID=3.
			if (MergeSdk.getInstance().getSdkChannelId() == 2 ) {
			    authParams.put("channelID",MergeSdk.getInstance().getSdkChannelId()+"");
				authParams.put("sdkChannelID", MergeSdk.getInstance().getMergeChannel()+"");
			} else {
			    authParams.put("channelID", MergeSdk.getInstance().getMergeChannel()+"");
				authParams.put("sdkChannelID",MergeSdk.getInstance().getSdkChannelId()+"");
			}
			authParams.put("uuid", MergeSdk.getInstance().getUuid()+"");
			authParams.put("model", Build.MODEL);
			authParams.put("manufacturer", Build.MANUFACTURER);
			
			authParams.put("extension", object.toString());
			
			StringBuilder builder = new StringBuilder();
			// The signed channelID must match the channelID put in the map above, so this branch
			// repeats the same condition. The string reads like
			// service=us.login.checkappID=<gameId>channelID=<id>extension={...}<gameKey>; uuid,
			// model, manufacturer and sdkChannelID are not part of it.
			if (MergeSdk.getInstance().getSdkChannelId() == 2 ) {
				builder.append("service=").append("us.login.check")
						.append("appID=").append(MergeSdk.getInstance().getGameId()+ "")
				        .append("channelID=").append(MergeSdk.getInstance().getSdkChannelId())
						.append("extension=").append(object)
						.append(MergeSdk.getInstance().getGameKey());
			} else {
				builder.append("service=").append("us.login.check")
						.append("appID=").append(MergeSdk.getInstance().getGameId()+ "")
				        .append("channelID=").append(MergeSdk.getInstance().getMergeChannel())
						.append("extension=").append(object)
						.append(MergeSdk.getInstance().getGameKey());
			}
			authParams.put("sign", SignUtil.sign(builder.toString()).toLowerCase());
				
			LogUtil.e("authParams:" + authParams);
			
			// A null or empty response is handled by parseLoginResult, which turns it into a
			// failed token.
			String tokenStr = HttpUtil.sendRequest(getBaseUrl(), authParams);
			
			token = parseLoginResult(tokenStr);
			
		} catch (Exception e) {
			e.printStackTrace();
			token = new SDKToken();
		}
		
		return token;
	}
	
	/**
	 * 获取渠道信息
	 */
	public static String getChannelInfo(){
		// Stays null if anything throws, so callers get null rather than an error text on failure.
		String result = null;
		try{
			JSONObject object = new JSONObject();
			object.put("udid", MergeSdk.getInstance().getUuid());
			object.put("usSdkVersion", MergeSdk.getInstance().getSdkVersion());
			object.put("usGameVersion", MergeSdk.getInstance().getGameVersion());
			
			Map<String,String> authParams = new HashMap<String,String>();
			authParams.put("service", "us.info.channel");
			authParams.put("appID", MergeSdk.getInstance().getGameId());
			// This request carries only the merge channel, with no sdkChannelID and no swap for
			// channel 2.
			authParams.put("channelID", MergeSdk.getInstance().getMergeChannel() + "");
			authParams.put("extension", object.toString());
			
			StringBuilder builder = new StringBuilder();
			builder.append("service=").append("us.info.channel")
			.append("appID=").append("" + MergeSdk.getInstance().getGameId())
			.append("channelID=").append(MergeSdk.getInstance().getMergeChannel())
			.append("extension=").append(object)
			.append(MergeSdk.getInstance().getGameKey());
	        authParams.put("sign",SignUtil.sign(builder.toString()).toLowerCase());
			
	        LogUtil.e("appId:" + MergeSdk.getInstance().getGameId());
	        LogUtil.e("infoParams:" + authParams);
			result = HttpUtil.sendRequest(getBaseUrl(), authParams);
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 下单
	 */
	public static String createOrder(OrderParams orderParams) {
		LogUtil.e("orderParams:" + orderParams);
		String result = "";
		try {
			// orderParams.toString() must produce JSON object text, since it is parsed back into
			// the extension here.
			JSONObject object = new JSONObject(orderParams.toString());
			object.put("udid", MergeSdk.getInstance().getUuid());
			object.put("usSdkVersion", MergeSdk.getInstance().getSdkVersion());
			
			StringBuilder builder = new StringBuilder();
			// Unlike the other requests, the signing string has no channelID piece, although the
			// map below still carries channelID and sdkChannelID.
			builder.append("service=").append("cp.pay.create")
			.append("appID=").append("" + MergeSdk.getInstance().getGameId())
			.append("extension=").append(object)
			.append(MergeSdk.getInstance().getGameKey());
	        String sign = SignUtil.sign(builder.toString()).toLowerCase();
			
			Map<String,String> createOrderParams = new HashMap<String,String>();
			createOrderParams.put("service", "cp.pay.create");
			createOrderParams.put("appID", MergeSdk.getInstance().getGameId());
			createOrderParams.put("extension", object.toString());
			// usSdkVersion is sent both inside the extension and as a top-level field; only the
			// extension copy is covered by the sign.
			createOrderParams.put("usSdkVersion",MergeSdk.getInstance().getSdkVersion());
			createOrderParams.put("sign",sign);
			if(MergeSdk.getInstance().getSdkChannelId() == 2){
				createOrderParams.put("channelID",MergeSdk.getInstance().getSdkChannelId()+"");
				createOrderParams.put("sdkChannelID", MergeSdk.getInstance().getMergeChannel()+"");
			} else {
				createOrderParams.put("channelID",MergeSdk.getInstance().getMergeChannel()+"");
				createOrderParams.put("sdkChannelID", MergeSdk.getInstance().getSdkChannelId()+"");
			}
			
			result = HttpUtil.sendRequest(getBaseUrl(), createOrderParams);
			
		} catch (Exception e) {
			e.printStackTrace();
			// On any exception the caller receives this fixed failure text instead of a server
			// response, so the result is not always JSON.
			result = "下单失败..";
		}
		return result;
	}
	
	/**
	 * 通知SDK服务器该订单支付结果
	 */
	public static String notifyPayResult(String orderId, int payState) {
		// Returns an empty string when an exception occurs before or during the request.
		String orderResult = "";
		try {
			// payState is forwarded exactly as given; no udid is added to this extension.
			JSONObject object = new JSONObject();
			object.put("orderID", orderId);
			object.put("payState", payState);
			object.put("usSdkVersion", MergeSdk.getInstance().getSdkVersion());
			
			StringBuilder builder = new StringBuilder();
			Map<String,String> checkParams = new HashMap<String,String>();
			checkParams.put("service", "us.pay.checkPay");
			checkParams.put("appID", MergeSdk.getInstance().getGameId());
			checkParams.put("channelID", MergeSdk.getInstance().getMergeChannel() + "");
			checkParams.put("extension", object.toString());
			
			builder.append("service=").append("us.pay.checkPay")
			.append("appID=").append("" + MergeSdk.getInstance().getGameId())
			.append("channelID=").append(MergeSdk.getInstance().getMergeChannel())
			.append("extension=").append(object)
			.append(MergeSdk.getInstance().getGameKey());
			checkParams.put("sign",SignUtil.sign(builder.toString()).toLowerCase());
			
			LogUtil.e("payNotifyParams:" + checkParams);
			orderResult = HttpUtil.sendRequest(getBaseUrl(), checkParams);
			
		} catch (Exception e){
			e.printStackTrace();
		}
		return orderResult;
	}
	
	/**
	 * 提交用户信息到SDK服务器
	 */
	public static void submitUserInfo(UserExtraData userInfo) {
		// Mutates the caller's object: the current user id is written in before serialization so
		// that it appears in the extension.
		userInfo.setUserID(MergeSdk.getInstance().getUserId());
		try {
			JSONObject object = new JSONObject(userInfo.toString());
			object.put("udid", MergeSdk.getInstance().getUuid());
			object.put("usSdkVersion", MergeSdk.getInstance().getSdkVersion());
			Map<String,String> submitParams = new HashMap<String,String>();
			submitParams.put("service", "us.info.user");
			submitParams.put("appID", MergeSdk.getInstance().getGameId());
			if (MergeSdk.getInstance().getSdkChannelId() == 2){
				submitParams.put("channelID",MergeSdk.getInstance().getSdkChannelId()+"");
				submitParams.put("sdkChannelID", MergeSdk.getInstance().getMergeChannel()+"");
			} else {
				submitParams.put("channelID",MergeSdk.getInstance().getMergeChannel()+"");
				submitParams.put("sdkChannelID", MergeSdk.getInstance().getSdkChannelId()+"");
			}
			
			submitParams.put("extension", object.toString());
			
			StringBuilder builder = new StringBuilder();
			if (MergeSdk.getInstance().getSdkChannelId() == 2){
				builder.append("service=").append("us.info.user")
						.append("appID=").append("" + MergeSdk.getInstance().getGameId())
						.append("channelID=").append(MergeSdk.getInstance().getSdkChannelId())
						.append("extension=").append(object)
						.append(MergeSdk.getInstance().getGameKey());
			} else {
				builder.append("service=").append("us.info.user")
						.append("appID=").append("" + MergeSdk.getInstance().getGameId())
                        .append("channelID=").append(MergeSdk.getInstance().getMergeChannel())
						.append("extension=").append(object)
						.append(MergeSdk.getInstance().getGameKey());
			}
			submitParams.put("sign",SignUtil.sign(builder.toString()).toLowerCase());
			
			LogUtil.e("submitParams:" + submitParams);
			// The response is ignored; failures are only printed.
			HttpUtil.sendRequest(getBaseUrl(), submitParams);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 渠道登录校验
	 */
	public static SDKToken verifyChannelLogin(String extension) {
		
		SDKToken token = null;
		
		try {
			
			JSONObject object = new JSONObject(extension);
			object.put("udid", MergeSdk.getInstance().getUuid());
			object.put("usSdkVersion", MergeSdk.getInstance().getSdkVersion());
			
			Map<String, String> authParams = new HashMap<String, String>();
			authParams.put("service", "us.login.channel");
			authParams.put("appID", MergeSdk.getInstance().getGameId());
			
			// Both branches give channelID the merge channel and sdkChannelID the SDK channel id,
			// so for this service the value 2 does not change the channel fields.
			if (MergeSdk.getInstance().getSdkChannelId() == 2 ) {
				authParams.put("channelID", MergeSdk.getInstance().getMergeChannel()+"");
                authParams.put("sdkChannelID", MergeSdk.getInstance().getSdkChannelId()+"");
			} else {
				authParams.put("channelID", MergeSdk.getInstance().getMergeChannel()+"");
				authParams.put("sdkChannelID",MergeSdk.getInstance().getSdkChannelId()+"");
			}
			
			authParams.put("uuid", MergeSdk.getInstance().getUuid()+"");
			authParams.put("model", Build.MODEL);
			authParams.put("manufacturer", Build.MANUFACTURER);
			
			authParams.put("extension", object.toString());
			
			StringBuilder builder = new StringBuilder();
			// The signed channelID is the merge channel in either branch, matching the map entry
			// above.
			if (MergeSdk.getInstance().getSdkChannelId() == 2 ) {
				builder.append("service=").append("us.login.channel")
						.append("appID=").append(MergeSdk.getInstance().getGameId()+ "")
						.append("channelID=").append(MergeSdk.getInstance().getMergeChannel())
						.append("extension=").append(object)
						.append(MergeSdk.getInstance().getGameKey());
			} else {
				builder.append("service=").append("us.login.channel")
						.append("appID=").append(MergeSdk.getInstance().getGameId()+ "")
                        .append("channelID=").append(MergeSdk.getInstance().getMergeChannel())
						.append("extension=").append(object)
						.append(MergeSdk.getInstance().getGameKey());
			}
			authParams.put("sign", SignUtil.sign(builder.toString()).toLowerCase());
				
			LogUtil.e("authParams:" + authParams);
			
			String tokenStr = HttpUtil.sendRequest(getBaseUrl(), authParams);
			
			token = parseLoginResult(tokenStr);
			
		} catch (Exception e) {
			e.printStackTrace();
			token = new SDKToken();
		}
		
		return token;
	}
	
	/**
	 * 校验返回信息解析
	 */
	private static SDKToken parseLoginResult(String login) {
		
		SDKToken token = null;
		// A missing response yields a failed token with an empty message.
		if(login == null || TextUtils.isEmpty(login)) {
			token = new SDKToken();
		} else {
			
			try {
				JSONObject orgJson = new JSONObject(login);
				
				// If the response has no "state" object, state is null and the next line throws
				// NullPointerException, which this catch does not handle; the calling method's
				// catch then returns a failed token instead.
				JSONObject state = orgJson.optJSONObject("state");
				// A missing code defaults to 0, so only an explicit code of 1 counts as success.
				int stateCode = state.optInt("code",0);
				if (stateCode != 1){
					String msg = state.optString("msg", "验证异常");
					LogUtil.e("auth failed. state = " + stateCode
							+ "; msg = " + msg);
					token = new SDKToken(msg);
				} else {
					// A missing "data" object throws NullPointerException in the same way as a
					// missing state.
					JSONObject data = orgJson.optJSONObject("data");
					// Missing ids default to "0" and the other fields to "". For example,
					// {"state":{"code":1},"data":{"userID":"7"}} gives userID "7", sdkUserID "0",
					// empty strings elsewhere, and suc true. The username is read from the
					// "sdkUserName" key.
					token = new SDKToken(data.optString("userID", "0"),
							data.optString("sdkUserID", "0"),
							data.optString("username", ""),
							data.optString("sdkUserName", ""),
							data.optString("token", ""),
							data.optString("extension", ""));
				}	
			} catch (JSONException e) {
				e.printStackTrace();
				token = new SDKToken();
			}
		}
		
		return token;
	}
}
