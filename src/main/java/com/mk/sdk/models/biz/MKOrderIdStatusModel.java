/*
 * Mutable holder for one order's status fields. Each field has a getter and setter pair that
 * stores and returns the value unchanged, with no validation.
 */
package com.mk.sdk.models.biz;

public class MKOrderIdStatusModel {
    /**
     * Nothing is initialised, so unset strings read null and unset numbers read 0.
     */
    private String _orderId;
    private String _productName;
    private long _time;
    private int _count;
    private int _totalFee;
    private int _status;

    public String getOrderId() {
        return _orderId;
    }

    public void setOrderId(String _orderId) {
        this._orderId = _orderId;
    }

    public String getProductName() {
        return _productName;
    }

    public void setProductName(String _productName) {
        this._productName = _productName;
    }

    public long getTime() {
        return _time;
    }

    public void setTime(long _time) {
        this._time = _time;
    }

    public int getCount() {
        return _count;
    }

    public void setCount(int _count) {
        this._count = _count;
    }

    public int getTotalFee() {
        return _totalFee;
    }

    public void setTotalFee(int _totalFee) {
        this._totalFee = _totalFee;
    }

    public int getStatus() {
        return _status;
    }

    public void setStatus(int _status) {
        this._status = _status;
    }
}
