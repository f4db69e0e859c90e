/*
 * Turns a Base64 string back into text: decode passes the fixed digit key and UTF8 to
 * decodeWithKey, which Base64-decodes the input, XORs it with the lowercase MD5 hex of the key,
 * then folds each byte pair into one. Only a missing charset is caught, giving an empty string.
 */
package com.welbelix.fusionsdk.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * <p>Base 64解码算法类， 目前只用到解码方法</p>
 */
public final class Base64XorDecoder {

	private static String digits = "0123456789";
	
	/**
	 * <p>解码</p>
	 * @param str
	 * @return
	 */
	public static String decode(String str) {
		return decodeWithKey(str, digits, "UTF8");
	}
	
	/**
	 * 
	 * @param str
	 * @param key
	 * @param charset
	 * @return
	 */
	private static String decodeWithKey(String str, String key, String charset) {
		String ret = "";
		try {
			byte[] bs64 = Base64.decode(str, Base64.DEFAULT);
			byte[] keys = key.getBytes(charset);
			ret = new String(xorWithKey(bs64, keys), charset);
		} catch (UnsupportedEncodingException e) {
			MkLog.e(e.getMessage(), e);
		}
		return ret;
	}
	
	/**
	 * <p>异或运算</p>
	 * @param src
	 * @param keys
	 * @return
	 */
	private static byte[] xorWithKey(byte[] src, byte[] keys) {
		// The mask is the key's lowercase MD5 hex string; the counter walks bytes 0 to 31 and
		// wraps, so input byte 32 reuses mask byte 0.
		byte[] first = MkMD5.stringToMD5(new String(keys)).toLowerCase().getBytes();
		byte[] two = new byte[src.length];
		
		byte count = 0;
		for(int i=0;i<src.length;i++) {
			if(count > 31) {
				count = 0;
			}
			two[i] = (byte)(src[i] ^ first[count++]);
		}
		
		byte[] third = new byte[two.length/2];
		
		// Each output byte is the XOR of two neighbouring masked bytes, so bytes 0 and 1 give
		// output 0, and 10 input bytes yield 5.
		for(int i=0,j=0;i<two.length;j++) {
			third[j] = (byte)(two[i++] ^ two[i++]);
			}
		return third;
	}
		
}
