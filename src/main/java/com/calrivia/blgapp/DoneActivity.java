/*
 * Shows the order serial number received in the "order_sn" extra, with one button that starts
 * MainActivity and finishes. Like the other screens, it adds itself to the application's
 * activities list in onCreate and removes itself in onDestroy.
 */
package com.calrivia.blgapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class DoneActivity extends Activity {
	private Button bt_activity_done_bar_back_index;
	private TextView tv_done_order_sn;

	private String order_sn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LglpApp app = (LglpApp) getApplication();
		app.activities.add(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_done);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras is used without a check, so this screen expects to be started with extras that
		// carry order_sn.
		order_sn = bundle.getString("order_sn");

		initView();
	}

	private void initView() {
		bt_activity_done_bar_back_index = (Button) findViewById(R.id.bt_activity_done_bar_back_index);
		bt_activity_done_bar_back_index
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(DoneActivity.this,
								MainActivity.class);
						startActivity(intent);
						finish();
					}
				});

		tv_done_order_sn = (TextView) findViewById(R.id.tv_done_order_sn);
		// The string is shown exactly as received, with no formatting.
		tv_done_order_sn.setText(order_sn);
	}

	@Override
	protected void onDestroy() {
		LglpApp app = (LglpApp) getApplication();
		app.activities.remove(this);
		super.onDestroy();
	}

}
