/*
 * Parses role and event data reported by the game into one shared GameRoleInfo singleton. Every
 * field is static, so each parse overwrites the values that all callers see. A key missing from a
 * later JSON leaves the value from an earlier report in place; it is not reset. getInstance
 * creates the singleton on first use and then calls parseJsonStr, and the getters simply read the
 * static fields. Two views of the metric string are offered: getDataType gives a commit code of
 * 1–5 for the five named role events, and toString uses GameDataType to decide whether to format
 * the fields or return the raw JSON.
 */
package com.welbelix.fusionsdk.entity;

import android.text.TextUtils;

import com.welbelix.fusionsdk.define.GameDataType;
import com.welbelix.fusionsdk.util.MkLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 游戏角色信息统计
 * 
 */

public class GameRoleInfo {
	/**
	 * 选择服务器提交类型
	 */
	public static final String TYPE_SELECT_SERVER = "selectServer";
	/**
	 * 创建角色提交类型
	 */
	public static final String TYPE_CREATE_ROLE = "createRole";
	/**
	 * 进入游戏提交类型
	 */
	public static final String TYPE_START_GAME = "startGame";
	/**
	 * 角色升级提交类型
	 */
	public static final String TYPE_LEVEL_UP = "levelUp";
	/**
	 * 角色退出游戏提交类型
	 */
	public static final String TYPE_LOGOUT = "logout";

	/**
	 * Commit codes follow the order of the TYPE_ strings above. Any other metric maps to 0 in
	 * getDataType.
	 */
	public static final int COMMIT_SELECT_SERVER = 1;
	public static final int COMMIT_CREATE_ROLE = 2;
	public static final int COMMIT_START_GAME = 3;
	public static final int COMMIT_LEVEL_UP = 4;
	public static final int COMMIT_LOGOUT = 5;

	/**
	 * Public and set lazily in getInstance; it stays null until that method has run once.
	 */
	public static GameRoleInfo instance; // 获取一个实例
	/**
	 * These defaults apply only until the first successful parse. After that, each field holds the
	 * last value it was given.
	 */
	private static String roleID = ""; // 角色Id序号
	private static String roleName = ""; // 角色名称
	private static int roleLevel = 1; // 角色级别
	private static int vipLevel = 0;// vip等级
	private static String familyName = "无"; // 角色所在帮派
	private static int coinNum = 0; // 游戏币
	private static String dataTypeStr = "";
	private static String extras = "";// 扩展字段
	private static String roleCategory = ""; // 角色类别
	private static int serverID = 1; // 角色所在服的ID
	private static String serverName = "S1"; // 角色所在服名称
	private static String roleGender = "无";// 角色性别
	private static String rolePower = "0";// 角色的战斗力
	private static String familyRoleId = "0";// 角色所在家族ID
	private static String familyRoleName = "无";// 所在家族名称
	private static String roleCategoryId = "0"; // 角色职业ID
	private static JSONArray friendList = new JSONArray();// 玩家好友的角色名ID数组
	private static long createRoleTime = 0;// 角色的创建时间 时间戳
	private static long levelupTime = 0;// 角色升级的时间 时间戳
	private static double payMoney = 0;// 玩家的充值金额
	private static String cardType = "";// 赠送点券卡类型
	private static String giftType = "";// 赠送礼包类型
	private static int consumeNum = 0;// 赠送、消耗点券的额度
	private static String phylum = "";// CP定义的种族属性
	private static String classfield = "";// CP定义的绝技属性
	private static String jsonData = "";
	/**
	 * Starts true and becomes false once a call passes both emptiness checks. It never returns to
	 * true later.
	 */
	private static boolean paramsIsEmpty = true;

	private GameRoleInfo() {
	}

	/**
	 * @Title: getInstance
	 * @Description: 获取单例实例并解析角色信息
	 * @return GameRoleInfo
	 */
	public static GameRoleInfo getInstance(String metric, String jsonString) {
		// Once created, the instance is reused; every call re-parses into the same static fields.
		if (instance == null) {
			instance = new GameRoleInfo();
		}
		// Runs even on reuse, and with empty arguments it returns early. In that case the caller
		// gets back the instance holding the previous report's data.
		parseJsonStr(metric, jsonString);
		return instance;
	}

