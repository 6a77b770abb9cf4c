/*
 * Robolectric tests of three member screens opened from the myself tab: order list with order
 * detail, collection, and comments. They run against server data for member "test" and for a
 * member id with no records. Each test logs in through MemberTest.logIn, clicks a row, and builds
 * the activity named in the intent that click started. It waits until the list has an adapter,
 * then reads row texts by binding each adapter position to a new view. Rows are found by their
 * content, so the test never assumes the server's row order.
 */
package com.calrivia.blgapp;

import static com.calrivia.blgapp.MemberTest.logIn;
import static com.calrivia.blgapp.MemberTest.next;
import static com.calrivia.blgapp.MemberTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J26 my orders and order detail, J27 my collection, J28 my comments. */
@RunWith(RobolectricTestRunner.class)
public class MemberListsTest {

	/** Clicks a myself-tab row of the logged-in member and starts the screen it opens. */
	private static <T extends Activity> T openRow(MainActivity main, int row, Class<T> cls) {
		// The click only records the start intent. next checks that it names cls, and the activity
		// is then built by hand from that intent.
		main.findViewById(row).performClick();
		return Robolectric.buildActivity(cls, next(main, cls)).setup().get();
	}

	private static ListView loaded(Activity a, int listId) {
		ListView list = (ListView) a.findViewById(listId);
		// The adapter is set only after the asynchronous load returns, so a non-null adapter marks
		// the list as loaded.
		TestUtil.waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** The row's texts at one view id, as the adapter binds them. */
	private static List<String> column(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// getView with a null convert view inflates a new row each time, so the texts come
			// from the adapter's binding code, whether or not the row is on screen.
			texts.add(rowText(adapter.getView(i, null, list), id));
		}
		return texts;
	}

