package com.cyvatix.sdk.pay.inner.common.task;

import com.cyvatix.sdk.pay.inner.net.OrderQueryResult;

public interface TaskCallback{
	void onStart();
	void onProgress(int progress);
	void onResult(OrderQueryResult result);
	OrderQueryResult fetchResponse();
}
