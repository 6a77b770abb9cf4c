/*
 * Shows CategoryModel items as list rows holding only the product class name, keeping each row's
 * text view in a holder stored as its tag so a recycled row skips the view lookup.
 */
package com.calrivia.blgapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivia.blgapp.R;
import com.calrivia.blgapp.model.CategoryModel;

import java.util.List;

public class CategoryListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied; getCount and getView read it on each call.
	 */
	private List<CategoryModel> categorys;
	
	public CategoryListViewAdapter(Context context, List<CategoryModel> categorys) {
		this.categorys = categorys;
		this.inflater = LayoutInflater.from(context);
	}
	
	public int getCount() {
		return this.categorys.size();
	}

	public Object getItem(int position) {
		return this.categorys.get(position);
	}

	/**
	 * The id is the position, not a category id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewWraper wrapper = null;
		if (convertView == null) {
			wrapper = new CategoryViewWraper();
			
			convertView = inflater.inflate(R.layout.lglp_listview_category_item, null);
			wrapper.tv_category_category_name = (TextView) convertView.findViewById(R.id.tv_category_category_name);
			
			convertView.setTag(wrapper);
		} else {
			wrapper = (CategoryViewWraper) convertView.getTag();
		}
		
		CategoryModel model = this.categorys.get(position);
		// The name is set on every call, so a recycled row never shows the name of the category it
		// held before.
		wrapper.tv_category_category_name.setText(model.getProductclassName());
		
		return convertView;
	}

	/**
	 * Holder for the single text view of one row, created once per inflated row.
	 */
	private final class CategoryViewWraper {
		public TextView tv_category_category_name;
	}
	
}
