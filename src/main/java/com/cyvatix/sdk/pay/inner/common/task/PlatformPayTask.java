package com.cyvatix.sdk.pay.inner.common.task;

import android.content.Context;

import com.cyvatix.sdk.pay.inner.net.OrderQueryResult;
import com.cyvatix.sdk.pay.inner.platform.ControlUI;
import com.cyvatix.sdk.pay.inner.platform.PayManager;
import com.cyvatix.sdk.pay.inner.service.OrderQueryService;
import com.cyvatix.sdk.pay.inner.ui.loading.LoadingDialog;

public class PlatformPayTask {

	private Context context;

	public PlatformPayTask(Context context) {
		this.context = context;
	}

	public void startPay(final String orderInfo) {
		new TaskRunner(new TaskCallback() {
			@Override
			public void onStart() {
				LoadingDialog.init(context);
				LoadingDialog.getInstance().show();
			}
			@Override
			public void onProgress(int progress) {
			}
			@Override
			public void onResult(OrderQueryResult result) {
				ControlUI.getInstance().hideLoading();
				if (result == null){
					PayManager.getInstance().onFailed(-3, "");
				}else {
					try {
						int code = result.state.getInt("code");
						if (code == 1) {
							PayManager.getInstance().getSession().payParam.setOrderId(result.data.optString("order_id")); // 后台分配的订单号
							PayManager.getInstance().onPaySuccess(PayManager.getInstance().getSession().payParam.getOrderId());
						} else {
							PayManager.getInstance().onFailed(-3, "");
						}
						LoadingDialog.getInstance().dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						PayManager.getInstance().onFailed(-3, "");
					}
				}
			}
			@Override
			public OrderQueryResult fetchResponse() {
				OrderQueryResult osm = new OrderQueryService().getOrderInfo(orderInfo);
				return osm;
			}
		}).execute();
	}

	public void startPayStrict(final String orderInfo) {
		new TaskRunner(new TaskCallback() {
			@Override
			public void onStart() {
				LoadingDialog.init(context);
				LoadingDialog.getInstance().show();
			}
			@Override
			public void onProgress(int progress) {
			}
			@Override
			public void onResult(OrderQueryResult result) {
				ControlUI.getInstance().hideLoading();
				if (result == null){
					PayManager.getInstance().onFailed(-3, "");
				}else {
					try {
						int code = result.state.getInt("code");
						if (code == 1) {
							PayManager.getInstance().getSession().payParam.setOrderId(result.data.getString("order_id")); // 后台分配的订单号
							PayManager.getInstance().onPaySuccess(PayManager.getInstance().getSession().payParam.getOrderId());
						} else {
							PayManager.getInstance().onFailed(-3, "");
						}
						LoadingDialog.getInstance().dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						PayManager.getInstance().onFailed(-3, "");
					}
				}
			}
			@Override
			public OrderQueryResult fetchResponse() {
				OrderQueryResult osm = null;
				osm = new OrderQueryService().getOrderInfo(orderInfo);
				return osm;
			}
		}).execute();
	}
}
