package com.cyvatix.sdk.pay.inner.helper.pay;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyvatix.sdk.pay.inner.common.task.TaskCallback;
import com.cyvatix.sdk.pay.inner.common.task.TaskRunner;
import com.cyvatix.sdk.pay.inner.net.ApiResponse;
import com.cyvatix.sdk.pay.inner.platform.PayManager;
import com.cyvatix.sdk.pay.inner.service.OrderService;

/**
 * WeChat pay: the pay server makes the order and its payData is handed to WeChat (as the channel
 * version's WeChatPayRequest does); WeChat pays it outside the app, so the pay dialog queries the order
 * when it has the focus again (needQueryOrder).
 */
public class WechatPayTask {
    private final Context context;

    public WechatPayTask(Context context) {
        this.context = context;
    }

    public void pay(final String payChannel) {
        new TaskRunner(new TaskCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onResult(ApiResponse result) {
                if (result != null && result.state != null && result.state.optInt("code") == 1) {
                    PayManager.getInstance().getSession().payParam.setOrderId(result.data.optString("order_id"));
                    PayManager.getInstance().getSession().needQueryOrder = true;
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.data.optString("payData"))));
                    } catch (ActivityNotFoundException e) {
                        PayManager.getInstance().getSession().needQueryOrder = false;
                        PayManager.getInstance().onFailed(-3, "");
                    }
                } else {
                    PayManager.getInstance().onFailed(-3, result == null || result.state == null ? "" : result.state.optString("msg"));
                }
            }

            @Override
            public ApiResponse fetchResponse() {
                return new OrderService().getWeChatInfo(payChannel);
            }
        }).execute();
    }
}
