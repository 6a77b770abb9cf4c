/*
 * Shows one order's summary and its goods for the order_id and member_id passed in the launching
 * intent's extras. onCreate reads both ids and binds the views. It then starts two background
 * loads keyed by order_id: one fetches the order summary into the text views, the other fetches
 * the goods lines into the in-scroll list through OrderGoodsListViewAdapter. Both loads share the
 * isLoading flag. The back button opens the order list screen again for the same member and closes
 * this one.
 */
package com.calrivia.blgapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivia.blgapp.action.OrderAction;
import com.calrivia.blgapp.adapter.OrderGoodsListViewAdapter;
import com.calrivia.blgapp.model.CartModel;
import com.calrivia.blgapp.model.OrderModel;
import com.calrivia.blgapp.view.ListViewInScroll;

import java.util.List;

public class MyOrderdetailActivity extends Activity {
	private Button activity_my_orderdetail_top_bt_bar_back;
	private TextView activty_my_orderdetail_tv_order_sn;
	private TextView activty_my_orderdetail_tv_order_time;
	private TextView activty_my_orderdetail_tv_order_state;
	private TextView activty_my_orderdetail_tv_order_goods_number;
	private TextView activty_my_orderdetail_tv_order_totol_price;
	private ListViewInScroll activity_lv_my_orderlist_list;
	private OrderGoodsListViewAdapter lvOrderGoodsAdapter;
	/**
	 * Set true in the summary task's onPreExecute and cleared at the end of its onPostExecute;
	 * fillOrderGoodsData only reads it to show a warning.
	 */
	private boolean isLoading = false;
	
	private int member_id = 0;
	private int order_id = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers this instance in the application's activities collection before
		// super.onCreate; onDestroy removes it again, so destroyed instances do not stay in that
		// collection.
		LglpApp app = (LglpApp)getApplication();
		app.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_orderdetail);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Bundle.getInt returns 0 for an absent key, so a missing id is passed on to the loads and
		// the back navigation as 0.
		member_id = bundle.getInt("member_id");
		order_id = bundle.getInt("order_id");
		
		// initView must run before the two fill methods, because their callbacks write to the view
		// fields it assigns.
		initView();
		fillOrderInfoData();
		fillOrderGoodsData();
	}
	
	private void initView() {
		
		activity_my_orderdetail_top_bt_bar_back = (Button)findViewById(R.id.activity_my_orderdetail_top_bt_bar_back);
		activity_my_orderdetail_top_bt_bar_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shows member_id as a short toast, then starts the order list with the same
				// member_id and finishes this screen.
				Toast.makeText(MyOrderdetailActivity.this, member_id+"", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(MyOrderdetailActivity.this, MyOrderlistActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("member_id", member_id);
				intent.putExtras(bundle);
				
				MyOrderdetailActivity.this.startActivity(intent);
				MyOrderdetailActivity.this.finish();
			}
		});
		
		activty_my_orderdetail_tv_order_sn = (TextView)findViewById(R.id.activty_my_orderdetail_tv_order_sn);
		activty_my_orderdetail_tv_order_time = (TextView)findViewById(R.id.activty_my_orderdetail_tv_order_time);
		activty_my_orderdetail_tv_order_state = (TextView)findViewById(R.id.activty_my_orderdetail_tv_order_state);
		activty_my_orderdetail_tv_order_goods_number = (TextView)findViewById(R.id.activty_my_orderdetail_tv_order_goods_number);
		activty_my_orderdetail_tv_order_totol_price = (TextView)findViewById(R.id.activty_my_orderdetail_tv_order_totol_price);
		
		activity_lv_my_orderlist_list = (ListViewInScroll)findViewById(R.id.activity_lv_my_orderlist_list);
		
	}
	
	private void fillOrderInfoData() {
		
		new AsyncTask<Integer, Void, OrderModel>() {

			@Override
			protected void onPreExecute() {
				MyOrderdetailActivity.this.isLoading = true;
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(OrderModel result) {
				super.onPostExecute(result);
				// A null order is treated as a network failure: the text views keep their layout
				// text and only a toast is shown.
				if (result != null) {
					MyOrderdetailActivity.this.activty_my_orderdetail_tv_order_sn.setText(result.getOrderSN());
					MyOrderdetailActivity.this.activty_my_orderdetail_tv_order_time.setText(result.getOrderTime());
					MyOrderdetailActivity.this.activty_my_orderdetail_tv_order_state.setText(result.getOrderState());
					MyOrderdetailActivity.this.activty_my_orderdetail_tv_order_goods_number.setText(result.getOrderTotalGoodsNumber());
					// The total price is shown with " 元" appended after a space.
					MyOrderdetailActivity.this.activty_my_orderdetail_tv_order_totol_price.setText(result.getOrderTotalPrice()+" 元");
				} else {
					Toast.makeText(MyOrderdetailActivity.this, "请检查网络！", Toast.LENGTH_SHORT).show();
				}
				// Cleared on both outcomes, so the flag is false once the summary task has
				// delivered its result.
				MyOrderdetailActivity.this.isLoading = false;
			}

			@Override
			protected OrderModel doInBackground(Integer... params) {
				OrderModel orderModel = OrderAction.getOneOrderByOrderId(params[0]);
				if (orderModel == null) {
					orderModel = null;
				}
				return orderModel;
			}
		}.execute(order_id);
		
	}
	
	private void fillOrderGoodsData() {
		
		// On the call from onCreate, fillOrderInfoData's onPreExecute has already run inside
		// execute(), and its onPostExecute cannot run before onCreate returns, so isLoading is
		// true here and the toast appears; the check does not stop the goods load below.
		if (isLoading) {
			Toast.makeText(MyOrderdetailActivity.this, "正在加载数据...", Toast.LENGTH_SHORT).show();
		}
		
		new AsyncTask<Integer, Void, List<CartModel>> () {

			@Override
			protected void onPostExecute(List<CartModel> result) {
				super.onPostExecute(result);
				// A null goods list leaves the list view without an adapter and shows no message.
				if (result != null) {
					// The adapter is built once, from the first non-null goods list, and
					// reattached on each later result.
					if (lvOrderGoodsAdapter == null) {
						lvOrderGoodsAdapter = new OrderGoodsListViewAdapter(MyOrderdetailActivity.this, result);
					}
					activity_lv_my_orderlist_list.setAdapter(lvOrderGoodsAdapter);
					
				}
			}

			@Override
			protected List<CartModel> doInBackground(Integer... params) {
				List<CartModel> carts = OrderAction.getAllOrderGoodsByOrderId(params[0]);
				if (carts == null) {
					carts = null;
				}
				return carts;
			}
		}.execute(order_id);
		
	}
	
	@Override
	protected void onDestroy() {
		LglpApp app = (LglpApp)getApplication();
		// Removes the instance that onCreate registered.
		app.activities.remove(this);
		super.onDestroy();
	}

}
