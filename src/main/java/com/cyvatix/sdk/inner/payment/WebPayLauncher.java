/*
 * Starts an H5 payment. startWebPay creates an order from the PayParam through OrderService on a
 * background thread. On code 1 it stores the returned order id and pay URL in the shared pay
 * session, then opens the pay web view; failures report error -3 to SdkManager.
 */
package com.cyvatix.sdk.inner.payment;

import com.cyvatix.sdk.inner.base.PayParam;
import com.cyvatix.sdk.inner.net.ApiResponse;
import com.cyvatix.sdk.inner.platform.ControlUI;
import com.cyvatix.sdk.inner.platform.SdkManager;
import com.cyvatix.sdk.inner.service.OrderService;

/**
 * H5支付启动器
 * 
 *
 */
public class WebPayLauncher {
	public void startWebPay(final PayParam payParam) {
		TaskCallback callback = new TaskCallback() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onResult(ApiResponse response) {
				
				if (response == null) {//当前返回参数合法性验证
					SdkManager.getInstance().onError(-3, "订单返回为空");
				} else {
					
					try {
						int code = response.state.getInt("code");//公共参数
						
						if (code == 1) {
							// getString throws if order_id or pay_url is missing, so the web view
							// opens only when both exist; otherwise the exception becomes error
							// -3.
							String orderId = response.data.getString("order_id");
							String payUrl = response.data.getString("pay_url");
							
							// Both values are written to the session's payParam before showWebView
							// is called.
							SdkManager.getInstance().getPaySession().payParam.setOrderId(orderId);
							SdkManager.getInstance().getPaySession().payParam.setPayUrl(payUrl);
							
							ControlUI.getInstance().showWebView(SdkManager.getInstance().getContext(), ControlUI.WEB_TYPE.PAY);
						} else {
							String msg = response.state.optString("msg");							
							SdkManager.getInstance().onError(-3, msg + "");
						}
						
					} catch (Exception e) {
						e.printStackTrace();			
						SdkManager.getInstance().onError(-3, "");
					}
				}
			}
			
			@Override
			public void onProgress(int values) {
				
			}
			
			@Override
			public ApiResponse requestData() {
				// Exceptions from createH5Order are swallowed here, so they reach onResult as a
				// null response and the empty-order error.
				ApiResponse apiRet = null;
				
				try {
					apiRet = new OrderService().createH5Order(payParam);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return apiRet;
			}
		};
		
		new RequestTask(callback).execute(new Void[0]);
	}
}
