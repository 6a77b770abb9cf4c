/*
 * Robolectric tests of registration, login and the myself tab, plus static helpers reused by the
 * other test classes. text and type read and write fields, next checks and returns the last
 * started intent, and loginScreen, submitLogin and logIn walk the real login flow against the
 * server. Login results are read back from the "userinfo" shared preferences. Robolectric records
 * started activities instead of launching them, so each helper builds the next activity from the
 * recorded intent. The helpers must therefore be called in the order the screens would open.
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
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrivia.blgapp.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J23 register, J24 login, J25 myself tab. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

	static String text(Activity a, int id) {
		// Works only for TextView ids: a missing id throws NullPointerException and a different
		// view type throws ClassCastException.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static Intent next(Activity a, Class<?> cls) {
		// getNextStartedActivity removes the recorded intent it returns, so each started intent
		// can be taken only once.
		Intent next = shadowOf(a).getNextStartedActivity();
		// If nothing was started, next is null and this line throws NullPointerException rather
		// than failing the assert.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	static SharedPreferences userinfo() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}

	static MainActivity myselfTab() {
		// Tab index 4 is the myself tab in MainActivityTest's TABS.
		return MainActivityTest.start(new Intent().putExtra("tab_index", 4));
	}

	/** Opens LoginActivity from the myself tab's login button. */
	static LoginActivity loginScreen() {
		MainActivity main = myselfTab();
		main.findViewById(R.id.fm_myself_bt_click_login).performClick();
		return Robolectric.buildActivity(LoginActivity.class, next(main, LoginActivity.class)).setup().get();
	}

	static void submitLogin(LoginActivity login, String name, String pass) {
		type(login, R.id.activity_login_main_et_member_name, name);
		type(login, R.id.activity_login_main_et_member_pass, pass);
		login.findViewById(R.id.activity_login_main_bt_login).performClick();
	}

	/** Logs in through the app and returns the MainActivity the login opens. */
	static MainActivity logIn(String name, String pass) {
		LoginActivity login = loginScreen();
		submitLogin(login, name, pass);
		// The login screen finishes only after a successful reply, so this waits for the server; a
		// refused login never satisfies it.
		TestUtil.waitFor(login::isFinishing);
		return MainActivityTest.start(next(login, MainActivity.class));
	}

	private static RegisterActivity registerScreen() {
		MainActivity main = myselfTab();
		main.findViewById(R.id.bt_myself_bar_register).performClick();
		return Robolectric.buildActivity(RegisterActivity.class, next(main, RegisterActivity.class)).setup().get();
	}

	/**
	 * The order here is both the order in which fillRegister fills values and the index used by
	 * the check steps below; for example, index 3 is the email field.
	 */
	private static final int[] REGISTER_FIELDS = { R.id.activity_register_et_member_name,
			R.id.activity_register_et_member_pass, R.id.activity_register_et_confirm_pass,
			R.id.activity_register_et_memer_email, R.id.activity_register_et_memer_phone,
			R.id.activity_register_et_memer_mobile };

	private static void fillRegister(RegisterActivity reg, String... values) {
		// Fewer values leave the later fields untouched; more values than fields throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < values.length; i++) {
			type(reg, REGISTER_FIELDS[i], values[i]);
		}
	}

	@Test
	public void registerFreeNameRegistersOpensLoginAndNewMemberLogsIn() {
		// A name taken from the nano clock, so repeated runs against the same server do not hit a
		// taken name.
		String name = "m" + System.nanoTime();
		RegisterActivity reg = registerScreen();
		fillRegister(reg, name, "abcdef", "abcdef", "a@b.cn", "010-12345678", "13912345678");
		reg.findViewById(R.id.activity_register_bt_register).performClick();
		TestUtil.waitFor(reg::isFinishing);
		assertEquals("注册成功，前往登录！", ShadowToast.getTextOfLatestToast());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(reg, LoginActivity.class)).setup().get();
		submitLogin(login, name, "abcdef");
		TestUtil.waitFor(login::isFinishing);
		next(login, MainActivity.class);
		// The stored name shows that the new member's login reached the point where preferences
		// are written.
		assertEquals(name, userinfo().getString("user_member_name", ""));
	}

	@Test
	public void registerChecksRunInOrderThenTakenNameIsRefused() {
		RegisterActivity reg = registerScreen();
		// each step mends the field that failed; the next check in the chain must then speak
		String[][] steps = { { "0", "", "账号不为能空！" }, { "0", "test", "密码不为能空！" },
				{ "1", "12345", "密码不足6位！" }, { "1", "123456", "确定密码不为能空！" },
				{ "2", "123457", "两次密码不一致！" }, { "2", "123456", "电子邮箱不为能空！" },
				{ "3", "a@b", "电子邮箱格式错误！" }, { "3", "a@b.cn", "电话号码不为能空！" },
				{ "4", "12345", "电话号码格式有误！" }, { "4", "0571-1234567", "手机号码不为能空！" },
				{ "5", "23912345678", "手机号码格式有误！" } };
		// Each step is a field index, a value and the expected toast. For example, the second step
		// fills the name with "test" and must then get the empty-password message, which shows the
		// checks run in a fixed order.
		for (String[] step : steps) {
			// Fields keep their values between steps, so each step changes exactly one field.
			type(reg, REGISTER_FIELDS[Integer.parseInt(step[0])], step[1]);
			reg.findViewById(R.id.activity_register_bt_register).performClick();
			// These checks fail before any request is sent, so the toast is already there without
			// waiting.
			assertEquals(step[2], ShadowToast.getTextOfLatestToast());
		}
		// A valid mobile number passes every local check, so the request reaches the server, where
		// "test" is already registered.
		type(reg, R.id.activity_register_et_memer_mobile, "13912345678");
		reg.findViewById(R.id.activity_register_bt_register).performClick();
		TestUtil.waitFor(() -> "用户名已存在，换一个试试 ！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reg.isFinishing());
		// A refused name neither finishes the screen nor starts login.
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	@Test
	public void loginStoresMemberAndOpensMyselfTab() {
		LoginActivity login = loginScreen();
		submitLogin(login, "lily", "123456");
		TestUtil.waitFor(login::isFinishing);
		// A successful login sends the user to MainActivity on tab 4.
		assertEquals(4, next(login, MainActivity.class).getIntExtra("tab_index", -1));
		SharedPreferences sp = userinfo();
		assertEquals("true", sp.getString("user_login", ""));
		// Member id 2, the address and the integral 150 come from the server's record for lily.
		assertEquals(2, sp.getInt("user_member_id", 0));
		assertEquals("lily", sp.getString("user_member_name", ""));
		// The stored password is the SHA-1 hex digest of what was typed, not the typed text.
		assertEquals(StringUtil.SHA1("123456"), sp.getString("user_member_pass", ""));
		assertEquals("北京市朝阳区建国路88号", sp.getString("user_address", ""));
		assertEquals("150", sp.getString("user_integral", ""));
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswordAndItsButtonsGoWhereCodeSays() {
		LoginActivity login = loginScreen();
		// A name of a single space gets the empty-name message.
		submitLogin(login, " ", "123456");
		assertEquals("账号不为能空！", ShadowToast.getTextOfLatestToast());
		submitLogin(login, "test", "");
		assertEquals("密码不为能空！", ShadowToast.getTextOfLatestToast());
		submitLogin(login, "test", "654321");
		TestUtil.waitFor(() -> "用户名或管码错误 ！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// A refused login leaves user_login unwritten or empty, so the "" default comes back.
		assertEquals("", userinfo().getString("user_login", ""));

		login.findViewById(R.id.activity_login_main_bt_register).performClick();
		next(login, RegisterActivity.class);
		// The register button opens registration and also finishes the login screen.
		assertTrue(login.isFinishing());
		LoginActivity other = loginScreen();
		other.findViewById(R.id.bt_activity_login_bar_back).performClick();
		assertEquals(4, next(other, MainActivity.class).getIntExtra("tab_index", -1));
	}

	@Test
	public void myselfTabLoggedOutShowsLoginPanelAndRowsNeedLogin() {
		MainActivity main = myselfTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.fr_myself_ll_no_login).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.fr_myself_ll_has_login).getVisibility());
		assertEquals("注册", text(main, R.id.bt_myself_bar_register));
		// While logged out, each of these rows starts LoginActivity instead of its own screen.
		for (int row : new int[] { R.id.rl_fm_myself_item_all_order, R.id.rl_fm_myself_item_my_collection,
				R.id.rl_fm_myself_item_my_comment }) {
			main.findViewById(row).performClick();
			next(main, LoginActivity.class);
		}
		main.findViewById(R.id.rl_fm_myself_item_my_address).performClick();
		// The address row opens without a login and passes "member" as its back extra.
		assertEquals("member", next(main, AddressActivity.class).getStringExtra("back"));
	}

	@Test
	public void myselfTabLoggedInShowsMemberAndLogsOut() {
		MainActivity main = logIn("wangwei", "888888");
		assertEquals(View.GONE, main.findViewById(R.id.fr_myself_ll_no_login).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.fr_myself_ll_has_login).getVisibility());
		assertEquals("会员名：wangwei", text(main, R.id.fm_myself_tv_member_name));
		// Only the format is checked, because the last login time and the order count change from
		// run to run.
		assertTrue(text(main, R.id.fm_myself_tv_member_last_time).matches("上次登录：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertTrue(text(main, R.id.fm_myself_tv_member_order_number).matches("订单：\\d+"));
		assertEquals("积分：80", text(main, R.id.fm_myself_tv_member_integral));
		assertEquals("退出登录", text(main, R.id.bt_myself_bar_register));

		// The same button now logs out: it clears the stored login and redraws the tab without
		// starting any activity.
		main.findViewById(R.id.bt_myself_bar_register).performClick();
		ShadowLooper.idleMainLooper();
		// The defaults "x" and -1 prove that logout writes "" and 0 rather than leaving the keys
		// unset.
		assertEquals("", userinfo().getString("user_login", "x"));
		assertEquals(0, userinfo().getInt("user_member_id", -1));
		assertEquals(View.VISIBLE, main.findViewById(R.id.fr_myself_ll_no_login).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.fr_myself_ll_has_login).getVisibility());
		assertEquals("注册", text(main, R.id.bt_myself_bar_register));
		assertNull(shadowOf(main).getNextStartedActivity());

		ViewGroup content = (ViewGroup) main.findViewById(R.id.fm_real_tab_content);
		// After each switch to the cart tab and back to myself, the content frame must hold
		// exactly one child view.
		for (int i : new int[] { 3, 4 }) {
			((RadioGroup) main.findViewById(R.id.rg_tab_menu)).getChildAt(i).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(1, content.getChildCount());
		}
		assertEquals(View.VISIBLE, main.findViewById(R.id.fr_myself_ll_no_login).getVisibility());
	}

	@Test
	public void sha1GivesLowerHexDigest() {
		// Fixed digests, all lowercase hex with no separators.
		assertEquals("7c4a8d09ca3762af61e59520943dc26494f8941b", StringUtil.SHA1("123456"));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", StringUtil.SHA1("abc"));
	}
}
