/*
 * Hosts the app's five main tabs: a FragmentTabHost holds the tab fragments, and a RadioGroup of
 * buttons decides which tab is shown. On creation it adds itself to the application's shared
 * activity list and, when a network is available, starts a background update check. It then reads
 * an optional "tab_index" extra, builds the tabs, and checks the matching radio button.
 * IndexFragment calls back through enterCategoryEvent, either to switch tabs or to show a category
 * fragment with its own arguments. The exit dialog finishes each activity in the shared list, and
 * onDestroy removes this one from it.
 */
package com.calrivia.blgapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.calrivia.blgapp.fragment.CartFragment;
import com.calrivia.blgapp.fragment.CategoryFragment;
import com.calrivia.blgapp.fragment.IndexFragment;
import com.calrivia.blgapp.fragment.MyselfFragment;
import com.calrivia.blgapp.fragment.SearchFragment;
import com.calrivia.blgapp.util.NetUtil;
import com.calrivia.blgapp.util.UpdateManager;
import com.calrivia.blgapp.util.VersionUtil;
import com.calrivia.blgapp.view.BlgPopWindow;

import java.util.List;

public class MainActivity extends FragmentActivity implements IndexFragment.OnEnterCategoryListener{

	private RadioGroup mRadioGroupTab;
	private FragmentTabHost mFragmentTabHost;
	
	/**
	 * Tab to select at startup: 0 unless the launching intent carries "tab_index", as
	 * MyCollectionActivity does with 4 to return to the personal tab.
	 */
	private int tabCurrent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registering puts this activity in the list that exitDialog walks to finish every screen;
		// onDestroy removes it again.
		LglpApp app = (LglpApp) this.getApplication();
		app.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		checkVersion();

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Bundle.getInt returns 0 for a missing key, so extras without "tab_index" also open the
		// home tab.
		tabCurrent = 0;
		if (bundle != null) {
			tabCurrent = bundle.getInt("tab_index");
		}
		
