/*
 * Defers a float-view toggle: when run, the captured activity and the showFloat flag go to
 * sdk.adapter.showFloatView unchanged, so true and false both reach the adapter.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;

final class ShowFloatViewRunnable implements Runnable {
    private final Activity activity;
    private final boolean showFloat;
    private final FusionSDK sdk;
    ShowFloatViewRunnable(FusionSDK sdk, Activity activity, boolean showFloat) {
        this.sdk = sdk;
        this.activity = activity;
        this.showFloat = showFloat;
    }
    @Override
    public final void run() {
        this.sdk.adapter.showFloatView(activity, showFloat);
    }
}
