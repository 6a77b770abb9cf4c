/*
 * Static checks for form input: one test for blank or null text, plus regex matchers for email,
 * landline, mobile and postal code text.
 */
package com.calrivia.blgapp.util;

/**
 * 表单验证的工具类
 */
public class ValidateUtil {
	/**
	 * 为null或空白时返回true
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 电子邮箱格式
	 */
	public static boolean isEmailFormat(String str) {
		return str.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
	}

	/**
	 * 固定电话格式,区号可有可无,如010-12345678、0571-1234567
	 */
	public static boolean isPhoneFormat(String str) {
		// The area prefix is 0 plus two or three digits; 1234567 passes, 110-12345678 fails.
		return str.matches("^(0\\d{2,3}-?)?\\d{7,8}$");
	}

	/**
	 * 手机号码格式,1开头的11位数字
	 */
	public static boolean isMobileFormat(String str) {
		return str.matches("^1\\d{10}$");
	}

	/**
	 * 邮政编码格式,6位数字
	 */
	public static boolean isZipcodeFormat(String str) {
		return str.matches("^\\d{6}$");
	}
}
