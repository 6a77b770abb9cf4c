/*
 * Shows the search history as a list, one text row per SearchModel, giving its search name. Rows
 * read whichever list the constructor or update last installed. Rows are reused through a
 * SearchViewWraper kept as each row's tag, so the single TextView is looked up only when a row is
 * inflated.
 */
package com.calrivia.blgapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivia.blgapp.R;
import com.calrivia.blgapp.model.SearchModel;

import java.util.List;

/**
 * 搜索历史适配器
 * 
 */

public class SearchListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SearchModel> models;

	public SearchListViewAdapter(Context context, List<SearchModel> models) {
		this.models = models;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the backing list without calling notifyDataSetChanged, so the caller must do that.
	 * The previous list is cleared first, unless it is the very list passed in.
	 */
	public void update(List<SearchModel> models) {
		// When a different list is passed in, the old one is emptied in place, so any other code
		// holding that list also sees it empty.
		if (this.models != models) {
			this.models.clear();
		}
		this.models = models;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchViewWraper wrapper;
		// A new row is inflated only when none is offered for reuse.
		if (convertView == null) {
			wrapper = new SearchViewWraper();
			convertView = inflater.inflate(
					R.layout.lglp_listview_search_history_item, null);

			wrapper.lv_search_history_item_tv_search_name = (TextView) convertView
					.findViewById(R.id.lv_search_history_item_tv_search_name);

			convertView.setTag(wrapper);
		} else {
			wrapper = (SearchViewWraper) convertView.getTag();
		}
		// The position comes from the ListView and must lie within the current list, which is the
		// one update last installed.
		SearchModel model = models.get(position);

		wrapper.lv_search_history_item_tv_search_name.setText(
				model.getSearchName());

		return convertView;
	}

	private final class SearchViewWraper {
		public TextView lv_search_history_item_tv_search_name;
	}
}
