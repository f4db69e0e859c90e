/*
 * Declares hooks matching Android Activity lifecycle and event callbacks, so an implementation can
 * be driven by a host activity forwarding each event. onNewIntent, onSaveInstanceState,
 * onBackPressed and onConfigurationChanged receive no Activity argument.
 */
package com.welbelix.h5.nativesdk.inf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IActivitySDK {
	void onCreate(Activity activity,Bundle savedInstanceState);
	void onNewIntent(Intent intent);
	void onStart(Activity activity);
	void onRestart(Activity activity);
	void onResume(Activity activity);
	void onPause(Activity activity);
	void onStop(Activity activity);
	void onDestroy(Activity activity);
	void onSaveInstanceState(Bundle outState);
	void onBackPressed();
	void onWindowFocusChanged(Activity activity,boolean hasFocus);
	void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data);
	void onConfigurationChanged(Configuration newConfig);

}
