/*
 * Loading dialog built through createDialog, which applies the style, layout and centering;
 * setMessage then writes into that layout's text view.
 */
package com.calrivia.blgapp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.calrivia.blgapp.R;

/**
 * 加载中对话框：转圈进度条加一行提示文字。
 */
public class CustomProgressDialog extends Dialog {

	/**
	 * Private, so every instance comes from createDialog.
	 */
	private CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 创建对话框，使用CustomProgressDialog样式和main_progress_dialog布局，居中显示
	 * @param context
	 * @return
	 */
	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.main_progress_dialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	/**
	 * 设置提示文字
	 * @param strMessage
	 */
	public void setMessage(String strMessage) {
		// Relies on the layout set in createDialog; the lookup finds the text view only after
		// setContentView has run.
		TextView id_tv_loadingmsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		id_tv_loadingmsg.setText(strMessage);
	}
}
