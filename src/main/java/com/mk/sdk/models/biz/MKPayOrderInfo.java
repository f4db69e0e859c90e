/*
 * Pairs a key string with a value string for one piece of order information; XSPayList keeps a
 * list of these next to its pay types.
 */
package com.mk.sdk.models.biz;

public class MKPayOrderInfo {
        private  String orderValueString;
        private  String orderKeyString;

    public String getOrderValueString() {
        return orderValueString;
    }

    public void setOrderValueString(String orderValueString) {
        this.orderValueString = orderValueString;
    }

    public String getOrderKeyString() {
        return orderKeyString;
    }

    public void setOrderKeyString(String orderKeyString) {
        this.orderKeyString = orderKeyString;
    }
}
