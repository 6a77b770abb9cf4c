/*
 * Lists goods for one hostess or one list, chosen by launch extras and loaded page by page through
 * GoodsAction; a tap opens GoodsDetailActivity. onCreate reads the extras, initView binds the
 * views and the back button, and fillData fetches the first page. fillData then shows either the
 * list or the no-data layout and binds the scroll listener. The listener calls loadScrollData when
 * the list rests at its last row, fewer rows are shown than maxNumber and no load runs. That
 * method shows a loading footer while its task fetches the next page. currentPage, maxNumber and
 * isLoading are shared by these steps.
 */
package com.calrivia.blgapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivia.blgapp.action.GoodsAction;
import com.calrivia.blgapp.adapter.GoodsListViewAdapter;
import com.calrivia.blgapp.model.GoodsModel;
import com.calrivia.blgapp.util.Constant;

import java.util.List;

public class ListGoodsActivity extends FragmentActivity {
	private ListView lv_fm_list_goods_comment;

	/**
	 * Loading row inflated once in initView. It is added and removed as a footer around each load.
	 */
	View view_list_footer;
	private GoodsListViewAdapter lvGoodsAdapter;
	// view for list goods information
	private int list_id;
	/**
	 * Title text shown in the bar. It comes from the list_name extra.
	 */
	private String list_name;
	// for type: 2 -> hostess, otherwise list
	private int type_id;

