/*
 * Creates a web payment order. The background step asks OrderService for an order and turns any
 * exception into a null response. On code 1 the returned order id and pay URL are stored in the
 * PayManager session before the pay web view opens, so the view can read them there.
 */
package com.cyvatix.sdk.pay.inner.common.task;

import com.cyvatix.sdk.pay.inner.base.PayParam;
import com.cyvatix.sdk.pay.inner.net.ApiResponse;
import com.cyvatix.sdk.pay.inner.platform.ControlUI;
import com.cyvatix.sdk.pay.inner.platform.PayManager;
import com.cyvatix.sdk.pay.inner.service.OrderService;

public class PayOrderTask {


	public void createOrder(final PayParam payParam) {
		// One-element arrays let the anonymous callback write values that stay visible outside it.
		final String[] orderId = {""};
		final String[] payUrl = {""};
		new TaskRunner(new TaskCallback() {
			@Override
			public void onStart() {
			}
			@Override
			public void onProgress(int progress) {
			}
			@Override
			public ApiResponse fetchResponse() {
				ApiResponse osm = null;
				try {
					// Exceptions are swallowed here, so a failure reaches onResult as null.
					osm = new OrderService().getH5OrderId(payParam);
				} catch (Exception  e) {
					e.printStackTrace();
				}
				return osm;
			}
			@Override
			public void onResult(ApiResponse result) {
				if (result == null){
					PayManager.getInstance().onFailed(-3, "订单返回为空");
				}else {
					try {
						// Any exception thrown while reading these fields, such as one from a
						// missing field, falls through to the catch and reports -3.
						int code = result.state.getInt("code");
						if(code == 1){
							orderId[0] = result.data.getString("order_id");
							payUrl[0] = result.data.getString("pay_url");
							PayManager.getInstance().getSession().payParam.setOrderId(orderId[0]);
							PayManager.getInstance().getSession().payParam.setPayUrl(payUrl[0]);
							ControlUI.getInstance().showWebView(PayManager.getInstance().getActivity(), ControlUI.WEB_TYPE.PAY);
						}else {
							String message = result.state.optString("msg");
							PayManager.getInstance().onFailed(-3, "" + message );
						}
					} catch (Exception e) {
						e.printStackTrace();
						PayManager.getInstance().onFailed(-3, "");
					}
				}
			}
		}).execute();
	}
}
