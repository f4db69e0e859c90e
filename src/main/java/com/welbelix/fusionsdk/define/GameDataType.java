/*
 * Sorts reported game-data metric names into four report categories. A static map, filled when the
 * class loads, keys each registered metric string to its category number stored as a string.
 * getDataType parses that string back to an int. Any metric not in the map falls back to the BI
 * category.
 */
package com.welbelix.fusionsdk.define;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏数据类型
 * @ClassName: GameDataType
 */
public class GameDataType {
	public static int FUSION_TYPE 		= 1; // 主数据上报
	public static int ATTACH_TYPE 		= 2; // Payment等附属数据上报
	public static int BI_TYPE 			= 3; // BI系统使用的上报
	/**
	 * BI_TYPE is never stored in the map; a metric only gets it as the fallback in getDataType.
	 */
	public static int CONTAINS_TYPE 	= 4; // 主数据和附属数据合并的类型上报

	/**
	 * Values must stay parseable integer strings, because getDataType runs Integer.parseInt on
	 * them. The map is public and mutable, so entries put in later also take part in the lookup.
	 */
	public static Map dataTypeMap = new HashMap();

	static {
		// The category numbers are read once here, when the class loads, so later changes to the
		// public int fields do not change the map.
		dataTypeMap.put("selectServer", FUSION_TYPE + ""); 
		dataTypeMap.put("logout", FUSION_TYPE + ""); 
		dataTypeMap.put("createRole", CONTAINS_TYPE + "");
		dataTypeMap.put("startGame", CONTAINS_TYPE + ""); 
		dataTypeMap.put("levelUp", CONTAINS_TYPE + "");
		dataTypeMap.put("vipChange", ATTACH_TYPE + "");
		dataTypeMap.put("payment", ATTACH_TYPE + "");
		dataTypeMap.put("getCard", ATTACH_TYPE + "");
		dataTypeMap.put("getGift", ATTACH_TYPE + ""); 
		dataTypeMap.put("bindIngots", ATTACH_TYPE + ""); 
		dataTypeMap.put("connectCDN", ATTACH_TYPE + ""); 
		dataTypeMap.put("loadingComplete", ATTACH_TYPE + ""); 
		dataTypeMap.put("consumeCoin", ATTACH_TYPE + "");
		dataTypeMap.put("clickGift", ATTACH_TYPE + "");
		dataTypeMap.put("clickFirstCharge", ATTACH_TYPE + ""); 
		dataTypeMap.put("clickBindIngots", ATTACH_TYPE + "");
		dataTypeMap.put("clickCharge", ATTACH_TYPE + ""); 
	}
	
	
	public static int getDataType(String dataTypeStr) {
		String dataType = (String)dataTypeMap.get(dataTypeStr);
		// A null or unregistered key makes get return null, which TextUtils.isEmpty treats as
		// empty. For example, "payment" gives 2, while "someEvent" or null gives 3.
		if (TextUtils.isEmpty(dataType)) {
			return BI_TYPE; // 未登记的类型按BI类型处理
		}
		
		return Integer.parseInt(dataType);
	}
}
