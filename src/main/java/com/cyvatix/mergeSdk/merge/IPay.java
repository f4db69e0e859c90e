package com.cyvatix.mergeSdk.merge;

import android.app.Activity;

import com.cyvatix.mergeSdk.merge.param.PayParams;

/** A channel's pay plugin. */
public interface IPay {
    void init(Activity context);

    void pay(PayParams data);
}
