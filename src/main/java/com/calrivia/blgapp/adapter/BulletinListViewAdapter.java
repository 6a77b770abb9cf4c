/*
 * Adapts a list of BulletinModel items to list rows that show a title, a date and the content. A
 * row is inflated only when no view can be reused; its four text views are then looked up once and
 * kept in a holder set as the row's tag, and a recycled row reads that holder back. The list is
 * held by reference, not copied, and getCount and getView read it on every call.
 */
package com.calrivia.blgapp.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivia.blgapp.R;
import com.calrivia.blgapp.model.BulletinModel;

import java.util.List;

public class BulletinListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<BulletinModel> models;
	
	public BulletinListViewAdapter(Context context, List<BulletinModel> models) {
		this.models = models;
		this.inflater = LayoutInflater.from(context);
	}
	
	public int getCount() {
		return this.models.size();
	}

	public Object getItem(int position) {
		return this.models.get(position);
	}

	/**
	 * The id is just the position, so it does not follow an item if the list order changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BulletinViewWraper wrapper = null;
		if (convertView == null) {
			wrapper = new BulletinViewWraper();
			
			convertView = inflater.inflate(R.layout.lglp_listview_bulletin_item, null);
			wrapper.lv_list_item_tv_bulletin_title = (TextView) convertView.findViewById(R.id.lv_list_item_tv_bulletin_title);
			wrapper.lv_list_item_tv_bulletin_date = (TextView) convertView.findViewById(R.id.lv_list_item_tv_bulletin_date);
			wrapper.lv_list_item_tv_bulletin_content = (TextView) convertView.findViewById(R.id.lv_list_item_tv_bulletin_content);
			wrapper.lv_list_item_iv_bulletin_control = (TextView) convertView.findViewById(R.id.lv_list_item_iv_bulletin_control);
			
			convertView.setTag(wrapper);
		} else {
			wrapper = (BulletinViewWraper) convertView.getTag();
		}
		
		// Every shown field is set again on each call, so a recycled row never keeps text from the
		// item it showed before.
		BulletinModel model = this.models.get(position);
		TextPaint titlePaint = wrapper.lv_list_item_tv_bulletin_title.getPaint();
		// Fake bold is applied to the paint on each bind, so the title and the control view look
		// bold whether or not the row is new.
		titlePaint.setFakeBoldText(true);
		wrapper.lv_list_item_tv_bulletin_title.setText(model.getBulletinTitle());
		wrapper.lv_list_item_tv_bulletin_date.setText(model.getBulletinTime());
		wrapper.lv_list_item_tv_bulletin_content.setText(model.getBulletinContent());
		
		// The control view gets no text here; this method only gives it the bold style.
		TextPaint controlPaint = wrapper.lv_list_item_iv_bulletin_control.getPaint();
		controlPaint.setFakeBoldText(true);
		
		return convertView;
	}

	/**
	 * Holder for the four text views of one row, created once per inflated row.
	 */
	private final class BulletinViewWraper {
		public TextView lv_list_item_tv_bulletin_title;
		public TextView lv_list_item_tv_bulletin_date;
		public TextView lv_list_item_tv_bulletin_content;
		public TextView lv_list_item_iv_bulletin_control;
	}
	
}
