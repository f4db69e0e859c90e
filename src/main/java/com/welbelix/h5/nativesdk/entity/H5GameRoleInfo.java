/*
 * Holds the game's current role and server details, parsed from a JSON string the game passes in,
 * and maps the role action code to a number and a label. getInstance creates one shared object and
 * copies each known key it finds into static fields, so every call updates the same state and
 * every caller sees the latest values. The getters, getDataType, getDataTypeInfo and toString only
 * read that shared state. Parse errors are logged rather than thrown.
 */
package com.welbelix.h5.nativesdk.entity;

import android.text.TextUtils;

import com.welbelix.h5.nativesdk.util.Logger;

import org.json.JSONObject;

/**
 * @Description 角色信息
 */
public class H5GameRoleInfo {
	/**
	 * Numeric action codes returned by getDataType; that method returns 0 when uploadRoleAction
	 * matches none of them.
	 */
	public static final int COMMIT_SELECT_SERVER = 1;//选择服务器
	public static final int COMMIT_CREATE_ROLE = 2;//创建角色
	public static final int COMMIT_START_GAME = 3;//进入游戏
	public static final int COMMIT_LEVEL_UP = 4;//角色升级
	public static final int COMMIT_LOGOUT = 5;//游戏退出
	
	/**
	 * String forms of the same actions, compared against uploadRoleAction as parsed from JSON.
	 */
	public static final String TYPE_SELECT_SERVER = "1";//选择服务器
	public static final String TYPE_CREATE_ROLE = "2";//创建角色
	public static final String TYPE_START_GAME = "3";//进入游戏
	public static final String TYPE_LEVEL_UP = "4";//角色升级
	public static final String TYPE_LOGOUT = "5";//游戏退出
	
	private H5GameRoleInfo() {}
	
	public static H5GameRoleInfo getInstance(String jsonString) {
		// The first call creates the object and later calls reuse it; every data field is static,
		// so the object carries no state of its own.
		if(instance == null){
			instance = new H5GameRoleInfo();
		}

		try {
			// Null or empty input only logs an error, and the shared fields keep the values they
			// already held.
			if (TextUtils.isEmpty(jsonString)) {
				Logger.error("new H5GameRoleInfo, jsonString is empty");
			} else {
				JSONObject jsonObject = new JSONObject(jsonString);
				// Each key is copied only when present, so absent keys keep values from earlier
				// calls: after {"roleId":"7","roleLevel":"10"} and then {"roleLevel":"11"}, roleId
				// is still "7" and roleLevel is "11".
				if(jsonObject.has("serverId")){
					serverId = jsonObject.getString("serverId");
				}
				if(jsonObject.has("serverName")) {
					serverName = jsonObject.getString("serverName");
				}
				if(jsonObject.has("roleId")) {
					roleId = jsonObject.getString("roleId");
				}
				if(jsonObject.has("roleName")){
					roleName = jsonObject.getString("roleName");
				}
				if(jsonObject.has("roleLevel")){
					roleLevel = jsonObject.getString("roleLevel");
				}
				if(jsonObject.has("vipLevel")){
					vipLevel = jsonObject.getString("vipLevel");
				}
				if(jsonObject.has("roleChangeTime")){
					roleChangeTime = jsonObject.getString("roleChangeTime");
				}
				if(jsonObject.has("jhMNum")){
					jhMNum = jsonObject.getString("jhMNum");
				}
				if(jsonObject.has("createRoleTime")){
					createRoleTime = jsonObject.getString("createRoleTime");
				}
				if(jsonObject.has("uploadRoleAction")){
					uploadRoleAction = jsonObject.getString("uploadRoleAction");
				}
				if (jsonObject.has("familyName")) {
					familyName = jsonObject.getString("familyName");
				}
				if (jsonObject.has("roleCategory")) {
					roleCategory = jsonObject.getString("roleCategory");
				}
				if (jsonObject.has("extras")) {
					extras = jsonObject.getString("extras");
				}
			}
		} catch (Exception e) {
			// Fields assigned before the failing step keep their new values and the rest keep
			// their old ones; the object is still returned, never null.
			Logger.error("解析角色Json数据出错：");
			Logger.error("parseJsonStr Exception, H5GameRoleInfo jsonString=" + jsonString);
			Logger.errorWithThrowable(e.getMessage(), e);
		}
		
		return instance;
	}
	
	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public String getRoleChangeTime() {
		return roleChangeTime;
	}

