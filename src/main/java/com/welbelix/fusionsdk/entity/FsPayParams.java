/*
 * Mutable payment request parameters: amount, goods fields, order id, notify URL, third-party pay
 * SDK name, pay type, pass-through data, sandbox flag and gold exchange rate. Every field has a
 * getter and setter. The seven-argument constructor leaves cpNotifyUrl and cp3rdPaySdk null,
 * payType and isSandbox 0, and goodsCount 1, so callers that need those must use the setters
 * afterwards. The amount can be read as a double, as whole cents, or as a formatted string.
 */
package com.welbelix.fusionsdk.entity;

import com.welbelix.fusionsdk.util.DecimalFormatter;

import java.io.Serializable;

/**
 * 用户创建订单信息
 * 
 */
public class FsPayParams implements Serializable {
	
	private double payMoney; 			// 支付金额
	private String goodsName; 			// 商品名称
	private String goodsDesc; 			// 商品描述
	private String goodsId;    			// 商品id
	private int goodsCount = 1;         // 商品数量
	private String cpOrderId; 			// 订单号
    private String cpNotifyUrl; 		// 支付回调地址
    private String cp3rdPaySdk; 		// 3rdPay的支付sdk
    /**
     * Defaults to 0; this class places no limits on the values.
     */
    private int payType = 0; 			// 支付类型
    private String cpExt; 				// 开发者自定义透传字段
    /**
     * Uses int flags: 1 means sandbox and 0 means live.
     */
    private int isSandbox = 0; 			// 是否为沙箱 1:是  0:否
	private int exchangeGoldRate = 10; 	// 元宝兑换比例

	public FsPayParams(){};
	
	public FsPayParams(double payMoney, String goodsName,
			String goodsDesc, String goodsId, String cpOrderId, String cpExt, int exchangeGoldRate) {
		this.payMoney = payMoney;
		this.goodsName = goodsName;
		this.goodsDesc = goodsDesc;
		this.goodsId = goodsId;
		this.cpOrderId = cpOrderId;
		this.cpExt = cpExt;
		this.exchangeGoldRate = exchangeGoldRate;
	}
	
	public double getPayMoney() {
		return payMoney;
	}
	
	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}

	public long getPayMoneyLong() {
		// Converts to cents with rounding, so 12.5 becomes 1250 and 0.29, stored as
		// 28.999999999999996 after multiplying, still becomes 29.
		return Math.round(payMoney*100);
	}
	
	public String getPayMoneyString() {
		return DecimalFormatter.format(payMoney);
	}
	
	public String getGoodsName() {
		return goodsName;
	}
	
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	
	public String getGoodsDesc() {
		return goodsDesc;
	}
	
	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}
	
	public String getGoodsId() {
		return goodsId;
	}
	
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	
	public String getCpOrderId() {
		return cpOrderId;
	}
	
	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}
	
	public String getCpNotifyUrl() {
		return cpNotifyUrl;
	}
	
	public void setCpNotifyUrl(String cpNotifyUrl) {
		this.cpNotifyUrl = cpNotifyUrl;
	}
	
	public String getCp3rdPaySdk() {
		return cp3rdPaySdk;
	}
	
	public void setCp3rdPaySdk(String cp3rdPaySdk) {
		this.cp3rdPaySdk = cp3rdPaySdk;
	}

	public int getPayType() {
		return payType;
	}
	
	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getCpExt() {
		return cpExt;
	}

	public void setCpExt(String cpExt) {
		this.cpExt = cpExt;
	}

	public int getIsSandbox() {
		return isSandbox;
	}

	public void setIsSandbox(int isSandbox) {
		this.isSandbox = isSandbox;
	}

	public int getExchangeGoldRate() {
		return exchangeGoldRate;
	}

	public void setExchangeGoldRate(int exchangeGoldRate) {
		this.exchangeGoldRate = exchangeGoldRate;
	}

	public int getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

}
