/*
 * Adapts the channel to the aggregation layer's IPay interface: pay hands the order parameters to
 * the shared Channel_6kwanSDK instance, and init does nothing.
 */
package com.cyvatix.channel.cyvatix;

import android.app.Activity;

import com.cyvatix.mergeSdk.merge.IPay;
import com.cyvatix.mergeSdk.merge.param.PayParams;

/**
 * 此类为渠道支付实现类。<br>
 * 此处添加渠道支付的相关代码<br>
 */
public class Channel_6kwanPay implements IPay {
    private Activity context;

    public Channel_6kwanPay(Activity context) {
        this.context = context;
    }

    @Override
    public void pay(PayParams data) {
        Channel_6kwanSDK.getInstance().pay(data);
    }

    @Override
    public void init(Activity context) {

    }
}
