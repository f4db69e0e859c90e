/*
 * Groups the payment options with their order key/value entries in two parallel lists.
 */
package com.mk.sdk.models.biz;

import java.util.ArrayList;
import java.util.List;

public class XSPayList {
   private List<MKPayType>     payTypeList;
   private List<MKPayOrderInfo>     payOrderInfoList;

    /**
     * Both lists start empty, so the getters return null only if a setter was given null.
     */
    public XSPayList() {
        this.payTypeList = new ArrayList<>();
        this.payOrderInfoList = new ArrayList<>();
    }

    public List<MKPayOrderInfo> getPayOrderInfoList() {
        return payOrderInfoList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to it show here.
     */
    public void setPayOrderInfoList(List<MKPayOrderInfo> _payOrderInfoList) {
        this.payOrderInfoList = _payOrderInfoList;
    }

    public List<MKPayType> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<MKPayType> _payTypeList) {
        this.payTypeList = _payTypeList;
    }
}
