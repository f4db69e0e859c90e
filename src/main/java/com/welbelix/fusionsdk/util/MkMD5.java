/*
 * Computes the MD5 hash of a string's UTF-8 bytes as lowercase hex, in two variants. The two
 * variants differ only in what they return on failure: GetMD5Code returns the input text, and
 * stringToMD5 returns an empty string.
 */
package com.welbelix.fusionsdk.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MkMD5 {
	/**
	 * Index equals nibble value, so HEX_DIGITS[10] is "a".
	 */
	private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	private static String bytesToHex(byte[] bBytes) {
		StringBuffer oSb = new StringBuffer();
		for (int i = 0; i < bBytes.length; i++) {
			// Java bytes are signed; adding 256 maps them to 0..255, e.g. byte -1 becomes 255,
			// giving d1 15 and d2 15, i.e. "ff".
			int n = bBytes[i];
			if (n < 0)
				n += 256;
			int d1 = n / 16;
			int d2 = n % 16;
			oSb.append(HEX_DIGITS[d1] + HEX_DIGITS[d2]);
		}
		return oSb.toString();
	}

	public static String GetMD5Code(String sInfo) {
		String sEncodeStr = null;
		try {
			// Starts as a copy of the input, so if hashing fails the caller gets the input text
			// back; a null input throws here.
			sEncodeStr = new String(sInfo);
			MessageDigest oDigest = MessageDigest.getInstance("MD5");
			byte[] bBytes = oDigest.digest(sInfo.getBytes("utf-8"));
			sEncodeStr = MkMD5.bytesToHex(bBytes);
		} catch (NoSuchAlgorithmException e) {
			MkLog.e(e.getMessage(), e);
		} catch (UnsupportedEncodingException e) {
			MkLog.e(e.getMessage(), e);
		}
		return sEncodeStr;
	}

	/**
	 * Same 32-character lowercase hex as GetMD5Code, but returns "" when hashing fails.
	 */
	public static String stringToMD5(String str) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				// Pads bytes below 0x10 to two digits, e.g. 0x0a gives "0a" rather than "a".
				if ((b & 0xFF) < 0x10) {
					sb.append("0");
				}
				String hex = Integer.toHexString(b & 0xFF);
				sb.append(hex);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			MkLog.e(e.getMessage(), e);
		} catch (UnsupportedEncodingException e) {
			MkLog.e(e.getMessage(), e);
		}
		return "";
	}

}
