/*
 * A JSONObject whose double put stores a two-decimal string rather than a number, while the other
 * overloads are inherited unchanged.
 */
package com.welbelix.fusionsdk.util;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浮点数格式化为两位小数的 JSONObject
 */
public final class DecimalJSONObject extends JSONObject {

	/**
	 * 浮点数格式化为两位小数
	 */
	@Override
	public JSONObject put(String key, double value) {
		try {
			// Locale.US forces a period separator, so 1.5 is stored as the string "1.50".
			return super.put(key, String.format(Locale.US, "%.2f", Double.valueOf(value)));
		} catch (JSONException e) {
			// 不声明受检异常，原样抛出
			throw DecimalJSONObject.<RuntimeException>sneakyThrow(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		throw (T) throwable;
	}

}
