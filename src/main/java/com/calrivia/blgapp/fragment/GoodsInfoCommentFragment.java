/*
 * Shows every comment for the product whose id is given in the "goods_id" argument. After the
 * views are looked up through the activity, fillData fetches all comments in one background call
 * to CommentAction.getAllDataByGoodsId. A non-null result shows the list section and sets the
 * adapter; null shows the no-comment layout instead. The isLoading flag makes a second fillData
 * call during a fetch return with a toast.
 */
package com.calrivia.blgapp.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calrivia.blgapp.R;
import com.calrivia.blgapp.action.CommentAction;
import com.calrivia.blgapp.adapter.CommentListViewAdapter;
import com.calrivia.blgapp.model.CommentModel;

import java.util.List;

public class GoodsInfoCommentFragment extends Fragment {
	private ListView lv_fm_list_goods_info_comment;
	private CommentListViewAdapter lvCommentAdapter;
	private LinearLayout ll_goods_info_list_comment;
	private RelativeLayout rl_goods_info_no_comment;
	/**
	 * Set in onPreExecute and cleared in onPostExecute, so it covers the whole request.
	 */
	private boolean isLoading = false;
	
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
		return inflater.inflate(R.layout.fragment_goods_info_tabpage_comment, container, false);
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
			lv_fm_list_goods_info_comment = (ListView) getActivity().findViewById(R.id.lv_fm_list_goods_info_comment);
			rl_goods_info_no_comment = (RelativeLayout) getActivity().findViewById(R.id.rl_goods_info_no_comment);
			ll_goods_info_list_comment = (LinearLayout) getActivity().findViewById(R.id.ll_goods_info_list_comment);
		}
	}
	
	/*
	 * 加载数据
	 */
	private void fillData(int goods_id){
		// Unlike the sale list, this guard returns, so overlapping requests are never started.
		if(isLoading){
			Toast.makeText(getActivity(), "正在加载数据...", Toast.LENGTH_SHORT).show();
			return;
		}
		AsyncTask<Integer, Void, List<CommentModel>> asyncTaskGetAllData = new AsyncTask<Integer, Void, List<CommentModel>>() {
			@Override
			protected void onPreExecute() {
				isLoading = true;
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(final List<CommentModel> result) {
				super.onPostExecute(result);
				if(result != null){
					rl_goods_info_no_comment.setVisibility(View.GONE);
					ll_goods_info_list_comment.setVisibility(View.VISIBLE);
					// The adapter is built only from the first successful result; if one already
					// exists, setAdapter reattaches it and the new result is not passed to it.
					if(lvCommentAdapter == null){
						if(getActivity() == null){
							// Clears the lock before the early return so a later call is not
							// blocked.
							isLoading = false;
							return;
						}
						lvCommentAdapter = new CommentListViewAdapter(getActivity(), result);
					}
					lv_fm_list_goods_info_comment.setAdapter(lvCommentAdapter);
				}else{
					// A null result from the fetch and an empty comment state share this layout.
					rl_goods_info_no_comment.setVisibility(View.VISIBLE);
					ll_goods_info_list_comment.setVisibility(View.GONE);
				}
				isLoading = false;
			}
			@Override
			protected List<CommentModel> doInBackground(Integer... param) {
				List<CommentModel> result = CommentAction.getAllDataByGoodsId(param[0]);
				if(result != null){
					return result;
				}else{
					return null;
				}
			}
		};
		asyncTaskGetAllData.execute(goods_id);
	}
}
