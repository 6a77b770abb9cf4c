/*
 * One image page that remembers its last source, bitmap or resource id, so reloadBitmap can show
 * it again. Each setter clears the other source, so the most recent call wins.
 */
package com.calrivia.blgapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calrivia.blgapp.R;

/**
 * 商品图片ViewPager的一页：一张图片。记住最后设置的图片，reloadBitmap时重新显示。
 */
public class ViewPagerItemView extends FrameLayout {

	private ImageView iv_viewpager_item;
	private Bitmap mBitmap;
	private int mResId = 0;

	public ViewPagerItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.lglp_viewpager_itemview, this);
		iv_viewpager_item = (ImageView) findViewById(R.id.iv_viewpager_item);
	}

	public void setImageBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		mResId = 0;
		iv_viewpager_item.setImageBitmap(bitmap);
	}

	public void setImageResId(int resId) {
		mBitmap = null;
		mResId = resId;
		iv_viewpager_item.setImageResource(resId);
	}

	/**
	 * 重新显示记住的图片
	 */
	public void reloadBitmap() {
		// The bitmap is checked first; resource id 0 means none, so with neither set the image is
		// left as it is.
		if (mBitmap != null) {
			iv_viewpager_item.setImageBitmap(mBitmap);
		} else if (mResId != 0) {
			iv_viewpager_item.setImageResource(mResId);
		}
	}
}
