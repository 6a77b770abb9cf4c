/*
 * Offers an update in one dialog, then downloads the package while a second dialog shows progress,
 * and finally starts the system installer. The download runs on a plain thread and reaches the UI
 * only through mHandler, which is bound to the main looper. The thread posts a progress message
 * after each chunk and a done message once the file is closed. The progress field is written by
 * the thread and read by the handler. The dialog and the progress bar are set in
 * showDownloadDialog before the thread starts.
 */
package com.calrivia.blgapp.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.calrivia.blgapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 提示更新,下载新版本并安装
 */
public class UpdateManager {

	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;

	private Context mContext;
	private Dialog downloadDialog;
	private ProgressBar mProgress;
	/**
	 * A percentage from 0 to 100 written by the download thread. It stays at 0 when the server
	 * reports no length.
	 */
	private int progress;
	// 下载目录和安装包
	private String savePath = FileUtil.getSDPath() + "/" + Constant.APK_SAVE_DIR;
	private String saveFileName = savePath + "/" + Constant.APK_UPDATE_NAME;

	/**
	 * The handler runs on the main looper, so the progress bar and dialog are touched on the UI
	 * thread whichever thread sends the message.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				// The dialog closes before the installer opens.
				downloadDialog.dismiss();
				installApk();
				break;
			}
		}
	};

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 提示有新版本
	 */
	public void checkUpdateInfo() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		builder.setMessage("有最新的软件包，请下载更新！");
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		View v = LayoutInflater.from(mContext).inflate(R.layout.app_update_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.app_update_progress);
		builder.setView(v);
		downloadDialog = builder.create();
		downloadDialog.show();
		// The dialog and the bar exist before the thread starts, so the first DOWN_UPDATE finds
		// mProgress set.
		new Thread(downApkRunnable).start();
	}

	private Runnable downApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(Constant.APK_URL).openConnection();
				conn.connect();
				// The length is -1 when unknown, and progress then keeps its last value.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				File dir = new File(savePath);
				if (!dir.exists()) {
					// mkdirs also creates any missing parent folders.
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(new File(saveFileName));
				int count = 0;
				byte[] buf = new byte[1024];
				int numread;
				while ((numread = is.read(buf)) != -1) {
					fos.write(buf, 0, numread);
					count += numread;
					if (length > 0) {
						// The float division avoids integer division, which would give 0 until the
						// end. For example, 512000 of 1024000 bytes gives 50.
						progress = (int) (((float) count / length) * 100);
					}
					// A message goes out for every chunk read, whether or not the percentage
					// changed.
					mHandler.sendEmptyMessage(DOWN_UPDATE);
				}
				fos.close();
				is.close();
				// 下载完成,安装
				mHandler.sendEmptyMessage(DOWN_OVER);
			} catch (Exception e) {
				// On failure no DOWN_OVER is sent, so the progress dialog stays open and nothing
				// is installed.
				e.printStackTrace();
			}
		}
	};

	/**
	 * 安装下载的apk
	 */
	private void installApk() {
		File apkfile = new File(saveFileName);
		Intent i = new Intent(Intent.ACTION_VIEW);
		// Points at the saved file with the package-archive type so that the installer handles it.
		i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
		// NEW_TASK lets the installer start even when mContext is not an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
}
