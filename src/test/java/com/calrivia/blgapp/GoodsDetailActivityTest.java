/*
 * Robolectric tests for the goods detail screen. Each test builds GoodsDetailActivity with a
 * goods_id extra and waits for the name field to fill. It then checks the shown fields, the photo
 * pager, the type and colour grids, the quantity limits and the service toggle. It also checks
 * what the cart, buy, bar-cart and collect buttons store or start. GoodsInfoActivityTest imports
 * the static helpers open and text, so changing their signatures breaks that class too. Cart
 * checks read the row at index 0 of CartAction.getAllData and treat it as the row just added.
 */
package com.calrivia.blgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrivia.blgapp.action.CartAction;
import com.calrivia.blgapp.action.GoodsAction;
import com.calrivia.blgapp.model.CartModel;
import com.calrivia.blgapp.model.GoodsModel;
import com.calrivia.blgapp.util.FileUtil;
import com.calrivia.blgapp.view.ViewPagerItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** J16-J18: goods detail, cart and buy buttons, collecting. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

	/** Opens the detail as the app's lists do and waits for the goods to load. */
	static GoodsDetailActivity open(int goodsId) {
		// setup() takes the activity through create, start and resume. The goods_id extra is the
		// only input, so everything shown must be loaded from that id.
		GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent().putExtra("goods_id", goodsId)).setup().get();
		// The goods data loads off the main thread, and a non-empty name is taken as the sign that
		// it has arrived. After this, callers can assert on any field. For an unknown id the name
		// stays empty and this wait would not end, so such tests build the activity themselves.
		TestUtil.waitFor(() -> text(a, R.id.tv_goods_detail_goods_name).length() > 0);
		return a;
	}

	static String text(android.app.Activity a, int id) {
		// A wrong id makes findViewById return null and the call throws NullPointerException. A
		// view that is not a TextView throws ClassCastException.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int resOf(View v) {
		// getCreatedFromResId gives the drawable resource the background was made from. This is
		// how the tests tell a pressed (selected) grid cell from a normal one.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private static CartModel newestCartRow(Context c) {
		// An empty cart makes get(0) throw IndexOutOfBoundsException. The result depends on
		// getAllData returning the newest row first.
		return new CartAction(c).getAllData().get(0);
	}

	@Test
	public void detailShowsGoodsPhotosChoicesAndServiceToggle() {
		GoodsDetailActivity a = open(12);
		assertEquals("¥ 259.00", text(a, R.id.tv_goods_detail_goods_price));
		assertEquals("雪纺碎花连衣裙", text(a, R.id.tv_goods_detail_goods_name));
		assertEquals("25", text(a, R.id.tv_goods_detail_goods_integral));
		assertEquals("依恋", text(a, R.id.tv_goods_detail_goods_brand_name));

		ViewPager pager = (ViewPager) a.findViewById(R.id.vp_goods_view);
		// The pager builds its pages lazily, so the adapter, the first child and its drawable are
		// checked in that order. A non-null drawable means the first photo has finished loading.
		TestUtil.waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0
				&& ((ImageView) pager.getChildAt(0).findViewById(R.id.iv_viewpager_item)).getDrawable() != null);
		assertEquals(2, pager.getAdapter().getCount());
		assertTrue(pager.getChildAt(0) instanceof ViewPagerItemView);

		GridView types = (GridView) a.findViewById(R.id.gv_rg_goods_detail_type);
		GridView colors = (GridView) a.findViewById(R.id.gv_rg_goods_detail_color);
		TestUtil.waitFor(() -> types.getChildCount() == 4 && colors.getChildCount() == 3);
		assertEquals(View.VISIBLE, a.findViewById(R.id.activity_goods_detail_ll_goods_type_box).getVisibility());
		assertEquals("XL", types.getAdapter().getItem(3));
		assertEquals("粉色", colors.getAdapter().getItem(2));
		// The first type cell is pressed before any tap, so a selection exists by default.
		assertEquals(R.drawable.product_detail_color_size_press, resOf(types.getChildAt(0)));
		// The arguments are the view, position 2 and id 2. Afterwards only the tapped cell has the
		// press background, and the cell pressed before goes back to normal.
		types.performItemClick(types.getChildAt(2), 2, 2);
		assertEquals(R.drawable.product_detail_color_size_press, resOf(types.getChildAt(2)));
		assertEquals(R.drawable.product_detail_color_size_normal, resOf(types.getChildAt(0)));
		// The colour grid keeps its own selection, separate from the type grid.
		colors.performItemClick(colors.getChildAt(1), 1, 1);
		assertEquals(R.drawable.product_detail_color_size_press, resOf(colors.getChildAt(1)));

		View content = a.findViewById(R.id.ll_goods_detail_service_content);
		ImageView arrow = (ImageView) a.findViewById(R.id.iv_goods_detail_service);
		// The content starts hidden. Each tap on the service row flips its visibility and swaps
		// the arrow between the up and down drawables.
		assertEquals(View.GONE, content.getVisibility());
		a.findViewById(R.id.ll_goods_detail_service).performClick();
		assertEquals(View.VISIBLE, content.getVisibility());
		assertEquals(R.drawable.triangle_up_bg, shadowOf(arrow.getDrawable()).getCreatedFromResId());
		a.findViewById(R.id.ll_goods_detail_service).performClick();
		assertEquals(View.GONE, content.getVisibility());
		assertEquals(R.drawable.triangle_down_bg, shadowOf(arrow.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void pagerShowsCachedPhotoAndCachesDownloadedOne() throws Exception {
		// Mounting external storage lets FileUtil.getSDPath point at a writable directory for the
		// cached and downloaded photos.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A 7x5 bitmap is written under the name that goods 13's first photo maps to. Its width of
		// 7 tells the cached file apart from any downloaded picture.
		try (FileOutputStream out = new FileOutputStream(FileUtil.getSDPath() + "/13.png")) {
			Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		GoodsDetailActivity a = open(13);
		ViewPager pager = (ViewPager) a.findViewById(R.id.vp_goods_view);
		File downloaded = new File(FileUtil.getSDPath() + "/13_2.png");
		// 13_2.png did not exist before, so its appearance shows that the second photo was
		// downloaded and saved to the card.
		TestUtil.waitFor(() -> pager.getChildCount() == 2 && downloaded.exists());
		ImageView first = (ImageView) pager.getChildAt(0).findViewById(R.id.iv_viewpager_item);
		assertEquals(7, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
		ImageView second = (ImageView) pager.getChildAt(1).findViewById(R.id.iv_viewpager_item);
		// Width 60 belongs to the downloaded picture, while width 7 on the first page shows it
		// came from the card file.
		assertEquals(60, ((BitmapDrawable) second.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void unknownGoodsToastsLoadFailureAndDismissesProgress() {
		// The activity is built directly instead of through open, because for id 9999 the name
		// never fills and open's wait would not end.
		GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent().putExtra("goods_id", 9999)).setup().get();
		// Both failure texts must be shown, so the failed load produces two toasts, and their
		// count is fixed at 2.
		TestUtil.waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertTrue(ShadowToast.showedToast("加载失败，请检查网络！"));
		assertTrue(ShadowToast.showedToast("加载失败，请检查网络"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", text(a, R.id.tv_goods_detail_goods_name));
		// With no goods loaded, cart and buy do nothing. The toast count stays 2 and no activity
		// is started.
		a.findViewById(R.id.bt_goods_detail_bottom_cart).performClick();
		a.findViewById(R.id.bt_goods_detail_bottom_buy).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void colourGridTallerThanItsBoxHighlightsOnlyTheTappedColour() {
		GoodsDetailActivity a = open(16);
		GridView colors = (GridView) a.findViewById(R.id.gv_rg_goods_detail_color);
		TestUtil.waitFor(() -> colors.getChildCount() > 0);
		// Fewer children than items means the grid only made the visible cells, so scrolling will
		// rebind views to other positions.
		assertTrue(colors.getChildCount() < colors.getCount());
		colors.performItemClick(colors.getChildAt(1), 1, 1);
		// Scrolling to item 8 and back rebinds the cells at positions 0 and 1. The checks then
		// prove the highlight follows the tapped position, not a recycled view.
		colors.setSelection(8);
		ShadowLooper.idleMainLooper();
		colors.setSelection(0);
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.product_detail_color_size_normal, resOf(colors.getChildAt(0)));
		assertEquals(R.drawable.product_detail_color_size_press, resOf(colors.getChildAt(1)));
	}

	@Test
	public void goodsWithoutTypesOrColoursHidesBothBoxesAndCartsNoChoice() {
		GoodsDetailActivity a = open(20);
		assertEquals(View.GONE, a.findViewById(R.id.activity_goods_detail_ll_goods_type_box).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.activity_goods_detail_ll_goods_color_box).getVisibility());
		a.findViewById(R.id.bt_goods_detail_bottom_cart).performClick();
		CartModel row = newestCartRow(a);
		assertEquals(20, (int) row.getGoodsId());
		// When there is nothing to choose, the cart row stores null names, not empty strings.
		assertNull(row.getGoodsTypeName());
		assertNull(row.getGoodsColorName());
	}

	@Test
	public void quantityStartsAtOneAndStaysWithinOneToHundred() {
		GoodsDetailActivity a = open(8);
		View dec = a.findViewById(R.id.ib_goods_detail_goods_num_dec);
		View add = a.findViewById(R.id.ib_goods_detail_goods_num_add);
		assertEquals("1", text(a, R.id.tv_goods_detail_goods_num_content));
		// Decreasing at 1 leaves 1, which is the lower bound.
		dec.performClick();
		assertEquals("1", text(a, R.id.tv_goods_detail_goods_num_content));
		// Without a cap, 101 taps from 1 would reach 102. Showing 100 proves the upper bound, and
		// one decrease from the cap gives 99.
		for (int i = 0; i < 101; i++) {
			add.performClick();
		}
		assertEquals("100", text(a, R.id.tv_goods_detail_goods_num_content));
		dec.performClick();
		assertEquals("99", text(a, R.id.tv_goods_detail_goods_num_content));
	}

	@Test
	public void addToCartStoresChosenTypeColourQuantityAndLineTotal() {
		GoodsDetailActivity a = open(12);
		GridView types = (GridView) a.findViewById(R.id.gv_rg_goods_detail_type);
		GridView colors = (GridView) a.findViewById(R.id.gv_rg_goods_detail_color);
		TestUtil.waitFor(() -> types.getChildCount() == 4 && colors.getChildCount() == 3);
		// For goods 12, type index 1 and colour index 2 become the type name M and the third
		// colour in the stored row.
		types.performItemClick(types.getChildAt(1), 1, 1);
		colors.performItemClick(colors.getChildAt(2), 2, 2);
		// Two taps raise the quantity from 1 to 3.
		for (int i = 0; i < 2; i++) {
			a.findViewById(R.id.ib_goods_detail_goods_num_add).performClick();
		}
		a.findViewById(R.id.bt_goods_detail_bottom_cart).performClick();
		assertEquals("成功放入购物车！", ShadowToast.getTextOfLatestToast());
		CartModel row = newestCartRow(a);
		assertEquals(12, (int) row.getGoodsId());
		assertEquals("BLG0012", row.getGoodsSN());
		assertEquals("雪纺碎花连衣裙", row.getGoodsName());
		assertEquals("M", row.getGoodsTypeName());
		assertEquals("粉色", row.getGoodsColorName());
		assertEquals("259.00", row.getGoodsPrice());
		assertEquals(3, (int) row.getGoodsNumber());
		// 259.00 times 3 is 777. The total is stored as a double's text, so it reads "777.0",
		// while the unit price keeps its two-decimal text.
		assertEquals("777.0", row.getGoodsTotalPrice());
	}

	@Test
	public void buyNowStoresTheRowAndOpensOrderAndBarCartOpensCartTab() {
		GoodsDetailActivity a = open(8);
		// Goods 8 has a single colour. Waiting for its cell means buy runs against a filled grid,
		// so the row gets that colour.
		TestUtil.waitFor(() -> ((GridView) a.findViewById(R.id.gv_rg_goods_detail_color)).getChildCount() == 1);
		// Buy stores a cart row, starts OrderActivity and finishes the detail screen.
		a.findViewById(R.id.bt_goods_detail_bottom_buy).performClick();
		assertEquals(OrderActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		CartModel row = newestCartRow(a);
		assertEquals(8, (int) row.getGoodsId());
		assertEquals("白色", row.getGoodsColorName());
		// The quantity is still 1, so the total equals the unit price of 299 in double text form.
		assertEquals("299.0", row.getGoodsTotalPrice());

		GoodsDetailActivity b = open(8);
		// The bar cart icon starts MainActivity and finishes the detail screen. The started
		// MainActivity must then show tab 3.
		b.findViewById(R.id.ib_activity_goods_detail_bar_cart).performClick();
		Intent next = shadowOf(b).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(b.isFinishing());
		MainActivity main = MainActivityTest.start(next);
		// The tab switch is posted to the main looper, so it only takes effect after idling.
		ShadowLooper.idleMainLooper();
		assertEquals(3, ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
	}

	@Test
	public void collectStoresOnServerWhenLoggedInElseOpensLogin() {
		GoodsDetailActivity a = open(9);
		// No login is stored in preferences yet, so collecting opens LoginActivity instead.
		a.findViewById(R.id.ib_goods_detail_collection).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// A member id taken from nanoTime gives each run a fresh collection, so the size-1 check
		// below is not spoiled by earlier runs.
		int member = 100000 + (int) (System.nanoTime() % 100000000);
		// The collect button reads user_login as the text "true" and user_member_id from the
		// userinfo preferences. commit writes synchronously, so the next click sees the login.
		a.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putString("user_login", "true").putInt("user_member_id", member).commit();
		a.findViewById(R.id.ib_goods_detail_collection).performClick();
		TestUtil.waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The collection is read back from the server through GoodsAction, which proves it was
		// stored and not only announced by a toast.
		List<GoodsModel> collected = GoodsAction.getAllGoodsByMemberId(member);
		assertEquals(1, collected.size());
		assertEquals(9, (int) collected.get(0).getGoodsId());
	}
}
