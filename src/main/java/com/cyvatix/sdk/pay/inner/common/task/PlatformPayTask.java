/*
 * Submits a platform payment through TaskRunner. A progress dialog is shown before the request and
 * OrderService fetches the result in the background. On code 1 the order id goes into the
 * PayManager session and is passed to onPaySuccess; any other outcome calls onFailed with -3. The
 * two entry points differ only in how they read order_id.
 */
package com.cyvatix.sdk.pay.inner.common.task;

import android.content.Context;

import com.cyvatix.sdk.pay.inner.net.ApiResponse;
import com.cyvatix.sdk.pay.inner.platform.ControlUI;
import com.cyvatix.sdk.pay.inner.platform.PayManager;
import com.cyvatix.sdk.pay.inner.service.OrderService;
import com.cyvatix.sdk.inner.ui.dialog.PayProgressDialog;

public class PlatformPayTask {

	private Context context;

	public PlatformPayTask(Context context) {
		this.context = context;
	}

	public void startPay(final String orderInfo) {
		new TaskRunner(new TaskCallback() {
			@Override
			public void onStart() {
				// onStart runs on the UI thread before the background fetch, so the dialog is up
				// for the whole request.
				PayProgressDialog.create(context);
				PayProgressDialog.getInstance().show();
			}
			@Override
			public void onProgress(int progress) {
			}
			@Override
			public void onResult(ApiResponse result) {
				ControlUI.getInstance().hideLoading();
				if (result == null){
					PayManager.getInstance().onFailed(-3, "");
				}else {
					try {
						int code = result.state.getInt("code");
						if (code == 1) {
							// optString gives an empty string when order_id is absent, so success
							// is still reported, with an empty id.
							PayManager.getInstance().getSession().payParam.setOrderId(result.data.optString("order_id")); // 后台分配的订单号
							PayManager.getInstance().onPaySuccess(PayManager.getInstance().getSession().payParam.getOrderId());
						} else {
							PayManager.getInstance().onFailed(-3, "");
						}
						// Reached after either code branch, but skipped for a null response or
						// when an exception is thrown above.
						PayProgressDialog.getInstance().dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						PayManager.getInstance().onFailed(-3, "");
					}
				}
			}
			@Override
			public ApiResponse fetchResponse() {
				return new OrderService().getOrderInfo(orderInfo);
			}
		}).execute();
	}

	public void startPayStrict(final String orderInfo) {
		new TaskRunner(new TaskCallback() {
			@Override
			public void onStart() {
				PayProgressDialog.create(context);
				PayProgressDialog.getInstance().show();
			}
			@Override
			public void onProgress(int progress) {
			}
			@Override
			public void onResult(ApiResponse result) {
				ControlUI.getInstance().hideLoading();
				if (result == null){
					PayManager.getInstance().onFailed(-3, "");
				}else {
					try {
						int code = result.state.getInt("code");
						if (code == 1) {
							// Unlike startPay, getString throws when order_id is absent, so the
							// catch reports -3 instead of success.
							PayManager.getInstance().getSession().payParam.setOrderId(result.data.getString("order_id")); // 后台分配的订单号
							PayManager.getInstance().onPaySuccess(PayManager.getInstance().getSession().payParam.getOrderId());
						} else {
							PayManager.getInstance().onFailed(-3, "");
						}
						PayProgressDialog.getInstance().dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						PayManager.getInstance().onFailed(-3, "");
					}
				}
			}
			@Override
			public ApiResponse fetchResponse() {
				return new OrderService().getOrderInfo(orderInfo);
			}
		}).execute();
	}
}
