/*
 * Adapts Android's AsyncTask to a TaskCallback: each lifecycle method forwards to the matching
 * callback method. onPreExecute, onProgressUpdate and onPostExecute run on the UI thread and
 * doInBackground on a worker, so callbacks may touch the UI except in fetchResponse. As an
 * AsyncTask, an instance can be executed only once.
 */
package com.cyvatix.sdk.pay.inner.common.task;

import android.os.AsyncTask;

import com.cyvatix.sdk.pay.inner.net.ApiResponse;

public class TaskRunner extends AsyncTask<Void, Integer, ApiResponse> {

	private TaskCallback callback;

	public TaskRunner(TaskCallback cb){
		callback = cb;
	}

	@Override
	protected ApiResponse doInBackground(Void...params){
		// Whatever fetchResponse returns, including null, is passed unchanged to onPostExecute.
		return fetchInBackground(params);
	}

	@Override
	protected void onPostExecute(ApiResponse result){
		deliverResult(result);
	}

	@Override
	protected void onPreExecute(){
		callback.onStart();
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		deliverProgress(values);
	}


	private ApiResponse fetchInBackground(Void...params){
		return callback.fetchResponse();
	}

	private void deliverResult(ApiResponse result){
		callback.onResult(result);
		super.onPostExecute(result);
	}

	private void deliverProgress(Integer... values) {
		// Only the first progress value is forwarded, so an update must carry at least one value.
		callback.onProgress(values[0]);
		super.onProgressUpdate(values);
	}
}
