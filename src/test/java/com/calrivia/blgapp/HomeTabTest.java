/*
 * Robolectric tests for the home tab of MainActivity. They cover the banner pager with its dots
 * and auto-advance, the goods sections, the hostess block and grid, the floor plates, the category
 * button, and the no-network toasts. The static helpers text, opened, click, build and scrollToEnd
 * are also used by HomeScreensTest, so changing them affects both classes. Typically a test clicks
 * a view, takes the intent Robolectric recorded, checks its target, and builds the next activity
 * from it. Some tests mount external storage and place pictures first, to exercise the cached path
 * next to the download path.
 */
package com.calrivia.blgapp;

import static com.calrivia.blgapp.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.calrivia.blgapp.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Home tab (IndexFragment) jobs J4-J7 and J11 from MainActivity's start, against the shop-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The next activity a started (waiting for it), checked to be cls. */
	static Intent opened(Activity a, Class<?> cls) {
		// The wait uses peek, which leaves the intent queued, because some clicks start activities
		// only after background work. get then removes it, so the next call sees a later intent.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		// An intent without an explicit component would throw NullPointerException here.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	static Intent click(Activity a, View v, Class<?> cls) {
		v.performClick();
		return opened(a, cls);
	}

	static <T extends Activity> T build(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Scrolls a list to its last row and lets it settle, as a fling to the end does. */
	static void scrollToEnd(AbsListView list) {
		// Selecting the last row moves the list to its end. An empty list gives position -1.
		list.setSelection(list.getCount() - 1);
		ShadowLooper.idleMainLooper();
		// setSelection does not report a scroll state here, so the listener is called by hand with
		// IDLE. The idle event is where the screens start loading the next page.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static ViewPager banner(MainActivity main) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager_fragment_index_flash);
		waitFor(() -> pager.getAdapter() != null);
		return pager;
	}

	@Test
	public void bannerShowsCachedAndDownloadedPicturesWithAtMostSixDotsAndMovesOn() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the first entry's picture (upload/flash/1.png) is on the SD card already
		Files.copy(Paths.get("stubs/pictures/red.png"), new File(Environment.getExternalStorageDirectory(), "1.png").toPath());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		ViewPager pager = banner(controller.get());
		// The pager has 8 entries, but only 6 dots may be visible.
		assertEquals(8, pager.getAdapter().getCount());
		LinearLayout dots = (LinearLayout) pager.getRootView().findViewById(R.id.ll_flash_dot_box);
		int shown = 0;
		for (int i = 0; i < dots.getChildCount(); i++) {
			shown += dots.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(6, shown);
		// The last entry's file exists afterwards, which shows its picture was downloaded and
		// saved.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "8.png").exists());
		// The pager moves from page 0 to 1 with no input.
		waitFor(() -> pager.getCurrentItem() == 1);
		// away to another screen and back: the banner moves on again
		controller.pause().stop().restart().resume();
		waitFor(() -> pager.getCurrentItem() == 2);
	}

	@Test
	public void bannerPagesBeyondTheSixthDotStillFocusADot() {
		MainActivity main = MainActivityTest.start(new Intent());
		ViewPager pager = banner(main);
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.ll_flash_dot_box);
		// Stepping through all 8 pages leaves the pager on page 7 before the dots are checked.
		for (int i = 0; i < 8; i++) {
			pager.setCurrentItem(i);
		}
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < 6; i++) {
			// The focused dot is the current page mod 6. For page 7 that is dot 1, and every other
			// dot is normal.
			assertEquals(i == pager.getCurrentItem() % 6 ? R.drawable.flash_dot_focused : R.drawable.flash_dot_normal,
					shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void goodsSectionsShowThreeGoodsOpenDetailAndTitlesOpenTheirLists() {
		MainActivity main = MainActivityTest.start(new Intent());
		// This waits on the last price of the last section, so all four sections are filled.
		waitFor(() -> text(main, R.id.fm_index_tv_sort_model_goods_price3).length() > 0);
		assertEquals("美的变频微波炉", text(main, R.id.fm_index_tv_new_model_goods_name1));
		assertEquals("¥ 1999.00", text(main, R.id.fm_index_tv_hotcommend_model_goods_price3));
		assertEquals("女士短款羽绒服", text(main, R.id.fm_index_tv_tvhot_model_goods_name3));
		assertEquals("¥ 259.00", text(main, R.id.fm_index_tv_sort_model_goods_price3));
		// Each slot is paired with the goods id it opens. For example, the second new-goods slot
		// opens goods 5.
		int[] slots = { R.id.fm_index_ll_new_goods_2, R.id.fm_index_ll_hot_comment_1, R.id.fm_index_ll_tv_hot_1,
				R.id.fm_index_ll_hot_sort_2 };
		int[] ids = { 5, 2, 23, 24 };
		int[] titles = { R.id.fm_index_newgoods_model, R.id.fm_index_hotcommend_model, R.id.fm_index_tvhot_model,
				R.id.fm_index_hotsort_model };
		for (int i = 0; i < 4; i++) {
			assertEquals(ids[i], click(main, main.findViewById(slots[i]), GoodsDetailActivity.class).getIntExtra("goods_id", 0));
			Intent list = click(main, main.findViewById(titles[i]), ListGoodsActivity.class);
			// The section titles open list_id 1 to 4 in order, each with type_id 1.
			assertEquals(i + 1, list.getIntExtra("list_id", 0));
			assertEquals(1, list.getIntExtra("type_id", 0));
		}
		ListGoodsActivity list = build(ListGoodsActivity.class,
				click(main, main.findViewById(R.id.fm_index_newgoods_model), ListGoodsActivity.class));
		ListView lv = (ListView) list.findViewById(R.id.lv_fm_list_goods_comment);
		// The new-goods list shows 12 goods, under its own bar title.
		waitFor(() -> lv.getCount() == 12);
		assertEquals("最新商品", text(list, R.id.tv_goods_display_bar_title));
	}

	@Test
	public void hostessBlockShowsHerGoodsAndOpensTheHostessGridAndHerGoodsList() {
		MainActivity main = MainActivityTest.start(new Intent());
		waitFor(() -> text(main, R.id.fm_index_tv_hostess_goods_2_goods_price).length() > 0);
		assertEquals("丝绒哑光口红", text(main, R.id.fm_index_tv_hostess_goods_1_goods_name));
		assertEquals(25, click(main, main.findViewById(R.id.list_lv_ll_goods_2), GoodsDetailActivity.class)
				.getIntExtra("goods_id", 0));
		Intent hers = click(main, main.findViewById(R.id.fm_index_ll_hostess_pic), ListGoodsActivity.class);
		// The hostess picture opens list 4, named for her, rather than the hostess grid.
		assertEquals(4, hers.getIntExtra("list_id", 0));
		assertEquals("丽丽推荐", hers.getStringExtra("list_name"));

		HostessActivity hostesses = build(HostessActivity.class,
				click(main, main.findViewById(R.id.rl_index_hostess), HostessActivity.class));
		GridView grid = (GridView) hostesses.findViewById(R.id.gv_list_hostess);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(4, grid.getAdapter().getCount());
		// The second hostess cell opens type_id 2, whose list has 5 goods. Each back button then
		// starts the screen it came from.
		shadowOf(grid).performItemClick(1);
		Intent second = opened(hostesses, ListGoodsActivity.class);
		assertEquals(2, second.getIntExtra("type_id", 0));
		ListGoodsActivity goods = build(ListGoodsActivity.class, second);
		ListView lv = (ListView) goods.findViewById(R.id.lv_fm_list_goods_comment);
		waitFor(() -> lv.getCount() == 5);
		assertEquals("晓雪推荐", text(goods, R.id.tv_goods_display_bar_title));
		click(goods, goods.findViewById(R.id.bt_goods_display_bar_back), HostessActivity.class);
		click(hostesses, hostesses.findViewById(R.id.bt_activity_message_bar_back), MainActivity.class);
	}

	@Test
	public void platesShowTwoGoodsEachAndThePlateOpensItsCategoriesOnTheCategoryTab() {
		MainActivity main = MainActivityTest.start(new Intent());
		ListView plates = (ListView) main.findViewById(R.id.fm_index_lv_list_plate_goods);
		// The plate list has 3 floor rows, and row 1 is the second floor.
		waitFor(() -> plates.getChildCount() == 3);
		View row = plates.getChildAt(1);
		// The plate name is the floor label, four spaces, then the category name.
		assertEquals("2F    时尚服饰", ((TextView) row.findViewById(R.id.fm_index_tv_plate_name)).getText().toString());
		assertEquals("¥ 699.00", ((TextView) row.findViewById(R.id.fm_index_tv_plate_goods_2_goods_price)).getText().toString());
		assertEquals(16, click(main, row.findViewById(R.id.list_lv_ll_goods_2), GoodsDetailActivity.class)
				.getIntExtra("goods_id", 0));
		// The plate picture switches to tab 2 and shows that floor's categories. The switch is
		// posted, so it only shows after idling.
		row.findViewById(R.id.list_lv_ll_plate_pic).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
		waitFor(() -> "时尚服饰".equals(text(main, R.id.tv_category_list_title)));
		ListView categories = (ListView) main.findViewById(R.id.lv_fm_list_category_root);
		waitFor(() -> categories.getAdapter() != null && categories.getCount() == 2);
	}

	@Test
	public void plateRowsKeepTheirOwnPicturesWhenTheListRebindsItsRows() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the first floor's first goods picture (upload/goods/s5.png) is on the SD card, the other floors' download
		try (FileOutputStream out = new FileOutputStream(FileUtil.getSDPath() + "/s5.png")) {
			Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MainActivity main = MainActivityTest.start(new Intent());
		ListView plates = (ListView) main.findViewById(R.id.fm_index_lv_list_plate_goods);
		// s12 and s20 are the other floors' pictures. Waiting for them means the rows have been
		// rebound after downloads, and the first floor's picture must still be the 7-wide card
		// file.
		waitFor(() -> plates.getChildCount() == 3 && new File(FileUtil.getSDPath() + "/s12.png").exists()
				&& new File(FileUtil.getSDPath() + "/s20.png").exists());
		ImageView pic = (ImageView) plates.getChildAt(0).findViewById(R.id.fm_index_iv_plate_goods_1_goods_pic);
		assertEquals(7, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void categoryButtonSwitchesToTheCategoryTab() {
		MainActivity main = MainActivityTest.start(new Intent());
		main.findViewById(R.id.fm_index_bt_goods_category).performClick();
		ShadowLooper.idleMainLooper();
		// The category button switches to tab 2 without starting an activity. The switch is
		// posted, so it only shows after idling.
		assertEquals(2, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
	}

	@Test
	public void withoutNetworkTheHomeButtonsOnlyToast() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity main = MainActivityTest.start(new Intent());
		for (int id : new int[] { R.id.fm_index_bt_trailer, R.id.fm_index_bt_bulletin, R.id.fm_index_bt_message_quest }) {
			// Resetting before each click makes the latest toast come from that click alone.
			ShadowToast.reset();
			main.findViewById(id).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals("网络不可用，请检查！", ShadowToast.getTextOfLatestToast());
			// Each button only shows the toast and starts no activity.
			assertNull(shadowOf(main).getNextStartedActivity());
		}
	}
}
