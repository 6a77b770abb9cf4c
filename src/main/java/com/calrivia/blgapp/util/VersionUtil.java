/*
 * Fetches the newest version by POST, reads version_code from the JSON reply and reports whether
 * it exceeds the installed versionCode.
 */
package com.calrivia.blgapp.util;

import android.content.Context;

import org.json.JSONObject;

/**
 * 版本检查的工具类
 */
public class VersionUtil {
	/**
	 * 服务器上的版本号比本程序新时返回true,出错返回false
	 */
	public static boolean checkToUpdate(Context context) {
		try {
			int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			String result = NetUtil.sendDataByHttpClientPost(Constant.URL.VERSION_GET_NEW_DATA, null);
			JSONObject jsonObj = new JSONObject(result);
			return jsonObj.getInt("version_code") > versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			// Network, parse and missing-field errors all give false, so no update is offered.
			return false;
		}
	}
}
