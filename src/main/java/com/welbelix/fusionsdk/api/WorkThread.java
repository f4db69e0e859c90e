/*
 * Keeps two lazily created HandlerThreads, work and work2, each driving its own RequestHandler.
 * postRequest packs a request into a Message, so requests on the same thread run one at a time in
 * the order they were posted.
 */
package com.welbelix.fusionsdk.api;

import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;

import com.welbelix.fusionsdk.inf.MkRequestCallback;

public final class WorkThread extends HandlerThread {
    private static WorkThread workThread;
    private static WorkThread workThread2;
    private RequestHandler handler;

    private WorkThread(String name) {
        super(name);
    }

    /*
     * 获取工作线程
     */
    public static synchronized WorkThread getWorkThread() {
        if (workThread == null) {
            workThread = new WorkThread("work");
            workThread.start();
            // start must come before getLooper, because getLooper waits for the started thread to
            // prepare its looper.
            workThread.handler = new RequestHandler(workThread.getLooper());
        }
        return workThread;
    }

    public static synchronized WorkThread getWorkThread2() {
        if (workThread2 == null) {
            workThread2 = new WorkThread("work2");
            workThread2.start();
            workThread2.handler = new RequestHandler(workThread2.getLooper());
        }
        return workThread2;
    }

    /*
     * 发送请求
     */
    public final void postRequest(String url, String params, int mode, MkRequestCallback callback, int what) {
        if (handler == null) {
            // A fallback only; the factories normally set the handler, and this one binds to the
            // first thread's looper.
            handler = new RequestHandler(getWorkThread().getLooper());
        }
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        // These bundle keys must match the ones RequestHandler reads.
        bundle.putString("parames", params);
        bundle.putString("url_key", url);
        msg.setData(bundle);
        msg.what = what;
        msg.obj = callback;
        msg.arg1 = mode;
        handler.sendMessage(msg);
    }

}
