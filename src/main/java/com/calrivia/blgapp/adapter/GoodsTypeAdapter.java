/*
 * Lists goods type names as selectable items, giving the item at the selected position a pressed
 * background and every other item a normal one.
 */
package com.calrivia.blgapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivia.blgapp.R;

import java.util.List;

public class GoodsTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> typeNames;
	/**
	 * Index of the highlighted type; it starts at 0, and a value outside the list's range
	 * highlights none.
	 */
	private int selectedPosition = 0;

	public GoodsTypeAdapter(Context context, List<String> typeNames) {
		this.typeNames = typeNames;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Only stores the index; the backgrounds change the next time getView runs for each position.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public int getCount() {
		return typeNames.size();
	}

	@Override
	public Object getItem(int position) {
		return typeNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GoodsTypeViewWraper wrapper;
		if (convertView == null) {
			wrapper = new GoodsTypeViewWraper();
			// A new item is inflated once with its text view kept in the tag; recycled items take
			// it back from there.
			convertView = inflater.inflate(
					R.layout.type_color_nav_radiogroup_item, null);
			wrapper.goods_detail_item_RadioText = (TextView) convertView
					.findViewById(R.id.goods_detail_item_RadioText);

			convertView.setTag(wrapper);
		} else {
			wrapper = (GoodsTypeViewWraper) convertView.getTag();
		}
		String typeName = typeNames.get(position);

		// the selected type (the first until one is tapped) is shown as selected, every other
		// one as normal, so a reused view never keeps another position's background
		if (position == selectedPosition) {
			convertView
					.setBackgroundResource(R.drawable.product_detail_color_size_press);
		} else {
			convertView
					.setBackgroundResource(R.drawable.product_detail_color_size_normal);
		}

		wrapper.goods_detail_item_RadioText.setText(typeName);

		return convertView;
	}

	private final class GoodsTypeViewWraper {
		public TextView goods_detail_item_RadioText;
	}
}
