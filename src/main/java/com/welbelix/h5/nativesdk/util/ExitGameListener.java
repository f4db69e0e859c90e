/*
 * On click, finishes the activity given at construction, then ends the whole process with
 * System.exit(0).
 */
package com.welbelix.h5.nativesdk.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 退出游戏
 * 
 */
final class ExitGameListener implements DialogInterface.OnClickListener{
	ExitGameListener(Activity activity){
		this.activity = activity;
	}
	
	private final Activity activity;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
		System.exit(0);
	}
}
