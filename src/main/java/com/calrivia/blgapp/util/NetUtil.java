/*
 * Static network helpers: a connectivity check and three blocking HTTP calls. One call decodes a
 * Bitmap over HttpURLConnection, and the GET and POST calls return the response body as text
 * through Apache HttpClient. Both HttpClient calls follow the same path: build a fresh client,
 * execute, reject any status but 200, read the body through FileUtil.getBytes and shut the client
 * down in finally, so no connection is kept between calls.
 */
package com.calrivia.blgapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 网络处理的工具类
 */
public class NetUtil{
	/**
	 * 判断网络的方法
	 * 
	 * @param context
	 *            上下文
	 * @return 一个boolean值，值为true时网络已经连接，值为false时网络已经断开
	 */
	public static boolean isNetWorkConnected(Context context) {
		boolean netSataus = false;
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cwjManager.getActiveNetworkInfo();
		// A null active network counts as disconnected, as does one that exists but is not yet
		// connected.
		if (networkInfo != null && networkInfo.isConnected()) {
			netSataus = true;
		}
		return netSataus;
	}

	/**
	 * 获取网络图片
	 * 
	 * @param path
	 *            链接字符串
	 * @return 返回图片对象
	 * @throws Exception
	 */
	public static Bitmap getBitmapByURL(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5000);
		// The try closes the stream first, and the finally then disconnects, even when decoding
		// throws; decodeStream returns null rather than throwing for data it cannot decode.
		try (InputStream is = conn.getInputStream()) {
			return BitmapFactory.decodeStream(is);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 使用HttpClient发生get方法的请求
	 * 
	 * @param path
	 *            请求的路径
	 * @param params
	 *            请求参数
	 * @return 响应正文
	 * @throws Exception
	 */
	public static String sendDataByHttpClientGet(String path, String params)
			throws Exception {
		HttpClient client = new DefaultHttpClient();
		String newPath = null;
		// A null or empty params string leaves the path unchanged, so no trailing '?' is added.
		if (params != null && !"".equals(params)) {
			newPath = path + "?" + params;
		} else {
			newPath = path;
		}
		HttpGet httpGet = new HttpGet(newPath); // get请求方式
		try {
			HttpResponse response = client.execute(httpGet);
			int code = response.getStatusLine().getStatusCode();
			// Any other code, even 201 or 204, throws before the body is read.
			if (200 != code) {
				throw new IllegalStateException("服务状态异常");
			}
			InputStream is = response.getEntity().getContent();
			byte[] result = FileUtil.getBytes(is);
			// Decodes with the platform default charset, so non-ASCII text is only read correctly
			// if the server's encoding matches it.
			return new String(result);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * 使用HttpClient发生post方法的请求
	 * 
	 * @param urlPath
	 *            请求的路径
	 * @param parameters
	 *            请求参数列表
	 * @return 响应正文
	 * @throws Exception
	 */
	public static String sendDataByHttpClientPost(String urlPath,
			List<NameValuePair> parameters) throws Exception {
		HttpClient client = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(urlPath); // 创建请求方式为post的请求
		// With null parameters the POST is sent with no body; form fields are encoded as UTF-8.
		if (parameters != null) {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parameters, "utf-8");
			httpPost.setEntity(entity); // 增加请求参数
		}
		try {
			HttpResponse response = client.execute(httpPost); // 执行post请求
			int code = response.getStatusLine().getStatusCode(); // 获取服务器的响应状态码
			if (200 != code) {
				throw new IllegalStateException("服务状态异常");
			}
			InputStream is = response.getEntity().getContent();// 获得响应中的实体
			byte[] result = FileUtil.getBytes(is);
			return new String(result);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

}
