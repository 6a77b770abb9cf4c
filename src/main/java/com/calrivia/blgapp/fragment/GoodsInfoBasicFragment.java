/*
 * Shows the basic details of one product whose id comes from the "goods_id" argument.
 * onActivityCreated looks up nine text views through the activity and then starts a background
 * task that fetches the product with GoodsAction.getOneBasicData. On success each getter's value
 * is written into its matching view; a null result only shows a toast.
 */
package com.calrivia.blgapp.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivia.blgapp.R;
import com.calrivia.blgapp.action.GoodsAction;
import com.calrivia.blgapp.model.GoodsModel;

public class GoodsInfoBasicFragment extends Fragment {
	private TextView tv_goods_info_basic_tab_page_goods_name;
	private TextView tv_goods_info_basic_tab_page_goods_sn;
	private TextView tv_goods_info_basic_tab_page_goods_brand_name;
	private TextView tv_goods_info_basic_tab_page_goods_market_price;
	private TextView tv_goods_info_basic_tab_page_goods_price;
	private TextView tv_goods_info_basic_tab_page_goods_type_name;
	private TextView tv_goods_info_basic_tab_page_goods_color_name;
	private TextView tv_goods_info_basic_tab_page_goods_integral;
	private TextView tv_goods_info_basic_tab_page_goods_zp_name;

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
		return inflater.inflate(R.layout.fragment_goods_info_tabpage_basic, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Bundle.getInt returns 0 when the key is absent, so the creator must put "goods_id" into
		// the arguments.
		int goods_id = this.getArguments().getInt("goods_id");
		initView();
		fillData(goods_id);
	}
	
	/*
	 * 初始化
	 */
	private void initView(){
		// Views are looked up through the activity, which works because the fragment's layout is
		// attached by onActivityCreated.
		if(getActivity() != null){
			tv_goods_info_basic_tab_page_goods_name = (TextView) getActivity().findViewById(R.id.tv_goods_info_basic_tab_page_goods_name);
			tv_goods_info_basic_tab_page_goods_sn = (TextView) getActivity().findViewById(R.id.tv_goods_info_basic_tab_page_goods_sn);
			tv_goods_info_basic_tab_page_goods_brand_name = (TextView) getActivity().findViewById(R.id.tv_goods_info_basic_tab_page_goods_brand_name);
			tv_goods_info_basic_tab_page_goods_market_price = (TextView) getActivity().findViewById(R.id.tv_goods_info_basic_tab_page_goods_market_price);
			tv_goods_info_basic_tab_page_goods_price = (TextView) getActivity().findViewById(R.id.tv_goods_info_basic_tab_page_goods_price);
			tv_goods_info_basic_tab_page_goods_type_name = (TextView) getActivity().findViewById(R.id.tv_goods_info_basic_tab_page_goods_type_name);
			tv_goods_info_basic_tab_page_goods_color_name = (TextView) getActivity().findViewById(R.id.tv_goods_info_basic_tab_page_goods_color_name);
			tv_goods_info_basic_tab_page_goods_integral = (TextView) getActivity().findViewById(R.id.tv_goods_info_basic_tab_page_goods_integral);
			tv_goods_info_basic_tab_page_goods_zp_name = (TextView) getActivity().findViewById(R.id.tv_goods_info_basic_tab_page_goods_zp_name);
		}
	}
	
	/*
	 * 加载数据
	 */
	private void fillData(int goods_id){
		// No loading flag is kept here, unlike the list fragments; each call starts its own
		// request.
		AsyncTask<Integer, Void, GoodsModel> as_getOneData = new AsyncTask<Integer, Void, GoodsModel>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(GoodsModel result) {
				super.onPostExecute(result);
				if(result != null){
					tv_goods_info_basic_tab_page_goods_name.setText(result.getGoodsName());
					tv_goods_info_basic_tab_page_goods_sn.setText(result.getGoodsSN());
					tv_goods_info_basic_tab_page_goods_brand_name.setText(result.getGoodsBrandName());
					// The "¥ " prefix turns both prices into strings whatever type the getters
					// return.
					tv_goods_info_basic_tab_page_goods_market_price.setText("¥ "+result.getGoodsMarketPrice());
					tv_goods_info_basic_tab_page_goods_price.setText("¥ "+result.getGoodsPrice());
					tv_goods_info_basic_tab_page_goods_type_name.setText(result.getGoodsTypeName());
					tv_goods_info_basic_tab_page_goods_color_name.setText(result.getGoodsColorName());
					tv_goods_info_basic_tab_page_goods_integral.setText(result.getGoodsIntegral());
					tv_goods_info_basic_tab_page_goods_zp_name.setText(result.getGoodsZPName());
				}else{
					// getActivity is null once the fragment is detached, and a toast needs a
					// context.
					if(getActivity() != null){
						Toast.makeText(getActivity(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
					}
				}
			}
			@Override
			protected GoodsModel doInBackground(Integer... param) {
				// Runs on a worker thread so the fetch stays off the main thread; null signals
				// failure to onPostExecute.
				GoodsModel result = GoodsAction.getOneBasicData(param[0]);
				if(result != null){
					return result;
				}else{
					return null;
				}
			}
		};
		as_getOneData.execute(goods_id);
	}
}
