/*
 * Read-only holder for an order info string and an order id; the class never assigns either field
 * itself.
 */
package com.mk.sdk.models.respone;

public class MKOrderRespone {
    private String _orderInfo;
    private String _orderId;

    public String getOrderInfo() {
        return _orderInfo;
    }

    public String getOrderId() {
        return _orderId;
    }
}
