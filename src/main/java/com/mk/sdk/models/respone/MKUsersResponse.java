/*
 * User account data passed to the login and user-centre callbacks, combining session tokens,
 * account details, support contacts and three int flags. Most strings default to empty, so callers
 * can test them with isEmpty without a null check. MKBaseRequset.getToken relies on this when it
 * reads the current user's token.
 */
package com.mk.sdk.models.respone;

public class MKUsersResponse {
    private String token = "";
    private String username = "";
    private String userId = "";
    private String phoneNumber = "";
    /**
     * The only field with no default and no accessor; it reads null and appears only in toString.
     */
    private String oldPassword;
    /**
     * accessToken, the QQ groups and serviceMobile have getters only, so this class never changes
     * them after construction.
     */
    private String accessToken = "";
    private String qqServiceGroup = "";
    private String qqPlayerGroup = "";
    private String serviceMobile = "";
    /**
     * The three flags start at 0 and change only through their setters.
     */
    private int idFlag = 0; //::: 实名制标志位
    private int loginAuthType = 0;  //::: 在线时间标志位
    private int orderAuthType = 0; //::: 是否能充值标志

    public int getIdFlag() {
        return idFlag;
    }

    public void setIdFlag(int _idFlag) {
        this.idFlag = _idFlag;
    }

    public int getLoginAuthType() {
        return loginAuthType;
    }

    public void setLoginAuthType(int _loginAuthType) {
        this.loginAuthType = _loginAuthType;
    }

    public int getOrderAuthType() {
        return orderAuthType;
    }

    public void setOrderAuthType(int _orderAuthType) {
        this.orderAuthType = _orderAuthType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String _token) {
        this.token = _token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String _username) {
        this.username = _username;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String _userId) {
        this.userId = _userId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String _phoneNumber) {
        this.phoneNumber = _phoneNumber;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getQQPlayerGroup() {
        return qqPlayerGroup;
    }

    public String getQQServiceGroup() {
        return qqServiceGroup;
    }

    public String getServiceMobile() {
        return serviceMobile;
    }

    @Override
    public String toString() {
        // Lists every field, tokens and oldPassword included, and wraps the int flags in quotes as
        // well.
        return  "MKUsersResponse{" +
                "token='" + token + '\'' +
                ", username='" + username + '\'' +
                ", userId='" + userId + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", oldPassword='" + oldPassword + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", qqServiceGroup='" + qqServiceGroup + '\'' +
                ", qqPlayerGroup='" + qqPlayerGroup + '\'' +
                ", serviceMobile='" + serviceMobile + '\'' +
                ", idFlag='" + idFlag + '\'' +
                ", loginAuthType='" + loginAuthType + '\'' +
                ", orderAuthType='" + orderAuthType + '\'' +
                '}';
    }
}