	private static String rowText(View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void myOrdersListOpensDetailWithInfoAndGoodsAndBackReturns() {
		MyOrderlistActivity orders = openRow(logIn("test", "123456"), R.id.rl_fm_myself_item_all_order,
				MyOrderlistActivity.class);
		ListView list = loaded(orders, R.id.activity_lv_my_orderlist_list);
		// The empty-orders panel must stay hidden for a member who has orders.
		assertEquals(View.GONE, orders.findViewById(R.id.rl_goods_info_no_orderlist).getVisibility());
		List<String> sns = column(list, R.id.lv_list_tv_my_orderlist_order_sn);
		// Positions come from order numbers, not row order. A missing number gives -1, and the
		// get(-1) calls below then throw.
		int first = sns.indexOf("202405100001");
		int second = sns.indexOf("202405280002");
		assertEquals("已处理", column(list, R.id.lv_list_tv_my_orderlist_order_state).get(first));
		assertEquals("未处理", column(list, R.id.lv_list_tv_my_orderlist_order_state).get(second));
		assertEquals("2024-05-10 14:20:00", column(list, R.id.lv_list_tv_my_orderlist_order_time).get(first));

		// View, position and id are all set to the row found above.
		list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
		Intent open = next(orders, MyOrderdetailActivity.class);
		// The detail intent carries the member id, which is 1 for "test".
		assertEquals(1, open.getIntExtra("member_id", 0));
		MyOrderdetailActivity detail = Robolectric.buildActivity(MyOrderdetailActivity.class, open).setup().get();
		ListView goods = loaded(detail, R.id.activity_lv_my_orderlist_list);
		// The order header fills in separately from the goods list, so the test also waits for the
		// order number text.
		TestUtil.waitFor(() -> !text(detail, R.id.activty_my_orderdetail_tv_order_sn).isEmpty());
		assertEquals("202405100001", text(detail, R.id.activty_my_orderdetail_tv_order_sn));
		assertEquals("2024-05-10 14:20:00", text(detail, R.id.activty_my_orderdetail_tv_order_time));
		// Three goods in total across two lines; the second line alone has quantity 2 for a total
		// of 198.00.
		assertEquals("3", text(detail, R.id.activty_my_orderdetail_tv_order_goods_number));
		assertEquals("2397.00 元", text(detail, R.id.activty_my_orderdetail_tv_order_totol_price));
		assertEquals(2, goods.getAdapter().getCount());
		View line = goods.getAdapter().getView(1, null, goods);
		assertEquals("玻尿酸补水面膜10片", rowText(line, R.id.lv_order_goods_item_tv_goods_name));
		assertEquals("2", rowText(line, R.id.lv_order_goods_item_tv_sum));
		assertEquals("¥ 198.00", rowText(line, R.id.lv_order_goods_item_tv_total_price));

		detail.findViewById(R.id.activity_my_orderdetail_top_bt_bar_back).performClick();
		// Back starts a new order list for the same member and finishes the detail screen.
		assertEquals(1, next(detail, MyOrderlistActivity.class).getIntExtra("member_id", 0));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void myCollectionListsGoodsAndRowOpensDetail() {
		MyCollectionActivity mine = openRow(logIn("test", "123456"), R.id.rl_fm_myself_item_my_collection,
				MyCollectionActivity.class);
		ListView list = loaded(mine, R.id.activity_lv_my_collection_list);
		List<String> names = column(list, R.id.lv_list_item_tv_goods_name);
		assertTrue(names.toString(), names.containsAll(List.of("海尔42寸液晶电视", "雪纺碎花连衣裙", "玻尿酸补水面膜10片")));
		int row = names.indexOf("雪纺碎花连衣裙");
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// The dress row opens goods detail with goods_id 12.
		assertEquals(12, next(mine, GoodsDetailActivity.class).getIntExtra("goods_id", 0));
	}

	@Test
	public void myCommentsListsTheMembersComments() {
		MyCommentActivity mine = openRow(logIn("test", "123456"), R.id.rl_fm_myself_item_my_comment,
				MyCommentActivity.class);
		ListView list = loaded(mine, R.id.activity_lv_my_comment_list);
		// The column bound to this id holds the comment titles that the test checks.
		List<String> titles = column(list, R.id.lv_list_tv_goods_my_comment_user);
		assertTrue(titles.toString(), titles.containsAll(List.of("画面清晰", "很漂亮", "补水效果好")));
		assertEquals("面料舒服，尺码标准。",
				column(list, R.id.lv_list_tv_goods_my_comment_content).get(titles.indexOf("很漂亮")));
	}

	@Test
	public void listsShowTheirEmptyViewForAMemberWithNothing() {
		// a logged-in member the server has no orders, collections or comments for
		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putString("user_login", "true").putInt("user_member_id", 987654).commit();
		// myselfTab reads the stored login state, so the preferences must be written first; commit
		// writes them at once.
		MainActivity main = MemberTest.myselfTab();
		// Each row holds the myself-tab row to click, the empty-state view that must appear, and
		// the list view that must then be gone.
		int[][] screens = { { R.id.rl_fm_myself_item_all_order, R.id.rl_goods_info_no_orderlist, R.id.activity_lv_my_orderlist_list },
				{ R.id.rl_fm_myself_item_my_collection, R.id.rl_goods_info_no_collection, R.id.activity_lv_my_collection_list },
				{ R.id.rl_fm_myself_item_my_comment, R.id.rl_goods_info_no_comment, R.id.activity_lv_my_comment_list } };
		Class<?>[] classes = { MyOrderlistActivity.class, MyCollectionActivity.class, MyCommentActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// asSubclass narrows Class<?> so that openRow's Activity bound holds; it throws
			// ClassCastException for a class that is not an activity.
			Activity screen = openRow(main, screens[i][0], classes[i].asSubclass(Activity.class));
			View empty = screen.findViewById(screens[i][1]);
			// The empty view only shows after the server replies, so the test waits for it before
			// checking the list.
			TestUtil.waitFor(() -> empty.getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, screen.findViewById(screens[i][2]).getVisibility());
		}
	}
}
