/*
 * Runs account registration behind a loading dialog. onCreate installs resultHandler as
 * ControlUI's handler and starts a RegisterThread, which calls AccountService, waits out the
 * minimum display time, then posts the result code to whatever handler ControlUI holds. The
 * handler unregisters itself. Code 1 proceeds to login; any other code deletes the registration
 * file, stores the credentials in the pay session, reopens login in registration mode and reports
 * -2 with the message.
 */
package com.cyvatix.sdk.inner.ui.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyvatix.sdk.inner.log.Logger;
import com.cyvatix.sdk.inner.net.ApiResponse;
import com.cyvatix.sdk.inner.base.PaySession;
import com.cyvatix.sdk.inner.constants.FileConstants;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.platform.SdkManager;
import com.cyvatix.sdk.inner.service.AccountService;

import java.io.File;

public class RegisterDialog extends LoadingDialog {
   private String  username;
   private String  password;
   /**
    * Written by RegisterThread and read by resultHandler after the message is posted.
    */
   private String  message = "";

   /**
    * The no-argument Handler binds to the Looper of the thread constructing the dialog, so
    * handleMessage runs there, not on RegisterThread.
    */
   @SuppressLint("HandlerLeak")
   private Handler resultHandler = new Handler() {
      @TargetApi(Build.VERSION_CODES.HONEYCOMB)
      @Override
      public void handleMessage(Message msg) {
         ControlUI.setHandler(null);
         if (msg.what == 1) {
            ControlUI.getInstance().login(username, password);
         } else {
            deleteRegFile();
            PaySession paySession = SdkManager.getInstance().getPaySession();
            paySession.username = username;
            paySession.password = password;

            ControlUI.getInstance().showLogin(context, ControlUI.LOGIN_TYPE.REG);
            SdkManager.getInstance().sendResult(-2, message);
         }
      }
   };

   public RegisterDialog(Context context, String username, String password) {
      super(context, username, "正在注册...");
      this.username = username;
      this.password = password;
   }

   private void deleteRegFile() {
      File file = new File(FileConstants.regFilePath);
      if (file.exists() && file.isFile()) {
         file.delete();
      }
   }

   public void startRegister(Context context, String username, String password) {
      new RegisterThread(context, username, password).start();
   }

   public class RegisterThread extends Thread {

      private String  username;
      private String  password;
      private Context context;

      public RegisterThread(Context context, String username, String password) {
         this.username = username;
         this.password = password;
         this.context = context;
      }

      @Override
      public void run() {
         int code = 0;
         try {
            AccountService accountService = new AccountService();
            // Uses the dialog's credentials, not this thread's own fields.
            ApiResponse response = accountService.register(RegisterDialog.this.username, RegisterDialog.this.password);
            Logger.debug("reg result:" + response.toString());
            code = response.data.getInt("code");
            message = response.data.getString("msg");

            if (code == 1) {
               SdkManager.getInstance().getPaySession().pendingUser = null;
            }

         } catch (Exception e) {
            // code keeps whatever was assigned before the failure: if code is 1 but msg is
            // missing, message becomes the failure text yet the handler still logs in.
            e.printStackTrace();
            message = "注册失败";
         }
         waitMinimumTime();
         // If the handler was cleared or replaced meanwhile, the code goes to whichever handler is
         // current, or is dropped.
         if (ControlUI.getHandler() != null) {
            ControlUI.getHandler().sendEmptyMessage(code);
         }

      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ControlUI.setHandler(resultHandler);
      startRegister(context, username, password);
   }
}
