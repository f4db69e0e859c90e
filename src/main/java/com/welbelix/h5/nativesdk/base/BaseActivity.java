package com.welbelix.h5.nativesdk.base;

import android.app.Activity;

/**
 * Base of the shell's screens: finds layouts and views by name under the app's package.
 */
public class BaseActivity extends Activity {

	private final ResHelper resHelper = new ResHelper();

	public ResHelper getResHelper() {
		return resHelper;
	}

	public class ResHelper {

		public int getLayoutId(String name) {
			return getResources().getIdentifier(name, "layout", getPackageName());
		}

		public int getViewId(String name) {
			return getResources().getIdentifier(name, "id", getPackageName());
		}
	}
}
