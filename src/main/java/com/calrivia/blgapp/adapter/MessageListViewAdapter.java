/*
 * Shows a list of messages, each row holding the member's name, the time the message was created,
 * its content, and the admin's name and reply. Rows are recycled through a holder kept in the view
 * tag. updateData grows the same list the adapter was built with.
 */
package com.calrivia.blgapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivia.blgapp.R;
import com.calrivia.blgapp.model.MessageModel;

import java.util.List;

public class MessageListViewAdapter extends BaseAdapter
{

	private LayoutInflater inflater;
	/**
	 * The caller's list, held by reference; getCount, getItem and getView all read it by position.
	 */
	private List<MessageModel> models;

	public MessageListViewAdapter(Context context, List<MessageModel> models)
	{
		this.models = models;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends every model in order, duplicates included; an empty list changes nothing and a null
	 * one throws in the loop.
	 */
	public void updateData(List<MessageModel> argModels)
	{
		for (MessageModel messageModel : argModels)
		{
			models.add(messageModel);
		}
	}

	@Override
	public int getCount()
	{
		return models.size();
	}

	@Override
	public Object getItem(int position)
	{
		return models.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final MessageViewWraper wrapper;
		// The five text views are looked up only when a row is first inflated; a recycled row
		// reuses them from its tag.
		if (convertView == null)
		{
			wrapper = new MessageViewWraper();
			convertView = inflater.inflate(R.layout.lglp_listview_message_item,
					null);
			wrapper.lv_list_tv_message_member_name = (TextView) convertView
					.findViewById(R.id.lv_list_tv_message_member_name);
			wrapper.lv_list_tv_message_leave_createTime = (TextView) convertView
					.findViewById(R.id.lv_list_tv_message_leave_createTime);
			wrapper.lv_list_tv_message_member_content = (TextView) convertView
					.findViewById(R.id.lv_list_tv_message_member_content);
			wrapper.lv_list_tv_message_admin_name = (TextView) convertView
					.findViewById(R.id.lv_list_tv_message_admin_name);
			wrapper.lv_list_tv_message_admin_content = (TextView) convertView
					.findViewById(R.id.lv_list_tv_message_admin_content);
			convertView.setTag(wrapper);
		} else
		{
			wrapper = (MessageViewWraper) convertView.getTag();
		}
		MessageModel model = models.get(position);
		// All five fields are set on every call, so a recycled row never keeps text from the
		// message it showed before.
		wrapper.lv_list_tv_message_member_name.setText(model.getMemberName());
		wrapper.lv_list_tv_message_leave_createTime.setText(model
				.getMessageCreateTime());
		wrapper.lv_list_tv_message_member_content.setText(model
				.getMessageContent());
		wrapper.lv_list_tv_message_admin_name.setText(model.getAdminName());
		wrapper.lv_list_tv_message_admin_content.setText(model.getAdminContent());

		return convertView;
	}

	private final class MessageViewWraper
	{
		public TextView lv_list_tv_message_member_name;
		public TextView lv_list_tv_message_leave_createTime;
		public TextView lv_list_tv_message_member_content;
		public TextView lv_list_tv_message_admin_name;
		public TextView lv_list_tv_message_admin_content;
	}
}
