package com.cyvatix.sdk.pay.inner.base;

/** One order as the game hands it to CyvaTixPaySDK.wdPay, with the order id the pay server gives. */
public class PayParam {
    private final String userName;
    private final String uid;
    private final String price;
    private final String serverName;
    private final String serverId;
    private final String roleName;
    private final String roleID;
    private final String roleLevel;
    private final String goodsName;
    private final int goodsID;
    private final String cpOrder;
    private final String extendstr;
    private String payUrl;
    private String orderId;

    public PayParam(String userName, String uid, String price, String serverName, String serverId, String roleName,
                    String roleID, String roleLevel, String goodsName, int goodsID, String cpOrder, String extendstr) {
        this.userName = userName;
        this.uid = uid;
        this.price = price;
        this.serverName = serverName;
        this.serverId = serverId;
        this.roleName = roleName;
        this.roleID = roleID;
        this.roleLevel = roleLevel;
        this.goodsName = goodsName;
        this.goodsID = goodsID;
        this.cpOrder = cpOrder;
        this.extendstr = extendstr;
    }

    public String getUserName() { return userName; }
    public String getUid() { return uid; }
    public String getPrice() { return price; }
    public String getServerName() { return serverName; }
    public String getServerId() { return serverId; }
    public String getRoleName() { return roleName; }
    public String getRoleID() { return roleID; }
    public String getRoleLevel() { return roleLevel; }
    public String getGoodsName() { return goodsName; }
    public int getGoodsID() { return goodsID; }
    public String getCpOrder() { return cpOrder; }
    public String getExtendstr() { return extendstr; }
    public String getPayUrl() { return payUrl; }
    public void setPayUrl(String payUrl) { this.payUrl = payUrl; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
}
