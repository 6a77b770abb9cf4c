/*
 * Turns the UTF-8 bytes of a string into a 40-character SHA-1 digest, two characters per byte.
 */
package com.calrivia.blgapp.util;

import java.security.MessageDigest;

/**
 * 字符串工具类
 */
public class StringUtil {
	/**
	 * SHA1摘要,小写十六进制
	 */
	public static String SHA1(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff turns a negative byte such as -1 into 255, which prints as
				// "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as from a null input, yields an empty string instead of
			// propagating.
			return "";
		}
	}
}
