/*
 * Serializable holder for a channel user's profile strings: nickname, openId, gender, three avatar
 * sizes, province, city and an extra field. Each field starts null and is read and written only
 * through paired getters and setters. The province field's accessors are named getProvice and
 * setProvice. toString prints every field under the label "SDKUserInfo", and prints the province
 * under the key "provice".
 */
package com.welbelix.fusionsdk.entity;

import java.io.Serializable;

/**
 * 渠道用户信息
 * 
 */
public class ChannelUserInfo implements Serializable {

	private String nickName; // 昵称
	private String openId; // openId
	/**
	 * Gender is kept as a free string; the code checks no set of allowed values.
	 */
	private String gender; // 性别
	private String pictureSmall; // 小像素头像
	private String pictureMiddle; // 中等像素头像
	private String pictureLarge; // 大像素头像
	private String province;
	private String city;
	/**
	 * Free-form extra text; nothing in this class reads or parses it.
	 */
	private String ext; // 扩展字段

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPictureSmall() {
		return pictureSmall;
	}

	public void setPictureSmall(String pictureSmall) {
		this.pictureSmall = pictureSmall;
	}

	public String getPictureMiddle() {
		return pictureMiddle;
	}

	public void setPictureMiddle(String pictureMiddle) {
		this.pictureMiddle = pictureMiddle;
	}

	public String getPictureLarge() {
		return pictureLarge;
	}

	public void setPictureLarge(String pictureLarge) {
		this.pictureLarge = pictureLarge;
	}

	public String getProvice() {
		return province;
	}

	public void setProvice(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	@Override
	public String toString() {
		// Fields that were never set print as "null", because Java string concatenation renders
		// null that way.
		return "SDKUserInfo [nickName=" + nickName + ", openId=" + openId + ", gender=" + gender + ", pictureSmall="
				+ pictureSmall + ", pictureMiddle=" + pictureMiddle + ", pictureLarge=" + pictureLarge + ", provice="
				+ province + ", city=" + city + ", ext=" + ext + "]";
	}

}
