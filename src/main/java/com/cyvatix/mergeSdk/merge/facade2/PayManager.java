package com.cyvatix.mergeSdk.merge.facade2;

import android.app.Activity;
import android.os.AsyncTask;

import com.cyvatix.mergeSdk.merge.MergeSdk;
import com.cyvatix.mergeSdk.merge.absImpl;
import com.cyvatix.mergeSdk.merge.param.PayParams;
import com.cyvatix.mergeSdk.merge.utils.HttpUtil;
import com.cyvatix.mergeSdk.merge.verify.TokenFactory;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the 6kw platform's billing (not rebuilt; see README): no screen of its own. It asks
 * the stand-in's platform billing (VERIFY_BASE_URL + "platform/pay") whether the merge order is
 * paid, which it is only when a test's own call marked it paid, and reports through absImpl.
 */
public class PayManager {
    private static PayManager instance;

    public static PayManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void init(Activity activity) {
    }

    public void pay(final PayParams params) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> form = new HashMap<String, String>();
                form.put("appID", MergeSdk.getInstance().getGameId());
                form.put("orderID", params.getOrderID());
                String result = HttpUtil.sendRequest(TokenFactory.getBaseUrl() + "platform/pay", form);
                String msg = "支付失败";
                boolean paid = false;
                try {
                    JSONObject state = new JSONObject(result).getJSONObject("state");
                    paid = state.optInt("code") == 1;
                    msg = state.optString("msg", msg);
                } catch (Exception e) {
                    // no answer: not paid
                }
                final boolean isPaid = paid;
                final String error = msg;
                MergeSdk.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isPaid) {
                            absImpl.getInstance().onPayResult();
                        } else {
                            absImpl.getInstance().onResult(-50, error);
                        }
                    }
                });
            }
        });
    }
}
