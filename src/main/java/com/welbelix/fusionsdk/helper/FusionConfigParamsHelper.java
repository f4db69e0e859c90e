/*
 * Loads a JSON config from the app asset "mk_fusionsdk_config", runs its UTF-8 text through
 * Base64XorDecoder, and keeps every top-level key in lowercase, with its value as a string, in one
 * shared map. setFusionConfig must succeed first; until then getSDKParam returns an empty string.
 * Each typed getter looks up one fixed key and catches any exception. On an exception the int
 * getters return 0 and the string getters return "". A key missing from a loaded map makes the int
 * getters return 0 and the string getters return null.
 */
package com.welbelix.fusionsdk.helper;

import android.content.Context;

import com.welbelix.fusionsdk.util.Base64XorDecoder;
import com.welbelix.fusionsdk.util.MkLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class FusionConfigParamsHelper {

	/**
	 * Created lazily on the first getInstance call and shared by all callers, including
	 * SDKAdapterHelper and UsLocalSaveHelper.
	 */
	private static FusionConfigParamsHelper instance = null;
	/**
	 * Maps each lowercased config key to its string value. While this is null, getSDKParam answers
	 * "" for every key.
	 */
	private HashMap configMap = null;

	public static FusionConfigParamsHelper getInstance() {
		if (instance == null) {
			instance = new FusionConfigParamsHelper();
		}
		return instance;
	}

	/**
	 * 读取并解析 assets 中的配置参数
	 */
	public boolean setFusionConfig(Context context) {
		byte[] configBytes = readAssetBytes(context, "mk_fusionsdk_config");
		// A map built by an earlier call is kept and reported as success. The asset bytes just
		// read are not used in that case.
		if (configMap != null) {
			return true;
		}
		if (configBytes == null) {
			return false;
		}
		try {
			String configByteString = new String(configBytes, "utf-8");

			JSONObject jsonObject = new JSONObject(
					Base64XorDecoder.decode(configByteString));
			configMap = new HashMap();
			Iterator iter = jsonObject.keys();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				String value = jsonObject.optString(key);
				// Keys are lowercased with Locale.US, and getSDKParam lowercases the same way, so
				// lookups ignore case: "MK_FusionSDK_GameID" is found by "mk_fusionsdk_gameid".
				// optString turns numbers into text, so 1001 is stored as "1001", and getGameID
				// parses it back.
				configMap.put(key.toLowerCase(Locale.US), value);
			}
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
			return false;
		}

		return true;
	}

	/**
	 * Reads the whole asset into memory in 1024-byte chunks. Returns null when the context is null
	 * or when opening or reading the asset throws.
	 */
	private static byte[] readAssetBytes(Context context, String assetName) {

		BufferedInputStream assetStream = null;
		byte[] assetBytesArr = null;
		if (context == null) {
			return assetBytesArr;
		}
		try {
			assetStream = new BufferedInputStream(context.getResources().getAssets()
					.open(assetName));

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int readBytes;

			while ((readBytes = assetStream.read(buf)) != -1) {
				baos.write(buf, 0, readBytes);
			}
			byte[] readResult = baos.toByteArray();

			assetStream.close();
			baos.close();
			assetBytesArr = readResult;
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
			MkLog.e("getBytesFromAssets error!!!!!! fileName = " + assetName);
		}
		return assetBytesArr;
	}

	// MARK: 获取配置信息
	public String getSDKParam(String key) {
		if (instance == null) {
			return "";
		}
		if (configMap == null) {
			return "";
		}
		// A key absent from the map yields null rather than "". A null key throws
		// NullPointerException, which the typed getters below catch.
		return (String) configMap.get(key.toLowerCase(Locale.US));
	}

	// MARK: 获取渠道名字
	public String getSDKName() {
		String sdkName = "";
		try {
			sdkName = this.getSDKParam("mk_fusionsdk_sdkname");
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return sdkName;
	}

	// MARK: 获取GameID
	public int getGameID() {
		int gameId = 0;
		try {
			// Integer.parseInt throws on null or on non-numeric text such as "abc". The catch then
			// leaves the result at 0.
			gameId = Integer.parseInt(this.getSDKParam("mk_fusionsdk_gameid"));
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return gameId;
	}

	// MARK: 获取ChannelID
	public int getChannelID() {
		int channelID = 0;
		try {
			channelID = Integer.parseInt(this
					.getSDKParam("mk_fusionsdk_channelid"));
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return channelID;
	}

	// MARK: 获取ApiKey
	public String getApiKey() {
		String result = ""; // API_KEY
		try {
			result = this.getSDKParam("mk_fusionsdk_apikey");
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return result;
	}

	// MARK: 获取SubGameID
	public int getSubGameID() {
		int result = 0;
		try {
			result = Integer.parseInt(this
					.getSDKParam("mk_fusionsdk_subgameid"));
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return result;
	}

	// MARK: 获取BiGameID
	public String getBiGameID() {
		String result = "";
		try {
			result = this.getSDKParam("mk_bi_gameid");
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return result;
	}

	// MARK: 获取Bi_SnID
	public String getBiSNID() {
		String result = "";
		try {
			result = this.getSDKParam("mk_bi_snid");
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return result;
	}

	// MARK: 获取IsDebug
	public String getFsIsDebug() {
		String result = "";
		try {
			result = this.getSDKParam("mk_fusionsdk_isdebug");
		} catch (Exception e) {
			MkLog.e(e.getMessage(), e);
		}
		return result;
	}

}
