/*
 * Holds one payment order parsed from a JSON string passed to the constructor, with a getter for
 * each value. Keys missing from the JSON stay as empty strings. The server and role getters fall
 * back to the role info held by GameSession when the order has none and then keep that value. The
 * other getters and toString return the parsed fields as they are, and parse errors are logged,
 * not thrown.
 */
package com.welbelix.h5.nativesdk.entity;

import android.text.TextUtils;

import com.welbelix.h5.nativesdk.config.GameSession;
import com.welbelix.h5.nativesdk.util.Logger;

import org.json.JSONObject;

public class H5OrderInfo {
	/**
	 * Field initializers run before this body even though the fields are declared at the end of
	 * the class, so parsed values are not reset afterward.
	 */
	public H5OrderInfo(String jsonString) {
		try {
			// Null or empty input only logs, and every field stays empty.
			if (TextUtils.isEmpty(jsonString)) {
				Logger.error("new H5OrderInfo, jsonString is empty");
			} else {
				JSONObject jsonObject = new JSONObject(jsonString);
				// Each key is read only when present; {"totalFee":"6","cpOrderId":"A1"} sets those
				// two and leaves the rest empty.
				if (jsonObject.has("totalFee")) {
					totalFee = jsonObject.getString("totalFee");
				}
				if (jsonObject.has("cpOrderId")) {
					cpOrderId = jsonObject.getString("cpOrderId");
				}
				if (jsonObject.has("serverId")) {
					serverId = jsonObject.getString("serverId");
				}
				if (jsonObject.has("serverName")) {
					serverName = jsonObject.getString("serverName");
				}
				if (jsonObject.has("roleId")) {
					roleId = jsonObject.getString("roleId");
				}
				if (jsonObject.has("roleName")) {
					roleName = jsonObject.getString("roleName");
				}
				if (jsonObject.has("productId")) {
					productId = jsonObject.getString("productId");
				}
				if (jsonObject.has("productName")) {
					productName = jsonObject.getString("productName");
				}
				if (jsonObject.has("productDescription")) {
					productDescription = jsonObject.getString("productDescription");
				}
				if (jsonObject.has("productCount")) {
					productCount = jsonObject.getString("productCount");
				}
				if (jsonObject.has("reta")) {
					reta = jsonObject.getString("reta");
				}
				if (jsonObject.has("customInfo")) {
					customInfo = jsonObject.getString("customInfo");
				}
				if (jsonObject.has("number")) {
					number = jsonObject.getString("number");
				}
			}
		} catch (Exception e) {
			// Fields set before the failing step keep their values, later ones stay empty, and the
			// object remains usable.
			Logger.error("解析订单Json数据出错：");
			Logger.error("parseJsonStr Exception, H5OrderInfo jsonString=" + jsonString);
			Logger.errorWithThrowable(e.getMessage(), e);
		}
	}
	
	public String getServerId() {
		// When the order has no serverId and the session has role info, the session's value is
		// stored here; once it is non-empty, later calls return it without asking the session
		// again.
		if (TextUtils.isEmpty(serverId) && GameSession.getInstance().getRoleInfo() != null) {
			serverId = GameSession.getInstance().getRoleInfo().getServerId();
		}
		
		return serverId;
	}

	public String getServerName() {
		if (TextUtils.isEmpty(serverName) && GameSession.getInstance().getRoleInfo() != null) {
			serverName = GameSession.getInstance().getRoleInfo().getServerName();
		}
		
		return serverName;
	}

	public String getRoleId() {
		if (TextUtils.isEmpty(roleId) && GameSession.getInstance().getRoleInfo() != null) {
			roleId = GameSession.getInstance().getRoleInfo().getRoleId();
		}
		
		return roleId;
	}

	public String getRoleName() {
		if (TextUtils.isEmpty(roleName) && GameSession.getInstance().getRoleInfo() != null) {
			roleName = GameSession.getInstance().getRoleInfo().getRoleName();
		}
		
		return roleName;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public String getProductCount() {
		return productCount;
	}

	public String getReta() {
		return reta;
	}

	public String getCustomInfo() {
		return customInfo;
	}
	
	public String getNumber() {
		return number;
	}

	@Override
	public String toString() {
		// Lists only the order and product fields, read directly, so the server and role values
		// and their session fallback are not shown.
		return "H5OrderInfo [totalFee=" + totalFee + ", cpOrderId=" + cpOrderId + ", productId=" + productId
				+ ", productName=" + productName + ", productDescription=" + productDescription + ", productCount="
				+ productCount + ", reta=" + reta + ", customInfo=" + customInfo + ", number=" + number + "]";
	}

	private String totalFee = "";          //总费用
	private String cpOrderId  = "";        //游戏方订单号
	private String serverId  = "";         //服务器编号
	private String serverName = "";        //服务器名称
	private String roleId = "";            //角色编号
	private String roleName = "";          //角色名称
	private String productId = "";         //商品编号（若有）
	private String productName = "";       //商品名称（若无则用金币）                                                                       

	private String productDescription  = ""; //商品描述 (若无则用金币描述)
	private String productCount = "";  //商品数量（若无则用金币数量）
	private String reta = "";          //游戏-渠道汇率
	private String customInfo  = "";   //透传信息(最好base64编码)
	private String number = "";        //充值数量。
}
