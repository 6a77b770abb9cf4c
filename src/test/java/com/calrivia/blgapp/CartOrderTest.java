/*
 * Robolectric tests of the cart tab and the order flow: rows listed newest first, quantity limits
 * and totals, picture loading in reused rows, order submission checked against the server, and the
 * order screen's refusal and navigation. Static helpers fill the cart and the userinfo consignee
 * fields the way the app stores them, and other test classes reuse them. orderFromCart drives the
 * cart tab's settle button and waits for the order screen's asynchronous bill before returning.
 */
package com.calrivia.blgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrivia.blgapp.action.CartAction;
import com.calrivia.blgapp.action.OrderAction;
import com.calrivia.blgapp.adapter.CartListViewAdapter;
import com.calrivia.blgapp.adapter.OrderGoodsListViewAdapter;
import com.calrivia.blgapp.model.CartModel;
import com.calrivia.blgapp.model.OrderModel;
import com.calrivia.blgapp.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartOrderTest {

	/**
	 * Clears the stored cart before each test so rows and totals start from nothing.
	 */
	@Before
	public void emptyCart() {
		new CartAction(RuntimeEnvironment.getApplication()).clearCart();
	}

	/** Adds a row as GoodsDetailActivity does. */
	static void addToCart(int goodsId, String name, String price, int number, String total) {
		CartModel c = new CartModel();
		c.setGoodsId(goodsId);
		c.setGoodsSN("BLG" + goodsId);
		c.setGoodsName(name);
		c.setGoodsTypeName("标准版");
		c.setGoodsColorName("黑色");
		c.setGoodsPrice(price);
		c.setGoodsSmallPic("upload/goods/s" + goodsId + ".png");
		c.setGoodsNumber(number);
		c.setGoodsTotalPrice(total);
		c.setActiveId(0);
		new CartAction(RuntimeEnvironment.getApplication()).add(c);
	}

	/**
	 * Writes every consignee field under the keys the address form reads; an empty mobile leaves
	 * the consignee incomplete for the order screen.
	 */
	static void consignee(int memberId, String mobile) {
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit()
				.putInt("user_member_id", memberId).putString("user_member_name", "m" + memberId)
				.putString("user_real_name", "张三").putString("user_address", "上海市世纪大道100号")
				.putString("user_zipcode", "200120").putString("user_email", "z@shop.example")
				.putString("user_phone", "021-58881234").putString("user_mobile", mobile).commit();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Passes null as the view to reuse, so each call returns a newly built row for that position.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	static OrderActivity orderFromCart() {
		MainActivity main = MainActivityTest.start(new Intent().putExtra("tab_index", 3));
		main.findViewById(R.id.fm_cart_bottom_bt_jiesuan).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
		OrderActivity order = Robolectric.buildActivity(OrderActivity.class, next).setup().get();
		// The bill fills in asynchronously; an empty goods count means it has not loaded yet.
		TestUtil.waitFor(() -> !text(order, R.id.tv_order_info_goods_sum).isEmpty());
		return order;
	}

	// J20: rows newest first with their fields, the bottom bar, settle opens the order
	@Test
	public void cartTabListsRowsNewestFirstWithTotals() {
		addToCart(1, "海尔42寸液晶电视", "2199.00", 1, "2199.0");
		// Added after item 1, so as the newest it becomes row 0.
		addToCart(20, "玻尿酸补水面膜10片", "99.00", 2, "198.0");
		MainActivity main = MainActivityTest.start(new Intent().putExtra("tab_index", 3));
		ListView list = (ListView) main.findViewById(R.id.fm_lv_list_cart_goods);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.rl_cart_empty_goods).getVisibility());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("玻尿酸补水面膜10片", rowText(list, 0, R.id.lv_cart_item_tv_goods_name));
		assertEquals("99.00元", rowText(list, 0, R.id.lv_cart_item_tv_price));
		assertEquals("标准版", rowText(list, 0, R.id.lv_cart_item_type_name));
		assertEquals("黑色", rowText(list, 0, R.id.lv_cart_item_color_name));
		assertEquals("2", rowText(list, 0, R.id.list_cart_item_tv_goods_number_content));
		assertEquals("198.0元", rowText(list, 0, R.id.lv_cart_item_tv_total_price));
		assertEquals("海尔42寸液晶电视", rowText(list, 1, R.id.lv_cart_item_tv_goods_name));
		// Count 1 + 2 = 3, and total 2199.0 + 198.0 = 2397.0.
		assertEquals("3", text(main, R.id.tv_cart_bottom_bar_goods_number));
		assertEquals("2397.0元", text(main, R.id.tv_cart_bottom_bar_goods_total_price));
		main.findViewById(R.id.fm_cart_bottom_bt_jiesuan).performClick();
		assertEquals(OrderActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	// J20 rules: - and + report as named and stop at 1 and 100; totals follow a change, a delete, a clear
	@Test
	public void quantityLimitsDeleteAndClearUpdateTheTotals() {
		// A starts at the upper limit 100 and B at the lower limit 1; B is newest, so it is row 0.
		addToCart(2, "A", "1.50", 100, "150.0");
		addToCart(3, "B", "2.50", 1, "2.5");
		MainActivity main = MainActivityTest.start(new Intent().putExtra("tab_index", 3));
		ListView list = (ListView) main.findViewById(R.id.fm_lv_list_cart_goods);
		ListAdapter adapter = list.getAdapter();
		// The cart fragment is tagged with its tab index.
		Object fragment = main.getSupportFragmentManager().findFragmentByTag("3");
		List<String> calls = new ArrayList<>();
		((CartListViewAdapter) adapter).setOnCartAdapterChangeListener((CartListViewAdapter.OnCartAdapterChangeListener) Proxy
				.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { CartListViewAdapter.OnCartAdapterChangeListener.class },
						(p, m, args) -> {
							// Logs the listener method name, then forwards the call to the
							// fragment so the totals still update.
							calls.add(m.getName());
							return m.invoke(fragment, args);
						}));

		// Minus on B at 1 and plus on A at 100 must not notify the listener at all.
		row(list, 0).findViewById(R.id.list_cart_item_ib_goods_number_dec).performClick(); // B at 1
		row(list, 1).findViewById(R.id.list_cart_item_ib_goods_number_add).performClick(); // A at 100
		assertTrue(calls.isEmpty());
		row(list, 0).findViewById(R.id.list_cart_item_ib_goods_number_add).performClick();
		row(list, 1).findViewById(R.id.list_cart_item_ib_goods_number_dec).performClick();
		// Only the in-range changes report: B rises to 2 and A falls to 99.
		assertEquals(List.of("cartAddNumber", "cartDecNumber"), calls);
		assertEquals("2", rowText(list, 0, R.id.list_cart_item_tv_goods_number_content));
		// B: 2 × 2.50 = 5.0; A: 99 × 1.50 = 148.5; the bottom bar shows 2 + 99 = 101 and 5.0 +
		// 148.5 = 153.5.
		assertEquals("5.0元", rowText(list, 0, R.id.lv_cart_item_tv_total_price));
		assertEquals("99", rowText(list, 1, R.id.list_cart_item_tv_goods_number_content));
		assertEquals("148.5元", rowText(list, 1, R.id.lv_cart_item_tv_total_price));
		assertEquals("101", text(main, R.id.tv_cart_bottom_bar_goods_number));
		assertEquals("153.5元", text(main, R.id.tv_cart_bottom_bar_goods_total_price));

		// Deleting A leaves only B, so the bar drops to 2 and 5.0.
		row(list, 1).findViewById(R.id.lv_bt_cart_item_delete).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("B", rowText(list, 0, R.id.lv_cart_item_tv_goods_name));
		assertEquals("2", text(main, R.id.tv_cart_bottom_bar_goods_number));
		assertEquals("5.0元", text(main, R.id.tv_cart_bottom_bar_goods_total_price));

		main.findViewById(R.id.bt_cart_bar_clear).performClick();
		// An empty cart reads back as null rather than as an empty list.
		assertNull(new CartAction(main).getAllData());
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_cart_empty_goods).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("0", text(main, R.id.tv_cart_bottom_bar_goods_number));
		assertEquals("0.0元", text(main, R.id.tv_cart_bottom_bar_goods_total_price));
	}

	// J20, J21: a row reused before its picture download ends keeps the picture of its new item
	@Test
	public void reusedRowKeepsItsNewItemsPictureWhenTheOldDownloadEnds() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Mounted storage lets FileUtil.getSDPath serve as the picture cache; s3.png is a 7×5
		// image named like the last part of B's picture path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try (FileOutputStream out = new FileOutputStream(FileUtil.getSDPath() + "/s3.png")) {
			Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		addToCart(2, "A", "1.50", 1, "1.5");
		addToCart(3, "B", "2.50", 1, "2.5");
		List<CartModel> carts = new CartAction(app).getAllData();
		// The cart adapter and the order goods adapter are both checked with the same rows.
		BaseAdapter[] adapters = { new CartListViewAdapter(app, carts), new OrderGoodsListViewAdapter(app, carts) };
		int[] pics = { R.id.lv_iv_cart_item_goods_small_pic, R.id.lv_iv_order_goods_item_goods_small_pic };
		File downloaded = new File(FileUtil.getSDPath() + "/s2.png");
		for (int i = 0; i < adapters.length; i++) {
			// Deleting s2.png forces A's picture to download; a width of 7 shows the reused row
			// ends with B's cached 7×5 image, not A's.
			downloaded.delete();
			// A downloading, its row reused for B, cached
			assertEquals(7, TestUtil.pictureOfReusedRow(adapters[i], 1, 0, pics[i], downloaded).getWidth());
		}
	}

	// J21 + done: bill, consignee, list toggle, submit; the order is on the server; done returns home
	@Test
	public void orderFromCartIsSubmittedAndReadableFromTheServer() {
		// Masking nanoTime to 28 bits and adding 100000 gives a fresh member id each run, so the
		// server should hold just this one order for it.
		int member = 100000 + (int) (System.nanoTime() & 0xfffffff);
		consignee(member, "13800138000");
		addToCart(1, "海尔42寸液晶电视", "2199.00", 1, "2199.0");
		addToCart(20, "玻尿酸补水面膜10片", "99.00", 2, "198.0");
		OrderActivity order = orderFromCart();
		assertEquals("3", text(order, R.id.tv_order_info_goods_sum));
		assertEquals("2397.0元", text(order, R.id.tv_order_info_goods_total_price));
		// Carriage is 0, so the pay price equals the goods total.
		assertEquals("0元", text(order, R.id.tv_order_info_carriage));
		assertEquals("2397.0元", text(order, R.id.tv_order_info_goods_pay_price));
		assertEquals("2397.0元", text(order, R.id.tv_order_bottom_bar_pay_price));
		assertEquals(2, ((ListView) order.findViewById(R.id.fm_lv_order_list_goods)).getAdapter().getCount());
		assertEquals("张三", text(order, R.id.tv_order_real_name));
		assertEquals("200120", text(order, R.id.tv_order_member_zipcode));
		assertEquals("13800138000", text(order, R.id.tv_order_member_mobile));
		View goods = order.findViewById(R.id.ll_order_order_goods_content);
		// The goods list header toggles the goods block: the first click hides it and the second
		// shows it.
		order.findViewById(R.id.ll_order_view_cart_goods_list).performClick();
		assertEquals(View.GONE, goods.getVisibility());
		order.findViewById(R.id.ll_order_view_cart_goods_list).performClick();
		assertEquals(View.VISIBLE, goods.getVisibility());

		order.findViewById(R.id.activity_order_bottom_bt_submit_order).performClick();
		// Checked right after the click, before the asynchronous submit finishes.
		assertFalse(order.findViewById(R.id.activity_order_bottom_bt_submit_order).isEnabled());
		// Submission ends by starting DoneActivity; peek leaves the intent in place for the next
		// line.
		TestUtil.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
		DoneActivity done = Robolectric.buildActivity(DoneActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
		String sn = text(done, R.id.tv_done_order_sn);
		List<OrderModel> orders = OrderAction.getAllOrderByMemberId(member);
		assertEquals(1, orders.size());
		assertEquals(sn, orders.get(0).getOrderSN());
		assertEquals("3", orders.get(0).getOrderTotalGoodsNumber());
		// The server reports the total with two decimals, unlike the 2397.0元 on screen.
		assertEquals("2397.00", orders.get(0).getOrderTotalPrice());
		// The first order line is the newest cart row.
		assertEquals("玻尿酸补水面膜10片", OrderAction.getAllOrderGoodsByOrderId(orders.get(0).getOrderId()).get(0).getGoodsName());

		done.findViewById(R.id.bt_activity_done_bar_back_index).performClick();
		MainActivity home = MainActivityTest.start(shadowOf(done).getNextStartedActivity());
		// Back to home lands on tab 0.
		assertEquals(0, ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab());
	}

	// J21 rules: an incomplete consignee is refused; modify address opens the form; back returns to the cart tab
	@Test
	public void orderRefusesIncompleteConsigneeAndLeadsToAddressOrCart() {
		// Member 1 with an empty mobile, so the consignee counts as incomplete.
		consignee(1, "");
		addToCart(1, "海尔42寸液晶电视", "2199.00", 1, "2199.0");
		OrderActivity order = orderFromCart();
		order.findViewById(R.id.activity_order_bottom_bt_submit_order).performClick();
		assertEquals("请完善收货人信息！", ShadowToast.getTextOfLatestToast());
		// A refused submit starts no screen.
		assertNull(shadowOf(order).getNextStartedActivity());

		order.findViewById(R.id.bt_order_modify_address).performClick();
		Intent address = shadowOf(order).getNextStartedActivity();
		assertEquals(AddressActivity.class.getName(), address.getComponent().getClassName());
		// The back extra lets the address form return to the order.
		assertEquals("order", address.getStringExtra("back"));
		assertTrue(order.isFinishing());

		OrderActivity again = orderFromCart();
		again.findViewById(R.id.bt_order_bar_back_cart).performClick();
		Intent cart = shadowOf(again).getNextStartedActivity();
		// Back from the order opens MainActivity on tab 3, the cart.
		assertEquals(3, ((FragmentTabHost) MainActivityTest.start(cart).findViewById(android.R.id.tabhost)).getCurrentTab());
	}
}
