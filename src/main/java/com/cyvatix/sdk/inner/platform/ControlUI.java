package com.cyvatix.sdk.inner.platform;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.cyvatix.mergeSdk.merge.SDKTools;
import com.cyvatix.sdk.inner.log.Logger;
import com.cyvatix.sdk.inner.net.ApiResponse;
import com.cyvatix.sdk.inner.payment.RequestTask;
import com.cyvatix.sdk.inner.payment.TaskCallback;
import com.cyvatix.sdk.inner.service.AccountService;
import com.cyvatix.sdk.inner.ui.dialog.PayProgressDialog;
import com.cyvatix.sdk.inner.ui.dialog.RegisterDialog;
import com.cyvatix.sdk.inner.ui.notice.NoticeDialog;
import com.cyvatix.sdk.inner.ui.pay.PayDialog;
import com.cyvatix.sdk.inner.util.PayAppUtils;

import java.util.ArrayList;

/** Opens and closes the platform's screens. */
public class ControlUI {

    public enum WEB_TYPE {PAY, USER, GAME, NEWS, GIFT, SERVICE}

    public enum LOGIN_TYPE {REG}

    private static final ControlUI instance = new ControlUI();
    private static Handler handler;

    private Dialog loading;
    private PayDialog payDialog;
    private NoticeDialog noticeDialog;

    public static ControlUI getInstance() {
        return instance;
    }

    public static void setHandler(Handler resultHandler) {
        handler = resultHandler;
    }

    public static Handler getHandler() {
        return handler;
    }

    /** Signs in with this account against the platform's server, off the main thread. */
    public void login(final String username, final String password) {
        new RequestTask(new TaskCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int values) {
            }

            @Override
            public ApiResponse requestData() {
                return new AccountService().login(username, password);
            }

            @Override
            public void onResult(ApiResponse result) {
                SdkManager.getInstance().onLogin(username, password, result);
            }
        }).execute(new Void[0]);
    }

    /** The platform's own login screen is not in the tree: nothing opens, the loading screen closes. */
    public void showLogin(Context context, LOGIN_TYPE type) {
        Logger.log("login screen " + type + ": not in this SDK");
        dismissLoading();
    }

    /** Registers the generated account, then signs in with it. */
    public void showRegister(Context context, String username, String password) {
        loading = new RegisterDialog(context, username, password);
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        if (PayProgressDialog.getInstance() != null) {
            PayProgressDialog.getInstance().dismiss();
        }
    }

    public void showPay(Context context, ArrayList<String> payChannels) {
        payDialog = new PayDialog(context, payChannels);
        payDialog.show();
    }

    public void closePayUI() {
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
    }

    public void showNotice(Context context) {
        noticeDialog = new NoticeDialog(context);
        noticeDialog.show();
    }

    public void closeNotice() {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
    }

    /** The platform's page of this type for the session's account, at the 6kw settings' WEB_BASE_URL: handed on as WeChatPayRequest does. */
    public void openWeb(WEB_TYPE type) {
        Context context = SdkManager.getInstance().getContext();
        String url = SDKTools.getAssetPropConfig(context, PayAppUtils.CONFIG_FILE).get("WEB_BASE_URL") + "?type="
                + type.name().toLowerCase() + "&username=" + Uri.encode(SdkManager.getInstance().getPaySession().username);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void showWebView(Context context, WEB_TYPE type) {
        openWeb(type);
    }
}