	private TextView tv_goods_display_bar_title;
	// view for back button
	private Button bt_goods_display_bar_back;
	// init page information and max number for all data
	private int currentPage = Constant.Page.CURRENT_PAGE;
	private int pageItems = Constant.Page.PAGE_ITEMS;
	/**
	 * Total reported with the first page. It stays 0 if that page fails, which stops all scroll
	 * loads.
	 */
	private int maxNumber = 0;
	// check data is load or not
	private boolean isLoading = false;
	/**
	 * Layout shown in place of the list when the first page returns null.
	 */
	private RelativeLayout fm_rl_search_default_no_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LglpApp myApp = (LglpApp) this.getApplication();
		myApp.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_goods);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Requires the extras set by the launching activity. A missing type_id reads as 0 and is
		// treated as a list.
		type_id = bundle.getInt("type_id");
		list_id = bundle.getInt("list_id");
		list_name = bundle.getString("list_name");
		initView();
		// Runs after initView because the task's callbacks use the views bound there.
		fillData();

	}

	private void initView() {
		tv_goods_display_bar_title = (TextView) this
				.findViewById(R.id.tv_goods_display_bar_title);
		tv_goods_display_bar_title.setText(list_name);
		view_list_footer = getLayoutInflater().inflate(
				R.layout.listview_footer_loading, null);
		// list view of activity
		lv_fm_list_goods_comment = (ListView) this
				.findViewById(R.id.lv_fm_list_goods_comment);

		// initial view when there is no data
		fm_rl_search_default_no_data = (RelativeLayout) this
				.findViewById(R.id.fm_rl_search_default_no_data);

		bt_goods_display_bar_back = (Button) this
				.findViewById(R.id.bt_goods_display_bar_back);
		bt_goods_display_bar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 2 is set by HostessActivity, so the back button returns there; otherwise it
				// opens MainActivity at tab 0.
				if (type_id == 2) {
					Intent intent = new Intent(ListGoodsActivity.this,
							HostessActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(ListGoodsActivity.this,
							MainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("tab_index", 0);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			}
		});
	}

	private void fillData() {
		// Only warns. A new task is still started below.
		if (isLoading) {
			Toast.makeText(this, "正在加载数据...", Toast.LENGTH_SHORT).show();
		}

		// list_id is passed into doInBackground as params[0].
		new AsyncTask<Integer, Void, List<GoodsModel>>() {

			@Override
			protected void onPreExecute() {
				isLoading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(final List<GoodsModel> result) {
				super.onPostExecute(result);
				if (result != null) {
					// The first item carries the total count used to stop paging.
					maxNumber = result.get(0).getMaxNumber();
					// Swaps the no-data layout out for the list.
					fm_rl_search_default_no_data.setVisibility(View.GONE);
					lv_fm_list_goods_comment.setVisibility(View.VISIBLE);
					if (lvGoodsAdapter == null) {
						// init adapter and set data source
						lvGoodsAdapter = new GoodsListViewAdapter(
								ListGoodsActivity.this, result);
					}
					// for remove load icon from footer view
					lv_fm_list_goods_comment.addFooterView(view_list_footer);
					// On older platform versions a footer can only be added after setAdapter if
					// one was present when the adapter was set. That is why a footer is added here
					// and removed right after.
					lv_fm_list_goods_comment.setAdapter(lvGoodsAdapter);
					lv_fm_list_goods_comment.removeFooterView(view_list_footer);
					lv_fm_list_goods_comment
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Intent intent = new Intent(
											ListGoodsActivity.this,
											GoodsDetailActivity.class);
									Bundle bundle = new Bundle();
									bundle.putInt("goods_id",
											result.get(position).getGoodsId());
									intent.putExtras(bundle);
									startActivity(intent);
									finish();
								}
							});
				} else {

					// Shows the no-data layout. maxNumber stays 0, so the scroll listener bound
					// below loads nothing.
					fm_rl_search_default_no_data.setVisibility(View.VISIBLE);
					lv_fm_list_goods_comment.setVisibility(View.GONE);
				}

				isLoading = false;
				// bind the scroll listener for load new data
				bindScrollListener();
			}

			@Override
			protected List<GoodsModel> doInBackground(Integer... params) {
				List<GoodsModel> myList;
				// type_id 2 fetches the hostess's goods; any other value fetches the list's goods.
				if (type_id == 2) {
					myList = GoodsAction.getAllHostessGoods(params[0],
							currentPage, pageItems);
				} else {
					myList = GoodsAction.getAllListGoods(params[0],
							currentPage, pageItems);
				}
				// return no data
				if (myList == null) {
					myList = null;
				}
				return myList;
			}
		}.execute(list_id);
	}

	/*
	 * bind scroll listener for load data
	 */
	private void bindScrollListener() {
		lv_fm_list_goods_comment.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

					int lastItemId = lv_fm_list_goods_comment
							.getLastVisiblePosition();
					/*
					 * if the last item , load data and add page number
					 */
					if ((lastItemId + 1) == lv_fm_list_goods_comment.getCount()) {
						// E.g. with 10 rows, position 9 is last: 9 + 1 == 10, so more loads only
						// if 10 < maxNumber.
						if (!isLoading && lv_fm_list_goods_comment.getCount() < maxNumber) {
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
		// The footer is added on the UI thread before the task starts. It is not selectable, so a tap
		// on it opens no goods. It is removed when the page returns or fails.
		lv_fm_list_goods_comment.addFooterView(view_list_footer, null, false);

		new AsyncTask<Integer, Void, List<GoodsModel>>() {
			@Override
			protected void onPreExecute() {
				// No dialog is used; isLoading alone blocks further scroll loads.
				isLoading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(final List<GoodsModel> result) {
				super.onPostExecute(result);

				if (result != null) {

					// Creates the adapter from this page if none exists yet.
					if (lvGoodsAdapter == null) {
						lvGoodsAdapter = new GoodsListViewAdapter(
								ListGoodsActivity.this, result);
						lv_fm_list_goods_comment.setAdapter(lvGoodsAdapter);
					} else {
						// Hands the new page to the existing adapter and redraws the list.
						lvGoodsAdapter.updateData(result);
						lvGoodsAdapter.notifyDataSetChanged();

						// for remove load icon
						if (lv_fm_list_goods_comment.getFooterViewsCount() > 0) {
							lv_fm_list_goods_comment
									.removeFooterView(view_list_footer);
						}
					}
				} else {
					// the same page is asked for again on the next scroll
					if (lv_fm_list_goods_comment.getFooterViewsCount() > 0) {
						lv_fm_list_goods_comment.removeFooterView(view_list_footer);
					}
					// Steps back the page that the scroll listener added before this load.
					currentPage--;
				}

				isLoading = false;

			}

			@Override
			protected List<GoodsModel> doInBackground(Integer... params) {
				List<GoodsModel> myList;
				if (type_id == 2) {
					myList = GoodsAction.getAllHostessGoods(params[0],
							currentPage, pageItems);
				} else {
					myList = GoodsAction.getAllListGoods(params[0],
							currentPage, pageItems);
				}
				if (myList == null) {
					myList = null;
				}
				return myList;
			}
		}.execute(list_id);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key always opens MainActivity at tab 2, whatever type_id is, and consumes the
		// event.
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(this, MainActivity.class);

			Bundle bundle = new Bundle();
			bundle.putInt("tab_index", 2);
			intent.putExtras(bundle);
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
		// Removes this activity from the application-wide list that onCreate added it to.
		LglpApp myApp = (LglpApp) this.getApplication();
		myApp.activities.remove(this);
		super.onDestroy();
	}

}
