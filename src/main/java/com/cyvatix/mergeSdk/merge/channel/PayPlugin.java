package com.cyvatix.mergeSdk.merge.channel;

import android.app.Activity;

import com.cyvatix.channel.cyvatix.Channel_6kwanPay;
import com.cyvatix.mergeSdk.merge.IPay;
import com.cyvatix.mergeSdk.merge.param.PayParams;

/** The channel route's pay plugin: the 6kw channel version's pay (Channel_6kwanPay). */
public class PayPlugin {
    private final IPay pay;

    public PayPlugin(Activity activity) {
        pay = new Channel_6kwanPay(activity);
    }

    public void init(Activity activity) {
        pay.init(activity);
    }

    public void pay(PayParams params) {
        pay.pay(params);
    }
}
