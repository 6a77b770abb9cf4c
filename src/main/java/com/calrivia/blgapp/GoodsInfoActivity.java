/*
 * Shows one product's data on three swipeable pages, each opened with the goods_id from the
 * launching intent, under three equal-width radio tabs with a sliding indicator. onCreate reads
 * the id, then builds the views, the tabs and the pager, and only then attaches the listeners. A
 * swipe clicks the matching tab and a tap checks it directly, so one handler moves the indicator,
 * sets the page and scrolls the strip. The up button and Back both reopen the product detail
 * screen with the same goods_id and finish this one.
 */
package com.calrivia.blgapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.calrivia.blgapp.fragment.GoodsInfoBasicFragment;
import com.calrivia.blgapp.fragment.GoodsInfoCommentFragment;
import com.calrivia.blgapp.fragment.GoodsInfoInformationFragment;
import com.calrivia.blgapp.view.SyncHorizontalScrollView;

public class GoodsInfoActivity extends FragmentActivity {

	private SyncHorizontalScrollView mHsv_goods_info;
	private RelativeLayout rl_nav_goods_info;
	private RadioGroup rg_nav_content_goods_info;
	private ImageView iv_nav_indicator_goods_info;
	private ImageView iv_nav_left_goods_info, iv_nav_right_goods_info;

	private ViewPager activtiy_goods_info_vp_tab;
	private Button bt_goods_info_bar_up;

	private TabFragmentPagerAdapter mAdapter;
	public static String[] tabTitle = { "规格参数", "详细介绍", "客户评论" };
	private LayoutInflater mInflater;
	private int indicatorWidth;
	private int currentIndicatorLeft = 0;

