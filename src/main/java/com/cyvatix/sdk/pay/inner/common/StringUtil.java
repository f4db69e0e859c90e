/*
 * Helpers for inspecting strings: a byte-to-hex formatter, a space check, and a test for whether a
 * string holds any character other than ASCII or the byte order mark.
 */
package com.cyvatix.sdk.pay.inner.common;

import java.io.UnsupportedEncodingException;

public class StringUtil {

	public static String toHex(byte byteData) {
		char[] chars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
		// The shift and mask pick the high and low nibble even for negative bytes, e.g. (byte)
		// 0xAB is -85, -85 >> 4 is -6, and -6 & 0xf is 10, giving "ab".
		char[] hex = {chars[byteData >> 4 & 0xf], chars[byteData & 0xf]};
		return new String(hex);
	}

	/**
	 * 是否包含空格
	 * 
	 */
	public static boolean containsSpace(String str) {
		return (str.indexOf(" ") >= 0);
	}

	/**
	 * 中文字符串中是否包含不属于BOM语法的字符
	 * 
	 * @param str
	 *            待检测的字符串
	 * 
	 * @return 只要有一个高字节非零的字符的十六进制数值不为feff， 即可以为是一次有意义的输入，返回true; 其它返回false
	 * @throws java.io.UnsupportedEncodingException
	 */
	public static boolean containsNonBom(String str) throws UnsupportedEncodingException {
		String sReturn;
		// Java's "UnicodeBig" encoding yields two bytes per char, big-endian, preceded by the FE
		// FF byte order mark.
		byte[] byteData = str.getBytes("UnicodeBig");
		for (int i = 0; i < byteData.length; i++) {
			// A zero high byte marks an ASCII char; this i++ plus the loop's own i++ skip the
			// whole two-byte pair.
			if (byteData[i] == 0x00) { // 不需要转换的ascii
				i++;
				continue;
			}
			sReturn = toHex(byteData[i++]);
			sReturn += toHex(byteData[i]);
			// The pair FE FF is only the byte order mark, so it alone does not count as input.
			if (!sReturn.equals("feff")) {
				return true;
			}
		}
		return false;
	}
}
