/*
 * Adapts a TaskCallback to the raw AsyncTask lifecycle. onStart runs on the UI thread before the
 * work, requestData runs on the background thread, and onResult and onProgress run back on the UI
 * thread.
 */
package com.cyvatix.sdk.inner.payment;

import android.os.AsyncTask;

import com.cyvatix.sdk.inner.net.ApiResponse;

/**
 * 封装请求框架AsyncTask的异步请求任务管理
 */

public class RequestTask extends AsyncTask {
	private TaskCallback callback;	// 具体异步任务处理的回调实体
	
	public RequestTask(TaskCallback taskCallback) {//TaskCallback接口实现
		callback = taskCallback;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The cast needs the array passed to execute to be a Void[], which is why callers pass new
		// Void[0]; an empty Object array would fail it.
		return requestResult((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((ApiResponse)result);
	}
	
	@Override
	protected void onPreExecute() {
		callback.onStart();
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		deliverProgress((Integer[])values);
	}
	
	/**
	 * AsyncTask的doInBackground的具体实现
	 * @param params 不定参
	 * @return 请求结果
	 */
	protected ApiResponse requestResult(Void... params) {
		return callback.requestData();
	}
	
	/**
	 * AsyncTask的onPostExecute的具体实现
	 * @param result 实体结果
	 */
	protected void deliverResult(ApiResponse result) {
		callback.onResult(result);
		super.onPostExecute(result);
	}
	
	/**
	 * AsyncTask的onProgressUpdate的具体实现
	 * @param values Integer参数
	 */
	protected void deliverProgress(Integer... values) {
		// Reads only the first value, so each progress update needs at least one Integer.
		callback.onProgress(values[0]);
		super.onProgressUpdate(values);
	}
}
