/*
 * Shows one product category's goods on three swipeable pages, each opened with the category id
 * from the launching intent, under a row of three equal-width radio tabs with a sliding indicator.
 * onCreate reads the extras, then builds the views, the tabs and the pager, and only then wires
 * the listeners. Swiping a page clicks the matching tab, and tapping a tab runs the same
 * checked-change handler, so both paths move the indicator, set the page and scroll the strip in
 * one place. The activity adds itself to the application's activity list on create and removes
 * itself on destroy.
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
import android.widget.TextView;

import com.calrivia.blgapp.fragment.GoodsDisplayDefaultFragment;
import com.calrivia.blgapp.fragment.GoodsDisplayPriceFragment;
import com.calrivia.blgapp.fragment.GoodsDisplaySaleFragment;
import com.calrivia.blgapp.view.SyncHorizontalScrollView;

public class GoodsDisplayActivity extends FragmentActivity {

	private SyncHorizontalScrollView mHsv_goods_display;
	private RelativeLayout rl_nav_goods_display;
	private RadioGroup rg_nav_content_goods_display;
	private ImageView iv_nav_indicator_goods_display;
	private ImageView iv_nav_left_goods_display, iv_nav_right_goods_display;

	private ViewPager activtiy_goods_display_vp_goods_display_tab;
	private TextView tv_goods_display_bar_title;
	private Button bt_goods_display_bar_back;

	private TabFragmentPagerAdapter mAdapter;
	public static String[] tabTitle = { "默认", "销量", "价格" };
	private LayoutInflater mInflater;
	/**
	 * Pixel width shared by every tab button and by the indicator, set in initImageView.
	 */
	private int indicatorWidth;
	/**
	 * X offset where the indicator was last animated to; it is the start point of the next slide.
	 */
	private int currentIndicatorLeft = 0;

	private int c_id;
	private String c_name;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LglpApp app = (LglpApp) getApplication();
		// Registered before super.onCreate so the app-wide list holds this activity for its whole
		// lifetime; onDestroy removes it.
		app.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_display);

		Intent intent = getIntent();
		// The launching intent is expected to carry extras holding c_id and c_name.
		Bundle bundle = intent.getExtras();
		c_id = bundle.getInt("c_id");
		c_name = bundle.getString("c_name");

		// Order matters: initView needs c_name for the title, initImageView needs the views and
		// c_id, and setListener needs the tabs that initImageView builds.
		initView();
		initImageView();
		setListener();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		tv_goods_display_bar_title = (TextView) findViewById(R.id.tv_goods_display_bar_title);
		tv_goods_display_bar_title.setText(c_name);

		activtiy_goods_display_vp_goods_display_tab = (ViewPager) findViewById(R.id.activtiy_goods_display_vp_goods_display_tab);
		rl_nav_goods_display = (RelativeLayout) findViewById(R.id.rl_nav_goods_display);
		mHsv_goods_display = (SyncHorizontalScrollView) findViewById(R.id.mHsv_goods_display);
		rg_nav_content_goods_display = (RadioGroup) findViewById(R.id.rg_nav_content_goods_display);
		iv_nav_indicator_goods_display = (ImageView) findViewById(R.id.iv_nav_indicator_goods_display);
		iv_nav_left_goods_display = (ImageView) findViewById(R.id.iv_nav_left_goods_display);
		iv_nav_right_goods_display = (ImageView) findViewById(R.id.iv_nav_right_goods_display);
		bt_goods_display_bar_back = (Button) findViewById(R.id.bt_goods_display_bar_back);
		bt_goods_display_bar_back
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The back button reopens MainActivity on tab index 2 and closes this
						// screen, the same as the hardware Back key in onKeyDown.
						Intent intent = new Intent(GoodsDisplayActivity.this,
								MainActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("tab_index", 2);
						intent.putExtras(bundle);
						GoodsDisplayActivity.this.startActivity(intent);
						GoodsDisplayActivity.this.finish();
					}
				});
	}

	/**
	 * 初始化底部游标
	 */
	private void initImageView() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A third of the screen per tab, so the three tabs fill the width exactly; for example,
		// 1080 px gives 360 px each.
		indicatorWidth = dm.widthPixels / 3;// 每个RadioButton的宽

		// 初始化游标宽度
		ViewGroup.LayoutParams cursor_Params = iv_nav_indicator_goods_display
				.getLayoutParams();
		cursor_Params.width = indicatorWidth;// 初始控件图片宽带
		iv_nav_indicator_goods_display.setLayoutParams(cursor_Params);

		// Hands the tab container, the two arrow images and this activity to the scroll view,
		// which keeps them in step as it scrolls.
		mHsv_goods_display.setSomeParam(rl_nav_goods_display,
				iv_nav_left_goods_display, iv_nav_right_goods_display,
				GoodsDisplayActivity.this);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Must run after indicatorWidth and mInflater are set, because each tab is sized to
		// indicatorWidth and is inflated through mInflater.
		initNavigationHSV();
		mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), c_id);
		activtiy_goods_display_vp_goods_display_tab.setAdapter(mAdapter);
	}

	/**
	 * 初始化HorizontalScrollView(TabTitle)
	 */
	private void initNavigationHSV() {
		RadioButton rb;
		rg_nav_content_goods_display.removeAllViews();
		for (int i = 0; i < tabTitle.length; i++) {
			// Only the first tab is inflated from its own layout; the others share one layout.
			if (i == 0) {
				rb = (RadioButton) mInflater.inflate(
						R.layout.nav_radiogroup_item_index, null);
			} else {
				rb = (RadioButton) mInflater.inflate(
						R.layout.nav_radiogroup_item, null);
			}
			// Each button's id is its index, so checkedId in onCheckedChanged is also the pager
			// position and the child index.
			rb.setId(i);
			rb.setText(tabTitle[i]);
			rb.setLayoutParams(new ViewGroup.LayoutParams(this.indicatorWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			rg_nav_content_goods_display.addView(rb);
		}
		((RadioButton) rg_nav_content_goods_display.getChildAt(0)).setChecked(true);
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		activtiy_goods_display_vp_goods_display_tab
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					public void onPageSelected(int position) {
						if (rg_nav_content_goods_display != null
								&& rg_nav_content_goods_display.getChildCount() > position) {
							// Clicking the tab sends a swipe through the same onCheckedChanged
							// path as a tap.
							rg_nav_content_goods_display
									.getChildAt(position).performClick();
						}
					}

					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					public void onPageScrollStateChanged(int state) {
					}
				});
		rg_nav_content_goods_display.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The id is used as a child index, so ids outside the three tabs are ignored.
				if(rg_nav_content_goods_display.getChildAt(checkedId) != null) {
					// Slides from the last offset to the new tab's left edge; with 360 px tabs,
					// choosing tab 1 from tab 0 slides from 0 to 360 in 100 ms.
					TranslateAnimation animation = new TranslateAnimation(
							currentIndicatorLeft, rg_nav_content_goods_display.getChildAt(checkedId).getLeft(), 0f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					// Keeps the indicator at the end point, because its layout position never
					// changes; only the animation moves it.
					animation.setFillAfter(true);
					iv_nav_indicator_goods_display.startAnimation(animation);
					activtiy_goods_display_vp_goods_display_tab.setCurrentItem(checkedId);
					// Saved after the animation starts so the next slide begins where this one
					// ends.
					currentIndicatorLeft = rg_nav_content_goods_display.getChildAt(checkedId).getLeft();
					// Scrolls to the chosen tab's left edge minus tab 2's left edge, and to a
					// negative offset for tabs 0 and 1; for example, tab 2 at 720 px gives 720 -
					// 720 = 0. This needs at least three tabs.
					mHsv_goods_display.smoothScrollTo(((checkedId > 1) ? rg_nav_content_goods_display.getChildAt(checkedId).getLeft() : 0)
							- rg_nav_content_goods_display.getChildAt(2).getLeft(), 0);
				}
			}
		});
	}

	/**
	 * Goods_Display_Tab Adapter
	 */
	public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Category id copied into every page fragment's arguments.
		 */
		private int c_id;

		public TabFragmentPagerAdapter(FragmentManager fm, int c_id) {
			super(fm);
			this.c_id = c_id;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment ft;
			Bundle args;
			switch (position) {
			case 0: {
				ft = new GoodsDisplayDefaultFragment();
				args = new Bundle();
				args.putInt("c_id", c_id);
				ft.setArguments(args);
				break;
			}
			case 1: {
				ft = new GoodsDisplaySaleFragment();
				args = new Bundle();
				args.putInt("c_id", c_id);
				ft.setArguments(args);
				break;
			}
			case 2: {
				ft = new GoodsDisplayPriceFragment();
				args = new Bundle();
				args.putInt("c_id", c_id);
				ft.setArguments(args);
				break;
			}
			// Any position beyond 2 falls back to the same page type as position 0.
			default: {
				ft = new GoodsDisplayDefaultFragment();
				args = new Bundle();
				args.putInt("c_id", c_id);
				ft.setArguments(args);
			}
			}
			return ft;
		}

		@Override
		public int getCount() {
			// The page count follows the shared title array, so pages and tabs stay the same in
			// number.
			return tabTitle.length;
		}

	}
	
	/**
	 * Back opens MainActivity's tab 2 instead of the previous activity and counts as handled; other
	 * keys go on to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(GoodsDisplayActivity.this,
					MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("tab_index", 2);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		// Reached only for Back; returning true stops the default Back action from also running.
		return true;
	}
	
	@Override
	protected void onDestroy() {
		LglpApp app = (LglpApp) getApplication();
		// Balances the add in onCreate so the app-wide list does not keep a destroyed activity.
		app.activities.remove(this);
		super.onDestroy();
	}
}
