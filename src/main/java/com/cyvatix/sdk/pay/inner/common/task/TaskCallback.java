/*
 * Steps TaskRunner calls in order: onStart, then fetchResponse on a worker thread, then onResult
 * with its return value.
 */
package com.cyvatix.sdk.pay.inner.common.task;

import com.cyvatix.sdk.pay.inner.net.ApiResponse;

public interface TaskCallback{
	void onStart();
	void onProgress(int progress);
	void onResult(ApiResponse result);
	ApiResponse fetchResponse();
}
