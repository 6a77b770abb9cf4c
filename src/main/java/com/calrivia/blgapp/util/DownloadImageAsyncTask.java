/*
 * Downloads an image off the UI thread and decodes it downsampled by its height divided by 200. It
 * notifies a callback before the work starts and hands it the Bitmap, or null, afterwards.
 */
package com.calrivia.blgapp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * 下载图片的线程
 * */
public class DownloadImageAsyncTask extends AsyncTask<String, Void, Bitmap>{

	public DownloadImageAsyncTask(DownloadImageAsynTaskCallback downloadImageAsynTaskCallback){
		this.downloadImageAsynTaskCallback = downloadImageAsynTaskCallback;
	}

	protected DownloadImageAsynTaskCallback downloadImageAsynTaskCallback;

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground, so the callback can update views here.
		downloadImageAsynTaskCallback.beforeDownloadImage();
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// Receives null when the download returned no bytes.
		downloadImageAsynTaskCallback.afterDownloadImage(bitmap);
		super.onPostExecute(bitmap);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		String path = params[0];
		byte[] byteArray = ImageUtil.getImageFromURL(path);
		if(byteArray == null){
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true; // 这里你可以设置是否需要去构造Bitmap对象，true则不需要
		Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0,
				byteArray.length, opts);
		opts.inJustDecodeBounds = false;
		// Integer factor from the bounds pass: a 1000 px tall image gives 5, while one under 200
		// px gives 0, which is raised to 1 so it decodes at full size.
		int be = (int) (opts.outHeight / (float) 200);
		if (be <= 0)
			be = 1;
		opts.inSampleSize = be;// 设置缩放比例
		bmp = BitmapFactory.decodeByteArray(byteArray, 0,
				byteArray.length, opts);
		return bmp;
	}

	/**
	 * 下载图片前后,接口
	 * */
	public interface DownloadImageAsynTaskCallback{
		public void beforeDownloadImage();
		public void afterDownloadImage(Bitmap bimtap);
	}
}
