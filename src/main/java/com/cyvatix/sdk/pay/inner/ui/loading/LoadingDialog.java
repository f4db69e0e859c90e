package com.cyvatix.sdk.pay.inner.ui.loading;

import android.app.ProgressDialog;
import android.content.Context;

/** The spinner shown while a platform coin or ticket pay runs (the channel version's PayProgressDialog). */
public class LoadingDialog extends ProgressDialog {
    private static LoadingDialog instance;

    private LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new LoadingDialog(context);
        instance.setMessage("正在运行支付操作");
        instance.setProgressStyle(STYLE_SPINNER);
        instance.setIndeterminate(true);
    }
}
