/*
 * Shows the user's comments in a list, filling four text views per row from a CommentModel, with
 * rows recycled through a holder stored in the view tag.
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

public class MyCommentListViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The caller's list, held by reference and never changed here.
	 */
	private List<CommentModel> comments;

	public MyCommentListViewAdapter(Context context, List<CommentModel> comments) {
		this.comments = comments;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CommentViewWraper wrapper;
		// The four text views are found once, when the row is first inflated, and read back from
		// the tag on reuse.
		if (convertView == null) {
			wrapper = new CommentViewWraper();
			convertView = inflater.inflate(
					R.layout.lglp_listview_my_comment_item, null);
			wrapper.lv_list_tv_goods_my_comment_user = (TextView) convertView
					.findViewById(R.id.lv_list_tv_goods_my_comment_user);
			wrapper.lv_list_tv_goods_my_comment_time = (TextView) convertView
					.findViewById(R.id.lv_list_tv_goods_my_comment_time);
			wrapper.lv_list_tv_goods_my_comment_content = (TextView) convertView
					.findViewById(R.id.lv_list_tv_goods_my_comment_content);
			wrapper.lv_list_tv_goods_my_comment_buy_time = (TextView) convertView
					.findViewById(R.id.lv_list_tv_goods_my_comment_buy_time);
			convertView.setTag(wrapper);
		} else {
			wrapper = (CommentViewWraper) convertView.getTag();
		}
		CommentModel model = comments.get(position);
		// The view named for the user gets the comment title, the time view gets the modify time
		// and the buy-time view gets the create time. All four are set on each call, so a recycled
		// row shows only this comment.
		wrapper.lv_list_tv_goods_my_comment_user.setText(model.getCommentTitle());
		wrapper.lv_list_tv_goods_my_comment_time.setText(model
				.getCommentModifyTime());
		wrapper.lv_list_tv_goods_my_comment_content.setText(model
				.getCommentContent());
		wrapper.lv_list_tv_goods_my_comment_buy_time.setText(model
				.getCommentCreateTime());
		return convertView;
	}

	private final class CommentViewWraper {
		public TextView lv_list_tv_goods_my_comment_user;
		public TextView lv_list_tv_goods_my_comment_time;
		public TextView lv_list_tv_goods_my_comment_content;
		public TextView lv_list_tv_goods_my_comment_buy_time;
	}
}
