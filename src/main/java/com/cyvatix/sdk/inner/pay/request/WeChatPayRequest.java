package com.cyvatix.sdk.inner.pay.request;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyvatix.sdk.inner.net.ApiResponse;
import com.cyvatix.sdk.inner.payment.RequestTask;
import com.cyvatix.sdk.inner.payment.TaskCallback;
import com.cyvatix.sdk.inner.platform.SdkManager;
import com.cyvatix.sdk.inner.service.OrderService;

/** WeChat pay: takes the order, hands its payData to WeChat, and leaves the order to be queried on return. */
public class WeChatPayRequest {

    private Context context;

    public WeChatPayRequest(Context context) {
        this.context = context;
    }

    public void pay(final String payChannel) {
        new RequestTask(new TaskCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int values) {
            }

            @Override
            public ApiResponse requestData() {
                return new OrderService().getWeChatInfo(payChannel);
            }

            @Override
            public void onResult(ApiResponse response) {
                try {
                    if (response.state.getInt("code") == 1) {
                        SdkManager.getInstance().getPaySession().payParam.setOrderId(response.data.getString("order_id"));
                        SdkManager.getInstance().getPaySession().payPending = true;
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.data.getString("payData"))));
                    } else {
                        SdkManager.getInstance().onError(-3, response.state.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SdkManager.getInstance().getPaySession().payPending = false;
                    SdkManager.getInstance().onError(-3, "");
                }
            }
        }).execute(new Void[0]);
    }
}
