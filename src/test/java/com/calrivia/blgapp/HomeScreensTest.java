package com.calrivia.blgapp;

import static com.calrivia.blgapp.HomeTabTest.build;
import static com.calrivia.blgapp.HomeTabTest.click;
import static com.calrivia.blgapp.HomeTabTest.opened;
import static com.calrivia.blgapp.HomeTabTest.scrollToEnd;
import static com.calrivia.blgapp.HomeTabTest.text;
import static com.calrivia.blgapp.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrivia.blgapp.model.GoodsModel;
import com.calrivia.blgapp.model.TrailerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens the home tab's buttons and section titles open (J5 paging, J8-J10), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

	@Test
	public void bulletinButtonListsTheBulletinsNewestFirst() {
		MainActivity main = MainActivityTest.start(new Intent());
		BulletinActivity bulletins = build(BulletinActivity.class,
				click(main, main.findViewById(R.id.fm_index_bt_bulletin), BulletinActivity.class));
		ListView lv = (ListView) bulletins.findViewById(R.id.lv_fm_list_bulletin);
		waitFor(() -> lv.getAdapter() != null && lv.getChildCount() > 0);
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
		assertEquals(20, lv.getCount());
		scrollToEnd(lv);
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
		assertEquals(20, lv.getCount());
		scrollToEnd(lv);
		assertEquals(1, lv.getFooterViewsCount());
		waitFor(() -> lv.getCount() == 40);
		assertEquals(0, lv.getFooterViewsCount());
		scrollToEnd(lv);
		waitFor(() -> lv.getCount() == 51);
		scrollToEnd(lv);
		assertEquals(0, lv.getFooterViewsCount());
		shadowOf(lv).performItemClick(25);
		assertEquals((int) ((GoodsModel) lv.getItemAtPosition(25)).getGoodsId(),
				opened(list, GoodsDetailActivity.class).getIntExtra("goods_id", 0));
	}

	@Test
	public void trailerButtonListsTodaysTrailersAndTheWeekPopupSwitchesTheDay() {
		MainActivity main = MainActivityTest.start(new Intent());
		Intent intent = click(main, main.findViewById(R.id.fm_index_bt_trailer), TrailerActivity.class);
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
		int other = today % 7 + 1;
		shadowOf(week).performItemClick(other - 1);
		waitFor(() -> ((TrailerModel) lv.getItemAtPosition(0)).getGoodsId() == 4 * other + 1);
		assertEquals(2, lv.getCount());
		shadowOf(lv).performItemClick(0);
		assertEquals(4 * other + 1, opened(trailer, GoodsDetailActivity.class).getIntExtra("goods_id", 0));
	}
}
