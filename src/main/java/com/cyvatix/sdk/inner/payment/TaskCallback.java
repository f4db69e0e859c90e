package com.cyvatix.sdk.inner.payment;

import com.cyvatix.sdk.inner.net.ApiResponse;

/**
 * 异步任务回调的抽象接口
 *
 */
public interface TaskCallback {
	/**
	 * 任务启动前回调
	 */
	void onStart();
	
	/**
	 * 任务向UI线程报告进度时回调
	 */
	void onProgress(int values);
	
	/**
	 * 任务启动异步请求从服务器获取数据时回调
	 * @return 请求结果
	 */
	ApiResponse requestData();
	
	/**
	 * 任务执行完成，向UI线程返回结果时回调
	 * @param result 结果
	 */
	void onResult(ApiResponse result);
}
