/*
 * Requests an H5 order from OrderService for the given PayParam. On server code 1 it stores the
 * returned order_id in the shared pay context and opens the pay web view on PayManager's activity.
 * A null result, a non-1 code or a missing field is each reported to PayManager as -3.
 */
package com.cyvatix.sdk.pay.inner.utils.order;

import com.cyvatix.sdk.pay.inner.base.PayParam;
import com.cyvatix.sdk.pay.inner.data.OrderQueryResult;
import com.cyvatix.sdk.pay.inner.platform.ControlUI;
import com.cyvatix.sdk.pay.inner.platform.PayManager;
import com.cyvatix.sdk.pay.inner.service.OrderService;

/**
 * 用于向服务器请求订单号
 */
public class PayOrderCreator {

    public void createOrder(final PayParam payParam) {
        // One-element arrays let the anonymous callback assign values through these final locals.
        final String[] orderIds = {""};
        final String[] payUrls = {""};
        new OrderRequestTask(new OrderCallback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute(OrderQueryResult data) {
                if (data == null) {
                    PayManager.getInstance().notifyResult(-3, "订单返回为空");
                } else {
                    try {
                        // getInt and the two getString calls below throw when their key is
                        // missing, and the catch reports that as -3 with an empty message.
                        int code = data.head.getInt("code");

                        if (code == 1) {
                            orderIds[0] = data.body.getString("order_id");
                            payUrls[0] = data.body.getString("pay_url");

                            PayManager.getInstance().getPayContext().payOrder.setOrderId
                                    (orderIds[0]);

                            ControlUI.getInstance()
                                    .showWeb(PayManager.getInstance().getActivity(), ControlUI
                                            .WEB_TYPE.PAY);
                        } else {
                            String msg = data.head.optString("msg");
                            // optString gives an empty string for a missing msg, so the reported
                            // text is never null.
                            PayManager.getInstance().notifyResult(-3, "" +
                                    msg);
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
                // Exceptions from getH5OrderId are caught here and turned into null, which
                // onPostExecute reports as an empty order response.
                try {
                    return new OrderService().getH5OrderId(payParam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

        }).execute();
    }
}
