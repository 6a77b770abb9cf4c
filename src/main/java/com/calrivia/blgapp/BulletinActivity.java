/*
 * Shows a list of bulletins that is loaded off the main thread. fillData checks connectivity and
 * then runs an AsyncTask. Its doInBackground fetches the models through BulletinAction, and its
 * onPostExecute binds them with BulletinListViewAdapter. It also attaches a row click handler that
 * expands or collapses that row's content. The progress dialog and the isLoading flag span the
 * task from onPreExecute to onPostExecute, and both back routes start MainActivity and finish.
 */
package com.calrivia.blgapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivia.blgapp.action.BulletinAction;
import com.calrivia.blgapp.adapter.BulletinListViewAdapter;
import com.calrivia.blgapp.model.BulletinModel;
import com.calrivia.blgapp.util.NetUtil;
import com.calrivia.blgapp.view.CustomProgressDialog;

import java.util.List;

public class BulletinActivity extends Activity {

	private ListView lv_fm_list_bulletin;
	private BulletinListViewAdapter lvBulletinAdapter;

	private CustomProgressDialog pd;
	/**
	 * Set in onPreExecute and cleared at the end of onPostExecute on both the success and the
	 * failure branch.
	 */
	private boolean isLoading = false;

	private Button bt_activity_bulletin_bar_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		LglpApp app = (LglpApp) getApplication();
		app.activities.add(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bulletin);
		initView();
	}

	private void initView() {
		// Created once here; fillData's task shows and dismisses this same instance.
		pd = CustomProgressDialog.createDialog(this);

		bt_activity_bulletin_bar_back = (Button) findViewById(R.id.bt_activity_bulletin_bar_back);
		bt_activity_bulletin_bar_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BulletinActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			}
		});

		lv_fm_list_bulletin = (ListView) findViewById(R.id.lv_fm_list_bulletin);
		fillData();
	}

	private void fillData() {
		// With no network, no task starts and the list keeps whatever adapter it had, which is
		// none on first entry.
		if (!NetUtil.isNetWorkConnected(this)) {
			Toast.makeText(this, "网络不可用，请检查！", Toast.LENGTH_SHORT).show();
		} else {
			if (isLoading) {
				Toast.makeText(this, "正在加载数据...", Toast.LENGTH_SHORT).show();
			}
			new AsyncTask<Void, Void, List<BulletinModel>>() {

				@Override
				protected void onPreExecute() {
					isLoading = true;
					pd.setMessage("玩命加载中......");
					pd.show();
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(List<BulletinModel> result) {
					super.onPostExecute(result);
					// A null result is the failure signal from doInBackground. Both branches
					// dismiss the dialog before doing anything else.
					if (result != null) {
						pd.dismiss();
						// The adapter is built from the first successful result and reused by
						// later loads.
						if (lvBulletinAdapter == null) {

							lvBulletinAdapter = new BulletinListViewAdapter(
									BulletinActivity.this, result);
						}
						lv_fm_list_bulletin.setAdapter(lvBulletinAdapter);
						lv_fm_list_bulletin
								.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {

										// Looks up views inside the clicked row itself, so each
										// row toggles on its own, based on whether its content is
										// currently GONE.
										ImageView iv_arrow = (ImageView) view
												.findViewById(R.id.lv_list_item_iv_bulletin_arrow);
										TextView tv_content = (TextView) view
												.findViewById(R.id.lv_list_item_tv_bulletin_content);
										TextView tv_control = (TextView) view
												.findViewById(R.id.lv_list_item_iv_bulletin_control);
										if (tv_content.getVisibility() == View.GONE) {

											// item展开显示
											tv_content
													.setVisibility(View.VISIBLE);
											iv_arrow.setImageResource(R.drawable.triangle_up_bg);
											tv_control.setText("收起");
										} else {
											// item收起隐藏
											tv_content
													.setVisibility(View.GONE);
											iv_arrow.setImageResource(R.drawable.triangle_down_bg);
											tv_control.setText("查看详情");
										}
										// Selects the clicked position after its height changes,
										// which scrolls the list to bring that row into view.
										lv_fm_list_bulletin
												.setSelection(position);
									}

								});
					} else {
						pd.dismiss();
						Toast.makeText(BulletinActivity.this, "获取数据失败，请检查网络！",
								Toast.LENGTH_SHORT).show();
					}
					isLoading = false;
				}

				@Override
				protected List<BulletinModel> doInBackground(Void... params) {
					// Runs on a worker thread; a null from the action passes straight through to
					// onPostExecute.
					List<BulletinModel> models = BulletinAction.getAllData();
					if (models == null) {
						return null;
					} else {

						return models;
					}
				}
			}.execute();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			// Starts MainActivity and then finishes, the same path the bar back button takes.
			Intent intent = new Intent(BulletinActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		LglpApp app = (LglpApp) getApplication();
		app.activities.remove(this);
		super.onDestroy();
	}
}
