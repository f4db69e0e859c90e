package com.mk.sdk.models.biz;

/**
 * Payment channels; the type of value passed to getPayWaySuccess.
 */
public enum  MKPayWay {
    PayWayByWFT,//威富通的支付
    PayWayByIAPPPAY,//爱贝H5的支付
    PayWayByIAPPPAYSDK//爱贝SDK支付
}
