/*
 * Tests for GoodsInfoActivity as reached from the detail screen's goods-info row. The detail
 * screen is opened with GoodsDetailActivityTest.open, the row is clicked, and the recorded intent
 * is used to build the info activity. The tests then check the basic tab's fields, the HTML loaded
 * into the information WebView, and the comment list or its empty view. They also check that the
 * back key and the bar's up button both start GoodsDetailActivity with the same goods_id and
 * finish.
 */
package com.calrivia.blgapp;

import static com.calrivia.blgapp.GoodsDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J19: the goods-info row of the detail opens basic, information and comment tabs; back returns. */
@RunWith(RobolectricTestRunner.class)
public class GoodsInfoActivityTest {

	private static GoodsInfoActivity openFromDetail(int goodsId) {
		GoodsDetailActivity detail = GoodsDetailActivityTest.open(goodsId);
		// Under Robolectric the click only records the started intent. The test builds the next
		// activity itself from that intent, so whatever extras the detail screen puts there reach
		// GoodsInfoActivity.
		detail.findViewById(R.id.ll_goods_detail_goods_info).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(GoodsInfoActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(GoodsInfoActivity.class, next).setup().get();
	}

	private static void showTab(GoodsInfoActivity a, int tab) {
		((RadioGroup) a.findViewById(R.id.rg_nav_content_goods_info)).getChildAt(tab).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void infoShowsBasicDescriptionAndCommentsAndBackReturnsToDetail() {
		GoodsInfoActivity a = openFromDetail(12);
		// The basic tab shows first, with no tab switch needed.
		TestUtil.waitFor(() -> text(a, R.id.tv_goods_info_basic_tab_page_goods_sn).length() > 0);
		assertEquals("BLG0012", text(a, R.id.tv_goods_info_basic_tab_page_goods_sn));
		assertEquals("雪纺碎花连衣裙", text(a, R.id.tv_goods_info_basic_tab_page_goods_name));
		assertEquals("¥ 399.00", text(a, R.id.tv_goods_info_basic_tab_page_goods_market_price));
		assertEquals("¥ 259.00", text(a, R.id.tv_goods_info_basic_tab_page_goods_price));
		// Types and colours are shown joined by commas, and they are the same values the detail
		// grids list.
		assertEquals("S,M,L,XL", text(a, R.id.tv_goods_info_basic_tab_page_goods_type_name));
		assertEquals("黑色,红色,粉色", text(a, R.id.tv_goods_info_basic_tab_page_goods_color_name));
		assertEquals("依恋", text(a, R.id.tv_goods_info_basic_tab_page_goods_brand_name));

		showTab(a, 1);
		WebView web = (WebView) a.findViewById(R.id.fm_wv_goods_info_information);
		// The shadow records the last loadDataWithBaseURL call. The HTML is checked to start with
		// a paragraph that opens with the goods name.
		TestUtil.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<p>雪纺碎花连衣裙"));

		showTab(a, 2);
		// The list view exists only once the comment fragment is inflated, so it is null-checked
		// before the cast.
		TestUtil.waitFor(() -> a.findViewById(R.id.lv_fm_list_goods_info_comment) != null
				&& ((ListView) a.findViewById(R.id.lv_fm_list_goods_info_comment)).getAdapter() != null);
		ListView comments = (ListView) a.findViewById(R.id.lv_fm_list_goods_info_comment);
		assertEquals(1, comments.getAdapter().getCount());
		// The adapter count can be 1 before layout, so the test waits for the one row view to
		// exist.
		TestUtil.waitFor(() -> comments.getChildCount() == 1);
		assertEquals("面料舒服，尺码标准。", ((TextView) comments.getChildAt(0)
				.findViewById(R.id.lv_list_tv_goods_comment_content)).getText().toString());
		assertEquals("test", ((TextView) comments.getChildAt(0)
				.findViewById(R.id.lv_list_tv_goods_comment_user)).getText().toString());

		// onKeyDown is called directly with the back key. The activity starts a fresh detail
		// intent carrying goods_id and finishes, instead of relying on the default back behaviour.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(12, back.getIntExtra("goods_id", 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void goodsWithoutCommentsShowsEmptyViewAndUpButtonReturnsToDetail() {
		GoodsInfoActivity a = openFromDetail(30);
		showTab(a, 2);
		// Goods 30 has no comments, so the empty view must become visible.
		TestUtil.waitFor(() -> a.findViewById(R.id.rl_goods_info_no_comment) != null
				&& a.findViewById(R.id.rl_goods_info_no_comment).getVisibility() == View.VISIBLE);
		// The list container is hidden whenever the empty view is shown.
		assertEquals(View.GONE, a.findViewById(R.id.ll_goods_info_list_comment).getVisibility());

		a.findViewById(R.id.bt_goods_info_bar_up).performClick();
		Intent back = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(30, back.getIntExtra("goods_id", 0));
		assertTrue(a.isFinishing());
	}
}
