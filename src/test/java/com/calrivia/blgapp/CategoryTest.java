/*
 * Robolectric tests of category browsing: drilling through the category tab, the goods strip and
 * back button, entering through an index plate, tab switching, the goods display screen with its
 * three sort tabs and paging, and behaviour with no network. list waits until the tab shows a
 * given title and a list, then returns the category names; tap clicks a name in whatever list is
 * showing.
 */
package com.calrivia.blgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrivia.blgapp.action.SearchAction;
import com.calrivia.blgapp.model.CategoryModel;
import com.calrivia.blgapp.model.SearchModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	/** Waits until the category tab shows the given title and its list, and returns the names. */
	static List<String> list(MainActivity main, String title) {
		// Category data arrives asynchronously, so both the title and an adapter must be in place
		// before reading.
		TestUtil.waitFor(() -> {
			ListView lv = (ListView) main.findViewById(R.id.lv_fm_list_category_root);
			return title.equals(((TextView) main.findViewById(R.id.tv_category_list_title)).getText().toString())
					&& lv.getAdapter() != null;
		});
		ListView lv = (ListView) main.findViewById(R.id.lv_fm_list_category_root);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			names.add(((CategoryModel) lv.getAdapter().getItem(i)).getProductclassName());
		}
		return names;
	}

	static void tap(MainActivity main, String name) {
		ListView lv = (ListView) main.findViewById(R.id.lv_fm_list_category_root);
		// Looks up the position under the current title; a missing name gives -1.
		int pos = list(main, ((TextView) main.findViewById(R.id.tv_category_list_title)).getText().toString()).indexOf(name);
		// The position doubles as the item id.
		lv.performItemClick(lv, pos, pos);
	}

	@Test
	public void categoryTabDrillsIntoChildrenShowsGoodsStripBackToParentAndLeafOpensDisplay() {
		MainActivity main = MainActivityTest.start(new Intent().putExtra("tab_index", 2));
		// Five root categories, and back is hidden at the root.
		assertEquals(5, list(main, "全部分类").size());
		assertEquals(View.GONE, main.findViewById(R.id.bt_category_bar_back).getVisibility());

		tap(main, "家用电器");
		assertEquals(List.of("电视", "厨房电器"), list(main, "家用电器"));
		// The goods strip stays hidden at the first child level.
		assertEquals(View.GONE, main.findViewById(R.id.ll_category_goods_hs_box).getVisibility());
		tap(main, "电视");
		assertEquals(List.of("液晶电视", "智能电视"), list(main, "电视"));
		// One level deeper the strip appears once its goods load: 7 items, and position 6 opens
		// goods 7.
		TestUtil.waitFor(() -> main.findViewById(R.id.ll_category_goods_hs_box).getVisibility() == View.VISIBLE);
		GridView strip = (GridView) main.findViewById(R.id.gv_fm_list_hs_category_goods);
		assertEquals(7, strip.getAdapter().getCount());
		strip.performItemClick(strip, 6, 6);
		assertEquals(7, shadowOf(main).getNextStartedActivity().getIntExtra("goods_id", -1));

		// Each back press goes up one level, ending at the root list.
		main.findViewById(R.id.bt_category_bar_back).performClick();
		assertEquals(List.of("电视", "厨房电器"), list(main, "家用电器"));
		main.findViewById(R.id.bt_category_bar_back).performClick();
		assertEquals(5, list(main, "全部分类").size());

		// Tapping this root opens the goods display instead of a child list, passing id 17 and its
		// name.
		tap(main, "珠宝首饰");
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(GoodsDisplayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(17, next.getIntExtra("c_id", -1));
		assertEquals("珠宝首饰", next.getStringExtra("c_name"));
	}

	@Test
	public void plateEntersItsCategoriesAndBackFromAChildReturnsToTheChildsParent() {
		// An intent without tab_index; the index tab's plate list is used.
		MainActivity main = MainActivityTest.start(new Intent());
		ListView plates = (ListView) main.findViewById(R.id.fm_index_lv_list_plate_goods);
		TestUtil.waitFor(() -> plates.getAdapter() != null);
		plates.getAdapter().getView(0, null, plates).findViewById(R.id.list_lv_ll_plate_pic).performClick();
		// The first plate's picture shows its own categories on the category tab under the plate's
		// title.
		assertEquals(List.of("电视", "电饭煲", "微波炉"), list(main, "家电专区"));
		tap(main, "电视");
		list(main, "电视");
		// Back from a child entered through the plate goes to that child's parent, not to the
		// plate list.
		main.findViewById(R.id.bt_category_bar_back).performClick();
		assertEquals(List.of("电视", "厨房电器"), list(main, "家用电器"));
	}

	@Test
	public void afterThePlatesCategoriesEachTabShowsOnlyItsOwnScreen() {
		MainActivity main = MainActivityTest.start(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.calrivia.blgapp"));
		ListView plates = (ListView) main.findViewById(R.id.fm_index_lv_list_plate_goods);
		TestUtil.waitFor(() -> plates.getAdapter() != null);
		plates.getAdapter().getView(0, null, plates).findViewById(R.id.list_lv_ll_plate_pic).performClick();
		list(main, "家电专区");
		ViewGroup content = (ViewGroup) main.findViewById(R.id.fm_real_tab_content);
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_tab_menu);
		// Each switch idles the main looper so fragment transactions run; afterwards the content
		// holds exactly the view of the fragment tagged with that tab index.
		for (int i : new int[] { 4, 0, 1, 3 }) {
			tabs.getChildAt(i).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(1, content.getChildCount());
			assertSame(main.getSupportFragmentManager().findFragmentByTag("" + i).getView(), content.getChildAt(0));
		}
		// Returning to the category tab starts again at the root list.
		tabs.getChildAt(2).performClick();
		assertEquals(5, list(main, "全部分类").size());
		assertEquals(1, content.getChildCount());
	}

	@Test
	public void goodsDisplayListsTheCategorysGoodsPerTabRowOpensDetailBackReturnsToCategoryTab() {
		GoodsDisplayActivity act = Robolectric.buildActivity(GoodsDisplayActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GoodsDisplayActivity.class)
						.putExtra("c_id", 3).putExtra("c_name", "液晶电视")).setup().get();
		assertEquals("液晶电视", ((TextView) act.findViewById(R.id.tv_goods_display_bar_title)).getText().toString());
		// The same four goods appear on each sort tab: default 1,2,3,4, sale 4,1,2,3, price
		// 3,1,2,4.
		assertEquals(SearchTest.ids(1, 2, 3, 4), SearchTest.ids(act, R.id.lv_fm_list_goods_search_default));
		assertEquals(SearchTest.ids(4, 1, 2, 3), SearchTest.ids(act, R.id.lv_fm_list_goods_search_sale));
		// A view with id 2 acts as the price tab and moves the pager to page 2.
		act.findViewById(2).performClick();
		assertEquals(2, ((ViewPager) act.findViewById(R.id.activtiy_goods_display_vp_goods_display_tab)).getCurrentItem());
		assertEquals(SearchTest.ids(3, 1, 2, 4), SearchTest.ids(act, R.id.lv_fm_list_goods_search_price));

		ListView price = (ListView) act.findViewById(R.id.lv_fm_list_goods_search_price);
		// Price order is 3,1,2,4, so position 1 is goods 1.
		price.performItemClick(price, 1, 1);
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("goods_id", -1));

		// Keys other than back are not consumed.
		assertFalse(act.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// Back returns to the category tab, index 2, and finishes.
		act.findViewById(R.id.bt_goods_display_bar_back).performClick();
		Intent back = shadowOf(act).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(2, back.getIntExtra("tab_index", -1));
		assertTrue(act.isFinishing());
	}

	@Test
	public void goodsDisplayAtTheEndAgainWhileAPageLoadsThatPageComesOnce() {
		GoodsDisplayActivity act = Robolectric.buildActivity(GoodsDisplayActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GoodsDisplayActivity.class)
						.putExtra("c_id", 19).putExtra("c_name", "保健品")).setup().get();
		List<Integer> rows = new ArrayList<Integer>();
		// Goods ids 29 to 51, each expected once even though the end is reached twice during a
		// page load.
		for (int i = 29; i <= 51; i++) {
			rows.add(i);
		}
		assertEquals(rows, SearchTest.scrollTwiceWhilePageLoads(act, R.id.lv_fm_list_goods_search_default));
	}

	@Test
	public void withoutNetworkSearchIsNotStoredAndCategoryTabSaysSo() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app treat the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity main = MainActivityTest.start(new Intent().putExtra("tab_index", 1));
		// A unique keyword, so an earlier stored search cannot match.
		String kw = "离线" + System.nanoTime();
		assertNull(SearchTest.search(main, kw));
		assertEquals("网络不可用，请检查！", ShadowToast.getTextOfLatestToast());
		List<SearchModel> all = new SearchAction(main).getAllData();
		// The history is empty, or its first entry is not this keyword.
		assertTrue(all == null || !kw.equals(all.get(0).getSearchName()));

		// Cleared so the next check sees only the category tab's toast.
		ShadowToast.reset();
		((RadioGroup) main.findViewById(R.id.rg_tab_menu)).getChildAt(2).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("网络不可用，请检查！", ShadowToast.getTextOfLatestToast());
		// No list is set when the categories cannot load.
		assertNull(((ListView) main.findViewById(R.id.lv_fm_list_category_root)).getAdapter());
	}
}
