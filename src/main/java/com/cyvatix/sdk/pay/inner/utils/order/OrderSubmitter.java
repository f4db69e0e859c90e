/*
 * Fetches order info from OrderService for an order id while a loading dialog is shown. On server
 * code 1 it stores the returned order_id in the shared pay context and asks PayManager to query
 * it, and other outcomes report -3. Both methods follow the same path: onPreExecute builds and
 * shows the dialog from context, request() makes the call, and onPostExecute dismisses the loading
 * and dispatches the result. They differ only in how order_id is read.
 */
package com.cyvatix.sdk.pay.inner.utils.order;

import android.content.Context;

import com.cyvatix.sdk.pay.inner.data.OrderQueryResult;
import com.cyvatix.sdk.pay.inner.platform.ControlUI;
import com.cyvatix.sdk.pay.inner.platform.PayManager;
import com.cyvatix.sdk.pay.inner.service.OrderService;
import com.cyvatix.sdk.pay.inner.ui.loading.LoadingDialog;

/**
 * 用于提交订单
 */
public class OrderSubmitter {

    /**
     * Used only to initialise LoadingDialog before each request.
     */
    private Context context;

    public OrderSubmitter(Context context) {
        this.context = context;
    }

    public void submitOrder(final String orderId) {
        new OrderRequestTask(new OrderCallback() {
            @Override
            public void onPreExecute() {
                LoadingDialog.init(context);
                LoadingDialog.getInstance().show();
            }

            @Override
            public void onPostExecute(OrderQueryResult data) {
                ControlUI.getInstance().dismissLoading();
                if (data == null) {
                    PayManager.getInstance().notifyResult(-3, "");
                } else {
                    try {
                        int code = data.head.getInt("code");
                        if (code == 1) {
                            // optString yields an empty string when order_id is absent, so the
                            // query below still runs, with an empty id.
                            PayManager.getInstance().getPayContext().payOrder.setOrderId(data.body
                                    .optString("order_id"));
                            // Reads the id back from the pay context, so the query uses exactly
                            // the value just stored.
                            PayManager.getInstance().queryOrder(
                                    PayManager.getInstance().getPayContext().payOrder.getOrderId
                                            ());
                        } else {
                            PayManager.getInstance().notifyResult(-3, "");
                        }
                        // Reached after both the code 1 branch and the non-1 branch, but skipped
                        // when an exception is thrown above.
                        LoadingDialog.getInstance().dismiss();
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


    /**
     * Same flow as submitOrder, except that order_id is mandatory here.
     */
    public void submitOrderRequired(final String orderId) {
        new OrderRequestTask(new OrderCallback() {
            @Override
            public void onPreExecute() {
                LoadingDialog.init(context);
                LoadingDialog.getInstance().show();
            }

            @Override
            public void onPostExecute(OrderQueryResult data) {
                ControlUI.getInstance().dismissLoading();

                if (data == null) {
                    PayManager.getInstance().notifyResult(-3, "");
                } else {
                    try {
                        int code = data.head.getInt("code");
                        if (code == 1) {
                            // getString throws JSONException if order_id is missing, so the catch
                            // reports -3 and no query is made.
                            PayManager.getInstance().getPayContext().payOrder.setOrderId(data.body
                                    .getString("order_id"));
                            PayManager.getInstance().queryOrder(
                                    PayManager.getInstance().getPayContext().payOrder.getOrderId
                                            ());
                        } else {
                            PayManager.getInstance().notifyResult(-3, "");
                        }
                        LoadingDialog.getInstance().dismiss();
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
