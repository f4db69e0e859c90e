package com.cyvatix.sdk.pay;

import android.app.Activity;
import android.provider.Settings;

import com.cyvatix.sdk.pay.inner.base.PayParam;
import com.cyvatix.sdk.pay.inner.base.PayState;
import com.cyvatix.sdk.pay.inner.common.task.TaskCallback;
import com.cyvatix.sdk.pay.inner.common.task.TaskRunner;
import com.cyvatix.sdk.pay.inner.net.ApiResponse;
import com.cyvatix.sdk.pay.inner.platform.ControlUI;
import com.cyvatix.sdk.pay.inner.platform.PayManager;
import com.cyvatix.sdk.pay.inner.service.OrderService;
import com.cyvatix.sdk.pay.inner.ui.dialog.PayDialog;
import com.cyvatix.sdk.pay.inner.ui.loading.InitDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The 6kw platform's pay SDK, as the merge layer (MergeSdk.payWithSdk) calls it. */
public class CyvaTixPaySDK {
    private static final CyvaTixPaySDK instance = new CyvaTixPaySDK();

    public static CyvaTixPaySDK getInstance() {
        return instance;
    }

    /** Keeps the Activity and opens the init dialog, whose worker sets the session up and reports init. */
    public void wdInital(Activity activity, String appId, String cpLoginKey) {
        PayManager.getInstance().setActivity(activity);
        PayState payState = PayManager.getInstance().getPayState();
        payState.androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        payState.udid = payState.androidId;
        ControlUI.getInstance().show(new InitDialog(payState, activity, appId, cpLoginKey));
    }

    public void wdSetListener(CyvaTixPayListener listener) {
        PayManager.getInstance().setListener(listener);
    }

    /** Opens the pay dialog for the order with the pay server's pay channels; the user name is the extension's "userName". */
    public void wdPay(String price, String serverName, String serverId, String roleName, String roleId, String roleLevel,
                      String goodsName, int goodsId, String cpOrder, String extendstr) {
        PayState payState = PayManager.getInstance().getPayState();
        String userName = null;
        try {
            userName = new JSONObject(extendstr).optString("userName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        payState.payParam = new PayParam(userName, payState.udid, price, serverName, serverId, roleName, roleId,
                roleLevel, goodsName, goodsId, cpOrder, extendstr);
        payState.needQueryOrder = false;
        final PayParam payParam = payState.payParam;
        new TaskRunner(new TaskCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public ApiResponse fetchResponse() {
                return new OrderService().getPayState(payParam);
            }

            @Override
            public void onResult(ApiResponse result) {
                if (result.state == null || result.state.optInt("code") != 1) {
                    PayManager.getInstance().onFailed(-3, result.state == null ? "" : result.state.optString("msg"));
                    return;
                }
                JSONArray channels = result.data.optJSONArray("payChannels");
                ArrayList<String> ids = new ArrayList<>();
                for (int i = 0; channels != null && i < channels.length(); i++) {
                    ids.add(channels.optString(i));
                }
                Activity activity = PayManager.getInstance().getActivity();
                ControlUI.getInstance().showPayUI(new PayDialog(activity, ids));
            }
        }).execute();
    }
}