		initView();
	}
	
	/**
	 * 程序启动后检查更新
	 */
	private void checkVersion() {
		if (!NetUtil.isNetWorkConnected(this)){
			Toast.makeText(this, "网络不可用，请检查！", Toast.LENGTH_SHORT).show();
		} else {
			// VersionUtil.checkToUpdate runs on a worker thread; onPostExecute runs on the UI
			// thread and creates the UpdateManager only when the check returned true.
			new AsyncTask<Void, Void, Boolean>() { // 第一个参数是启动时，第二个是循环体，第三个是onPostExecute函数的输入

				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					if(result)
					{
						UpdateManager mUpdateManager = new UpdateManager(MainActivity.this);
						mUpdateManager.checkUpdateInfo();
					}
				}

				@Override
				protected Boolean doInBackground(Void... params) {
					return VersionUtil.checkToUpdate(MainActivity.this);
				}

			}.execute();
		}
	}

	/**
	 * 初始化各种控件
	 */
	private void initView() {
		// 实例化选项卡视图
		mFragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must come before any addTab; the container id given here is also the one
		// enterCategoryEvent replaces into.
		mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.fm_real_tab_content);

		// Tabs must exist before the listener and the initial selection below call setCurrentTab
		// with indexes 0 to 4.
		initFragment();

		// 取得tab切换RadioGroup
		mRadioGroupTab = (RadioGroup) findViewById(R.id.rg_tab_menu);
		// tab单选事件 
		mRadioGroupTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each radio button id maps to a tab index. The order must match the tab order
				// added in initFragment(): 0 home, 1 search, 2 category, 3 cart, 4 myself.
				// Fragments swapped into the tab area go on the back stack; popping it puts the tab
				// host's own fragment back before the switch.
				getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				// An id not listed here leaves the current tab as it is, though the back stack has
				// already been popped.
				switch(checkedId) {
				case R.id.rb_tab_index:
					mFragmentTabHost.setCurrentTab(0);
					break;
				case R.id.rb_tab_search:
					mFragmentTabHost.setCurrentTab(1);
					break;
				case R.id.rb_tab_category:
					mFragmentTabHost.setCurrentTab(2);
					break;
				case R.id.rb_tab_cart:
					mFragmentTabHost.setCurrentTab(3);
					break;
				case R.id.rb_tab_myself:
					mFragmentTabHost.setCurrentTab(4);
					break;
				}
			}
		});
		// 进入MainActivity时，使指定的选项卡被选中
		((RadioButton)mRadioGroupTab.getChildAt(tabCurrent)).setChecked(true);
		// Selects the tab directly as well, which covers the case where that button was already
		// checked and no change event fires.
		mFragmentTabHost.setCurrentTab(tabCurrent);
	}

	private void initFragment() {
		//0：首页
		TabHost.TabSpec indexTabSpec = mFragmentTabHost.newTabSpec("0").setIndicator("0");
		mFragmentTabHost.addTab(indexTabSpec, IndexFragment.class, null);

		//1：搜索
		TabHost.TabSpec searchTabSpec = mFragmentTabHost.newTabSpec("1").setIndicator("1");
		mFragmentTabHost.addTab(searchTabSpec, SearchFragment.class, null);

		//2：找分类
		Bundle categoryBundle = new Bundle();
		categoryBundle.putInt("c_id", 0);
		categoryBundle.putInt("c_pid", 0);
		categoryBundle.putString("c_name", "全部分类");
		categoryBundle.putInt("is_has_goods", 0);
		TabHost.TabSpec categoryTabSpec = mFragmentTabHost.newTabSpec("2").setIndicator("2");
		mFragmentTabHost.addTab(categoryTabSpec, CategoryFragment.class, categoryBundle);

		//3：购物车
		TabHost.TabSpec cartTabSpec = mFragmentTabHost.newTabSpec("3").setIndicator("3");
		mFragmentTabHost.addTab(cartTabSpec, CartFragment.class, null);

		//4：个人页面
		TabHost.TabSpec myselfTabSpec = mFragmentTabHost.newTabSpec("4").setIndicator("4");
		mFragmentTabHost.addTab(myselfTabSpec, MyselfFragment.class, null);
	}
	
	/**
	 * Checking the button is enough here, because the RadioGroup listener pops the back stack and
	 * selects the tab.
	 */
	@Override
	public void enterCategoryEvent(int index) {
		((RadioButton)mRadioGroupTab.getChildAt(index)).setChecked(true);	
	}
	
	/**
	 * Checks the button first, so the listener pops the back stack and switches tabs. Then it
	 * replaces the tab content with a new CategoryFragment carrying the caller's arguments.
	 * addToBackStack lets the next tab switch pop this fragment and restore the tab host's own
	 * one.
	 */
	@Override
	public void enterCategoryEvent(int index, Bundle mCategoryBundle) {
		((RadioButton) mRadioGroupTab.getChildAt(index)).setChecked(true);	
		
		Fragment newCategoryFragment = new CategoryFragment();
		newCategoryFragment.setArguments(mCategoryBundle);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fm_real_tab_content, newCategoryFragment);
		ft.addToBackStack(null);
		ft.commit();
	}
	
	@Override  
	protected void onSaveInstanceState(Bundle outState) {  
		
	}  
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);

		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// Only the exit item is handled here; every item, the exit item included, is still passed
		// to super.
		switch(id) {
		case R.id.action_menu_exit:
			exitDialog();
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Back and Menu both open the exit dialog and are consumed; other keys get their default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.exitDialog();
			break;
		case KeyEvent.KEYCODE_MENU:
			this.exitDialog();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	/**
	 * The confirm click dismisses the popup, then calls finish on each activity registered in the
	 * application's list, closing all open screens.
	 */
	private void exitDialog() {
		final BlgPopWindow m_pop = new BlgPopWindow(this);
		m_pop.setContetn("您确定要退出吗？");
		m_pop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_pop.dismiss();
				LglpApp app = (LglpApp) MainActivity.this.getApplication();
				List<Activity> lists = app.activities;
				for (Activity activty : lists) {
					activty.finish();
				}
			}

		});
		m_pop.show();
	}
	
	@Override
	protected void onDestroy() {
		LglpApp app = (LglpApp) this.getApplication();
		app.activities.remove(this);
		super.onDestroy();
	}
}
