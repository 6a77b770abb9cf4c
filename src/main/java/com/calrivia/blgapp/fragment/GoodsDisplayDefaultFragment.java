/*
 * Lists a category's goods in a ListView page by page, fetching each page off the main thread
 * through GoodsAction.getDefaultGoodsByCategoryId. onActivityCreated reads c_id, finds the views
 * and runs fillData for the first page. That result binds the adapter and the item click handler,
 * then the scroll listener, which calls loadScrollData for each later page. Both AsyncTasks share
 * currentPage, maxNumber, isLoading, the adapter and one footer view, all handled on the main
 * thread except that doInBackground reads currentPage and pageItems.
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

/**
 * Shows the goods of category c_id in pages of pageItems (20 rows), starting at page 1. The next
 * page is requested when the list stops on its last row while fewer than maxNumber rows are shown
 * and no page is loading.
 */
public class GoodsDisplayDefaultFragment extends Fragment {
	private int c_id;
	private ListView lv_fm_list_goods_search_default;
	private GoodsListViewAdapter lvGoodsAdapter;
	private int currentPage = Constant.Page.CURRENT_PAGE;
	private int pageItems = Constant.Page.PAGE_ITEMS;
	/**
	 * Total row count taken from the first page; while it stays 0 the count < maxNumber test in
	 * the scroll listener is false, so no further page is requested.
	 */
	private int maxNumber = 0;
	/**
	 * True from a task's onPreExecute until its onPostExecute; the scroll listener starts no page
	 * while it is set.
	 */
	private boolean isLoading = false;
	/**
	 * A single loading footer view, added and removed around page loads rather than inflated each
	 * time.
	 */
	View view_list_footer;
	private RelativeLayout fm_rl_search_default_no_data;
	public GoodsDisplayDefaultFragment() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_tabpage_default, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The arguments must carry c_id; every page request is made for it.
		c_id = this.getArguments().getInt("c_id");
		// Views are looked up through the activity, so this runs once the fragment's layout is
		// attached rather than in onCreateView.
		initView();
		fillData();
	}

	private void initView() {
		if(getActivity()!=null){
			view_list_footer = getActivity().getLayoutInflater().inflate(R.layout.listview_footer_loading, null);
			lv_fm_list_goods_search_default = (ListView) getActivity().findViewById(R.id.lv_fm_list_goods_search_default);
			fm_rl_search_default_no_data = (RelativeLayout) getActivity().findViewById(R.id.fm_rl_search_default_no_data);
		}
	}

	private void fillData() {
		if(isLoading){
			// The toast only informs; the request below is started either way.
			Toast.makeText(getActivity(), "正在加载数据...", Toast.LENGTH_SHORT).show();
		}
		new AsyncTask<Integer, Void, List<GoodsModel>>(){
			@Override
			protected void onPreExecute() {
				isLoading = true;
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(final List<GoodsModel> result) {
				super.onPostExecute(result);
				if(result!=null){
					// The total comes from the first row's getMaxNumber and bounds paging in the
					// scroll listener.
					maxNumber = result.get(0).getMaxNumber();
					fm_rl_search_default_no_data.setVisibility(View.GONE);
					lv_fm_list_goods_search_default.setVisibility(View.VISIBLE);
					if(lvGoodsAdapter == null){
						// With no activity there is no context for the adapter; returning here
						// also skips clearing isLoading and binding the scroll listener.
						if(getActivity() == null){
							return;
						}
						lvGoodsAdapter = new GoodsListViewAdapter(getActivity(), result);
					} 
					// Adding a footer before setAdapter and removing it afterwards lets
					// loadScrollData add the loading footer later, which older ListView versions
					// allow only if the adapter was set while a footer was present.
					lv_fm_list_goods_search_default.addFooterView(view_list_footer);
					lv_fm_list_goods_search_default.setAdapter(lvGoodsAdapter);
					lv_fm_list_goods_search_default.removeFooterView(view_list_footer);
					//条目点击事件
					lv_fm_list_goods_search_default.setOnItemClickListener(new AdapterView.OnItemClickListener(){
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
									Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
									Bundle bundle = new Bundle();
									// The tapped row's GoodsModel supplies the id passed to the
									// detail screen under goods_id.
									bundle.putInt("goods_id", ((GoodsModel) parent.getItemAtPosition(position)).getGoodsId());
									intent.putExtras(bundle);
									GoodsDisplayDefaultFragment.this.startActivity(intent);
								}
					});
				}else{
					// A null result shows the no-data panel in place of the list; the scroll
					// listener is still bound below.
					fm_rl_search_default_no_data.setVisibility(View.VISIBLE);
					lv_fm_list_goods_search_default.setVisibility(View.GONE);
				}
				isLoading = false;
				bindScrollListener();
			}

			@Override
			protected List<GoodsModel> doInBackground(Integer... params) {
				// Runs off the main thread and asks for page currentPage, the starting page on
				// this first call.
				List<GoodsModel> list = GoodsAction.getDefaultGoodsByCategoryId(params[0], currentPage, pageItems);
				if(list == null){
					list = null;
				}
				return list;
			}
			
		}.execute(c_id);
	}
	//给listview绑定滚动监听器,此方法在加载数据后调用
	private void bindScrollListener() {
		lv_fm_list_goods_search_default.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Checked only when scrolling stops. Example: with 20 rows and maxNumber 45,
				// resting on index 19 gives 19 + 1 == 20 and 20 < 45, so page 2 is requested; at
				// 45 rows the test fails and paging stops.
				if(scrollState == SCROLL_STATE_IDLE){
					int lastItemId = lv_fm_list_goods_search_default.getLastVisiblePosition();
					if((lastItemId + 1) == lv_fm_list_goods_search_default.getCount() && lv_fm_list_goods_search_default.getCount()<maxNumber && !isLoading){
						// Advanced before the task starts because its doInBackground reads
						// currentPage; a failed page steps it back.
						currentPage += 1;
						loadScrollData();
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}
	private void loadScrollData() {
		// Shows the loading footer below the rows while the next page is fetched; a tap on it opens
		// nothing.
		lv_fm_list_goods_search_default.addFooterView(view_list_footer, null, false);
		new AsyncTask<Integer, Void, List<GoodsModel>>(){
			@Override
			protected void onPreExecute() {
				// Set on the main thread before the fetch; onPostExecute clears it after both
				// success and failure.
				isLoading = true;
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(final List<GoodsModel> result) {
				super.onPostExecute(result);
				if (result != null) {
					if (lvGoodsAdapter == null) {
						lvGoodsAdapter = new GoodsListViewAdapter(getActivity(), result);
						lv_fm_list_goods_search_default.setAdapter(lvGoodsAdapter);
					} else {
						// The new page goes to the adapter's updateData and notifyDataSetChanged
						// redraws the list; the footer count check keeps removeFooterView from
						// running when no footer is attached.
						lvGoodsAdapter.updateData(result);
						lvGoodsAdapter.notifyDataSetChanged();
						if (lv_fm_list_goods_search_default.getFooterViewsCount() > 0) {
							lv_fm_list_goods_search_default.removeFooterView(view_list_footer);
						}
					}
				} else {
					// On a failed page the rows already loaded stay; the footer goes and the page
					// number steps back, so the next scroll asks for the same page again.
					if (lv_fm_list_goods_search_default.getFooterViewsCount() > 0) {
						lv_fm_list_goods_search_default.removeFooterView(view_list_footer);
					}
					currentPage -= 1;
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "获取数据失败,请检查网络！",
								Toast.LENGTH_SHORT).show();
					}
				}
				isLoading = false;
			}

			@Override
			protected List<GoodsModel> doInBackground(Integer... params) {
				List<GoodsModel> list = GoodsAction.getDefaultGoodsByCategoryId(params[0], currentPage, pageItems);
				if(list == null){
					list = null;
				}
				return list;
			}
			
		}.execute(c_id);
	}
	

}
