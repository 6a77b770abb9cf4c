package com.calrivia.blgapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calrivia.blgapp.action.MemberAction;
import com.calrivia.blgapp.model.MemberModel;
import com.calrivia.blgapp.util.NetUtil;
import com.calrivia.blgapp.util.ValidateUtil;
import com.calrivia.blgapp.view.CustomProgressDialog;

/**
 * Login screen. On success it opens MainActivity with tab_index 4 and finishes itself.
 */
public class LoginActivity extends Activity {
	// resource for work and view in activity
	private Button bt_activity_login_bar_back;
	private Button activity_login_main_bt_login;
	private Button activity_login_main_bt_register;
	private EditText activity_login_main_et_member_name;
	private EditText activity_login_main_et_member_pass;

	private MemberModel memberModel;
	private CustomProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// register this activity in the application's activity list
		LglpApp myApp = (LglpApp) this.getApplication();
		myApp.activities.add(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
		initView(); // initView for activity
	}

	/*
	 * init all views
	 */
	private void initView() {

		pd = CustomProgressDialog.createDialog(this);
		/**
		 * Binding event to register activity.
		 */
		activity_login_main_bt_register = (Button) this
				.findViewById(R.id.activity_login_main_bt_register);
		activity_login_main_bt_register
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(LoginActivity.this,
								RegisterActivity.class);
						startActivity(intent);
						finish();
					}
				});
		/**
		 * Binding event to back button.
		 */
		bt_activity_login_bar_back = (Button) this
				.findViewById(R.id.bt_activity_login_bar_back);
		bt_activity_login_bar_back
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(LoginActivity.this,
								MainActivity.class);
						// for changes activity in main activity
						Bundle bundle = new Bundle();
						// This is the same tab_index the successful login opens.
						bundle.putInt("tab_index", 4);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
				});
		/*
		 * Binding click event to login button
		 */
		activity_login_main_bt_login = (Button) this
				.findViewById(R.id.activity_login_main_bt_login);
		activity_login_main_bt_login
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// check the validation of inputs
						if (validationData()) {
							loginMember();
						}
					}
				});

		// EditTexts in activity
		activity_login_main_et_member_name = (EditText) this
				.findViewById(R.id.activity_login_main_et_member_name);
		activity_login_main_et_member_pass = (EditText) this
				.findViewById(R.id.activity_login_main_et_member_pass);

		// A single model is reused. validationData fills it before each login.
		memberModel = new MemberModel(); // model for act in login
	}

	/*
	 * define method for validation of data
	 */
	private boolean validationData() {
		boolean status = false; // whether the inputs are valid

		/*
		 * Check the member name is not empty
		 */
		String str_login_main_et_member_name = activity_login_main_et_member_name
				.getText().toString().trim();
		if (ValidateUtil.isNull(str_login_main_et_member_name)) {
			Toast.makeText(this, "账号不为能空！", Toast.LENGTH_SHORT).show();
		} else {
			/*
			 * Check the pass whether it is empty or not
			 */
			String str_login_main_et_member_pass = activity_login_main_et_member_pass
					.getText().toString().trim();
			if (ValidateUtil.isNull(str_login_main_et_member_pass)) {
				Toast.makeText(LoginActivity.this, "密码不为能空！",
						Toast.LENGTH_SHORT).show();
			} else {
				memberModel.setMemberName(str_login_main_et_member_name);
				memberModel.setMemberPass(str_login_main_et_member_pass);
				status = true; // inputs are valid
			}
		}

		return status;
	}

	/*
	 * login function from asycn task
	 */
	private void loginMember() {
		// The network is checked before the task starts, so no progress dialog appears when
		// offline.
		if (!NetUtil.isNetWorkConnected(this)) {
			Toast.makeText(this, "网络不可用，请检查！", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// log in on a background thread
			new AsyncTask<MemberModel, Void, String>() {

				@Override
				protected void onPreExecute() {
					pd.setMessage("正在登陆，请稍候......");
					pd.show();
					super.onPreExecute();
				}

				/*
				 * show the login result
				 */
				@Override
				protected void onPostExecute(String result) {
					pd.dismiss();

					// MemberAction.login must return a non-null string. "success" and "fail" are
					// told apart, and any other value counts as a network error.
					if (result.equals("success")) {
						Intent intent = new Intent(LoginActivity.this,
								MainActivity.class);
						// for changes activity in main activity
						Bundle bundle = new Bundle();
						bundle.putInt("tab_index", 4);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					} else if (result.equals("fail")) {
						Toast.makeText(LoginActivity.this, "用户名或管码错误 ！",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(LoginActivity.this, "获取数据失败，请栓查网络 ！",
								Toast.LENGTH_SHORT).show();
					}
					super.onPostExecute(result);
				}

				/*
				 * Send the login request to the server
				 */
				@Override
				protected String doInBackground(MemberModel... params) {
					// The activity itself is passed as the context for the login call.
					return MemberAction.login(LoginActivity.this,
							params[0]);
				}

			}.execute(memberModel);
		}
	}

	@Override
	protected void onDestroy() {
		LglpApp myApp = (LglpApp) this.getApplication();
		myApp.activities.remove(this);
		super.onDestroy();
	}
}
