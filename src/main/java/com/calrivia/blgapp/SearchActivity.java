/*
 * Shows results for a keyword under three tabs, each a fragment in a ViewPager with a radio-button
 * bar and a sliding indicator above it. The static key_word comes from the launching Intent and
 * getAllFragments copies it into every fragment's arguments. A new search from the top bar saves
 * the term through SearchAction, updates key_word and swaps in three new fragments. Swiping a page
 * clicks the matching radio button and checking a button moves the indicator, page and scroll
 * view. onCreate must run initView before initImageView, which builds the tabs and adapter, and
 * both before setListener.
 */
package com.calrivia.blgapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calrivia.blgapp.action.SearchAction;
import com.calrivia.blgapp.fragment.SearchDefaultFragment;
import com.calrivia.blgapp.fragment.SearchPriceFragment;
import com.calrivia.blgapp.fragment.SearchSaleFragment;
import com.calrivia.blgapp.model.SearchModel;
import com.calrivia.blgapp.view.SyncHorizontalScrollView;

import java.util.ArrayList;

public class SearchActivity extends FragmentActivity {

	/**
	 * Static, so it is shared by every instance; it must be set before getAllFragments runs
	 * because each new fragment copies its current value.
	 */
	public static String key_word;// 搜索关键字

	/**
	 * The count sets how many radio buttons are built and the order matches the fragments in
	 * getAllFragments; indicatorWidth splits the screen by 3 to fit these three titles.
	 */
	public static String[] tabTitle = new String[] { "默认", "销量", "价格" };

	private EditText activity_et_search_bar_content;// 主页顶部布局搜索框
	private ImageButton activty_bt_search_bar_search;// 主页顶部布局搜索按钮
	private ViewPager activtiy_search_vp_search_tab;// 搜索需要的viewPager

	private TabFragmentPagerAdapter mAdapter;// 适配器

	private RelativeLayout rl_nav_search;// 导航栏父类
	private ImageView iv_nav_left_search;// 导航栏左阴影
	private ImageView iv_nav_right_search;// 导航栏右阴影
	private ImageView iv_nav_indicator_search;// 导航栏指示器
	private SyncHorizontalScrollView mHsv_search;
	private RadioGroup rg_nav_content_search;

	private int indicatorWidth;// 指示器的宽度
	/**
	 * Start X of the next indicator animation; it is updated after each check so the next slide
	 * begins where the last one ended.
	 */
	private int currentIndicatorLeft = 0;// 当前按钮点击后底部指示条的起始X坐标

	private LayoutInflater mInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		LglpApp app = (LglpApp) getApplication();

		app.activities.add(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 默认隐藏软键盘

		Intent intent = getIntent();
		
		// The launching Intent must carry extras with "key_word", since getExtras is used
		// directly.
		key_word = intent.getExtras().getString("key_word");

		initView();// 初始化页面
		initImageView();// 初始化左右图和指示器
		setListener();// 设置手势改变、点击事件等

	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		activity_et_search_bar_content = (EditText) findViewById(R.id.activity_et_search_bar_content);
		activty_bt_search_bar_search = (ImageButton) findViewById(R.id.activty_bt_search_bar_search);
		activtiy_search_vp_search_tab = (ViewPager) findViewById(R.id.activtiy_search_vp_search_tab);

		rl_nav_search = (RelativeLayout) findViewById(R.id.rl_nav_search);
		mHsv_search = (SyncHorizontalScrollView) findViewById(R.id.mHsv_search);
		rg_nav_content_search = (RadioGroup) findViewById(R.id.rg_nav_content_search);
		iv_nav_indicator_search = (ImageView) findViewById(R.id.iv_nav_indicator_search);
		iv_nav_left_search = (ImageView) findViewById(R.id.iv_nav_left_search);
		iv_nav_right_search = (ImageView) findViewById(R.id.iv_nav_right_search);

	}

	/**
	 * 初始化左划右划图标
	 */
	private void initImageView() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// E.g. a 1080-pixel-wide screen gives 360 pixels per tab and for the indicator.
		indicatorWidth = dm.widthPixels / 3;

		// 设置下划线的参数
		android.view.ViewGroup.LayoutParams cursor_Params = iv_nav_indicator_search
				.getLayoutParams();
		cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
		iv_nav_indicator_search.setLayoutParams(cursor_Params);

		// Hands the nav bar parent, both shadow images and this activity to the scroll view.
		mHsv_search.setSomeParam(rl_nav_search, iv_nav_left_search,
				iv_nav_right_search, this);

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initNavigationHSV();

