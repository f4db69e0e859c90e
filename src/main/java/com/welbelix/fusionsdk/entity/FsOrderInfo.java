/*
 * Order details passed to payment: amount, goods, platform bill number and notify URL, developer
 * pass-through data, sandbox flag, a gold exchange rate and a key. Amount, goods name,
 * description, id, bill number and notify URL have no setters, so they can only be filled through
 * the eleven-argument constructor. The no-argument constructor leaves payMoney at 0, goodsName and
 * goodsDesc null, and the other strings "". Derived getters convert the amount to cents, to a
 * formatted string, or to a count of gold prefixed to the goods name.
 */
package com.welbelix.fusionsdk.entity;

import com.welbelix.fusionsdk.util.DecimalFormatter;

import java.io.Serializable;

/**
 * 用户创建订单信息
 * 
 */
public class FsOrderInfo implements Serializable {

	private double payMoney = 0; 			// 支付金额
	private String goodsName = null; 		// 商品名称
	private String goodsDesc = null; 		// 商品描述
	private String goodsId = "";    		// 商品id
	private int goodsCount = 1;      		// 商品数量
	private String usBillNo = ""; 			// Fusion平台订单号
	private String usNotifyUrl = "";    	// Fusion支付回调地址
	
	private String cpExt = ""; 				// 开发者自定义透传字段
	/**
	 * Uses int flags, not a boolean: 1 means sandbox and 0 means live.
	 */
	private int isSandbox = 0; 				// 是否为沙箱 1:是  0:否
	/**
	 * Gold per unit of money, used by getGoodsFullName; it defaults to 10.
	 */
	private int exchangeGoldRate = 10; 		// 元宝兑换比例

	private String privateKey = "";				// 加密key

	public FsOrderInfo(){};

	/**
	 * 构造函数
	 * @param payMoney 			支付总金额
	 * @param goodsName			商品名称
	 * @param goodsDesc			商品描述
	 * @param goodsId			商品id
	 * @param goodsCount 		商品数量
	 * @param usBillNo 			Fusion平台订单号
	 * @param usNotifyUrl 		Fusion支付回调地址
	 * @param cpExt 			Cp扩展参数
	 * @param isSandbox 		是否为沙盒支付
	 * @param exchangeGoldRate 	元宝兑换比例
	 * @param privateKey 		加密key
	 */
	public FsOrderInfo(double payMoney, String goodsName, String goodsDesc,
					   String goodsId, int goodsCount, String usBillNo, String usNotifyUrl, String cpExt, int isSandbox, int exchangeGoldRate, String privateKey) {
		this.payMoney = payMoney;
		this.goodsName = goodsName;
		this.goodsDesc = goodsDesc;
		this.goodsId = goodsId;
		this.goodsCount = goodsCount;
		this.usBillNo = usBillNo;
		this.usNotifyUrl = usNotifyUrl;
		this.cpExt = cpExt;
		this.isSandbox = isSandbox;
		this.exchangeGoldRate = exchangeGoldRate;
		this.privateKey = privateKey;
	}

    // 获取密钥
	public String getPrivateKey() {
		return this.privateKey;
	}

	// 设置密钥
	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public double getPayMoney() {
		return payMoney;
	}

	public long getPayMoneyLong() {
		// Scales to cents and rounds to the nearest one, which absorbs floating error: 0.1 * 100
		// gives 10.000000000000002, which rounds to 10, and 6.0 gives 600.
		return Math.round(payMoney*100);
	}

	public String getPayMoneyString() {
		return DecimalFormatter.format(payMoney);
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsFullName() {
		// The product is truncated, not rounded, before being prefixed to the name: with payMoney
		// 6.0 and rate 10 it yields "60" + goodsName, and with 0.99 it yields "9" + goodsName.
		return (int) (payMoney*exchangeGoldRate) + goodsName;
	}

	public String getGoodsDesc() {
		return goodsDesc;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getUsBillNo() {
		return usBillNo;
	}

	public String getUsNotifyUrl() {
		return usNotifyUrl;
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

	@Override
	public String toString() {
		// The bill number and notify URL are printed under the labels fsBillNo and fsNotifyUrl.
		// goodsCount and exchangeGoldRate are printed, but isSandbox is not.
		return "UsOrderInfo [payMoney=" + payMoney + ", goodsName="
				+ goodsName + ", goodsDesc=" + goodsDesc + ", goodsId="
				+ goodsId + ", goodsCount=" + goodsCount + ", fsBillNo="
				+ usBillNo + ", fsNotifyUrl=" + usNotifyUrl +", cpExt=" + cpExt + ", exchangeGoldRate=" + exchangeGoldRate
				+ ", privateKey=" + privateKey + "]";
	}
}
