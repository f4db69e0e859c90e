package com.welbelix.h5.nativesdk.util;

import android.util.Log;

import com.welbelix.h5.nativesdk.config.GameSession;

/**
 * @ Description:日志工具类
 */
public final class Logger {
	
	private static String logTag = "mike.h5.fusionsdk";
	
	/**
	 * Whether a message of the given level should be logged
	 * 
	 * @return true if the level is enabled by the session's log level
	 */
	private static boolean isLoggable(int level) {
		// The level is read from the session on every call, so changing it takes effect at once.
		int logLevel = GameSession.getInstance().getLogLevel();
		// Levels are debug 1, info 2 and error 4. A message is logged when its level is at least
		// the session level. With a level of 2, info and error are logged. A level of 0 or less,
		// or above 4, logs nothing.
		return  (logLevel > 0) ? level >= logLevel:false;
	}
	
	/**
	 * Debug级别的日志
	 * @param message
	 */
	public static void debug(String message) {
		if (isLoggable(1)) {
			Log.d(logTag, message);
		}
	}

	/**
	 * Info级别的日志
	 * @param message
	 */
	public static void info(String message) {
		if (isLoggable(2)) {
			Log.i(logTag, message);
		}
	}
	
	/**
	 * Error级别的日志
	 * @param message
	 */
	public static void error(String message) {
		if (isLoggable(4)) {
			Log.e(logTag, message);
		}
	}
	
	/**
	 * Error级别的日志
	 * @param message
	 * @param t
	 */
	public static void errorWithThrowable(String message, Throwable t) {
		if (isLoggable(4)) {
			Log.e(logTag, message, t);
		}
	}
}
