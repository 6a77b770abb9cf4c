/*
 * Static helpers behind the SD-card picture cache. A cache path is built as getSDPath() plus
 * getFileName(serverPath), and isCanUseSdCard is checked before writing. getBytes turns a download
 * stream into bytes, and processBitmap decodes a cached file at reduced size.
 */
package com.calrivia.blgapp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 文件处理的工具类(图片缓存在SD卡根目录)
 */
public class FileUtil {
	/**
	 * 读出输入流的全部字节
	 */
	public static byte[] getBytes(InputStream is) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// Reads in 1 KB chunks until the end of the stream. The stream is closed only when reading
		// ends without an exception.
		while ((len = is.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		is.close();
		return bos.toByteArray();
	}

	/**
	 * 取路径最后的文件名,带前面的"/",可直接接在getSDPath()后面
	 */
	public static String getFileName(String path) {
		// "upload/goods/a.jpg" gives "/a.jpg". A path with no slash makes lastIndexOf return -1
		// and substring throw, and a null path throws too.
		return path.substring(path.lastIndexOf("/"));
	}

	/**
	 * SD卡根目录
	 */
	public static String getSDPath() {
		// File.toString gives the root with no trailing slash, which is why getFileName keeps its
		// leading one.
		return Environment.getExternalStorageDirectory().toString();
	}

	/**
	 * SD卡是否可用
	 */
	public static boolean isCanUseSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 读出本地图片,按高度200缩放
	 */
	public static Bitmap processBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the dimensions and decodes no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inJustDecodeBounds = false;
		// The ratio of height to 200 is truncated: a 900-pixel-tall picture gives 4, and one under
		// 200 gives 0, which is raised to 1. The decoder rounds the sample size down to a power of
		// two, so 3 acts as 2. A missing or unreadable file decodes to null.
		int be = (int) (opts.outHeight / (float) 200);
		if (be <= 0)
			be = 1;
		opts.inSampleSize = be;
		return BitmapFactory.decodeFile(path, opts);
	}
}
