package com.cyvatix.mergeSdk.merge.param;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单参数: the order MergeSdk asks the merge server to sign (cp.pay.create); toString gives its JSON.
 */
public class OrderParams {
    private String isClientPay;
    private int uid;
    private int nums;
    private float money;
    private float total;
    private String gameOrder;
    private String productID;
    private String productName;
    private String roleID;
    private String roleName;
    private int roleLevel;
    private String serverID;
    private String serverName;
    private String notifyUrl;
    private String extension;
    private String channelInfo;

    public void setIsClientPay(String isClientPay) { this.isClientPay = isClientPay; }
    public void setUid(int uid) { this.uid = uid; }
    public void setNums(int nums) { this.nums = nums; }
    public void setMoney(float money) { this.money = money; }
    public void setTotal(float total) { this.total = total; }
    public void setGameOrder(String gameOrder) { this.gameOrder = gameOrder; }
    public void setProductID(String productID) { this.productID = productID; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public void setServerID(String serverID) { this.serverID = serverID; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; }
    public void setExtension(String extension) { this.extension = extension; }
    public void setChannelInfo(String channelInfo) { this.channelInfo = channelInfo; }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("isClientPay", isClientPay).put("uid", uid).put("nums", nums).put("money", money)
                    .put("total", total).put("gameOrder", gameOrder).put("productID", productID)
                    .put("productName", productName).put("roleID", roleID).put("roleName", roleName)
                    .put("roleLevel", roleLevel).put("serverID", serverID).put("serverName", serverName)
                    .put("notifyUrl", notifyUrl).put("extension", extension).put("channelInfo", channelInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
