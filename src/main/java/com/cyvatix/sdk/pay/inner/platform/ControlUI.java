package com.cyvatix.sdk.pay.inner.platform;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.cyvatix.sdk.pay.inner.service.OrderService;
import com.cyvatix.sdk.inner.ui.dialog.PayProgressDialog;

/**
 * Opens and closes the pay SDK's screens: the current one (init, notice, web pay) and the pay dialog,
 * kept apart so that the init worker's dismissCurrent() leaves a pay dialog opened meanwhile.
 */
public class ControlUI {
    public enum WEB_TYPE {PAY}

    public enum LOGIN_TYPE {REG}

    private static final ControlUI instance = new ControlUI();
    private static Handler handler;
    private Dialog current;
    private Dialog payUI;

    public static ControlUI getInstance() {
        return instance;
    }

    public static void setHandler(Handler h) {
        handler = h;
    }

    public static Handler getHandler() {
        return handler;
    }

    public void show(Dialog dialog) {
        current = dialog;
        dialog.show();
    }

    public void showPayUI(Dialog dialog) {
        payUI = dialog;
        dialog.show();
    }

    public void dismissCurrent() {
        Dialog dialog = current;
        current = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void closeUI() {
        Dialog dialog = payUI;
        payUI = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void hideLoading() {
        if (PayProgressDialog.getInstance() != null) {
            PayProgressDialog.getInstance().dismiss();
        }
    }

    /** A signed-up account becomes the session's account (the pay version holds no sign-in of its own). */
    public void autoLogin(String userName, String password) {
        PayManager.getInstance().getSession().userName = userName;
        PayManager.getInstance().getSession().password = password;
    }

    /** The pay version holds no sign-in screen: nothing opens. */
    public void showLogin(Context context, LOGIN_TYPE type) {
    }

    /** The H5 pay page: the order's pay URL, posted as OrderService.postPayForm does. */
    public void showWebView(Context context, WEB_TYPE type) {
        WebView webView = new WebView(context);
        new OrderService().postPayForm(webView);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(webView);
        show(dialog);
    }
}
