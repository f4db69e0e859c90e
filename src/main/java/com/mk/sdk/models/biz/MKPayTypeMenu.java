package com.mk.sdk.models.biz;

/**
 * 支付类型
 */

public enum MKPayTypeMenu {
    /**
     * Fallback when the payment method is not recognised. New constants should go at the end so
     * existing ordinals do not shift.
     */
    PayTypeByUnknow,//未知的支付方法
    WECHATPAY,//微信支付

}
