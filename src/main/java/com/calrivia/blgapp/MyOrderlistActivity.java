/*
 * Lists a member's orders, loaded in the background for the member_id in the launching intent, and
 * opens the detail screen for a tapped order. onCreate binds the views and calls fillData. Its
 * task fetches the orders by member id and then switches between the list and a no-orders
 * placeholder. The tapped row's position indexes the same fetched list to pick the order_id, which
 * is passed on together with member_id. The back button returns to the main screen with tab_index
 * 4 and finishes this one.
 */
package com.calrivia.blgapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calrivia.blgapp.action.OrderAction;
import com.calrivia.blgapp.adapter.MyOrderlistListViewAdapter;
import com.calrivia.blgapp.model.OrderModel;

import java.util.List;

/**
 * 个人订单
 *
 */
public class MyOrderlistActivity extends Activity {
	private Button activity_my_orderlist_top_bt_bar_back;
	private ListView activity_lv_my_orderlist_list;
	private RelativeLayout rl_goods_info_no_orderlist;
	private MyOrderlistListViewAdapter lvMyOrderlistAdapter;
	/**
	 * Set in the task's onPreExecute and cleared at the end of its onPostExecute.
	 */
	private boolean isLoading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LglpApp app = (LglpApp)getApplication();
		app.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_orderlist);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// An absent key yields 0, which is then used as the member id for the fetch.
		int member_id = bundle.getInt("member_id");
		initView();
		fillData(member_id);
	}
	
	private void initView() {
		activity_my_orderlist_top_bt_bar_back = (Button)findViewById(R.id.activity_my_orderlist_top_bt_bar_back);
		activity_my_orderlist_top_bt_bar_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyOrderlistActivity.this, MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("tab_index", 4);
				intent.putExtras(bundle);
				
				MyOrderlistActivity.this.startActivity(intent);
				MyOrderlistActivity.this.finish();
			}
		});
		
		activity_lv_my_orderlist_list = (ListView)findViewById(R.id.activity_lv_my_orderlist_list);
		
		rl_goods_info_no_orderlist = (RelativeLayout)findViewById(R.id.rl_goods_info_no_orderlist);
	}
	
	private void fillData(final int member_id) {
		
		// This check only warns; the fetch below starts either way.
		if (isLoading) {
			Toast.makeText(MyOrderlistActivity.this, "正在加载数据...", Toast.LENGTH_SHORT).show();
		}
		
		new AsyncTask<Integer, Void, List<OrderModel>>() {

			@Override
			protected void onPreExecute() {
				MyOrderlistActivity.this.isLoading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(final List<OrderModel> result) {
				super.onPostExecute(result);
				// Only a null list shows the placeholder; an empty but non-null list keeps the
				// list view visible with no rows.
				if (result != null) {
					rl_goods_info_no_orderlist.setVisibility(View.GONE);
					activity_lv_my_orderlist_list.setVisibility(View.VISIBLE);
					// The adapter is created once, from the first non-null result, and reattached
					// on later calls.
					if (lvMyOrderlistAdapter == null) {
						lvMyOrderlistAdapter = new MyOrderlistListViewAdapter(MyOrderlistActivity.this, result);
					}
					activity_lv_my_orderlist_list.setAdapter(lvMyOrderlistAdapter);
					activity_lv_my_orderlist_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
							Intent intent = new Intent(MyOrderlistActivity.this, MyOrderdetailActivity.class);
							Bundle bundle = new Bundle();
							
							// result is the list handed to the adapter on the first load, so
							// position picks the tapped order. This screen is not finished, so it
							// stays beneath the detail screen.
							bundle.putInt("order_id", result.get(position).getOrderId());
							bundle.putInt("member_id", member_id);
							intent.putExtras(bundle);
							
							MyOrderlistActivity.this.startActivity(intent);
						}
						
					});
				} else {
					rl_goods_info_no_orderlist.setVisibility(View.VISIBLE);
					activity_lv_my_orderlist_list.setVisibility(View.GONE);
				}
				
				MyOrderlistActivity.this.isLoading = false;
			}

			@Override
			protected List<OrderModel> doInBackground(
					Integer... params) {
				List<OrderModel> orders = OrderAction.getAllOrderByMemberId(params[0]);
				if (orders == null) {
					orders = null;
				}
				return orders;
			}
		}.execute(member_id);
		
	}
	
	@Override
	protected void onDestroy() {
		LglpApp app = (LglpApp)getApplication();
		app.activities.remove(this);
		super.onDestroy();
	}
}
