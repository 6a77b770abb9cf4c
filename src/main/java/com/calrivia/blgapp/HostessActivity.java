/*
 * Shows a grid of hostess entries fetched page by page through HostessAction, and opens
 * ListGoodsActivity for a tapped entry. initView checks the network, wires the back button and
 * calls fillData, whose background task fetches the first page, sets the adapter and item clicks,
 * then binds the scroll listener. That listener calls loadScrollData when the grid rests at its
 * last item, fewer items are shown than maxNumber and no load is running. currentPage, maxNumber
 * and isLoading are shared by these steps and are changed only in UI-thread code.
 */
package com.calrivia.blgapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.calrivia.blgapp.action.HostessAction;
import com.calrivia.blgapp.adapter.HostessGridViewAdapter;
import com.calrivia.blgapp.model.HostessModel;
import com.calrivia.blgapp.util.Constant;
import com.calrivia.blgapp.util.NetUtil;
import com.calrivia.blgapp.view.CustomProgressDialog;

import java.util.List;

public class HostessActivity extends Activity {
	private GridView gv_list_hostess;
	View view_list_footer;
	private HostessGridViewAdapter gvHostessAdapter;
	private CustomProgressDialog pd;
	// view for back button
	private Button bt_activity_message_bar_back;
	// init page information and max number for all data
	private int currentPage = Constant.Page.CURRENT_PAGE;
	private int pageItems = Constant.Page.PAGE_ITEMS;
	/**
	 * Total item count that the server reports with the first page. It stays 0 if that page fails,
	 * so the scroll listener never loads more.
	 */
	private int maxNumber = 0;
	// check data is load or not
	private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Adds this activity to the application-wide list; onDestroy removes it.
		LglpApp myApp = (LglpApp) this.getApplication();
		myApp.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hostess);
		initView();
	}

	private void initView() {
		// When offline only a toast is shown: no dialog is created, the back button is not wired
		// and nothing loads.
		if (!NetUtil.isNetWorkConnected(this)) {
			Toast.makeText(this, "网络不可用，请检查！", Toast.LENGTH_SHORT).show();
		} else {
			// The dialog must exist before fillData, because that task's onPreExecute shows it.
			pd = CustomProgressDialog.createDialog(this);
			bt_activity_message_bar_back = (Button) findViewById(R.id.bt_activity_message_bar_back);
			bt_activity_message_bar_back
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(HostessActivity.this,
									MainActivity.class);
							startActivity(intent);
							finish();
						}

					});
			gv_list_hostess = (GridView) findViewById(R.id.gv_list_hostess);

			fillData();
		}
	}

	private void fillData() {
		// Only warns. A new task is still started below.
		if (isLoading) {
			Toast.makeText(this, "正在加载数据...", Toast.LENGTH_SHORT).show();
		}
		new AsyncTask<Void, Void, List<HostessModel>>() {
			@Override
			protected void onPreExecute() {
				// Set on the UI thread before the fetch, so the scroll listener cannot start a
				// second load meanwhile.
				isLoading = true;
				pd.setMessage("玩命加载中......");
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(final List<HostessModel> result) {
				super.onPostExecute(result);
				if (result != null) {
					pd.dismiss();
					// The first item carries the total count used to stop paging.
					maxNumber = result.get(0).getMaxNumber();
					if (gvHostessAdapter == null) {
						gvHostessAdapter = new HostessGridViewAdapter(
								HostessActivity.this, result);
					}
					gv_list_hostess.setAdapter(gvHostessAdapter);

					gv_list_hostess
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Intent intent = new Intent(
											HostessActivity.this,
											ListGoodsActivity.class);
									Bundle bundle = new Bundle();
									// Passes the entry's id, its name with a suffix as the title,
									// and type_id 2. ListGoodsActivity uses type_id 2 to fetch
									// hostess goods and to return here from its back button.
									bundle.putInt("list_id",
											result.get(position)
													.getHostessId());
									bundle.putString("list_name",
											result.get(position)
													.getHostessName() + "推荐");
									bundle.putInt("type_id", 2);
									intent.putExtras(bundle);
									startActivity(intent);
									finish();
								}
							});
				} else {
					pd.dismiss();
					Toast.makeText(HostessActivity.this, "获取数据失败，请检查网络！",
							Toast.LENGTH_SHORT).show();
				}
				isLoading = false;
				// Bound only after the first result, so scroll loads never run alongside fillData.
				bindScrollListener();
			}

			@Override
			protected List<HostessModel> doInBackground(Void... params) {
				List<HostessModel> myList = HostessAction.getAllDataByPage(
						currentPage, pageItems);
				if (myList == null) {
					myList = null;
				}
				return myList;
			}
		}.execute();
	}

	/*
	 * bind scroll listener for load data
	 */
	private void bindScrollListener() {
		gv_list_hostess.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					int lastItemId = gv_list_hostess
							.getLastVisiblePosition();
					/*
					 * if the last item , load data and add page number
					 */
					if ((lastItemId + 1) == gv_list_hostess.getCount()) {
						if (!isLoading && gv_list_hostess.getCount() < maxNumber) {
							// Incremented before the task so doInBackground reads the new page. A
							// failed load steps it back.
							currentPage += 1;// increase page

							loadScrollData();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	/*
	 * load more data when use scroll data bar
	 */
	private void loadScrollData() {
		new AsyncTask<Void, Void, List<HostessModel>>() {

			@Override
			protected void onPreExecute() {
				// Unlike fillData, no dialog is shown; isLoading alone blocks further scroll
				// loads.
				isLoading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<HostessModel> result) {
				super.onPostExecute(result);
				if (result != null) {
					if (gvHostessAdapter == null) {
						// init the adapter and set data source
						gvHostessAdapter = new HostessGridViewAdapter(
								HostessActivity.this, result);
						gv_list_hostess.setAdapter(gvHostessAdapter);
					} else {
						// Hands the new page to the existing adapter and redraws the grid.
						gvHostessAdapter.updateData(result);
						gvHostessAdapter.notifyDataSetChanged();
					}
				} else {
					// the same page is asked for again on the next scroll
					currentPage--;
					Toast.makeText(HostessActivity.this, "获取数据失败,请检查网络！",
							Toast.LENGTH_SHORT).show();
				}

				isLoading = false;
			}

			@Override
			protected List<HostessModel> doInBackground(Void... params) {
				List<HostessModel> myList = HostessAction.getAllDataByPage(
						currentPage, pageItems);

				if (myList == null) {
					myList = null;
				}
				return myList;
			}

		}.execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns to MainActivity like the back button and consumes the event; other
		// keys use the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(HostessActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		LglpApp myApp = (LglpApp) this.getApplication();
		myApp.activities.remove(this);
		super.onDestroy();
	}

}
