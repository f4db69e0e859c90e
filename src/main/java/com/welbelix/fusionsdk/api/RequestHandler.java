/*
 * Runs queued request messages on the looper it was built with, so the blocking HttpRequester
 * calls stay off the caller's thread. Each message carries mode, callback, request code, URL and
 * body.
 */
package com.welbelix.fusionsdk.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welbelix.fusionsdk.inf.MkRequestCallback;

public final class RequestHandler extends Handler {

    public RequestHandler(Looper loop) {
        super(loop);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bd = msg.getData();
        String params = bd.getString("parames");
        // Modes other than POST and GET are silently dropped.
        if (msg.arg1 == RequestHelper.MODE_POST) {
            HttpRequester.postWithRetry(bd.getString("url_key"), (MkRequestCallback) msg.obj, msg.what, params);
        } else if (msg.arg1 == RequestHelper.MODE_GET) {
            HttpRequester.getWithRetry(bd.getString("url_key"), (MkRequestCallback) msg.obj, msg.what);
        }
    }

}
