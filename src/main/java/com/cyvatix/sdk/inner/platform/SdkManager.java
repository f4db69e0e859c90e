package com.cyvatix.sdk.inner.platform;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyvatix.sdk.CyvaTixChannelListener;
import com.cyvatix.sdk.inner.base.LoginResult;
import com.cyvatix.sdk.inner.base.PaySession;
import com.cyvatix.sdk.inner.data.notice.NoticeStore;
import com.cyvatix.sdk.inner.net.ApiResponse;
import com.cyvatix.sdk.inner.ui.floatmenu.FloatMenuManager;

import org.json.JSONObject;

/** The platform's hub: holds the session and the game's context, and reports each result to the game. */
public class SdkManager {

    private static final SdkManager instance = new SdkManager();

    private final PaySession paySession = new PaySession();
    private Context context;
    private CyvaTixChannelListener listener;

    public static SdkManager getInstance() {
        return instance;
    }

    public PaySession getPaySession() {
        return paySession;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(CyvaTixChannelListener listener) {
        this.listener = listener;
    }

    public void onInit() {
        listener.onInit();
    }

    /** The sign-in server's answer for this account: the game gets the extension, then the float menu and notice show. */
    public void onLogin(String username, String password, ApiResponse response) {
        ControlUI.getInstance().dismissLoading();
        if (response == null || response.state == null || response.state.optInt("code") != 1) {
            sendResult(-2, response == null || response.state == null ? "登录失败" : response.state.optString("msg"));
            return;
        }
        paySession.username = username;
        paySession.password = password;
        paySession.uid = response.data.optString("uid");
        paySession.token = response.data.optString("token");
        paySession.sid = response.data.optString("sid");
        String extension;
        try {
            extension = new JSONObject().put("uid", paySession.uid).put("userName", username)
                    .put("token", paySession.token).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        listener.onLoginResult(new LoginResult(extension));
        FloatMenuManager.getInstance().start(context);
        String notice = response.data.optString("notice");
        if (!TextUtils.isEmpty(notice)) {
            NoticeStore store = NoticeStore.getInstance(context);
            store.save(notice);
            store.open();
            if ("1".equals(store.getNotices().get(0).getNeedShown())) {
                ControlUI.getInstance().showNotice(context);
            }
            store.close();
        }
    }

    public void onPaySuccess(String orderId) {
        ControlUI.getInstance().closePayUI();
        listener.onPayResult(orderId);
    }

    public void onError(int code, String msg) {
        ControlUI.getInstance().closePayUI();
        listener.onResult(code, msg);
    }

    public void onPayFailed(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void sendResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onRoleInfoUploaded() {
        listener.onEnterGameResult();
    }

    /** Signs out: the session keeps the account for the next sign-in, the float menu goes. */
    public void logout() {
        paySession.uid = null;
        paySession.token = null;
        paySession.sid = null;
        FloatMenuManager.getInstance().release();
        listener.onLogout();
    }

    public void showTip(String tip) {
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }
}