		// Built after the tabs so the pager and the radio buttons start with the same three
		// entries.
		mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),
				getAllFragments());
		activtiy_search_vp_search_tab.setAdapter(mAdapter);

	}

	/**
	 * 导航栏项设置
	 */
	private void initNavigationHSV() {

		RadioButton rb = null;
		// Clearing first keeps a repeated call from adding a second set of buttons.
		rg_nav_content_search.removeAllViews();

		for (int i = 0; i < tabTitle.length; i++) {

			// 设置一个RadioButton的参数
			if (i == 0) {
				// Only the first tab uses its own layout; the rest share the normal item layout.
				rb = (RadioButton) mInflater.inflate(
						R.layout.nav_radiogroup_item_index, null);
			} else {
				rb = (RadioButton) mInflater.inflate(
						R.layout.nav_radiogroup_item, null);
			}
			// The id equals the index, so checkedId in onCheckedChanged is both the child position
			// in the group and the pager page, which the listener relies on.
			rb.setId(i);
			rb.setText(tabTitle[i]);
			rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			rg_nav_content_search.addView(rb);
		}

		((RadioButton) rg_nav_content_search.getChildAt(0)).setChecked(true);

	}

	/**
	 * 监听tab条和fragment滑动的变化事件
	 */
	private void setListener() {

		activtiy_search_vp_search_tab
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {

						// The bounds check keeps a page without a matching button from failing;
						// performClick checks the button, which sends control through
						// onCheckedChanged.
						if (rg_nav_content_search != null
								&& rg_nav_content_search.getChildCount() > position) {
							rg_nav_content_search
									.getChildAt(position).performClick();
						}

					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});

		// Set after initNavigationHSV has already checked tab 0, so that first check moves no
		// indicator and no page.
		rg_nav_content_search.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if (rg_nav_content_search.getChildAt(checkedId) != null) {
					// Slides from the last saved left edge to the chosen button's left edge in 100
					// ms; fillAfter keeps the indicator drawn at the end point because its layout
					// position never changes.
					TranslateAnimation animation = new TranslateAnimation(
							currentIndicatorLeft, rg_nav_content_search
									.getChildAt(checkedId).getLeft(), 0f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					animation.setFillAfter(true);

					// 执行位移动画
					iv_nav_indicator_search.startAnimation(animation);

					activtiy_search_vp_search_tab.setCurrentItem(checkedId); // ViewPager
																		// 滑动到对应的位置

					// 保存当前的位置
					currentIndicatorLeft = rg_nav_content_search
							.getChildAt(checkedId).getLeft();

					// With three 360-pixel tabs, child 2's left is 720, so ids 0 and 1 ask for x =
					// -720 and id 2 asks for x = 720 - 720 = 0.
					mHsv_search.smoothScrollTo(
							(checkedId > 1 ? rg_nav_content_search
									.getChildAt(checkedId).getLeft() : 0)
									- rg_nav_content_search
											.getChildAt(2).getLeft(), 0);

				}

			}
		});

		// 主页顶部搜索功能
		activty_bt_search_bar_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String search_text = activity_et_search_bar_content.getText()
						.toString().trim();

				// The text is trimmed first, so input made only of spaces counts as empty.
				if (search_text.equals("") || search_text == null) {
					Toast.makeText(SearchActivity.this, "请输入搜索关键字！",
							Toast.LENGTH_SHORT).show();
				} else {
					// 插入数据
					SearchModel search = new SearchModel();
					search.setSearchName(search_text);

					SearchAction searActtion = new SearchAction(
							SearchActivity.this);
					// The term is stored through SearchAction before the results are refreshed.
					searActtion.add(search);
					
					// Updated before getAllFragments so the new fragments get the new term and not
					// the one from the Intent.
					key_word = search_text;
					
					mAdapter.setFragments(getAllFragments());

				}

			}
		});

	}

	/**
	 * 初始化所有的fragment
	 * 
	 * @return FragmentList
	 */
	private ArrayList<Fragment> getAllFragments() {

		// Each fragment gets key_word in its own Bundle under "key_word"; the order added here
		// fixes the page index and must match tabTitle.
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

		Fragment ft0 = new SearchDefaultFragment();
		Bundle args0 = new Bundle();
		args0.putString("key_word",key_word);
		ft0.setArguments(args0);
		
		fragmentList.add(ft0);
		
        Fragment ft1 = new SearchSaleFragment();
        Bundle args1 = new Bundle();
		args1.putString("key_word",key_word);
		ft1.setArguments(args1);
		fragmentList.add(ft1);
		
        Fragment ft2 = new SearchPriceFragment();
        Bundle args2 = new Bundle();
		args2.putString("key_word",key_word);
		ft2.setArguments(args2);
		fragmentList.add(ft2);

		return fragmentList;

	}

	/**
	 * 重写ViewPager适配器
	 */
	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<Fragment> fragments; // 每个Fragment对应一个Page
		private FragmentManager fm;

		public TabFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> fragments) {

			super(fm);
			this.fm = fm;
			this.fragments = fragments;

		}

		/**
		 * 更新fragment
		 * 
		 * @param fragments
		 */
		public void setFragments(ArrayList<Fragment> fragments) {
			// The old fragments are removed and the removal is run at once, so
			// FragmentPagerAdapter cannot reattach the fragments it holds for each position and
			// must call getItem on the new list.
			if (this.fragments != null) {

				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment f : this.fragments) {
					ft.remove(f);
				}
				ft.commit();
				fm.executePendingTransactions();
			}
			this.fragments = fragments;
			notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes every page count as changed, so notifyDataSetChanged
			// rebuilds all three pages after setFragments.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			// Position follows the list order from getAllFragments, which matches the radio button
			// ids.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 返回键
			// 回主页面
			Intent intent = new Intent(SearchActivity.this, MainActivity.class);
			Bundle bundle = new Bundle();
			// MainActivity is asked to open tab 1. Back is consumed; other keys go on to the default
			// handling.
			bundle.putInt("tab_index", 1);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;

		default:
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	@Override
	protected void onDestroy() {

		LglpApp app = (LglpApp) getApplication();

		// Matches the add in onCreate so the app-wide list does not keep a destroyed activity.
		app.activities.remove(SearchActivity.this);

		super.onDestroy();
	}

}