	/**
	 * @Title: parseJsonStr
	 * @Description: 解析角色信息的json字符串
	 * @return void
	 */
	public static void parseJsonStr(String metric, String jsonString) {
		try {
			// Empty or null arguments return before any field changes, so the previous metric,
			// JSON and paramsIsEmpty all stay as they were.
			if (TextUtils.isEmpty(metric)) {
				MkLog.e("参数不能为空, metric is empty");
				return;
			}

			if (TextUtils.isEmpty(jsonString)) {
				MkLog.e("参数不能为空, jsonString is empty");
				return;
			}

			// These three are set before the JSON is parsed. If the text is not valid JSON, the
			// constructor below throws, and dataTypeStr and jsonData hold the new text while every
			// role field keeps its old value.
			dataTypeStr = metric;
			jsonData = jsonString;
			paramsIsEmpty = false;

			JSONObject json = new JSONObject(jsonString);
			// The has() checks let absent keys keep old values. A key that is present but not a
			// number still goes through optInt or optLong and becomes 0.
			if (json.has("roleID")) {
				roleID = json.optString("roleID");
			}
			if (json.has("roleName")) {
				roleName = json.optString("roleName");
			}
			if (json.has("roleLevel")) {
				// Present with a non-numeric value, such as "roleLevel":"high", this gives 0,
				// replacing the default of 1.
				roleLevel = json.optInt("roleLevel");
			}
			if (json.has("vipLevel")) {
				vipLevel = json.optInt("vipLevel");
			}
			if (json.has("familyName")) {
				familyName = json.optString("familyName");
			}
			if (json.has("coinNum")) {
				coinNum = json.optInt("coinNum");
			}
			if (json.has("extras")) {
				extras = json.optString("extras");
			}
			if (json.has("roleCategory")) {
				roleCategory = json.optString("roleCategory");
			}
			if (json.has("serverID")) {
				serverID = json.optInt("serverID");
			}
			if (json.has("serverName")) {
				serverName = json.optString("serverName");
			}
			if (json.has("roleGender")) {
				roleGender = json.optString("roleGender");
			}
			if (json.has("rolePower")) {
				rolePower = json.optString("rolePower");
			}
			if (json.has("familyRoleId")) {
				familyRoleId = json.optString("familyRoleId");
			}
			if (json.has("familyRoleName")) {
				familyRoleName = json.optString("familyRoleName");
			}
			if (json.has("roleCategoryId")) {
				roleCategoryId = json.optString("roleCategoryId");
			}
			if (json.has("createRoleTime")) {
				createRoleTime = json.optLong("createRoleTime");
			}
			if (json.has("levelupTime")) {
				levelupTime = json.optLong("levelupTime");
			}
			if (json.has("friendList")) {
				// optJSONArray returns null when the key holds something other than an array, so
				// friendList can become null here.
				friendList = json.optJSONArray("friendList");
			}
			if (json.has("payMoney")) {
				// The explicit 0 is what optDouble returns when the value cannot be read as a
				// number.
				payMoney = json.optDouble("payMoney", 0);
			}
			if (json.has("cardType")) {
				cardType = json.optString("cardType");
			}
			if (json.has("giftType")) {
				giftType = json.optString("giftType");
			}
			if (json.has("consumeNum")) {
				consumeNum = json.optInt("consumeNum");
			}

			if (json.has("phylum")) {
				phylum = json.optString("phylum");
			}

			if (json.has("classfield")) {
				classfield = json.optString("classfield");
			}

		} catch (Exception e) {
			// Catches any failure during parsing and only logs it. The fields assigned before the
			// failure keep their new values.
			MkLog.e("new GameRoleInfo Exception=" + e.getMessage(), e);
			MkLog.e("jsonString=" + jsonString);
		}
	}

