/*
 * Shows the HTML description of the product given by the "goods_id" argument in a WebView. The
 * WebView is found through the activity and made transparent, then a background task fetches the
 * content with GoodsAction.getOneContentData and loads the description on success, or shows a
 * toast on failure.
 */
package com.calrivia.blgapp.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.calrivia.blgapp.R;
import com.calrivia.blgapp.action.GoodsAction;
import com.calrivia.blgapp.model.GoodsModel;

public class GoodsInfoInformationFragment extends Fragment {
	private WebView fm_wv_goods_info_information;
	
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
		return inflater.inflate(R.layout.fragment_goods_info_tabpage_information, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		int goods_id = this.getArguments().getInt("goods_id");
		initView();
		fillData(goods_id);
	}
	
	/*
	 * 初始化
	 */
	private void initView(){
		if(getActivity() != null){
			fm_wv_goods_info_information = (WebView) getActivity().findViewById(R.id.fm_wv_goods_info_information);
			// The WebView draws no background of its own, so the layout behind it shows through
			// the description.
			fm_wv_goods_info_information.setBackgroundColor(Color.TRANSPARENT); 	//背景为：透明
		}
	}
	
	/*
	 * 加载数据
	 */
	private void fillData(int goods_id){
		AsyncTask<Integer, Void, GoodsModel> as_getOneContentData = new AsyncTask<Integer, Void, GoodsModel>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(GoodsModel result) {
				super.onPostExecute(result);
				if(result != null){
					// loadDataWithBaseURL takes raw HTML without the encoding loadData expects;
					// with a null base URL, relative links in the description are not resolved
					// against any site.
					fm_wv_goods_info_information.loadDataWithBaseURL(null, result.getGoodsDesc(), "text/html", "utf-8", null);
				}else{
					if(getActivity() != null){
						Toast.makeText(getActivity(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
					}
				}
			}
			@Override
			protected GoodsModel doInBackground(Integer... param) {
				// Runs on a worker thread; param[0] is goods_id, and null signals failure to
				// onPostExecute.
				GoodsModel result = GoodsAction.getOneContentData(param[0]);
				if(result != null){
					return result;
				}else{
					return null;
				}
			}
		};
		as_getOneContentData.execute(goods_id);
	}
}