	/**
	 * Product id from the intent, passed back to the detail screen and into every page.
	 */
	private int goods_id;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LglpApp app = (LglpApp) getApplication();
		// Added before super.onCreate; onDestroy removes it from the app-wide list.
		app.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_info);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		goods_id = bundle.getInt("goods_id");

		// Called in this order: views first, then the tabs and pager sized from them, then
		// listeners once the tab buttons exist.
		initView();
		initImageView();
		setListener();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		activtiy_goods_info_vp_tab = (ViewPager) findViewById(R.id.activtiy_goods_info_vp_tab);
		rl_nav_goods_info = (RelativeLayout) findViewById(R.id.rl_nav_goods_info);
		mHsv_goods_info = (SyncHorizontalScrollView) findViewById(R.id.mHsv_goods_info);
		rg_nav_content_goods_info = (RadioGroup) findViewById(R.id.rg_nav_content_goods_info);
		iv_nav_indicator_goods_info = (ImageView) findViewById(R.id.iv_nav_indicator_goods_info);
		iv_nav_left_goods_info = (ImageView) findViewById(R.id.iv_nav_left_goods_info);
		iv_nav_right_goods_info = (ImageView) findViewById(R.id.iv_nav_right_goods_info);
		bt_goods_info_bar_up = (Button) findViewById(R.id.bt_goods_info_bar_up);
		bt_goods_info_bar_up.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Goes up to the detail screen for the same product and finishes this one, as
				// onKeyDown does for Back.
				Intent intent = new Intent(GoodsInfoActivity.this,
						GoodsDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("goods_id", goods_id);
				intent.putExtras(bundle);
				GoodsInfoActivity.this.startActivity(intent);
				GoodsInfoActivity.this.finish();
			}
		});
	}

	/**
	 * 初始化底部游标
	 */
	private void initImageView() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// One third of the screen width, so the three tabs span the screen; a 720 px screen gives
		// 240 px tabs.
		indicatorWidth = dm.widthPixels / 3;// 每个RadioButton的宽

		// 初始化游标宽度
		ViewGroup.LayoutParams cursor_Params = iv_nav_indicator_goods_info
				.getLayoutParams();
		cursor_Params.width = indicatorWidth;// 初始控件图片宽带
		iv_nav_indicator_goods_info.setLayoutParams(cursor_Params);

		mHsv_goods_info.setSomeParam(rl_nav_goods_info,
				iv_nav_left_goods_info, iv_nav_right_goods_info,
				GoodsInfoActivity.this);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Depends on indicatorWidth and mInflater, both set just above.
		initNavigationHSV();
		mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), goods_id);
		activtiy_goods_info_vp_tab.setAdapter(mAdapter);
	}

	/**
	 * 初始化HorizontalScrollView(TabTitle)
	 */
	private void initNavigationHSV() {
		RadioButton rb;
		rg_nav_content_goods_info.removeAllViews();
		for (int i = 0; i < tabTitle.length; i++) {
			if (i == 0) {
				rb = (RadioButton) mInflater.inflate(
						R.layout.nav_radiogroup_item_index, null);
			} else {
				rb = (RadioButton) mInflater.inflate(
						R.layout.nav_radiogroup_item, null);
			}
			// The index doubles as the view id, which lets the checked-change handler use
			// checkedId as both child index and page number.
			rb.setId(i);
			rb.setText(tabTitle[i]);
			rb.setLayoutParams(new ViewGroup.LayoutParams(this.indicatorWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			rg_nav_content_goods_info.addView(rb);
		}
		((RadioButton) rg_nav_content_goods_info.getChildAt(0)).setChecked(true);
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		activtiy_goods_info_vp_tab
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					public void onPageSelected(int position) {
						// Ignores positions with no matching tab button.
						if (rg_nav_content_goods_info != null
								&& rg_nav_content_goods_info.getChildCount() > position) {
							rg_nav_content_goods_info
									.getChildAt(position).performClick();
						}
					}

					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					public void onPageScrollStateChanged(int state) {
					}
				});
		rg_nav_content_goods_info.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(rg_nav_content_goods_info.getChildAt(checkedId) != null) {
					// Moves the indicator from its last offset to the new tab's left edge; with
					// 240 px tabs, going from tab 0 to tab 2 runs 0 to 480.
					TranslateAnimation animation = new TranslateAnimation(
							currentIndicatorLeft, rg_nav_content_goods_info.getChildAt(checkedId).getLeft(), 0f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					// Without fill-after the indicator would snap back to x = 0 when the animation
					// ends.
					animation.setFillAfter(true);
					iv_nav_indicator_goods_info.startAnimation(animation);
					activtiy_goods_info_vp_tab.setCurrentItem(checkedId);
					currentIndicatorLeft = rg_nav_content_goods_info.getChildAt(checkedId).getLeft();
					// The offset is tab 2's left edge subtracted from the chosen tab's left edge,
					// or from 0 for tabs 0 and 1, so it is 0 or negative with three tabs. Child 2
					// must exist.
					mHsv_goods_info.smoothScrollTo(((checkedId > 1) ? rg_nav_content_goods_info.getChildAt(checkedId).getLeft() : 0)
							- rg_nav_content_goods_info.getChildAt(2).getLeft(), 0);
				}
			}
		});
	}

	/**
	 * Goods_Info_Tab Adapter
	 */
	public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		private int goods_id;

		public TabFragmentPagerAdapter(FragmentManager fm, int goods_id) {
			super(fm);
			this.goods_id = goods_id;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment ft;
			Bundle args;
			switch (position) {
			case 0: {
				ft = new GoodsInfoBasicFragment();
				args = new Bundle();
				args.putInt("goods_id", goods_id);
				ft.setArguments(args);
				break;
			}
			case 1: {
				ft = new GoodsInfoInformationFragment();
				args = new Bundle();
				args.putInt("goods_id", goods_id);
				ft.setArguments(args);
				break;
			}
			case 2: {
				ft = new GoodsInfoCommentFragment();
				args = new Bundle();
				args.putInt("goods_id", goods_id);
				ft.setArguments(args);
				break;
			}
			default: {
				ft = new GoodsInfoBasicFragment();
				args = new Bundle();
				args.putInt("goods_id", goods_id);
				ft.setArguments(args);
			}
			}
			return ft;
		}

		@Override
		public int getCount() {
			// Uses the static tab-title array, so a new page needs a new title there.
			return tabTitle.length;
		}

	}
	
	/**
	 * Back returns to the product detail screen and is consumed; other keys get their default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(GoodsInfoActivity.this,
					GoodsDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("goods_id", goods_id);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		// Returned only for Back, marking the key as handled.
		return true;
	}
	
	@Override
	protected void onDestroy() {
		LglpApp app = (LglpApp) getApplication();
		// Matches the registration in onCreate.
		app.activities.remove(this);
		super.onDestroy();
	}
}
