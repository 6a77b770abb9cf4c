/*
 * Robolectric tests of searching: the search tab's keyword box and stored history, and
 * SearchActivity. SearchActivity's pager holds three goods lists for one keyword, each filled page
 * by page from the server. Helpers submit a keyword, open SearchActivity from the started intent,
 * wait for a list to fill and read its goods ids, and read the names in the history list.
 * Scrolling to a list's end is done through helpers in HomeScreensTest and HomeTabTest. Keywords
 * meant for history carry a nanoTime suffix, so each test finds its own entries at the top.
 */
package com.calrivia.blgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.support.v4.view.ViewPager;

import com.calrivia.blgapp.action.SearchAction;
import com.calrivia.blgapp.model.GoodsModel;
import com.calrivia.blgapp.model.SearchModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/** Types into the search tab's box, taps its button and returns the intent it started. */
	static Intent search(MainActivity main, String text) {
		((EditText) main.findViewById(R.id.fragment_et_search_bar_content)).setText(text);
		main.findViewById(R.id.fm_bt_search_bar_search).performClick();
		// Returns null when the tab refused the keyword, since no activity was started.
		return shadowOf(main).getNextStartedActivity();
	}

	static SearchActivity open(Intent next) {
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(SearchActivity.class, next).setup().get();
	}

	static List<Integer> ids(Integer... ids) {
		// Varargs form for writing expected id lists; the overload below reads the ids from a list
		// view.
		return Arrays.asList(ids);
	}

	/** The goods ids a list shows once its first page has come in. */
	static List<Integer> ids(Activity root, int listId) {
		final ListView list = (ListView) root.findViewById(listId);
		// Waits for at least one row, so a list with no results never satisfies this wait.
		TestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ids.add(((GoodsModel) list.getAdapter().getItem(i)).getGoodsId());
		}
		return ids;
	}

	/**
	 * Stops a paged list at its end twice while the next page loads (its task held back), taps the
	 * loading footer, then lets the page in and returns the list's goods ids.
	 */
	static List<Integer> scrollTwiceWhilePageLoads(Activity act, int listId) {
		ListView list = (ListView) act.findViewById(listId);
		// Waits for the first page, so the list has rows to scroll to the end of.
		ids(act, listId);
		HomeScreensTest.scrollToEndTwiceWhileLoading(list, () -> {
			// While the next page is held back, the last child is the loading footer.
			View footer = list.getChildAt(list.getChildCount() - 1);
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
				// A down and up pair at the footer's top taps it; the tap must start no activity.
				list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, footer.getTop() + 1, 0));
			}
			// Running one second of delayed main-looper tasks gives any click handling time to run
			// before the check that nothing started.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			assertNull(shadowOf(act).getNextStartedActivity());
		});
		// The footer is removed once the page has come in.
		TestUtil.waitFor(() -> list.getFooterViewsCount() == 0);
		return ids(act, listId);
	}

	static List<String> history(MainActivity main) {
		ListView list = (ListView) main.findViewById(R.id.lv_search_enter_list_history);
		List<String> names = new ArrayList<String>();
		// A null adapter, before history loads, gives an empty list.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			names.add(((SearchModel) list.getAdapter().getItem(i)).getSearchName());
		}
		return names;
	}

	@Test
	public void searchTabRefusesEmptyKeywordAndStoresTrimmedOneAndOpensResults() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("tab_index", 1)).setup();
		MainActivity main = c.get();
		// Spaces alone are refused with a toast, and no intent is started.
		assertNull(search(main, "   "));
		assertEquals("请输入搜索关键字！", ShadowToast.getTextOfLatestToast());

		String kw = "电视" + System.nanoTime();
		Intent next = search(main, "  " + kw + "  ");
		// The results screen gets the keyword trimmed.
		assertEquals(kw, next.getStringExtra("key_word"));
		// Pausing and resuming gets the history list read again, so the new keyword can appear.
		c.pause().resume();
		TestUtil.waitFor(() -> history(main).indexOf(kw) == 0);
		assertEquals(kw, history(main).get(0));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_search_enter_list_history).getVisibility());
	}

	@Test
	public void historyListsNewestFirstTapSearchesAgainAndClearEmptiesIt() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("tab_index", 1)).setup();
		MainActivity main = c.get();
		String older = "裙" + System.nanoTime(), newer = "衫" + System.nanoTime();
		search(main, older);
		search(main, newer);
		c.pause().resume();
		TestUtil.waitFor(() -> history(main).indexOf(newer) == 0);
		assertEquals(newer, history(main).get(0));
		assertEquals(older, history(main).get(1));

		ListView list = (ListView) main.findViewById(R.id.lv_search_enter_list_history);
		// Row 1 is the older keyword, because the newest is at row 0.
		list.performItemClick(list, 1, 1);
		assertEquals(older, shadowOf(main).getNextStartedActivity().getStringExtra("key_word"));

		main.findViewById(R.id.fm_search_enter_bt_clear).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.fm_rl_search_enter_empty).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.ll_search_enter_list_history).getVisibility());
		// After clearing, SearchAction returns null, not an empty list.
		assertNull(new SearchAction(main).getAllData());
	}

	@Test
	public void searchActivityTabsSwitchByBarAndSwipeRowOpensDetailAndBackReturnsToSearchTab() {
		MainActivity main = MainActivityTest.start(new Intent().putExtra("tab_index", 1));
		SearchActivity act = open(search(main, "电视"));
		// The keyword "电视" gives seven goods on each tab.
		assertEquals(7, ids(act, R.id.lv_fm_list_goods_search_default).size());
		RadioGroup bar = (RadioGroup) act.findViewById(R.id.rg_nav_content_search);
		ViewPager pager = (ViewPager) act.findViewById(R.id.activtiy_search_vp_search_tab);
		// Bar button 2 moves the pager to page 2, the price list.
		bar.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(7, ids(act, R.id.lv_fm_list_goods_search_price).size());
		pager.setCurrentItem(1);
		// Swiping the pager checks the matching button, whose id equals its position, here 1.
		assertEquals(1, bar.getCheckedRadioButtonId());
		ListView sale = (ListView) act.findViewById(R.id.lv_fm_list_goods_search_sale);
		assertEquals(7, ids(act, R.id.lv_fm_list_goods_search_sale).size());
		sale.performItemClick(sale, 0, 0);
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(((GoodsModel) sale.getAdapter().getItem(0)).getGoodsId().intValue(),
				detail.getIntExtra("goods_id", -1));

		// Back from the results starts MainActivity on the search tab (index 1) and finishes this
		// screen.
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(act).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(1, back.getIntExtra("tab_index", -1));
		assertTrue(act.isFinishing());
	}

	@Test
	public void afterThePriceTabAndBackEachRowOpensItsOwnGoods() {
		MainActivity main = MainActivityTest.start(new Intent().putExtra("tab_index", 1));
		SearchActivity act = open(search(main, "维生素"));
		// The first page for "维生素" holds 20 goods.
		assertEquals(20, ids(act, R.id.lv_fm_list_goods_search_default).size());
		HomeTabTest.scrollToEnd((ListView) act.findViewById(R.id.lv_fm_list_goods_search_default));
		// Scrolling to the end loads one more row, making 21.
		TestUtil.waitFor(() -> ((ListView) act.findViewById(R.id.lv_fm_list_goods_search_default)).getCount() == 21);
		ViewPager pager = (ViewPager) act.findViewById(R.id.activtiy_search_vp_search_tab);
		// two tabs away the pager destroys 默认's view; on return it is rebuilt over the adapter's 21 rows
		pager.setCurrentItem(2, false);
		// Waiting for the price list makes sure the pager really moved before it switches back.
		ids(act, R.id.lv_fm_list_goods_search_price);
		pager.setCurrentItem(0, false);
		List<Integer> rows = new ArrayList<Integer>();
		// Rows 0 to 20 hold ids 31 to 51, so row r holds id 31 + r.
		for (int i = 31; i <= 51; i++) {
			rows.add(i);
		}
		assertEquals(rows, ids(act, R.id.lv_fm_list_goods_search_default));
		ListView list = (ListView) act.findViewById(R.id.lv_fm_list_goods_search_default);
		for (int row : new int[] { 2, 20 }) {
			// Row 2 is on the first page and row 20 came from scrolling. Each must open its own
			// goods; for example, row 20 opens id 51.
			list.performItemClick(list, row, row);
			assertEquals(31 + row, HomeTabTest.opened(act, GoodsDetailActivity.class).getIntExtra("goods_id", -1));
		}
	}

	@Test
	public void atTheEndAgainWhileAPageLoadsThatPageComesOnceAndItsFooterOpensNothing() {
		SearchActivity act = open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
				.putExtra("key_word", "维"));
		// Expected ids for "维" once the next page is in: 2 and 5, then 31 to 51, with no page
		// repeated even though the end was reached twice.
		List<Integer> rows = new ArrayList<Integer>(ids(2, 5));
		for (int i = 31; i <= 51; i++) {
			rows.add(i);
		}
		assertEquals(rows, scrollTwiceWhilePageLoads(act, R.id.lv_fm_list_goods_search_default));
	}

	@Test
	public void eachTabAsksForItsOwnOrder() {
		SearchActivity act = open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
				.putExtra("key_word", "电视"));
		// The same seven goods come back in a different order on each tab.
		assertEquals(ids(1, 2, 3, 4, 5, 6, 7), ids(act, R.id.lv_fm_list_goods_search_default));
		assertEquals(ids(4, 7, 1, 6, 2, 3, 5), ids(act, R.id.lv_fm_list_goods_search_sale));
		// View id 2 is the bar's price button, since the button ids match their positions.
		act.findViewById(2).performClick();
		assertEquals(ids(3, 7, 1, 6, 2, 4, 5), ids(act, R.id.lv_fm_list_goods_search_price));
	}

	@Test
	public void barSearchStoresNewKeywordAndListsItsGoodsOrNoDataBox() {
		SearchActivity act = open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
				.putExtra("key_word", "电视"));
		ids(act, R.id.lv_fm_list_goods_search_default);
		EditText box = (EditText) act.findViewById(R.id.activity_et_search_bar_content);
		box.setText("  ");
		act.findViewById(R.id.activty_bt_search_bar_search).performClick();
		assertEquals("请输入搜索关键字！", ShadowToast.getTextOfLatestToast());

		box.setText(" 口红 ");
		act.findViewById(R.id.activty_bt_search_bar_search).performClick();
		// The new keyword is stored trimmed, at the top of history.
		assertEquals("口红", new SearchAction(act).getAllData().get(0).getSearchName());
		// The default list is replaced by the new keyword's goods, 24 and 25.
		assertEquals(ids(24, 25), ids(act, R.id.lv_fm_list_goods_search_default));

		String none = "无此商品" + System.nanoTime();
		box.setText(none);
		act.findViewById(R.id.activty_bt_search_bar_search).performClick();
		// A keyword with no goods must show the no-data box on both the default and sale tabs,
		// with the default list gone.
		TestUtil.waitFor(() -> act.findViewById(R.id.fm_rl_search_default_no_data).getVisibility() == View.VISIBLE
				&& act.findViewById(R.id.fm_rl_search_sale_no_data).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, act.findViewById(R.id.lv_fm_list_goods_search_default).getVisibility());
	}
}
