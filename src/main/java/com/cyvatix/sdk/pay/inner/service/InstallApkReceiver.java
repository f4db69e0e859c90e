/*
 * Listens for finished-download broadcasts and, when the download id is one recorded in
 * BitmapCache.downloadFiles, passes the stored file name, resolved under the external storage
 * download folder, to PayAppUtils.installApk.
 */
package com.cyvatix.sdk.pay.inner.service;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.cyvatix.sdk.pay.inner.common.PayAppUtils;
import com.cyvatix.sdk.pay.inner.ui.BitmapCache;

import java.io.File;

public class InstallApkReceiver extends BroadcastReceiver {
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra gives -1, which is then looked up like any other id.
		long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		// only downloads started by the SDK are tracked; install the finished file and forget it
		if (BitmapCache.downloadFiles.keySet().contains(completeDownloadId)) {
			PayAppUtils.installApk(new File(Environment.getExternalStorageDirectory() + "/download/" 
					+ BitmapCache.downloadFiles.get(completeDownloadId)), context);
			// Dropping the id means a repeated broadcast for the same id installs nothing.
			BitmapCache.downloadFiles.remove(completeDownloadId);
		} 
	}
}
