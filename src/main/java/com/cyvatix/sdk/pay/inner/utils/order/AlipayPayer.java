/*
 * Fetches pay data for an order from the server, then hands it to the Alipay SDK and routes the
 * outcome back through PayManager. payByAlipay runs an OrderRequestTask whose request() calls
 * OrderService.getOrderInfo. On server code 1 it stores the returned order_id in the shared pay
 * context and starts a thread that calls PayTask.payV2. That thread posts the result map to
 * handler as message 1, and handleMessage either queries the stored order or reports -3.
 */
package com.cyvatix.sdk.pay.inner.utils.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.cyvatix.sdk.pay.inner.log.Logger;
import com.cyvatix.sdk.pay.inner.base.PayResult;
import com.cyvatix.sdk.pay.inner.data.OrderQueryResult;
import com.cyvatix.sdk.pay.inner.platform.ControlUI;
import com.cyvatix.sdk.pay.inner.platform.PayManager;
import com.cyvatix.sdk.pay.inner.service.OrderService;

import java.util.Map;

/**
 * 用于拉取支付宝客户端
 */
public class AlipayPayer {

    /**
     * Must be an Activity, because the pay thread casts it to Activity to build the PayTask.
     */
    private Context context;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ControlUI.getInstance().dismissLoading();

                PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                payResult.parse();
                String resultStatus = payResult.getResultStatus();

                // Only status 9000 leads to a server query of the order id saved in payByAlipay.
                // 6001, 6002 and any other status report -3, and only 6002 carries the
                // network-error message.
                if (TextUtils.equals(resultStatus, "9000")) {
                    PayManager.getInstance().queryOrder(
                            PayManager.getInstance().getPayContext().payOrder.getOrderId());
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    PayManager.getInstance().notifyResult(-3, "");
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    PayManager.getInstance().notifyResult(-3, "网络连接出错");
                } else {
                    PayManager.getInstance().notifyResult(-3, "");
                }
            }
        }
    };

    public AlipayPayer(Context context) {
        this.context = context;
    }

    public void payByAlipay(final String orderId) {
        new OrderRequestTask(new OrderCallback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(OrderQueryResult data) {
                if (data == null) {
                    PayManager.getInstance().notifyResult(-3, "");
                } else {
                    try {
                        // optInt and optString give 0 and an empty string for missing keys, so a
                        // head without code falls to the else branch rather than the catch.
                        int code = data.head.optInt("code");
                        String msg = data.head.optString("msg");

                        if (code == 1) {
                            final String payData = data.body.optString("payData");
                            // The handler reads this id back from the pay context after payment,
                            // so it is stored before the pay thread starts.
                            PayManager.getInstance().getPayContext().payOrder.setOrderId(data.body
                                    .optString("order_id"));

                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // payV2 blocks until the Alipay flow ends, which is why it
                                    // runs on its own thread and reports back through handler.
                                    PayTask alipay = new PayTask((Activity) context);
                                    Map<String, String> result = alipay.payV2(payData, true);
                                    Logger.log("" + result.toString());

                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    handler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        } else {
                            ControlUI.getInstance().dismissLoading();
                            PayManager.getInstance().notifyResult(-3, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        PayManager.getInstance().notifyResult(-3, "");
                    }
                }
            }

            @Override
            public void onProgressUpdate(int progress) {
            }

            @Override
            public OrderQueryResult request() {
                return new OrderService().getOrderInfo(orderId);
            }

        }).execute();
    }

}
