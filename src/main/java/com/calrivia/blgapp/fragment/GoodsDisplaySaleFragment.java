/*
 * Shows the on-sale goods of the category id passed in the "c_id" argument as a paged list.
 * onActivityCreated looks up the views and calls fillData, whose background task fetches page
 * currentPage, installs the adapter and then binds the scroll listener. When scrolling stops on
 * the last row, the listener advances currentPage and calls loadScrollData, which shows a footer
 * while fetching and hands the new page to the adapter, or steps the page back on failure. The
 * isLoading flag is shared by both tasks and the listener, so a scroll starts no new page request
 * while one is running.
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
 * Lists the on-sale goods of one category, 20 per page (pageItems). The next page is fetched when
 * the list is scrolled to its last row, fewer than maxNumber rows are shown and no page is loading.
 */
public class GoodsDisplaySaleFragment extends Fragment {
	private int c_id;	//商品分类id
	private ListView lv_fm_list_goods_search_sale;  //商品列表
	private GoodsListViewAdapter lvGoodsAdapter;	//商品列表适配器
	private int currentPage =Constant.Page.CURRENT_PAGE; //页码
	private int pageItems = Constant.Page.PAGE_ITEMS;	//每页加载条数
	/**
	 * Total row count taken from the first item of the first page; while it stays 0 the scroll
	 * listener never asks for more.
	 */
	private int maxNumber = 0;	//最高可加载条数
	private RelativeLayout fm_rl_search_sale_no_data;	//列表为空的布局
	/**
	 * Set in onPreExecute and cleared in onPostExecute, both on the main thread, so the scroll
	 * listener sees it set for the whole fetch.
	 */
	private boolean isLoading = false;	//载入锁
	/**
	 * Loading row used both for the setAdapter step in fillData and as the indicator in
	 * loadScrollData; it is inflated without a parent.
	 */
	View view_list_footer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 *  创建并返回Fragment的视图布局。
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search_tabpage_sale, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Bundle.getInt returns 0 when the key is absent, so a missing argument requests category
		// 0.
		c_id = this.getArguments().getInt("c_id");
		initView();
		fillData();
	}
	
	/*
	 * 初始化
	 */
	private void initView(){
		if(getActivity() != null){
			view_list_footer = getActivity().getLayoutInflater().inflate(R.layout.listview_footer_loading, null);
			// Views are found through the activity, so this relies on the fragment's layout
			// already being in the activity's hierarchy, which holds by onActivityCreated.
			lv_fm_list_goods_search_sale = (ListView) getActivity().findViewById(R.id.lv_fm_list_goods_search_sale);
			fm_rl_search_sale_no_data = (RelativeLayout) getActivity().findViewById(R.id.fm_rl_search_sale_no_data);
		}
	}
	
	/*
	 * 加载数据
	 */
	private void fillData(){
		if(isLoading){
			Toast.makeText(getActivity(), "正在加载数据...", Toast.LENGTH_SHORT).show();
		}
		AsyncTask<Integer, Void, List<GoodsModel>> asyncTaskFillData = new AsyncTask<Integer, Void, List<GoodsModel>>() {
			@Override
			protected void onPreExecute() {
				isLoading = true;
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(final List<GoodsModel> result) {
				super.onPostExecute(result);
				if(result != null){
					// The first item carries the number of rows available in total; for example,
					// 45 allows three pages of 20.
					maxNumber = result.get(0).getMaxNumber();
					fm_rl_search_sale_no_data.setVisibility(View.GONE);
					lv_fm_list_goods_search_sale.setVisibility(View.VISIBLE);
					if(lvGoodsAdapter == null){
						// A detached fragment has no context for the adapter, so the result is
						// dropped and the scroll listener is not bound.
						if(getActivity() == null){
							return;
						}
						lvGoodsAdapter = new GoodsListViewAdapter(getActivity(), result);
					}
					// Adding a footer before setAdapter makes the list wrap the adapter, so
					// loadScrollData can add the footer later; before API 19, addFooterView after
					// setAdapter otherwise throws. Removing it at once keeps it hidden until a
					// page loads.
					lv_fm_list_goods_search_sale.addFooterView(view_list_footer);
					lv_fm_list_goods_search_sale.setAdapter(lvGoodsAdapter);
					lv_fm_list_goods_search_sale.removeFooterView(view_list_footer);
					lv_fm_list_goods_search_sale.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
							Bundle bundle = new Bundle();
							// The clicked row's GoodsModel supplies the id passed to
							// GoodsDetailActivity as the "goods_id" extra.
							bundle.putInt("goods_id", ((GoodsModel) parent.getItemAtPosition(position)).getGoodsId());
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
				}else{
					fm_rl_search_sale_no_data.setVisibility(View.VISIBLE);
					lv_fm_list_goods_search_sale.setVisibility(View.GONE);
				}
				isLoading = false;
				// Bound after every first load, including a failed one, in which case maxNumber is
				// still 0 and scrolling never triggers a fetch.
				bindScrollListener();
			}
			@Override
			protected List<GoodsModel> doInBackground(Integer... param) {
				List<GoodsModel> result = GoodsAction.getSaleGoodsByCategoryId(param[0],
						currentPage, pageItems);
				if(result != null){
					return result;
				}else{
					return null;
				}
			}
		};
		asyncTaskFillData.execute(c_id);
	}
	
	/*
	 * 绑定滚动加载监听器
	 */
	private void bindScrollListener(){
		lv_fm_list_goods_search_sale.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					int last_item_id = lv_fm_list_goods_search_sale.getLastVisiblePosition();
					// Fires only when the final row is visible. For example, with 20 rows and last
					// visible position 19, 19+1 == 20, and with maxNumber 45, 20 < 45, so page 2
					// is requested.
					if(last_item_id+1 == lv_fm_list_goods_search_sale.getCount() && 
							lv_fm_list_goods_search_sale.getCount() < maxNumber && !isLoading){
						// Advanced before the task starts because doInBackground reads
						// currentPage; loadScrollData steps it back if the fetch fails.
						currentPage++;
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
	
	/*
	 * 加载滚动数据
	 */
	private void loadScrollData(){
		// The footer acts as the loading indicator while the next page is fetched; a tap on it
		// opens nothing.
		lv_fm_list_goods_search_sale.addFooterView(view_list_footer, null, false);
		AsyncTask<Integer, Void, List<GoodsModel>> asyncTaskLoadScrollData = new AsyncTask<Integer, Void, List<GoodsModel>>() {
			@Override
			protected void onPreExecute() {
				isLoading = true;
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(List<GoodsModel> result) {
				super.onPostExecute(result);
				if(result != null){
					if(lvGoodsAdapter == null){
						lvGoodsAdapter = new GoodsListViewAdapter(getActivity(), result);
						lv_fm_list_goods_search_sale.setAdapter(lvGoodsAdapter);
					}else{
						// The adapter receives only the new page; how it joins the earlier rows is
						// up to updateData, and notifyDataSetChanged redraws the list.
						lvGoodsAdapter.updateData(result);
						lvGoodsAdapter.notifyDataSetChanged();
						if(lv_fm_list_goods_search_sale.getFooterViewsCount() >0){
							lv_fm_list_goods_search_sale.removeFooterView(view_list_footer);
						}
					}
				}else{
					// 加载失败：移除页脚，退回页码，下次滚动重新请求该页
					if(lv_fm_list_goods_search_sale.getFooterViewsCount() >0){
						lv_fm_list_goods_search_sale.removeFooterView(view_list_footer);
					}
					currentPage--;
					if(getActivity() != null){
						Toast.makeText(getActivity(), "获取数据失败,请检查网络！", Toast.LENGTH_SHORT).show();
					}
				}
				// Cleared in both branches so the next scroll to the end can request again.
				isLoading = false;
			}
			@Override
			protected List<GoodsModel> doInBackground(Integer... param) {
				// Runs on a worker thread; param[0] is c_id and currentPage was already advanced
				// by the scroll listener.
				List<GoodsModel> result = GoodsAction.getSaleGoodsByCategoryId(param[0], currentPage, pageItems);
				if(result != null){
					return result;
				}else{
					return null;
				}
			}
		};
		asyncTaskLoadScrollData.execute(c_id);
	}
}
