/*
 * Registers a new member from a form of account name, password, confirmation, email, phone and
 * mobile. validationData checks the fields in a fixed order and copies them into the shared
 * memberModel only when every check passes. registerMember then runs the name check in the
 * background, and only its successful reply starts insertMember, which sends the actual
 * registration. Both steps share the one progress dialog pd. Success, Back or the top login button
 * all open LoginActivity and finish this screen, and the activity keeps itself in the
 * application's activities list from onCreate until onDestroy.
 */
package com.calrivia.blgapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calrivia.blgapp.action.MemberAction;
import com.calrivia.blgapp.model.MemberModel;
import com.calrivia.blgapp.util.NetUtil;
import com.calrivia.blgapp.util.ValidateUtil;
import com.calrivia.blgapp.view.CustomProgressDialog;

/**
 * 注册类
 * 
 */
public class RegisterActivity extends Activity {

	private EditText activity_register_et_member_name;// 账号
	private EditText activity_register_et_member_pass;// 密码
	private EditText activity_register_et_confirm_pass;// 确认密码
	private EditText activity_register_et_memer_email;// 电子邮箱
	private EditText activity_register_et_memer_phone;// 电话号码
	private EditText activity_register_et_memer_mobile;// 手机号码
	private Button bt_activity_register_bar_login;// 登录顶部按钮
	private Button activity_register_bt_register;// 注册

	/**
	 * Written only by validationData after all checks pass, then handed to both AsyncTasks; the
	 * name check also sets its member id before insertMember sends it.
	 */
	private MemberModel memberModel;// 要注册的用户实体