	public String getRoleID() {
		return roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public String getFamilyName() {
		return familyName;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public String getDataTypeStr() {
		return dataTypeStr;
	}

	public String getExtras() {
		return extras;
	}

	public String getRoleCategory() {
		return roleCategory;
	}

	public int getServerID() {
		return serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public String getRoleGender() {
		return roleGender;
	}

	public String getRolePower() {
		return rolePower;
	}

	public String getFamilyRoleId() {
		return familyRoleId;
	}

	public String getFamilyRoleName() {
		return familyRoleName;
	}

	public String getRoleCategoryId() {
		return roleCategoryId;
	}

	public JSONArray getFriendList() {
		return friendList;
	}

	public long getCreateRoleTime() {
		return createRoleTime;
	}

	public long getLevelupTime() {
		return levelupTime;
	}

	public double getPayMoney() {
		return payMoney;
	}

	public String getCardType() {
		return cardType;
	}

	public String getClassfield() {
		return classfield;
	}

	public String getGiftType() {
		return giftType;
	}

	public String getPhylum() {
		return phylum;
	}

	public String getJsonData() {
		return jsonData;
	}

	public boolean getParamsIsEmpty() {
		return paramsIsEmpty;
	}

	/**
	 * This getter is static, unlike the others, but it reads the same shared field.
	 */
	public static int getConsumeNum() {
		return consumeNum;
	}

	/**
	 * @Title: getDataType
	 * @Description: 游戏数据提交的类型
	 * @return int
	 */
	public int getDataType() {
		// Stays 0 for metrics outside the five role events; for example, "payment" returns 0 here
		// even though GameDataType gives it category 2.
		int commitType = 0;
		if (TYPE_SELECT_SERVER.equals(dataTypeStr)) {
			commitType = COMMIT_SELECT_SERVER;
		} else if (TYPE_CREATE_ROLE.equals(dataTypeStr)) {
			commitType = COMMIT_CREATE_ROLE;
		} else if (TYPE_START_GAME.equals(dataTypeStr)) {
			commitType = COMMIT_START_GAME;
		} else if (TYPE_LEVEL_UP.equals(dataTypeStr)) {
			commitType = COMMIT_LEVEL_UP;
		} else if (TYPE_LOGOUT.equals(dataTypeStr)) {
			commitType = COMMIT_LOGOUT;
		}
		return commitType;
	}

	@Override
	public String toString() {
		// Unregistered metrics come back as BI_TYPE and are the only ones that fail this check.
		// For example, "levelUp" (4) is formatted, while an unregistered "clickShop" returns the
		// raw jsonData.
		int type = GameDataType.getDataType(dataTypeStr);
		boolean isValidType = false;
		if (type == GameDataType.FUSION_TYPE || type == GameDataType.ATTACH_TYPE
				|| type == GameDataType.CONTAINS_TYPE) {
			// 只格式化Fusion、附属和合并类型的数据，其他的直接打印字符串
			isValidType = true;
		} else {
			isValidType = false;
		}

		// The formatted branch prints only a subset of the fields; payMoney, friendList, cardType,
		// giftType and the family and gender fields appear only in the raw JSON branch.
		return isValidType ? "GameRoleInfo [roleID=" + roleID + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", vipLevel=" + vipLevel + ", familyName="
				+ familyName + ", coinNum=" + coinNum + ", dataType=" + getDataTypeInfo() + ", roleCategoryId=" + roleCategoryId + ", createRoleTime="
				+ createRoleTime + ", levelupTime=" + levelupTime + ", serverID=" + serverID + ", serverName=" + serverName + ", consumeNum=" + consumeNum + "]"
				: jsonData;
	}

	/**
	 * @Title: getDataTypeInfo
	 * @Description: 获取类型 信息
	 * @return String
	 */
	public String getDataTypeInfo() {
		// Starts with an "extra type" label plus the raw metric. That label is replaced only when
		// the metric matches one of the five role events, so "payment" stays labeled as an extra
		// type.
		String type = "额外类型:" + dataTypeStr;
		if (TYPE_SELECT_SERVER.equals(dataTypeStr)) {
			type = "选择服务器";
		} else if (TYPE_CREATE_ROLE.equals(dataTypeStr)) {
			type = "创建角色";
		} else if (TYPE_START_GAME.equals(dataTypeStr)) {
			type = "进入游戏";
		} else if (TYPE_LEVEL_UP.equals(dataTypeStr)) {
			type = "角色升级";
		} else if (TYPE_LOGOUT.equals(dataTypeStr)) {
			type = "游戏退出 ";
		}
		return type;
	}

}
