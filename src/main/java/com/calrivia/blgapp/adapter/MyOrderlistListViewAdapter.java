/*
 * Binds a list of OrderModel objects to ListView rows, one row per order, showing its serial
 * number, its time, a processed or unprocessed state and a fixed "view order" label. The adapter
 * reads the list it was given directly, not a copy. A row's TextViews are looked up once, when it
 * is inflated, and kept in an OrderlistViewWraper stored as the row's tag. Later binds of that
 * recycled row read them back.
 */
package com.calrivia.blgapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivia.blgapp.R;
import com.calrivia.blgapp.model.OrderModel;

import java.util.List;

/**
 * 我的订单列表数据适配器
 * 
 */

public class MyOrderlistListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<OrderModel> models;

	public MyOrderlistListViewAdapter(Context context, List<OrderModel> models) {
		this.models = models;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply row positions, so an id names a slot in the list and does not stay with
		// an order when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderlistViewWraper wrapper;
		// A null convertView means no row is offered for reuse, so a new row is inflated and its
		// views are looked up once.
		if (convertView == null) {
			wrapper = new OrderlistViewWraper();
			convertView = inflater.inflate(
					R.layout.lglp_listview_my_orderlist_item, null);

			wrapper.lv_list_tv_my_orderlist_order_sn = (TextView) convertView
					.findViewById(R.id.lv_list_tv_my_orderlist_order_sn);
			wrapper.lv_list_tv_my_orderlist_order_time = (TextView) convertView
					.findViewById(R.id.lv_list_tv_my_orderlist_order_time);
			wrapper.lv_list_tv_my_orderlist_order_state = (TextView) convertView
					.findViewById(R.id.lv_list_tv_my_orderlist_order_state);
			wrapper.lv_list_tv_my_orderlist_view_order = (TextView) convertView
					.findViewById(R.id.lv_list_tv_my_orderlist_view_order);

			convertView.setTag(wrapper);
		} else {
			wrapper = (OrderlistViewWraper) convertView.getTag();
		}
		OrderModel model = models.get(position);

		wrapper.lv_list_tv_my_orderlist_order_sn.setText(model.getOrderSN());
		wrapper.lv_list_tv_my_orderlist_order_time.setText(model
				.getOrderTime());
		// Only the exact string "1" counts as processed. Both branches set the text and the
		// colour, so a recycled row never keeps the other state's colour.
		if(model.getOrderState().equals("1")) {
			wrapper.lv_list_tv_my_orderlist_order_state.setText("已处理");
			wrapper.lv_list_tv_my_orderlist_order_state.setTextColor(0xff3e9828);
		} else {
			wrapper.lv_list_tv_my_orderlist_order_state.setText("未处理");
			wrapper.lv_list_tv_my_orderlist_order_state.setTextColor(0xff000000);
		}
		wrapper.lv_list_tv_my_orderlist_view_order.setText("查看订单");

		return convertView;
	}

	private final class OrderlistViewWraper {
		public TextView lv_list_tv_my_orderlist_order_sn;
		public TextView lv_list_tv_my_orderlist_order_time;
		public TextView lv_list_tv_my_orderlist_order_state;
		public TextView lv_list_tv_my_orderlist_view_order;
	}
}
