/*
 * Shows or hides two edge shadow images from the scroll position, judged against the screen width.
 * setSomeParam must supply the content view, the shadows and the width first; until then the
 * layout and scroll callbacks return early. Both onLayout and onScrollChanged funnel into
 * showAndHideArrow.
 */
package com.calrivia.blgapp.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 导航栏用的HorizontalScrollView：随滚动位置显示或隐藏左右两侧的阴影箭头。
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	private View view;// 滚动的导航内容
	private ImageView leftImage;// 左阴影
	private ImageView rightImage;// 右阴影
	/**
	 * Compared with the content width, not with this view's own width.
	 */
	private int windowWidth = 0;// 屏幕宽度

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置导航内容、左右阴影，屏幕宽度从activity取得
	 * @param view
	 * @param leftImage
	 * @param rightImage
	 * @param context
	 */
	public void setSomeParam(View view, ImageView leftImage,
			ImageView rightImage, Activity context) {
		this.view = view;
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		windowWidth = dm.widthPixels;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Rechecks after layout, since the content width can change without any scroll.
		showAndHideArrow(getScrollX());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		showAndHideArrow(l);
	}

	/**
	 * 内容不超过屏幕宽时两侧都隐藏；在最左端只显示右阴影，在最右端只显示左阴影，中间两侧都显示
	 */
	private void showAndHideArrow(int scrollX) {
		if (view == null) {
			return;
		}
		// Example with screen 1080 and content 1500: scrollX 0 shows only the right shadow, 420
		// reaches 420 + 1080 = 1500 and shows only the left, and 200 shows both.
		if (view.getWidth() <= windowWidth) {
			leftImage.setVisibility(View.GONE);
			rightImage.setVisibility(View.GONE);
		} else if (scrollX <= 0) {
			leftImage.setVisibility(View.GONE);
			rightImage.setVisibility(View.VISIBLE);
		} else if (scrollX + windowWidth >= view.getWidth()) {
			leftImage.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.GONE);
		} else {
			leftImage.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.VISIBLE);
		}
	}
}
