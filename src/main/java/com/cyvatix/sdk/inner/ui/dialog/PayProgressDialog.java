/*
 * Holds one process-wide indeterminate spinner dialog with a fixed message; create builds and
 * replaces it, and getInstance returns it.
 */
package com.cyvatix.sdk.inner.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class PayProgressDialog extends ProgressDialog {

   private static PayProgressDialog instance;

   private PayProgressDialog(Context context) {
      super(context);
   }

   /**
    * Returns null until create has been called.
    */
   public static PayProgressDialog getInstance() {
      return instance;
   }

   public static void create(Context context) {
      instance = new PayProgressDialog(context);
      instance.setMessage("正在运行支付操作");
      instance.setProgressStyle(STYLE_SPINNER);
      instance.setIndeterminate(true);
   }

}
