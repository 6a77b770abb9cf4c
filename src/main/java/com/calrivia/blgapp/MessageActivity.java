/*
 * Shows the message list one page at a time. Without a network it only shows a toast. Otherwise it
 * loads the first page behind a progress dialog, then binds a scroll listener that asks for the
 * next page. That happens when the list stops on its last row and holds fewer rows than the total
 * carried in the first result. The two loaders and the listener share isLoading, currentPage and
 * maxNumber. A failed later page steps currentPage back so the same page is asked for again. Back,
 * by key or by the bar button, starts MainActivity and finishes this screen.
 */
package com.calrivia.blgapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.calrivia.blgapp.action.MessageAction;
import com.calrivia.blgapp.adapter.MessageListViewAdapter;
import com.calrivia.blgapp.model.MessageModel;
import com.calrivia.blgapp.util.Constant;
import com.calrivia.blgapp.util.NetUtil;
import com.calrivia.blgapp.view.CustomProgressDialog;

import java.util.List;

public class MessageActivity extends Activity {

	private ListView lv_fm_list_message;
	private CustomProgressDialog pd;
	// listview底部的加载视图
	View view_list_footer;
	// 定义一个MessageListViewAdapter
	private MessageListViewAdapter lvMessageAdapter;
	// 当前页码
	private int currentPage = Constant.Page.CURRENT_PAGE;
	// 每页显示的条数
	private int pageItems = Constant.Page.PAGE_ITEMS;
	// 数据集总条数
	private int maxNumber = 0;
	// 读取数据的标志位（防止用户多次点击）
	private boolean isLoading = false;

	private Button bt_activity_message_bar_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LglpApp app = (LglpApp) this.getApplication();
		app.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		initView();
	}

	private void initView() {
		if (!NetUtil.isNetWorkConnected(this)) {
			Toast.makeText(this, "网络不可用，请检查！", Toast.LENGTH_SHORT).show();
		} else {
			// The dialog is only created on the connected path, before fillData uses it.
			pd = CustomProgressDialog.createDialog(this);
			view_list_footer = getLayoutInflater().inflate(R.layout.listview_footer_loading, null);
			bt_activity_message_bar_back = (Button) findViewById(R.id.bt_activity_message_bar_back);
			bt_activity_message_bar_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MessageActivity.this, MainActivity.class);
					MessageActivity.this.startActivity(intent);
					MessageActivity.this.finish();
				}
			});
			this.lv_fm_list_message = (ListView) findViewById(R.id.lv_fm_list_message);
			this.fillData();
		}
	}

	/**
	 * 加载消息列表
	 */
	private void fillData() {
		if (this.isLoading)
			Toast.makeText(this, "正在加载数据...", Toast.LENGTH_SHORT).show();
		new AsyncTask<Void, Void, List<MessageModel>>() { // 第一个参数是启动时，第二个是循环体，第三个是onPostExecute函数的输入

			@Override
			protected void onPreExecute() {
				isLoading = true;
				pd.setMessage("玩命加载中......");
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<MessageModel> result) {
				super.onPostExecute(result);
				if (result != null) {
					pd.dismiss();
					// Each model carries the total count, so the first one is read.
					maxNumber = result.get(0).getMaxNumber();
					if (lvMessageAdapter == null) {
						lvMessageAdapter = new MessageListViewAdapter(MessageActivity.this, result);
					}
					// Before KitKat a footer could only be added before setAdapter; adding one
					// here lets loadScrollData attach the footer again later, and it is removed
					// straight away.
					lv_fm_list_message.addFooterView(view_list_footer);
					lv_fm_list_message.setAdapter(lvMessageAdapter);

					lv_fm_list_message.removeFooterView(view_list_footer);
				} else {
					pd.dismiss();
					Toast.makeText(MessageActivity.this, "获取数据失败，请检查网络！", Toast.LENGTH_SHORT).show();
				}
				isLoading = false;
				// Bound after the first request ends, on both the success and the failure path.
				bindScrollListener();
			}

			@Override
			protected List<MessageModel> doInBackground(Void... params) {
				List<MessageModel> models = MessageAction.getAllDataByPage(currentPage, pageItems);
				if (models == null)
					models = null;
				return models;
			}
		}.execute();
	}

	private void bindScrollListener() {
		this.lv_fm_list_message.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) { // 滚动停止时
					int lastItemId = lv_fm_list_message.getLastVisiblePosition();

					// getLastVisiblePosition is zero-based, so for example 10 rows end at index 9,
					// and 9 + 1 equals the count only when the last row is visible.
					if ((lastItemId + 1) == lv_fm_list_message.getCount()) {
						// Example: with 10 rows and maxNumber 25 the next page is requested; once
						// the count reaches 25, requests stop.
						if (!isLoading && lv_fm_list_message.getCount() < maxNumber) {
							currentPage++; // 加载更多
							loadScrollData();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * 滚动加载更多的数据
	 */
	private void loadScrollData() {
		// Added on the UI thread before the task starts, so the loading row appears at once.
		lv_fm_list_message.addFooterView(view_list_footer);
		new AsyncTask<Void, Void, List<MessageModel>>() {

			@Override
			protected void onPreExecute() {
				isLoading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<MessageModel> result) {
				super.onPostExecute(result);
				if (result != null) {
					if (lvMessageAdapter == null) {
						lvMessageAdapter = new MessageListViewAdapter(MessageActivity.this, result);
						lv_fm_list_message.setAdapter(lvMessageAdapter);
					} else {
						lvMessageAdapter.updateData(result);
						lvMessageAdapter.notifyDataSetChanged();
						// The footer is only removed while one is attached, since removing it
						// twice is not needed.
						if (lv_fm_list_message.getFooterViewsCount() > 0) {
							lv_fm_list_message.removeFooterView(view_list_footer);
						}
					}
				} else {
					// 下次滚动到底时重新加载同一页
					if (lv_fm_list_message.getFooterViewsCount() > 0) {
						lv_fm_list_message.removeFooterView(view_list_footer);
					}
					currentPage--;
					Toast.makeText(MessageActivity.this, "获取数据失败,请检查网络！", Toast.LENGTH_SHORT).show();
				}
				isLoading = false;
			}

			@Override
			protected List<MessageModel> doInBackground(Void... params) {
				// Runs on a worker thread with the page number already raised by the scroll
				// listener.
				List<MessageModel> models = MessageAction.getAllDataByPage(currentPage, pageItems);
				if (models == null)
					models = null;
				return models;
			}
		}.execute();
	}

	/**
	 * Back returns to MainActivity through a new intent. Other keys get their default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			this.finish();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	protected void onDestroy() {
		LglpApp app = (LglpApp) this.getApplication();
		app.activities.remove(this);
		super.onDestroy();
	}
}
