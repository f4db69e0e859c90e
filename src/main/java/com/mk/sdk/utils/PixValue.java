/*
 * Converts dp values to whole pixels using the system display density read once at class load.
 */
package com.mk.sdk.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public enum PixValue {
	dip{
		@Override
		public int valueOf(float value) {
			// Rounds to the nearest pixel: at density 2.75, 320 dp gives 880 px.
			return Math.round(m.density * value);
		}
	};
	public static DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
	public abstract int valueOf(float value);

}
