package com.cyvatix.sdk.inner.ui.floatmenu;

import android.content.Context;

public class DimenUtils {

    public static int dip2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
