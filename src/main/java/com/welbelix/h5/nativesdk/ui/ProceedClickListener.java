/*
 * Dialog button listener for a WebView SSL error prompt: clicking it tells the handler it was
 * built with to proceed, loading the page despite the certificate error.
 */
package com.welbelix.h5.nativesdk.ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class ProceedClickListener implements DialogInterface.OnClickListener {
    final WebCommonActivity activity;
    private final SslErrorHandler handler;

    ProceedClickListener(WebCommonActivity webCommonActivity, SslErrorHandler handler) {
        activity = webCommonActivity;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }
}
