/*
 * Lists a category's goods in a ListView through GoodsAction.getPriceGoodsByCategoryId, one page
 * of pageItems rows at a time starting at currentPage. onActivityCreated reads c_id, finds the
 * views and calls fillData, whose result sets the adapter and item click handler, or shows the
 * no-data panel on null, and then binds the scroll listener. When scrolling rests on the last row
 * while fewer than maxNumber rows are shown and isLoading is false, the listener advances
 * currentPage and loadScrollData fetches that page, stepping the number back on failure.
 */
package com.calrivia.blgapp.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calrivia.blgapp.GoodsDetailActivity;
import com.calrivia.blgapp.R;
import com.calrivia.blgapp.action.GoodsAction;
import com.calrivia.blgapp.adapter.GoodsListViewAdapter;
import com.calrivia.blgapp.model.GoodsModel;
import com.calrivia.blgapp.util.Constant;

import java.util.List;

public class GoodsDisplayPriceFragment extends Fragment {
	private int c_id;
	private ListView lv_fm_list_goods_search_price;
	private GoodsListViewAdapter lvGoodsAdapter;
	private int currentPage = Constant.Page.CURRENT_PAGE;
	private int pageItems = Constant.Page.PAGE_ITEMS;
	/**
	 * Filled from the first page's total; at 0 the scroll listener never asks for more rows.
	 */
	private int maxNumber = 0;
	/**
	 * Guards the scroll listener so no second page fetch starts while one is running.
	 */
	private boolean isLoading = false;
	/**
	 * Shared loading footer, inflated once in initView and reused by each page load.
	 */
	View view_list_footer;
	private RelativeLayout fm_rl_search_price_no_data;

	public GoodsDisplayPriceFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_tabpage_price, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// c_id must be in the arguments; both fetch tasks send it as their only parameter.
		c_id = this.getArguments().getInt("c_id");
		// Done here rather than in onCreateView because the views are found through the activity's
		// view tree.
		initView();
		fillData();
	}

	private void initView() {
		if (getActivity() != null) {
			view_list_footer = getActivity().getLayoutInflater().inflate(
					R.layout.listview_footer_loading, null);
			lv_fm_list_goods_search_price = (ListView) getActivity()
					.findViewById(R.id.lv_fm_list_goods_search_price);
			fm_rl_search_price_no_data = (RelativeLayout) getActivity()
					.findViewById(R.id.fm_rl_search_price_no_data);
		}
	}

	private void fillData() {
		// A warning only; fillData still starts its task when a load is running.
		if (isLoading) {
			Toast.makeText(getActivity(), "正在加载数据...", Toast.LENGTH_SHORT)
					.show();
		}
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
					// The first row carries the category's total count, which ends paging once
					// that many rows are shown.
					maxNumber = result.get(0).getMaxNumber();
					fm_rl_search_price_no_data.setVisibility(View.GONE);
					lv_fm_list_goods_search_price.setVisibility(View.VISIBLE);
					if (lvGoodsAdapter == null) {
						// Without an activity no adapter can be built; the return leaves isLoading
						// set and the scroll listener unbound.
						if (getActivity() == null) {
							return;
						}
						lvGoodsAdapter = new GoodsListViewAdapter(
								getActivity(), result);
					}

					// The footer is present while setAdapter runs and removed right after, so
					// loadScrollData can add it again on older ListView versions, which reject
					// footers added after an adapter set without one.
					lv_fm_list_goods_search_price
							.addFooterView(view_list_footer);
					lv_fm_list_goods_search_price.setAdapter(lvGoodsAdapter);
					lv_fm_list_goods_search_price
							.removeFooterView(view_list_footer);
					// 条目点击事件
					lv_fm_list_goods_search_price
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Intent intent = new Intent(getActivity(),
											GoodsDetailActivity.class);
									Bundle bundle = new Bundle();
									// getItemAtPosition gives the row's GoodsModel, and its goods
									// id is handed to the detail screen.
									bundle.putInt("goods_id", ((GoodsModel) parent
											.getItemAtPosition(position)).getGoodsId());
									intent.putExtras(bundle);
									GoodsDisplayPriceFragment.this
											.startActivity(intent);
								}
							});

				} else {
					// On a null result the list is hidden and the no-data panel shown, yet the
					// scroll listener is still bound.
					fm_rl_search_price_no_data.setVisibility(View.VISIBLE);
					lv_fm_list_goods_search_price.setVisibility(View.GONE);
				}
				isLoading = false;
				bindScrollListener();
			}

			@Override
			protected List<GoodsModel> doInBackground(Integer... params) {
				// Background fetch of page currentPage; a null return makes onPostExecute show the
				// no-data panel.
				List<GoodsModel> list = GoodsAction.getPriceGoodsByCategoryId(
						params[0], currentPage, pageItems);
				if (list == null) {
					list = null;
				}
				return list;
			}

		}.execute(c_id);
	}

	// 给listview绑定滚动监听器,此方法在加载数据后调用
	private void bindScrollListener() {
		lv_fm_list_goods_search_price
				.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Example: 40 rows shown, maxNumber 50, last visible index 39: 39 + 1 ==
						// 40 and 40 < 50, so page 3 follows; once 50 rows are shown no more are
						// fetched.
						if (scrollState == SCROLL_STATE_IDLE) {
							int lastItemId = lv_fm_list_goods_search_price
									.getLastVisiblePosition();
							if ((lastItemId + 1) == lv_fm_list_goods_search_price
									.getCount()
									&& lv_fm_list_goods_search_price.getCount() < maxNumber && !isLoading) {
								// Raised before loadScrollData because its background step reads
								// currentPage.
								currentPage += 1;
								loadScrollData();
							}
						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
					}
				});
	}

	private void loadScrollData() {
		// 加载中页脚，点击不打开详情
		lv_fm_list_goods_search_price.addFooterView(view_list_footer, null, false);
		new AsyncTask<Integer, Void, List<GoodsModel>>() {
			@Override
			protected void onPreExecute() {
				// Runs on the main thread before the fetch, so the listener sees the flag at once.
				isLoading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(final List<GoodsModel> result) {
				super.onPostExecute(result);
				if (result != null) {
					if (lvGoodsAdapter == null) {
						lvGoodsAdapter = new GoodsListViewAdapter(
								getActivity(), result);
						lv_fm_list_goods_search_price
								.setAdapter(lvGoodsAdapter);
					} else {
						// The page is passed to the adapter's updateData and the list redrawn; the
						// footer is removed only if one is attached.
						lvGoodsAdapter.updateData(result);
						lvGoodsAdapter.notifyDataSetChanged();
						if (lv_fm_list_goods_search_price.getFooterViewsCount() > 0) {
							lv_fm_list_goods_search_price
									.removeFooterView(view_list_footer);
						}
					}
				} else {
					// A failed page keeps the list's rows, drops the footer and steps the page
					// number back, so the next scroll asks for the same page again.
					if (lv_fm_list_goods_search_price.getFooterViewsCount() > 0) {
						lv_fm_list_goods_search_price
								.removeFooterView(view_list_footer);
					}
					currentPage -= 1;
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "获取数据失败,请检查网络！",
								Toast.LENGTH_SHORT).show();
					}
				}
				// Cleared after success or failure so the next idle scroll can request a page.
				isLoading = false;
			}

			@Override
			protected List<GoodsModel> doInBackground(Integer... params) {
				List<GoodsModel> list = GoodsAction.getPriceGoodsByCategoryId(
						params[0], currentPage, pageItems);
				if (list == null) {
					list = null;
				}
				return list;
			}

		}.execute(c_id);
	}

}
