/*
 * Robolectric tests of the address form: prefill from the userinfo preferences, the order of its
 * field checks and their toasts, saving and the next screen, the back route chosen by the back
 * extra, and the ValidateUtil formats the form uses. Helpers open the activity with a back extra
 * and read the class of the next started activity.
 */
package com.calrivia.blgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;

import com.calrivia.blgapp.util.ValidateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

	/**
	 * Form fields in check order; the steps table below indexes into this array.
	 */
	private static final int[] FIELDS = { R.id.et_address_real_name, R.id.et_address_member_address, R.id.et_address_zipcode,
			R.id.et_address_member_email, R.id.et_address_member_phone, R.id.et_address_member_mobile };

	private static SharedPreferences userinfo() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0);
	}

	private static AddressActivity open(String back) {
		return Robolectric.buildActivity(AddressActivity.class, new Intent().putExtra("back", back)).setup().get();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call sees the next one.
	 */
	private static String next(AddressActivity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	// J22: prefilled from userinfo; a valid form saves a guest (id 0, 匿名用户) and opens the order
	@Test
	public void formIsPrefilledAndSavesAGuestThenOpensTheOrder() {
		CartOrderTest.consignee(0, "13800138000");
		// Removing the member id and name makes the save act as a guest, asserted below as id 0
		// and 匿名用户.
		userinfo().edit().remove("user_member_id").remove("user_member_name").commit();
		AddressActivity a = open("order");
		String[] shown = { "张三", "上海市世纪大道100号", "200120", "z@shop.example", "021-58881234", "13800138000" };
		for (int i = 0; i < FIELDS.length; i++) {
			assertEquals(shown[i], ((EditText) a.findViewById(FIELDS[i])).getText().toString());
		}
		((EditText) a.findViewById(R.id.et_address_member_mobile)).setText(" 13912345678 ");
		a.findViewById(R.id.bt_address_confirm).performClick();
		assertEquals(OrderActivity.class.getName(), next(a));
		assertEquals(0, userinfo().getInt("user_member_id", -1));
		assertEquals("匿名用户", userinfo().getString("user_member_name", ""));
		assertEquals("13912345678", userinfo().getString("user_mobile", ""));
	}

	// J22 rules: each check in order gives its toast and saves nothing; a member keeps id and name
	@Test
	public void eachCheckGivesItsOwnToastInOrder() {
		// A logged-in member with no consignee fields stored, so the first click finds an empty
		// name.
		userinfo().edit().putInt("user_member_id", 7).putString("user_member_name", "test").commit();
		AddressActivity a = open("member");
		// Each row is a FIELDS index (null for no edit), the text to enter and the expected toast;
		// rows are cumulative, each fixing the field the previous row failed on, so for example
		// the fourth row sets zipcode 12345 and gets the format toast.
		String[][] steps = { { null, null, "收货人姓名不为能空！" }, { "0", " 王五 ", "详细地址不为能空！" },
				{ "1", "北京市1号", "邮政编码不为能空！" }, { "2", "12345", "邮政编码格式错误！" }, { "2", "100000", "电子邮箱不为能空！" },
				{ "3", "a@b", "电子邮箱格式错误！" }, { "3", "a@b.cn", "电话号码不为能空！" }, { "4", "12345", "电话号码格式有误！" },
				{ "4", "010-12345678", "手机号码不为能空！" }, { "5", "2391234567", "手机号码格式有误！" } };
		for (String[] s : steps) {
			if (s[0] != null) {
				((EditText) a.findViewById(FIELDS[Integer.parseInt(s[0])])).setText(s[1]);
			}
			a.findViewById(R.id.bt_address_confirm).performClick();
			assertEquals(s[2], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(a).getNextStartedActivity());
			// No step may write consignee data until every check passes.
			assertFalse(userinfo().contains("user_real_name"));
		}
		((EditText) a.findViewById(R.id.et_address_member_mobile)).setText("13912345678");
		a.findViewById(R.id.bt_address_confirm).performClick();
		assertEquals(OrderActivity.class.getName(), next(a));
		// The saved name is the trimmed form of " 王五 ".
		assertEquals("王五", userinfo().getString("user_real_name", ""));
		assertEquals(7, userinfo().getInt("user_member_id", 0));
		assertEquals("test", userinfo().getString("user_member_name", ""));
	}

	// J22 back: to the order when opened from it, to the myself tab when opened from there
	@Test
	public void backReturnsToOrderOrToMyselfTab() {
		AddressActivity fromOrder = open("order");
		fromOrder.findViewById(R.id.bt_address_bar_back_cart).performClick();
		assertEquals(OrderActivity.class.getName(), next(fromOrder));
		assertTrue(fromOrder.isFinishing());

		// Tab 4 is the myself tab; its address item starts the form, and that exact intent is
		// reused so the back extra is whatever MainActivity set.
		MainActivity main = MainActivityTest.start(new Intent().putExtra("tab_index", 4));
		main.findViewById(R.id.rl_fm_myself_item_my_address).performClick();
		AddressActivity fromMember = Robolectric.buildActivity(AddressActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Hardware back key, sent straight to onKeyDown.
		fromMember.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent myself = shadowOf(fromMember).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), myself.getComponent().getClassName());
		assertEquals(4, myself.getIntExtra("tab_index", 0));
		assertTrue(fromMember.isFinishing());
	}

	// the formats the form relies on
	@Test
	public void validateFormats() {
		// A space and null both count as empty; any visible character does not.
		assertTrue(ValidateUtil.isNull(" ") && ValidateUtil.isNull(null) && !ValidateUtil.isNull("a"));
		assertTrue(ValidateUtil.isZipcodeFormat("100000"));
		assertFalse(ValidateUtil.isZipcodeFormat("1000000") || ValidateUtil.isZipcodeFormat("10000a"));
		assertTrue(ValidateUtil.isEmailFormat("a.b-c@shop.example"));
		assertFalse(ValidateUtil.isEmailFormat("a@b") || ValidateUtil.isEmailFormat("@b.cn") || ValidateUtil.isEmailFormat("a b@c.cn"));
		assertTrue(ValidateUtil.isPhoneFormat("010-12345678") && ValidateUtil.isPhoneFormat("05711234567")
				&& ValidateUtil.isPhoneFormat("1234567"));
		// Rejected: too short, nine digits after the area code, and an area prefix not starting
		// with 0.
		assertFalse(ValidateUtil.isPhoneFormat("123456") || ValidateUtil.isPhoneFormat("010-123456789")
				|| ValidateUtil.isPhoneFormat("110-12345678"));
		assertTrue(ValidateUtil.isMobileFormat("13800138000"));
		// Must start with 1 and have exactly 11 digits.
		assertFalse(ValidateUtil.isMobileFormat("23800138000") || ValidateUtil.isMobileFormat("1380013800"));
	}
}
