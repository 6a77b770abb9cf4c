/*
 * Robolectric tests for the screens the home tab opens: bulletins, paged messages, the paged goods
 * list, and the trailer list with its week popup. They also check picture binding in reused goods
 * and hostess rows. Helpers from HomeTabTest start MainActivity, click a view, check the recorded
 * intent and build the next activity from it. The paging tests hold back queued AsyncTask work so
 * the footer can be checked mid-load, then run the held work by hand.
 */
package com.calrivia.blgapp;

import static com.calrivia.blgapp.HomeTabTest.build;
import static com.calrivia.blgapp.HomeTabTest.click;
import static com.calrivia.blgapp.HomeTabTest.opened;
import static com.calrivia.blgapp.HomeTabTest.scrollToEnd;
import static com.calrivia.blgapp.HomeTabTest.text;
import static com.calrivia.blgapp.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrivia.blgapp.adapter.GoodsListViewAdapter;
import com.calrivia.blgapp.adapter.HostessGridViewAdapter;
import com.calrivia.blgapp.model.GoodsModel;
import com.calrivia.blgapp.model.HostessModel;
import com.calrivia.blgapp.model.TrailerModel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The screens the home tab's buttons and section titles open (J5 paging, J8-J10), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

	/**
	 * Scrolls to the end twice while the next page's task is held back, so the second rest shows its
	 * loading footer; runs whileHeld, then lets the held tasks run.
	 */
	static void scrollToEndTwiceWhileLoading(AbsListView lv, Runnable whileHeld) {
		// overrideExecutor sends each AsyncTask execution into held instead of running it. This
		// keeps the page request started by the first scroll pending.
		List<Runnable> held = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		try {
			// The first rest at the end starts the next page's load and adds the loading footer.
			scrollToEnd(lv);
			ShadowLooper.idleMainLooper();
			// the loading footer dragged into view, the list at rest again
			lv.scrollListBy(lv.getHeight());
			ShadowLooper.idleMainLooper();
			shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			whileHeld.run();
		} finally {
			// The executor is restored in finally, so a failing whileHeld does not leave later
			// tasks captured for other tests.
			ShadowPausedAsyncTask.overrideExecutor(null);
		}
		// The held tasks run only after the executor is restored, on this thread, finishing the
		// single page load.
		held.forEach(Runnable::run);
	}

	@Test
	public void bulletinButtonListsTheBulletinsNewestFirst() {
		MainActivity main = MainActivityTest.start(new Intent());
		BulletinActivity bulletins = build(BulletinActivity.class,
				click(main, main.findViewById(R.id.fm_index_bt_bulletin), BulletinActivity.class));
		ListView lv = (ListView) bulletins.findViewById(R.id.lv_fm_list_bulletin);
		waitFor(() -> lv.getAdapter() != null && lv.getChildCount() > 0);
		// There are 5 bulletins, and the first row's title is the one expected first.
		assertEquals(5, lv.getCount());
		assertEquals("618大促预告",
				((TextView) lv.getChildAt(0).findViewById(R.id.lv_list_item_tv_bulletin_title)).getText().toString());
	}

	@Test
	public void messageButtonListsTwentyThenTheRestOnScrollingToTheEnd() {
		MainActivity main = MainActivityTest.start(new Intent());
		MessageActivity messages = build(MessageActivity.class,
				click(main, main.findViewById(R.id.fm_index_bt_message_quest), MessageActivity.class));
		ListView lv = (ListView) messages.findViewById(R.id.lv_fm_list_message);
		waitFor(() -> lv.getAdapter() != null);
		// The first page has 20 rows. The total of 25 means the second page adds 5 and then the
		// footer is removed.
		assertEquals(20, lv.getCount());
		// idle at the bottom again while page 2 loads: no second load
		scrollToEndTwiceWhileLoading(lv, () -> assertEquals(1, lv.getFooterViewsCount()));
		waitFor(() -> lv.getCount() == 25);
		assertEquals(0, lv.getFooterViewsCount());
	}

	@Test
	public void goodsListLoadsTheNextPageOnlyWhileFewerThanTheTotalAreShown() {
		MainActivity main = MainActivityTest.start(new Intent());
		ListGoodsActivity list = build(ListGoodsActivity.class,
				click(main, main.findViewById(R.id.fm_index_hotsort_model), ListGoodsActivity.class));
		ListView lv = (ListView) list.findViewById(R.id.lv_fm_list_goods_comment);
		waitFor(() -> lv.getAdapter() != null);
		// Pages of 20 give 20, then 40, then 51, so the last page has 11 rows. Once the count
		// equals the total, another scroll to the end adds no footer.
		assertEquals(20, lv.getCount());
		scrollToEndTwiceWhileLoading(lv, () -> assertEquals(1, lv.getFooterViewsCount()));
		waitFor(() -> lv.getCount() == 40);
		assertEquals(0, lv.getFooterViewsCount());
		scrollToEnd(lv);
		waitFor(() -> lv.getCount() == 51);
		scrollToEnd(lv);
		assertEquals(0, lv.getFooterViewsCount());
		// no page skipped or loaded twice
		Set<Integer> ids = new HashSet<>();
		for (int i = 0; i < 51; i++) {
			ids.add(((GoodsModel) lv.getItemAtPosition(i)).getGoodsId());
		}
		assertEquals(51, ids.size());
		// keys other than back keep their default handling (volume)
		assertFalse(list.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// Position 25 is on the second page. The started detail intent must carry that row's goods
		// id.
		shadowOf(lv).performItemClick(25);
		assertEquals((int) ((GoodsModel) lv.getItemAtPosition(25)).getGoodsId(),
				opened(list, GoodsDetailActivity.class).getIntExtra("goods_id", 0));
	}

	@Test
	public void aReusedGoodsRowOrHostessCellKeepsItsOwnPictureWhenAnEarlierDownloadEndsLater() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sd = Environment.getExternalStorageDirectory();
		// the second item's picture is on the SD card, the first one's is downloaded
		Files.copy(Paths.get("stubs/pictures/red.png"), new File(sd, "cached.png").toPath());
		GoodsModel[] goods = { new GoodsModel(), new GoodsModel() };
		HostessModel[] hostesses = { new HostessModel(), new HostessModel() };
		for (int i = 0; i < 2; i++) {
			// Item 0 needs a download, while item 1's picture is already on the card.
			goods[i].setGoodsSmallPic(i == 0 ? "upload/g.png" : "upload/cached.png");
			goods[i].setGoodsPrice("1");
			goods[i].setGoodsMarketPrice("2");
			hostesses[i].setHostessSourcePic(i == 0 ? "upload/h.png" : "upload/cached.png");
		}
		Context app = RuntimeEnvironment.getApplication();
		BaseAdapter[] adapters = { new GoodsListViewAdapter(app, Arrays.asList(goods)),
				new HostessGridViewAdapter(app, Arrays.asList(hostesses)) };
		int[] pics = { R.id.lv_list_item_iv_goods_small_pic, R.id.gv_list_hostess_item_pic };
		for (int i = 0; i < 2; i++) {
			// the row is reused for the second item before the first item's download ends
			File late = new File(sd, i == 0 ? "g.png" : "h.png");
			// The bitmap returned must come from cached.png, not from the late download for
			// position 0 that finished afterwards.
			Bitmap shown = TestUtil.pictureOfReusedRow(adapters[i], 0, 1, pics[i], late);
			assertEquals(sd + "/cached.png", shadowOf(shown).getCreatedFromPath());
		}
	}

	@Test
	public void trailerButtonListsTodaysTrailersAndTheWeekPopupSwitchesTheDay() {
		MainActivity main = MainActivityTest.start(new Intent());
		Intent intent = click(main, main.findViewById(R.id.fm_index_bt_trailer), TrailerActivity.class);
		// week_of_day is today's day number, which fixes the goods ids expected on the trailer
		// rows.
		int today = intent.getIntExtra("week_of_day", 0);
		TrailerActivity trailer = build(TrailerActivity.class, intent);
		assertEquals(intent.getStringExtra("day_full_name"), text(trailer, R.id.activity_trailer_tv_current_title));
		ListView lv = (ListView) trailer.findViewById(R.id.lv_fm_list_trailer);
		waitFor(() -> lv.getAdapter() != null);
		assertEquals(2, lv.getCount());
		shadowOf(lv).performItemClick(0);
		// the stand-in's day d opens with goods 4d+1
		assertEquals(4 * today + 1, opened(trailer, GoodsDetailActivity.class).getIntExtra("goods_id", 0));

		trailer.findViewById(R.id.rl_trailer_current_box).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView week = (ListView) pop.getContentView().findViewById(R.id.lv_pop_list_week);
		waitFor(() -> week.getAdapter() != null);
		assertEquals(7, week.getCount());
		// This picks the next day, with 7 wrapping to 1: today 3 gives 4 and today 7 gives 1. For
		// days 1 to 7 it never equals today. The week list is zero-based, so the item position is
		// other - 1.
		int other = today % 7 + 1;
		shadowOf(week).performItemClick(other - 1);
		// The wait ends when the trailer list has been reloaded with the chosen day's first goods.
		waitFor(() -> ((TrailerModel) lv.getItemAtPosition(0)).getGoodsId() == 4 * other + 1);
		assertEquals(2, lv.getCount());
		shadowOf(lv).performItemClick(0);
		assertEquals(4 * other + 1, opened(trailer, GoodsDetailActivity.class).getIntExtra("goods_id", 0));
	}
}
