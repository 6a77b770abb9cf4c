/*
 * Feeds a pager from a list of ImageViews built by the caller. Each page shows the view at its
 * position: the view is added to the container when the pager asks for that page and removed when
 * the pager drops it.
 */
package com.calrivia.blgapp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 首页轮播图适配器，每页一张已准备好的ImageView，页数等于图片数。
 */
public class FlashListViewAdapter extends PagerAdapter {

	private List<ImageView> flashImages;

	public FlashListViewAdapter(List<ImageView> flashImages) {
		this.flashImages = flashImages;
	}

	@Override
	public int getCount() {
		return flashImages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// The page key returned by instantiateItem is the view itself, so an identity check
		// matches a page to its view.
		return view == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = flashImages.get(position);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
