/*
 * Shows a registering dialog while RegisterThread calls AccountService, then routes the outcome
 * through a Handler that is published via ControlUI. onCreate registers the handler first and then
 * starts the thread, which reads code and msg from the response, closes the dialog and posts the
 * code as the message's what. The handler unregisters itself, then auto-logs in on code 1, or on
 * any other code deletes the cache file, copies the credentials into the session, opens the login
 * screen in REG mode and reports -2 with the message.
 */
package com.cyvatix.sdk.pay.inner.ui.loading;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyvatix.sdk.pay.inner.log.Logger;
import com.cyvatix.sdk.pay.inner.base.PayState;
import com.cyvatix.sdk.pay.inner.net.ApiResponse;
import com.cyvatix.sdk.pay.inner.common.CacheFiles;
import com.cyvatix.sdk.pay.inner.platform.ControlUI;
import com.cyvatix.sdk.pay.inner.platform.PayManager;
import com.cyvatix.sdk.pay.inner.service.AccountService;

import java.io.File;

public class RegisterDialog extends CommonDialog {
    private String userName;
    private String password;
    private Context context;
    /**
     * Written by RegisterThread on the worker thread and read by handleMessage for the failure
     * report; it holds the server msg or the local fallback text.
     */
    private String message = "";

    public RegisterDialog(Context context, String userName, String password) {
        super(context, userName, "正在注册...");
        this.context = context;
        this.userName = userName;
        this.password = password;
    }

    /**
     * Created by the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the dialog, and handleMessage runs there.
     */
    private Handler handler = new Handler() {

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void handleMessage(Message msg) {
            // Clearing the shared handler first makes any later post by a RegisterThread find null
            // and skip sending.
            ControlUI.setHandler(null);
            // Only code 1 counts as success, matching the token reset in run; 0 from a failed call
            // and any other server code take the failure branch.
            if (msg.what == 1) {
                ControlUI.getInstance().autoLogin(userName, password);
            } else {
                // 注册失败,转到登录界面
                deleteCacheFile();
                PayState sdkSession = PayManager.getInstance().getSession();
                sdkSession.userName = userName;
                sdkSession.password = password;

                ControlUI.getInstance().showLogin(context, ControlUI.LOGIN_TYPE.REG);
                PayManager.getInstance().notifyResult(-2, message);
            }

        }
    };

    /**
     * 删除cache文件
     */
    private void deleteCacheFile() {

        // Removes the file only when the path is a regular file; a missing path or a directory is
        // left alone.
        File f = new File(CacheFiles.filePath);
        if (f.exists() && f.isFile())
            f.delete();
    }

    public void startRegister(Context context, String userName, String password) {

        new RegisterThread(context, userName, password).start();
    }

    public class RegisterThread extends Thread {
        private String userName;
        private String password;
        private Context context;

        /**
         * 注册线程
         */
        public RegisterThread(Context context, String userName, String password) {
            this.userName = userName;
            this.password = password;
            this.context = context;
        }

        @Override
        public void run() {
            // Starts at 0 so an exception before the code is read posts 0 and takes the failure
            // path; if code 1 was read but reading msg throws, what stays 1.
            int what = 0;
            try {
                AccountService accountService = new AccountService();
                ApiResponse result = accountService.register(RegisterDialog.this.userName, RegisterDialog.this.password);
                Logger.debug("reg result:" + result.toString());
                what = result.data.getInt("code");
                message = result.data.getString("msg");
                if (what == 1) {   // 注册成功后,改变token的值
                    PayState sdkSession = PayManager.getInstance().getSession();
                    sdkSession.token = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                message = "注册失败";
            }

            // The dialog closes before the result is posted; if no handler is registered at that
            // moment, the result is dropped.
            RegisterDialog.this.closeDialog();
            if (ControlUI.getHandler() != null) {
                ControlUI.getHandler().sendEmptyMessage(what);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen before startRegister so the thread can find the handler when it finishes.
        ControlUI.setHandler(handler);
        startRegister(context, userName, password);
    }

}
