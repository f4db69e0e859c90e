/*
 * Runs an Alipay payment in three hops. TaskRunner fetches order data from OrderService off the UI
 * thread. On code 1 the server's order id is saved into the PayManager session and the Alipay SDK
 * is called on a new thread. Its result map returns to the handler, which turns the status into a
 * success or failure callback.
 */
package com.cyvatix.sdk.pay.inner.common.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.cyvatix.sdk.pay.inner.base.PayResult;
import com.cyvatix.sdk.pay.inner.log.Logger;
import com.cyvatix.sdk.pay.inner.net.ApiResponse;
import com.cyvatix.sdk.pay.inner.platform.ControlUI;
import com.cyvatix.sdk.pay.inner.platform.PayManager;
import com.cyvatix.sdk.pay.inner.service.OrderService;

import java.util.Map;

public class AliPayTask {

	private Context context;

	public AliPayTask(Context context) {
		this.context = context;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				ControlUI.getInstance().hideLoading();
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// "9000" reports success with the order id saved in the session; "6001", "6002"
				// and any other status all go to onFailed with -3, and only "6002" adds a network
				// error message.
				if (TextUtils.equals(resultStatus, "9000")) {
					PayManager.getInstance().onPaySuccess(PayManager.getInstance().getSession().payParam.getOrderId());
				} else if (TextUtils.equals(resultStatus, "6001")) {
					PayManager.getInstance().onFailed(-3, "");
				} else if (TextUtils.equals(resultStatus, "6002")) {
					PayManager.getInstance().onFailed(-3, "网络连接出错");
				} else {
					PayManager.getInstance().onFailed(-3, "");
				}
				break;
			}
			default:
				break;
			}
		}
	};

	public void pay(final String orderInfo) {
		new TaskRunner(new TaskCallback() {
			@Override
			public void onStart() {
			}
			@Override
			public void onProgress(int progress) {
			}
			@Override
			public void onResult(ApiResponse result) {
				// A null response fails at once, before any session state changes.
				if (result == null)
				{
					PayManager.getInstance().onFailed(-3, "");
				}
				else
				{
					try {
						int code = result.state.optInt("code");
						String message = result.state.optString("msg");
						if (code == 1) {
							final String payStr = result.data.optString("payData");
							// Saved before the payment thread starts so the handler can read it
							// back on success.
							PayManager.getInstance().getSession().payParam.setOrderId(result.data.optString("order_id")); // 后台分配的订单号
							Runnable payRunnable = new Runnable() {
								@Override
								public void run() {
									// This cast requires the constructor's context to be an
									// Activity, or a ClassCastException is thrown on the payment
									// thread.
									PayTask alipay = new PayTask((Activity) context);
									// payV2 blocks until the payment UI finishes, which is why it
									// runs on its own thread and hands its result back via the
									// handler.
									Map<String, String> result = alipay.payV2(payStr, true);
									Logger.log(result.toString());
									Message msg = new Message();
									msg.what = 1;
									msg.obj = result;
									handler.sendMessage(msg);
								}
							};
							Thread payThread = new Thread(payRunnable);
							payThread.start();
						} else {
							ControlUI.getInstance().hideLoading();
							PayManager.getInstance().onFailed(-3, message);
						}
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