	public String getJhMNum() {
		return jhMNum;
	}

	public String getCreateRoleTime() {
		return createRoleTime;
	}

	public String getUploadRoleAction() {
		return uploadRoleAction;
	}

	public String getFamilyName() {
		return familyName;
	}

	public String getRoleCategory() {
		return roleCategory;
	}

	public String getExtras() {
		return extras;
	}
	
	/**
	 * Exact string match against uploadRoleAction: "3" gives COMMIT_START_GAME (3), while "6" or "
	 * 3" gives 0.
	 */
	public int getDataType(){
		int type = 0;
		if (TYPE_SELECT_SERVER.equals(uploadRoleAction)){
			type = COMMIT_SELECT_SERVER;
		} else if (TYPE_CREATE_ROLE.equals(uploadRoleAction)) {
			type = COMMIT_CREATE_ROLE;
		} else if (TYPE_START_GAME.equals(uploadRoleAction)) {
			type = COMMIT_START_GAME;
		} else if (TYPE_LEVEL_UP.equals(uploadRoleAction)) {
			type = COMMIT_LEVEL_UP;
		} else if (TYPE_LOGOUT.equals(uploadRoleAction)) {
			type = COMMIT_LOGOUT;
		}
		
		return type;
	}
	
	/**
	 * Unknown actions fall back to the raw value, so "7" gives "额外类型:7".
	 */
	public String getDataTypeInfo(){
		String info = "额外类型:" + uploadRoleAction;
		
		if (TYPE_SELECT_SERVER.equals(uploadRoleAction)){
			info = "选择服务器";
		} else if (TYPE_CREATE_ROLE.equals(uploadRoleAction)) {
			info = "创建角色";
		} else if (TYPE_START_GAME.equals(uploadRoleAction)) {
			info = "进入游戏";
		} else if (TYPE_LEVEL_UP.equals(uploadRoleAction)) {
			info = "角色升级";
		} else if (TYPE_LOGOUT.equals(uploadRoleAction)) {
			info = "游戏退出 ";
		}
		return info;
	}

	/**
	 * Reads the static fields directly and appends the label from getDataTypeInfo under the key
	 * dateType.
	 */
	@Override
	public String toString() {
		return "H5GameRoleInfo [serverId=" + serverId + ", serverName=" + serverName + ", roleId=" + roleId
				+ ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", vipLevel=" + vipLevel
				+ ", roleChangeTime=" + roleChangeTime + ", jhMNum=" + jhMNum + ", createRoleTime=" + createRoleTime
				+ ", uploadRoleAction=" + uploadRoleAction + ", familyName=" + familyName + ", roleCategory="
				+ roleCategory + ", extras=" + extras + ", dateType=" + getDataTypeInfo() + "]";
	}
	
	private static H5GameRoleInfo instance;

	/**
	 * Static, so each parse overwrites these values for every holder of the object.
	 */
	private static String serverId = "";// 服务器ID
	private static String serverName = "";// 服务器名称
	private static String roleId = "";// 角色ID
	private static String roleName = "";// 角色名称
	private static String roleLevel = "";// 角色等级
	private static String vipLevel = "";// VIP等级
    private static String roleChangeTime = "";// 角色信息改变的时间点 玩家当前等级的升级时间（注册成功则为角色创建时间）
    private static String jhMNum = "";// 聚划算额外商品购买币总消费额 玩家当前角色拥有的一级货币的个数
    private static String createRoleTime = "";// 角色创建时间
    private static String uploadRoleAction = "";// 使用什么类型进入游戏 4:角色升级，3：进入游戏，2：创建角色，1：选择服务器，5：游戏退出
    
    /**
     * Starts as "无" rather than empty and keeps it until a JSON input supplies familyName.
     */
    private static String familyName = "无";// 家族名称
    private static String roleCategory= "";//  角色种类/国家  0：无 ，可随意填写（ 例： 0：神级/凡人  , 1：铁国/日月）
    private static String extras= "";//游戏自定义须要的额外信息 （json格式数据 key value ） 
}
