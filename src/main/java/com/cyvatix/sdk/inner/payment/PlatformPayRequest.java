/*
 * Pays with platform currency. Each submit method fetches order info for a channel through
 * OrderService in a RequestTask and shows a PayProgressDialog while waiting. On code 1 it records
 * the returned order id in the shared pay session and reports it as a successful payment. The two
 * methods differ only in how they read the order id: submitOrder uses optString, while
 * submitOrderStrict uses getString, which throws when order_id is missing and turns that case into
 * error -3.
 */
package com.cyvatix.sdk.inner.payment;

import android.content.Context;

import com.cyvatix.sdk.inner.net.ApiResponse;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.platform.SdkManager;
import com.cyvatix.sdk.inner.service.OrderService;
import com.cyvatix.sdk.inner.ui.dialog.PayProgressDialog;

/**
 * 平台币支付请求管理
 *
 */
public class PlatformPayRequest {
	
	private Context context;
	
	public PlatformPayRequest(Context context) {
		super();
		this.context = context;
	}

	public void submitOrder(final String payChannel) {
		TaskCallback callback = new TaskCallback() {
			@Override
			public void onStart() {
				// create is called before getInstance, which show and the later dismiss then rely
				// on.
				PayProgressDialog.create(context);
				PayProgressDialog.getInstance().show();
			}

			@Override
			public void onProgress(int values) {

			}

			@Override
			public void onResult(ApiResponse response) {
				// Runs first, so the loading view is cleared on null, failure and success alike.
				ControlUI.getInstance().dismissLoading();
				
				if (response == null) {//当前返回参数合法性验证
					SdkManager.getInstance().onError(-3, "");
					return;
				}
				
				try {
					// getInt throws if code is absent or not numeric, sending the flow to the
					// catch block with error -3.
					int code = response.state.getInt("code");//公共参数
					
					if(code == 1) {
						// optString yields an empty string when order_id is absent, so success is
						// still reported, with an empty order id.
						SdkManager.getInstance().getPaySession().payParam.setOrderId(response.data.optString("order_id"));
						
						SdkManager.getInstance().onPaySuccess(SdkManager.getInstance().getPaySession().payParam.getOrderId());
					} else {
						SdkManager.getInstance().onError(-3, "");
					}
					// Reached after both the success and the error branch.
					PayProgressDialog.getInstance().dismiss();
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
		
		new RequestTask(callback).execute(new Void[0]);
	}
	
	public void submitOrderStrict(final String payChannel) {
		TaskCallback callback = new TaskCallback() {
			@Override
			public void onStart() {
				PayProgressDialog.create(context);
				PayProgressDialog.getInstance().show();
			}

			@Override
			public void onProgress(int values) {

			}

			@Override
			public void onResult(ApiResponse response) {
				ControlUI.getInstance().dismissLoading();
				
				if (response == null) {//当前返回参数合法性验证
					SdkManager.getInstance().onError(-3, "");
					return;
				}
				
				try {
					int code = response.state.getInt("code");//公共参数
					
					if(code == 1) {
						// getString throws on a missing order_id, so this path reports -3 instead
						// of success with an empty id.
						SdkManager.getInstance().getPaySession().payParam.setOrderId(response.data.getString("order_id"));
	
						SdkManager.getInstance().onPaySuccess(SdkManager.getInstance().getPaySession().payParam.getOrderId());
					} else {
						SdkManager.getInstance().onError(-3, "");
					}
					PayProgressDialog.getInstance().dismiss();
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
		
		new RequestTask(callback).execute(new Void[0]);
	}
}
