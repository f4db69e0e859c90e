package com.cyvatix.sdk.pay.inner.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;

/** The pay SDK's plain dialogs: their Context and their size, set before a subclass's onCreate reads them. */
public class BaseDialog extends Dialog {
    public enum TYPE {LOADING_DIALOG, NOTICE}

    protected Context dialogContext;
    protected int dialogWidth;
    protected int dialogHeight;

    public BaseDialog(TYPE type, Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogContext = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        dialogWidth = metrics.widthPixels * 4 / 5;
        dialogHeight = metrics.heightPixels * 4 / 5;
    }
}
