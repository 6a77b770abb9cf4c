/*
 * Collects a six-field shipping address, prefills it from the "userinfo" preferences, checks it,
 * and saves it back before opening OrderActivity. onCreate reads the "back" extra, and that one
 * value decides where both the bar button and the hardware back key lead. "member" goes to
 * MainActivity with tab_index 4; any other value goes to OrderActivity. The activity adds itself
 * to the application's activities list in onCreate and removes itself in onDestroy.
 */
package com.calrivia.blgapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calrivia.blgapp.util.ValidateUtil;

public class AddressActivity extends Activity {

	private Button bt_address_bar_back_cart;
	private Button bt_address_confirm;
	/**
	 * Starts as an empty string, so when the intent has no extras both back paths go to
	 * OrderActivity.
	 */
	private String back;

	private EditText et_address_real_name;
	private EditText et_address_member_address;
	private EditText et_address_zipcode;
	private EditText et_address_member_email;
	private EditText et_address_member_phone;
	private EditText et_address_member_mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		LglpApp app = (LglpApp) getApplication();
		// The matching remove is in onDestroy, which keeps the app-wide list in step with this
		// screen's lifetime.
		app.activities.add(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		// Keeps the soft keyboard hidden when the screen opens, even though the form is made of
		// text fields.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		back = "";
		if (bundle != null) {

			back = bundle.getString("back");
		}
		initView(back);

	}

	/**
	 * Wires both buttons first, then fills each field from its stored preference with an
	 * empty-string default. A first visit therefore shows a blank form, and a later visit shows
	 * the last confirmed address.
	 */
	private void initView(final String back) {
		bt_address_bar_back_cart = (Button) findViewById(R.id.bt_address_bar_back_cart);
		bt_address_bar_back_cart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This branch matches the KEYCODE_BACK case in onKeyDown, so a changed destination
				// must be changed in both places.
				if (back.equals("member")) {
					Intent intent = new Intent(AddressActivity.this,
							MainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("tab_index", 4);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(AddressActivity.this,
							OrderActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

		bt_address_confirm = (Button) findViewById(R.id.bt_address_confirm);
		bt_address_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// OrderActivity opens only after validationData has passed every check and saved
				// the values. Unlike the back paths, this one does not call finish, so this screen
				// stays on the back stack.
				if (validationData()) {
					Intent intent = new Intent(AddressActivity.this,
							OrderActivity.class);
					startActivity(intent);
				}
			}
		});

		et_address_real_name = (EditText) findViewById(R.id.et_address_real_name);
		et_address_member_address = (EditText) findViewById(R.id.et_address_member_address);
		et_address_zipcode = (EditText) findViewById(R.id.et_address_zipcode);
		et_address_member_email = (EditText) findViewById(R.id.et_address_member_email);
		et_address_member_phone = (EditText) findViewById(R.id.et_address_member_phone);
		et_address_member_mobile = (EditText) findViewById(R.id.et_address_member_mobile);

		// Uses the same file and keys that validationData writes, so the last confirmed values
		// reappear here.
		SharedPreferences sp = getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		et_address_real_name.setText(sp.getString("user_real_name", ""));
		et_address_member_address.setText(sp.getString("user_address", ""));
		et_address_zipcode.setText(sp.getString("user_zipcode", ""));
		et_address_member_email.setText(sp.getString("user_email", ""));
		et_address_member_phone.setText(sp.getString("user_phone", ""));
		et_address_member_mobile.setText(sp.getString("user_mobile", ""));

	}

