/*
 * Lists goods from GoodsAction.getSaleSearchGoodsPage for the keyword passed in the arguments and
 * pages through them as the user scrolls. The first page is fetched in fillData, whose completion
 * builds the adapter, sets the click handler and binds the scroll listener. That listener is the
 * only caller of loadScrollData, which appends later pages. The fields currentPage, maxNumber and
 * isLoading tie the two paths together: the page advances before each scroll fetch and is rolled
 * back on failure.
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

public class SearchSaleFragment extends Fragment { 

	private ListView lv_fm_list_goods_search_sale;
	private GoodsListViewAdapter lvGoodsAdapter;
	View view_list_footer;
	private RelativeLayout fm_rl_search_sale_no_data;
	
	/**
	 * Starts at Constant.Page.CURRENT_PAGE; doInBackground reads it each time it runs.
	 */
	private int currentPage = Constant.Page.CURRENT_PAGE;
	private int pageItems = Constant.Page.PAGE_ITEMS;
	/**
	 * Set only from the first page's result; later pages do not change it.
	 */
	private int maxNumber = 0;
	/**
	 * Checked by the scroll listener so a second scroll fetch cannot start while one is pending.
	 */
	private boolean isLoading = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		return inflater.inflate(R.layout.fragment_search_tabpage_sale, container,
				false);	
	}	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// getArguments() must be non-null here; this keyword is reused for every later page
		// request.
		String key_word = getArguments().getString("key_word");
		initView();
		fillData(key_word);
	}
	
	private void initView()
	{
		// The ids are searched for across the activity's view tree, so a match elsewhere in that
		// tree would be returned first.
		if (getActivity() != null)
		{
			view_list_footer = getActivity().getLayoutInflater().inflate(
					R.layout.listview_footer_loading, null);	
			lv_fm_list_goods_search_sale = (ListView) getActivity().findViewById(R.id.lv_fm_list_goods_search_sale);
			fm_rl_search_sale_no_data = (RelativeLayout) getActivity().findViewById(R.id.fm_rl_search_sale_no_data);
		}
	}
	
	private void fillData(final String key_word)
	{		
		if(isLoading)
		{
			Toast.makeText(getActivity(), "正在加载数据...", Toast.LENGTH_SHORT).show();
		}		
		
		new AsyncTask<String, Void, List<GoodsModel>>() {
			@Override
			protected void onPreExecute() {
						
				isLoading = true;
				
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(final List<GoodsModel> result) {
						
				super.onPostExecute(result);
				
				if (result != null)
				{
					// The first row's getMaxNumber value is the bound the scroll check compares
					// getCount() against.
					maxNumber = result.get(0).getMaxNumber();
					
					fm_rl_search_sale_no_data.setVisibility(View.GONE);
					lv_fm_list_goods_search_sale.setVisibility(View.VISIBLE);
					
					if (lvGoodsAdapter == null)
						{ 
							// Without an activity no adapter is made. This return also skips
							// clearing isLoading and binding the scroll listener.
							if (getActivity() == null) 
								{
									return ; 
								}							
							lvGoodsAdapter = new GoodsListViewAdapter(
									getActivity(), result);					
						}	
					// ListView wraps an adapter for footer support only if a footer exists when
					// setAdapter runs. Adding and removing it around setAdapter lets
					// loadScrollData show the footer later.
					lv_fm_list_goods_search_sale.addFooterView(view_list_footer);
					lv_fm_list_goods_search_sale.setAdapter(lvGoodsAdapter);	
					lv_fm_list_goods_search_sale.removeFooterView(view_list_footer);

					lv_fm_list_goods_search_sale.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {			

							// new Intent needs a context, so a tap after the fragment has left its
							// activity does nothing.
							if (getActivity() != null)
							{
								Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
								Bundle bundle = new Bundle();
								// The tapped row's GoodsModel gives the goods_id extra read by
								// GoodsDetailActivity.
								bundle.putInt("goods_id", ((GoodsModel) parent.getItemAtPosition(position)).getGoodsId());
								intent.putExtras(bundle);
								startActivity(intent);																		
							}
						}					
					});
				} else { 
					// A null result shows the no-data view instead of the list; the scroll
					// listener is still bound below.
					fm_rl_search_sale_no_data.setVisibility(View.VISIBLE);
					lv_fm_list_goods_search_sale.setVisibility(View.GONE);
				}	
				isLoading = false;
				
				//绑定滑动监听器
				bindScrollListener(key_word);		
			}

			@Override
			protected List<GoodsModel> doInBackground(String... params) {
								
				// Called off the main thread with the current page and page size; a null list
				// becomes the failure case in onPostExecute.
				List<GoodsModel> list_result = GoodsAction.getSaleSearchGoodsPage(params[0],currentPage,pageItems);
				
				if (list_result == null)
					return null;
				else
					return list_result;	

			}
		}.execute(key_word);		
	}
		
	/**
	 * 绑定滑动监听器，加载滚动分页数据
	 * 应该放在onActivityCreated之后调用
	 */
	private void bindScrollListener(final String key_word)
	{
		lv_fm_list_goods_search_sale
				.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {

						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							// 判断是否滚到最后一行
							int lastItemId = lv_fm_list_goods_search_sale
									.getLastVisiblePosition();
							// getCount() includes any footer. Example: with 20 rows shown and last
							// visible position 19, 19 + 1 == 20. If maxNumber is 30, 20 < 30, so
							// the page advances and loadScrollData runs.
							if (((lastItemId + 1) == lv_fm_list_goods_search_sale.getCount())
									&& lv_fm_list_goods_search_sale.getCount() < maxNumber && !isLoading) {
								
								// doInBackground reads currentPage, so it must change before the
								// task starts.
								currentPage++;
								
								loadScrollData(key_word);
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
	
	/**
	 * 加载滚动的分页数据
	 */
	private void loadScrollData(final String key_word) {		

		// The footer shows loading while the page is fetched, and is not a row a tap opens. It is
		// removed when an existing adapter receives the new rows or when the page fails.
		lv_fm_list_goods_search_sale.addFooterView(view_list_footer, null, false);
		
		new AsyncTask<String, Void, List<GoodsModel>>() {
			@Override
			protected void onPreExecute() {
						
				// Set synchronously by execute() on the main thread, ahead of any later scroll
				// callback.
				isLoading = true;
				
				super.onPreExecute();
			}
								
			@Override
			protected void onPostExecute(List<GoodsModel> results) {
				
				super.onPostExecute(results);
				
				if (results != null) {
					// Only when fillData built no adapter does this path create one; the footer is
					// not removed here.
					if (lvGoodsAdapter == null) {

						lvGoodsAdapter = new GoodsListViewAdapter(
								getActivity(), results);


						lv_fm_list_goods_search_sale.setAdapter(lvGoodsAdapter);
					} else {
						// The bound adapter gets the new rows, and notifyDataSetChanged redraws
						// the list.
						lvGoodsAdapter.updateData(results);
						lvGoodsAdapter.notifyDataSetChanged();

						if (lv_fm_list_goods_search_sale.getFooterViewsCount() > 0) {
							lv_fm_list_goods_search_sale
									.removeFooterView(view_list_footer);
						}
					}
				} else {
					// 加载失败：移除页脚，退回页码，下次滚动重新请求该页
					if (lv_fm_list_goods_search_sale.getFooterViewsCount() > 0) {
						lv_fm_list_goods_search_sale
								.removeFooterView(view_list_footer);
					}
					currentPage--;
					// After detach getActivity() is null, so the toast is skipped.
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "获取数据失败,请检查网络！",
								Toast.LENGTH_SHORT).show();
					}
				}
				
				// Reset after either outcome so a later idle scroll at the bottom can fetch again.
				isLoading = false;			
			}
			
			@Override
			protected List<GoodsModel> doInBackground(String... params) {

				List<GoodsModel> list_result = GoodsAction.getSaleSearchGoodsPage(params[0],currentPage,pageItems);
				
				if (list_result == null)
					return null;
				else
					return list_result;	

			}
		}.execute(key_word);		
	}
}
