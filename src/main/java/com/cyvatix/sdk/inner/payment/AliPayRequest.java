/*
 * Runs an Alipay payment. pay() fetches order data for a channel through RequestTask and
 * OrderService. On a success code it stores the returned order id in the shared pay session and
 * hands the payData string to the Alipay PayTask on a separate thread. The PayTask result comes
 * back through payHandler, which dismisses the loading view and reports success or error -3 to
 * SdkManager.
 */
package com.cyvatix.sdk.inner.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.cyvatix.sdk.inner.base.PayResult;
import com.cyvatix.sdk.inner.net.ApiResponse;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.platform.SdkManager;
import com.cyvatix.sdk.inner.service.OrderService;
import com.cyvatix.sdk.inner.log.Logger;

import java.util.Map;

public class AliPayRequest {
	
	/**
	 * Must be an Activity once payment starts, because the payment thread casts it for PayTask.
	 */
	private Context context;
	
	public AliPayRequest(Context context) {
		super();
		this.context = context;
	}

	//支付宝支付回调结果
	@SuppressLint("HandlerLeak")
	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Handler is built with the no-arg constructor, so messages run on the looper of
			// the thread that created this object; only what == 1, sent by the payment thread, is
			// handled.
			switch (msg.what) {
			case 1: {
				ControlUI.getInstance().dismissLoading();
				// msg.obj is the map returned by payV2.
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				if (TextUtils.equals(resultStatus, "9000")) {// 支付宝支付成功
					// Reports the order id stored by onResult before the payment thread started,
					// so that setOrderId must stay ahead of the thread start.
					SdkManager.getInstance().onPaySuccess(SdkManager.getInstance().getPaySession().payParam.getOrderId());
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// 6001支付失败、
					// 6002网络连接出错
					if (TextUtils.equals(resultStatus, "6001")) {
						// Every non-9000 status reports -3, and only 6002 carries a message, so
						// 6001 and unknown statuses look the same to the listener.
						SdkManager.getInstance().onError(-3, "");
					} else if(TextUtils.equals(resultStatus, "6002")){
						SdkManager.getInstance().onError(-3, "网络连接出错");
					} else {
						SdkManager.getInstance().onError(-3, "");
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};
	
	public void pay(String payChannel) { 
		TaskCallback callback = new TaskCallback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onProgress(int values) {

			}

			@Override
			public void onResult(ApiResponse response) {
				if (response == null) {//当前返回参数合法性验证
					ControlUI.getInstance().dismissLoading();
					SdkManager.getInstance().onError(-3, "");
					return;
				}
				
				try {
					// optInt gives 0 when code is missing, so a malformed state takes the error
					// branch instead of throwing.
					int code = response.state.optInt("code");
					String msg = response.state.optString("msg");
					
					if(code == 1) {// 支付宝开始请求支付
						final String payData = response.data.optString("payData");
						SdkManager.getInstance().getPaySession().payParam.setOrderId(response.data.optString("order_id"));
						Runnable payRunnable=new Runnable() {
							
							@Override
							public void run() {
								
								// payV2 blocks until the Alipay flow ends, which is why it runs on
								// its own thread rather than the UI thread.
								PayTask alipay=new PayTask((Activity) context);
								Map<String,String> result=alipay.payV2(payData , true);
								Logger.log(""+result.toString());
								// Posting to payHandler moves result handling off this worker
								// thread.
								Message msg=new Message();
								msg.what=1;
								msg.obj=result;
								payHandler.sendMessage(msg);
								
							}
						};
						Thread payThread=new Thread(payRunnable);
						payThread.start();
					} else {
						ControlUI.getInstance().dismissLoading();
						SdkManager.getInstance().onError(-3, msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					SdkManager.getInstance().onError(-3, "");
				}
			}

			@Override
			public ApiResponse requestData() {
				return new OrderService().getOrderInfo(payChannel);
			}
		};
		
		// requestData runs in the background; onResult then runs on the UI thread.
		new RequestTask(callback).execute(new Void[0]);
	}
	
}