	/**
	 * Checks fields from top to bottom and stops at the first failure with one toast and false, so
	 * the user sees one error at a time. For example, a blank zip code plus a bad email reports
	 * only the zip code. Each value is trimmed first, so input made only of spaces counts as
	 * empty. Preferences are written only after all six fields pass.
	 */
	private boolean validationData() {
		boolean success = false;
		// 验证收货人姓名
		final String str_address_real_name = et_address_real_name.getText()
				.toString().trim();
		if (ValidateUtil.isNull(str_address_real_name)) {
			Toast.makeText(this, "收货人姓名不为能空！", Toast.LENGTH_SHORT).show();
			return success;
		}
		// 验证详细地址
		final String str_address_member_address = et_address_member_address
				.getText().toString().trim();
		if (ValidateUtil.isNull(str_address_member_address)) {
			Toast.makeText(this, "详细地址不为能空！", Toast.LENGTH_SHORT).show();
			return success;
		}
		// 验证邮政编码
		final String str_address_zipcode = et_address_zipcode.getText()
				.toString().trim();
		// Each of the zip code, email, phone and mobile fields is tested for emptiness before its
		// format, giving separate messages for blank and malformed input.
		if (ValidateUtil.isNull(str_address_zipcode)) {
			Toast.makeText(this, "邮政编码不为能空！", Toast.LENGTH_SHORT).show();
			return success;
		} else if (!ValidateUtil.isZipcodeFormat(str_address_zipcode)) {
			Toast.makeText(this, "邮政编码格式错误！", Toast.LENGTH_SHORT).show();
			return success;
		}
		// 验证电子邮箱
		final String str_address_member_email = et_address_member_email
				.getText().toString().trim();
		if (ValidateUtil.isNull(str_address_member_email)) {
			Toast.makeText(this, "电子邮箱不为能空！", Toast.LENGTH_SHORT).show();
			return success;
		} else if (!ValidateUtil.isEmailFormat(str_address_member_email)) {
			Toast.makeText(this, "电子邮箱格式错误！", Toast.LENGTH_SHORT).show();
			return success;
		}
		// 验证电话号码
		final String str_address_member_phone = et_address_member_phone
				.getText().toString().trim();
		if (ValidateUtil.isNull(str_address_member_phone)) {
			Toast.makeText(this, "电话号码不为能空！", Toast.LENGTH_SHORT).show();
			return success;
		} else if (!ValidateUtil.isPhoneFormat(str_address_member_phone)) {
			Toast.makeText(this, "电话号码格式有误！", Toast.LENGTH_SHORT).show();
			return success;
		}
		// 验证手机号码
		final String str_address_member_mobile = et_address_member_mobile
				.getText().toString().trim();
		if (ValidateUtil.isNull(str_address_member_mobile)) {
			Toast.makeText(this, "手机号码不为能空！", Toast.LENGTH_SHORT).show();
			return success;
		} else if (!ValidateUtil.isMobileFormat(str_address_member_mobile)) {
			Toast.makeText(this, "手机号码格式有误！", Toast.LENGTH_SHORT).show();
			return success;
		}

		SharedPreferences sp = getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		// getInt returns the default 0 when no member id is stored. In that case an explicit id of
		// 0 and a fixed placeholder member name are written. A stored nonzero id and its name are
		// left untouched.
		if (sp.getInt("user_member_id", 0) == 0) {
			editor.putInt("user_member_id", 0);
			editor.putString("user_member_name", "匿名用户");
		}
		editor.putString("user_real_name", str_address_real_name);
		editor.putString("user_address", str_address_member_address);
		editor.putString("user_zipcode", str_address_zipcode);
		editor.putString("user_email", str_address_member_email);
		editor.putString("user_phone", str_address_member_phone);
		editor.putString("user_mobile", str_address_member_mobile);
		// commit writes synchronously, so the OrderActivity started right after this method
		// returns can already read the new values.
		editor.commit();

		success = true;

		return success;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here; every other key falls through to the default Activity
		// handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (back.equals("member")) {

				Intent intent = new Intent(AddressActivity.this,
						MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("tab_index", 4);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
				// Returning true marks the key as consumed, so the default back behaviour does not
				// also run after the explicit navigation.
				return true;
			} else {
				Intent intent = new Intent(AddressActivity.this,
						OrderActivity.class);
				startActivity(intent);
				finish();
				return true;
			}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		LglpApp app = (LglpApp) getApplication();
		app.activities.remove(this);
		super.onDestroy();
	}
}
