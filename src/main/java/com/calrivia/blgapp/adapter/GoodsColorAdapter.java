/*
 * Lists goods color names as selectable items and marks one as chosen by its background. The
 * chosen index is kept in the adapter, starts at 0, and changes only through setSelectedPosition.
 * getView compares each position with it, so a new choice shows on a row the next time that row is
 * drawn.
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

public class GoodsColorAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> colorNames;
	/**
	 * Index into colorNames of the highlighted item; it is not range-checked, so a value past the
	 * end highlights no row.
	 */
	private int selectedPosition = 0;
	
	public GoodsColorAdapter(Context context, List<String> colorNames) {
		this.colorNames = colorNames;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Stores the index only; row backgrounds change the next time getView runs for them.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}
	
	public int getCount() {
		return this.colorNames.size();
	}

	public Object getItem(int position) {
		return this.colorNames.get(position);
	}

	public long getItemId(int position) {
		// The id is the position, not a color id.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ColorTypeViewWraper wrapper = null;
		if (convertView == null) {
			wrapper = new ColorTypeViewWraper();
			
			convertView = inflater.inflate(R.layout.type_color_nav_radiogroup_item, null);
			wrapper.goods_detail_item_RadioText = (TextView) convertView.findViewById(R.id.goods_detail_item_RadioText);
			
			convertView.setTag(wrapper);
		} else {
			wrapper = (ColorTypeViewWraper) convertView.getTag();
		}
		
		String colorName = this.colorNames.get(position);
		// The selected row (row 0 until one is tapped) gets the pressed drawable and every other
		// row the normal one, so a reused view never keeps another row's background.
		if (position == selectedPosition) {
			convertView.setBackgroundResource(R.drawable.product_detail_color_size_press);
		} else {
			convertView.setBackgroundResource(R.drawable.product_detail_color_size_normal);
		}
		wrapper.goods_detail_item_RadioText.setText(colorName);
		
		return convertView;
	}

	/**
	 * Holder for the one text view of a color item.
	 */
	private final class ColorTypeViewWraper {
		public TextView goods_detail_item_RadioText;
	}
	
}
