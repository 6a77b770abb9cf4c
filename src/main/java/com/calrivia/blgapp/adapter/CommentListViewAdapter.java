/*
 * Binds CommentModel items to comment rows that show the member name, two times and the comment
 * text. Each row keeps its looked-up text views in a holder stored as the row's tag, and getView
 * fills them afresh for the position it is asked for, whether the row is new or recycled.
 */
package com.calrivia.blgapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivia.blgapp.R;
import com.calrivia.blgapp.model.CommentModel;

import java.util.List;

public class CommentListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied; its size and order decide what the list shows.
	 */
	private List<CommentModel> comments;
	
	public CommentListViewAdapter(Context context, List<CommentModel> comments) {
		this.comments = comments;
		this.inflater = LayoutInflater.from(context);
	}
	
	public int getCount() {
		return this.comments.size();
	}

	public Object getItem(int position) {
		return this.comments.get(position);
	}

	/**
	 * The id is the position, not a comment id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewWraper wrapper = null;
		if (convertView == null) {
			wrapper = new CommentViewWraper();
			
			// A null root means the row is inflated without a parent, and it is only attached to
			// the list once returned.
			convertView = inflater.inflate(R.layout.lglp_listview_comment_item, null);
			wrapper.lv_list_tv_goods_comment_user = (TextView) convertView.findViewById(R.id.lv_list_tv_goods_comment_user);
			wrapper.lv_list_tv_goods_comment_time = (TextView) convertView.findViewById(R.id.lv_list_tv_goods_comment_time);
			wrapper.lv_list_tv_goods_comment_content = (TextView) convertView.findViewById(R.id.lv_list_tv_goods_comment_content);
			wrapper.lv_list_tv_goods_comment_buy_time = (TextView) convertView.findViewById(R.id.lv_list_tv_goods_comment_buy_time);
			
			convertView.setTag(wrapper);
		} else {
			wrapper = (CommentViewWraper) convertView.getTag();
		}
		
		CommentModel model = this.comments.get(position);
		wrapper.lv_list_tv_goods_comment_user.setText(model.getMemberName());
		// The view named for the time gets the modify time, while the view named for the buy time
		// gets the create time; swapping either getter changes what appears under each label.
		wrapper.lv_list_tv_goods_comment_time.setText(model.getCommentModifyTime());
		wrapper.lv_list_tv_goods_comment_content.setText(model.getCommentContent());
		wrapper.lv_list_tv_goods_comment_buy_time.setText(model.getCommentCreateTime());
		
		return convertView;
	}

	/**
	 * Holder for the four text views of one comment row.
	 */
	private final class CommentViewWraper {
		public TextView lv_list_tv_goods_comment_user;
		public TextView lv_list_tv_goods_comment_time;
		public TextView lv_list_tv_goods_comment_content;
		public TextView lv_list_tv_goods_comment_buy_time;
	}
	
}