	/**
	 * One dialog reused by both tasks: each shows it in onPreExecute and dismisses it in
	 * onPostExecute, and the second task starts only after the first has dismissed it.
	 */
	private CustomProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Added to the app-wide activities list here and removed in onDestroy, so the two must
		// stay paired.
		LglpApp app = (LglpApp) getApplication();
		app.activities.add(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 默认隐藏软键盘
		
		initView();

	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		
		// Created once here, before any button can be clicked, because both background tasks call
		// it without a null check.
		pd = CustomProgressDialog.createDialog(RegisterActivity.this);

		activity_register_et_member_name = (EditText) findViewById(R.id.activity_register_et_member_name);
		activity_register_et_member_pass = (EditText) findViewById(R.id.activity_register_et_member_pass);
		activity_register_et_confirm_pass = (EditText) findViewById(R.id.activity_register_et_confirm_pass);
		activity_register_et_memer_email = (EditText) findViewById(R.id.activity_register_et_memer_email);
		activity_register_et_memer_phone = (EditText) findViewById(R.id.activity_register_et_memer_phone);
		activity_register_et_memer_mobile = (EditText) findViewById(R.id.activity_register_et_memer_mobile);

		memberModel = new MemberModel();

		bt_activity_register_bar_login = (Button) findViewById(R.id.bt_activity_register_bar_login);
		// Leaves the form without saving anything and closes this screen so it is not kept on the
		// back stack.
		bt_activity_register_bar_login
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(RegisterActivity.this,
								LoginActivity.class);
						startActivity(intent);
						finish();
					}
				});

		activity_register_bt_register = (Button) findViewById(R.id.activity_register_bt_register);

		activity_register_bt_register.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// 验证数据都符合条件后，方可注册
				if (validationData()) {
					// Validation has already filled memberModel, so registerMember can send it as
					// it is.
					registerMember();
				}

			}
		});
	}

	/**
	 * 验证数据规则
	 */
	private boolean validationData() {
		// Stays false unless the innermost branch is reached; each failing check shows one toast
		// and skips every later check, so only the first problem is reported.
		boolean isSuccess = false;// 默认false

		String str_register_et_member_name = activity_register_et_member_name
				.getText().toString().trim();
		if (ValidateUtil.isNull(str_register_et_member_name)) {
			Toast.makeText(RegisterActivity.this, "账号不为能空！", Toast.LENGTH_SHORT)
					.show();
		} else {
			String str_register_et_member_pass = activity_register_et_member_pass
					.getText().toString().trim();
			if (ValidateUtil.isNull(str_register_et_member_pass)) {

				Toast.makeText(RegisterActivity.this, "密码不为能空！",
						Toast.LENGTH_SHORT).show();
			} else {
				// Length is counted after trim, so "12345 " becomes five characters and is
				// rejected.
				if (str_register_et_member_pass.length() < 6) {
					Toast.makeText(RegisterActivity.this, "密码不足6位！",
							Toast.LENGTH_SHORT).show();
				} else {
					String str_register_et_confirm_pass = activity_register_et_confirm_pass
							.getText().toString().trim();

					if (ValidateUtil.isNull(str_register_et_confirm_pass)) {

						Toast.makeText(RegisterActivity.this, "确定密码不为能空！",
								Toast.LENGTH_SHORT).show();
					} else {
						// Both values are trimmed, so spaces at either end do not count, but the
						// comparison is exact and case-sensitive.
						if (!str_register_et_confirm_pass
								.equals(str_register_et_member_pass)) {
							Toast.makeText(RegisterActivity.this, "两次密码不一致！",
									Toast.LENGTH_SHORT).show();
						} else {
							String str_register_et_memer_email = activity_register_et_memer_email
									.getText().toString().trim();
							if (ValidateUtil.isNull(str_register_et_memer_email)) {
								Toast.makeText(RegisterActivity.this,
										"电子邮箱不为能空！", Toast.LENGTH_SHORT).show();
							} else {
								if (!ValidateUtil
										.isEmailFormat(str_register_et_memer_email)) {
									Toast.makeText(RegisterActivity.this,
											"电子邮箱格式错误！", Toast.LENGTH_SHORT)
											.show();
								} else {

									String str_register_et_memer_phone = activity_register_et_memer_phone
											.getText().toString().trim();
									if (ValidateUtil
											.isNull(str_register_et_memer_phone)) {
										Toast.makeText(RegisterActivity.this,
												"电话号码不为能空！",
												Toast.LENGTH_SHORT).show();
									} else {
										if (!ValidateUtil
												.isPhoneFormat(str_register_et_memer_phone)) {
											Toast.makeText(
													RegisterActivity.this,
													"电话号码格式有误！",
													Toast.LENGTH_SHORT).show();
										} else {

											String str_register_et_memer_mobile = activity_register_et_memer_mobile
													.getText().toString()
													.trim();
											if (ValidateUtil
													.isNull(str_register_et_memer_mobile)) {
												Toast.makeText(
														RegisterActivity.this,
														"手机号码不为能空！",
														Toast.LENGTH_SHORT).show();
											} else {
												if (!ValidateUtil
														.isMobileFormat(str_register_et_memer_mobile)) {
													Toast.makeText(
															RegisterActivity.this,
															"手机号码格式有误！",
															Toast.LENGTH_SHORT)
															.show();
												} else {

													// The model is written only here, so a failed
													// attempt changes none of its fields.
													memberModel
															.setMemberName(str_register_et_member_name);
													memberModel
															.setMemberPass(str_register_et_member_pass);
													memberModel
															.setMemberEmail(str_register_et_memer_email);
													memberModel
															.setMemberPhone(str_register_et_memer_phone);
													memberModel
															.setMemberMobile(str_register_et_memer_mobile);

													isSuccess = true;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		return isSuccess;
	}

	/**
	 * 注册一个用户
	 */
	@SuppressWarnings("unchecked")
	private void registerMember() {

		// 先验证网络是否可用
		if (!NetUtil.isNetWorkConnected(RegisterActivity.this)) {
			// Without a network no task is started and the dialog is never shown.
			Toast.makeText(this, "网络不可用，请检查！", Toast.LENGTH_SHORT).show();
		} else {
			// First background step: asks MemberAction whether the name is free, and its string
			// reply decides whether insertMember runs at all.
			new AsyncTask<MemberModel, Void, String>() {

				@Override
				protected void onPreExecute() {
					pd.setMessage("正在验证中，请稍候......");
					pd.show();
					super.onPreExecute();
				}
				
				@Override
				protected void onPostExecute(String result) {
					
					pd.dismiss();
					
					// The reply "error" means the request failed and "fail" means the name is
					// taken; in both cases the user stays on the form and can retry.
					if (result.equals("error")) {
						Toast.makeText(RegisterActivity.this, "获取数据失败，请栓查网络 ！",
								Toast.LENGTH_SHORT).show();
					} else if (result.equals("fail")) {
						Toast.makeText(RegisterActivity.this, "用户名已存在，换一个试试 ！",
								Toast.LENGTH_SHORT).show();
					} else {
						// Any other reply is read as the numeric member id, e.g. "42" sets id 42;
						// the second task is started from here, so registration always follows a
						// finished name check.
						memberModel.setMemberId(Integer.parseInt(result));// 取出用户id
						insertMember();// 可注册
					}

					super.onPostExecute(result);
				}

				@Override
				protected String doInBackground(MemberModel... params) {

					// Runs off the UI thread and sends only the member name; the rest of the model
					// is used by insertMember.
					return MemberAction.verifyMemberName(params[0]
							.getMemberName());
				}

			}.execute(memberModel);
		}
	}

	/**
	 * 插入新用户
	 */
	@SuppressWarnings("unchecked")
	private void insertMember() {
		// Second background step; only the exact reply "success" leads to the login screen, while
		// anything else shows a failure toast and keeps the form open.
		new AsyncTask<MemberModel, Void, String>() {

			@Override
			protected void onPreExecute() {
				pd.setMessage("正在注册中，请稍候...");
				pd.show();
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(String result) {
				
				pd.dismiss();
				
				if (result.equals("success")) {
					Toast.makeText(RegisterActivity.this, "注册成功，前往登录！",
							Toast.LENGTH_SHORT).show();
					// 跳转到登录页面
					Intent intent = new Intent(RegisterActivity.this,
							LoginActivity.class);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(RegisterActivity.this, "注册失败，请栓查网络 ！",
							Toast.LENGTH_SHORT).show();
				}

				super.onPostExecute(result);
			}

			@Override
			protected String doInBackground(MemberModel... params) {

				// The activity is passed as the context for the register call.
				return MemberAction.register(RegisterActivity.this, params[0]);
			}
		}.execute(memberModel);

	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back leads to the login screen and is consumed; every other key goes on to the default
		// handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 返回键
			// 回登录页面
			Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
			// Opening LoginActivity before finish keeps the user inside the app instead of leaving
			// the screen stack empty.
			startActivity(intent);
			finish();
			break;

		default:
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	@Override
	protected void onDestroy() {
		LglpApp app = (LglpApp) getApplication();
		// Matches the add in onCreate so the app-wide list does not keep a destroyed activity.
		app.activities.remove(RegisterActivity.this);

		super.onDestroy();
	}

}
