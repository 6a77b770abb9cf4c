/*
 * Downloads pictures over HTTP. getImageFromURL returns the body bytes or null, and getBitmapArray
 * applies it to each path in turn, so output positions line up with the input. Both block the
 * calling thread, so they must run off the main thread.
 */
package com.calrivia.blgapp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络图片的工具类
 */
public class ImageUtil {
	/**
	 * 下载图片的字节,失败返回null
	 */
	public static byte[] getImageFromURL(String path) {
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// The 5000 ms limit bounds connecting only.
			conn.setConnectTimeout(5000);
			// Any status other than 200, including redirects, returns null.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream is = conn.getInputStream();
			return FileUtil.getBytes(is);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 按顺序下载多张图片(路径相对于网站根目录),下载失败的位置为null
	 */
	public static List<Bitmap> getBitmapArray(List<String> paths) {
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		for (String path : paths) {
			byte[] data = getImageFromURL("http://www.shop.example/" + path);
			if (data == null) {
				bitmaps.add(null);
			} else {
				// decodeByteArray returns null for bytes it cannot decode, so a null entry can
				// also mean a bad image.
				bitmaps.add(BitmapFactory.decodeByteArray(data, 0, data.length));
			}
		}
		return bitmaps;
	}
}
