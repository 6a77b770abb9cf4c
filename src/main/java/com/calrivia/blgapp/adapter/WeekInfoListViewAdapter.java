/*
 * Shows WeekInfoModel entries as single-text rows with each day's full name. The row's only
 * TextView is stored directly as the view tag, so a recycled row is rebound without another
 * lookup.
 */
package com.calrivia.blgapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivia.blgapp.R;
import com.calrivia.blgapp.model.WeekInfoModel;

import java.util.List;

/**
 * 预告页弹出的星期列表，每行显示星期全称。
 */
public class WeekInfoListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The list is kept by reference, not copied, and positions index straight into it.
	 */
	private List<WeekInfoModel> models;

	public WeekInfoListViewAdapter(Context context, List<WeekInfoModel> models) {
		this.models = models;
		this.inflater = LayoutInflater.from(context);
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
		// Ids are positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_pop_list_item_day_full_name;
		if (convertView == null) {
			// The row is inflated with no parent. The holder is the TextView itself rather than a
			// wrapper object.
			convertView = inflater.inflate(R.layout.lglp_listview_week_data_item, null);
			tv_pop_list_item_day_full_name = (TextView) convertView.findViewById(R.id.tv_pop_list_item_day_full_name);
			convertView.setTag(tv_pop_list_item_day_full_name);
		} else {
			tv_pop_list_item_day_full_name = (TextView) convertView.getTag();
		}
		tv_pop_list_item_day_full_name.setText(models.get(position).getDayFullName());
		return convertView;
	}
}
