/*
 * Filters Android log calls under one fixed tag by level. Each call reads a level from the SDK
 * config params. Config level 1 logs every call and level 2 logs none. For any other config value,
 * the level saved by UsLocalSaveHelper sets the minimum level that is written, and a saved value
 * of 0 or below turns logging off.
 */
package com.welbelix.fusionsdk.util;

import android.text.TextUtils;
import android.util.Log;

import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

public class MkLog {
	
	/**
	 * Severity order used for filtering: a call is written when its level is at least the saved
	 * threshold.
	 */
	public static final int LV_NOLOG = 0;
	public static final int LV_DEBUG = 1;
	public static final int LV_INFO = 2;
	public static final int LV_WARN = 3;
	public static final int LV_ERROR = 4;

	private static String tag = "mike.fusionsdk";
	
	/**
	 * Log level from the SDK config params, 0 when unset.
	 */
	private static int getConfiguredLevel() {
		// Missing config gives 0, and so does a value that Integer.parseInt rejects, which is
		// logged straight to Log.e.
		int cfgLogV = 0;
		try {
			String logLv = FusionConfigParamsHelper.getInstance().getSDKParam("mk_fusionsdk_loglevel");
			if (!TextUtils.isEmpty(logLv)) {
				cfgLogV = Integer.parseInt(logLv);
			}
		} catch (Exception e) {
			Log.e(tag, e.getMessage(), e);
		}
		return cfgLogV;
	}
	
	/**
	 * Configured level 1 logs everything, 2 nothing; otherwise the level
	 * saved by UsLocalSaveHelper is the threshold.
	 */
	private static boolean isLoggable(int level) {
		// The result of this first call is discarded; the config is then read again for each
		// comparison below.
		getConfiguredLevel();
		
		if (getConfiguredLevel() == LV_DEBUG) {
			return true;
		} else if (getConfiguredLevel() == LV_INFO) {
			return false;
		}
		
		boolean logEnable = true;
		int saveLv = UsLocalSaveHelper.getInstance().getLogLevel();
		// Example: saved level 3 with config 0 suppresses d and i (1 and 2 < 3) and writes w and
		// e; a saved level of 0 or below suppresses everything.
		if (saveLv > 0) {
			if (level < saveLv) {
				logEnable = false;
			}
		} else {
			logEnable = false;
		}

		return logEnable;
	}
	
	public static void d(String msg) {
		if (isLoggable(LV_DEBUG)) {
			Log.d(tag, msg);
		}
	}

	public static void d(String msg, Throwable tr) {
		if (isLoggable(LV_DEBUG)) {
			Log.d(tag, msg, tr);
		}
	}

	public static void i(String msg) {
		if (isLoggable(LV_INFO)) {
			Log.i(tag, msg);
		}
	}

	public static void i(String msg, Throwable tr) {
		if (isLoggable(LV_INFO)) {
			Log.i(tag, msg, tr);
		}
	}

	public static void w(String msg) {
		if (isLoggable(LV_WARN)) {
			Log.w(tag, msg);
		}
	}

	public static void w(String msg, Throwable tr) {
		if (isLoggable(LV_WARN)) {
			Log.w(tag, msg, tr);
		}
	}

	public static void e(String msg) {
		if (isLoggable(LV_ERROR)) {
			Log.e(tag, msg);
		}
	}

	public static void e(String msg, Throwable tr) {
		if (isLoggable(LV_ERROR)) {
			Log.e(tag, msg, tr);
		}
	}
	
	/**
	 * Logs the current call stack at error level, taken from a new Throwable rather than from any
	 * caught exception.
	 */
	public static void printStackTrace() {
		if (isLoggable(LV_ERROR)) {
			Throwable throwable = new Throwable();
			Log.e(tag, Log.getStackTraceString(throwable));
		}
	}
}
