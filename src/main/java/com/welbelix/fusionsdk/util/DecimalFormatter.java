/*
 * Turns a double into a two-decimal string in the default locale, so 1.5 becomes "1.50" where the
 * separator is a period.
 */
package com.welbelix.fusionsdk.util;

/**
 * 小数格式化工具类
 */
public final class DecimalFormatter {

	/**
	 * 浮点数格式化为两位小数
	 */
	public static String format(double value) {
		return String.format("%.2f", Double.valueOf(value));
	}

}
