/*
 * Builds the order-submission screen from the locally stored cart and the receiver details kept in
 * the "userinfo" shared preferences, then sends both to the server. onCreate binds the views and
 * fills the receiver details from preferences. It then starts a background cart load and wires the
 * click handlers. When the cart arrives, it is kept in the carts field, setBillInfo computes the
 * totals and the goods list is attached. Submitting checks that all six receiver fields are
 * filled, builds an OrderModel from the same preferences plus the trimmed remark, and sends it
 * with carts in a background task; on success the screen moves to DoneActivity with the returned
 * order number.
 */
package com.calrivia.blgapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivia.blgapp.action.CartAction;
import com.calrivia.blgapp.action.OrderAction;
import com.calrivia.blgapp.adapter.OrderGoodsListViewAdapter;
import com.calrivia.blgapp.model.CartModel;
import com.calrivia.blgapp.model.OrderModel;

import java.math.BigDecimal;
import java.util.List;

/*************
 * 提交订单页面
 *
 */
public class OrderActivity extends Activity {
	/**
	 * Assigned only by getAllCartData's onPostExecute when the load returns a list. setBillInfo
	 * and the submit task both read it, so until that load finishes it is null.
	 */
	private List<CartModel> carts;
	private OrderGoodsListViewAdapter lvOrderGoodsAdapter;
	private Button bt_order_bar_back_cart;
	private Button bt_order_modify_address;
	private LinearLayout ll_order_view_cart_goods_list;
	private ImageView iv_order_control_order_goods;
	private LinearLayout ll_order_order_goods_content;
	private ListView fm_lv_order_list_goods; // 订单物品列表
	// -----------------订单账单信息-------------------
	private TextView tv_order_info_goods_sum;
	private TextView tv_order_info_goods_total_price;
	private TextView tv_order_info_carriage;
	private TextView tv_order_info_goods_pay_price;
	private TextView tv_order_bottom_bar_pay_price;
	// ------------------收货人信息---------------------
	private TextView tv_order_real_name;
	private TextView tv_order_member_address;
	private TextView tv_order_member_zipcode;
	private TextView tv_order_member_email;
	private TextView tv_order_member_phone;
	private TextView tv_order_member_mobile;
	private EditText et_order_member_remark;
	private Button activity_order_bottom_bt_submit_order; // 提交
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LglpApp app = (LglpApp)getApplication();
		app.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		// Keeps the keyboard from opening at start, even though the remark field is editable.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// initView, which also fills the receiver details, comes before getAllCartData and
		// setListenser because both use the view fields it assigns.
		initView();
		getAllCartData();
		setListenser();
	}
	
	private void initView() {
		bt_order_bar_back_cart = (Button)findViewById(R.id.bt_order_bar_back_cart);
		bt_order_modify_address = (Button)findViewById(R.id.bt_order_modify_address);
		ll_order_view_cart_goods_list = (LinearLayout)findViewById(R.id.ll_order_view_cart_goods_list);
		iv_order_control_order_goods = (ImageView)findViewById(R.id.iv_order_control_order_goods);
		ll_order_order_goods_content = (LinearLayout)findViewById(R.id.ll_order_order_goods_content);
		fm_lv_order_list_goods = (ListView)findViewById(R.id.fm_lv_order_list_goods);
		
		initBillInfo(); // 初始化账单信息
		initAddressInfo(); // 初始化收货人地址信息
		
		et_order_member_remark = (EditText)findViewById(R.id.et_order_member_remark);
		
		activity_order_bottom_bt_submit_order = (Button)findViewById(R.id.activity_order_bottom_bt_submit_order);
	}
	
	private void initAddressInfo() {
		tv_order_real_name = (TextView)findViewById(R.id.tv_order_real_name);
		tv_order_member_address = (TextView)findViewById(R.id.tv_order_member_address);
		tv_order_member_zipcode = (TextView)findViewById(R.id.tv_order_member_zipcode);
		tv_order_member_email = (TextView)findViewById(R.id.tv_order_member_email);
		tv_order_member_phone = (TextView)findViewById(R.id.tv_order_member_phone);
		tv_order_member_mobile = (TextView)findViewById(R.id.tv_order_member_mobile);
		
		// Missing keys show as empty text, which the submit check then rejects.
		SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
		
		tv_order_real_name.setText(sp.getString("user_real_name", ""));
		tv_order_member_address.setText(sp.getString("user_address", ""));
		tv_order_member_zipcode.setText(sp.getString("user_zipcode", ""));
		tv_order_member_email.setText(sp.getString("user_email", ""));
		tv_order_member_phone.setText(sp.getString("user_phone", ""));
		tv_order_member_mobile.setText(sp.getString("user_mobile", ""));
	}
	
	private void initBillInfo() {
		tv_order_info_goods_sum = (TextView)findViewById(R.id.tv_order_info_goods_sum);
		tv_order_info_goods_total_price = (TextView)findViewById(R.id.tv_order_info_goods_total_price);
		tv_order_info_carriage = (TextView)findViewById(R.id.tv_order_info_carriage);
		tv_order_info_goods_pay_price = (TextView)findViewById(R.id.tv_order_info_goods_pay_price);
		tv_order_bottom_bar_pay_price = (TextView)findViewById(R.id.tv_order_bottom_bar_pay_price);
	}
	
	/**
	 * Sums the goods counts and line totals over carts; freight is fixed at 0, so the payable
	 * amount equals the goods total. Example: lines with counts 2 and 3 and line totals 10.5 and 4
	 * show 5 goods, and 14.5元 in the total, payable and bottom-bar fields.
	 */
	private void setBillInfo() {
		if (carts != null) {
			Integer totoalNumber = 0;
			BigDecimal totalPrice = BigDecimal.ZERO;
			for (CartModel item : carts) {
				totoalNumber += item.getGoodsNumber();
				// Adding in BigDecimal introduces no rounding between lines.
				totalPrice = totalPrice.add(new BigDecimal(item.getGoodsTotalPrice()));
			}
			tv_order_info_goods_sum.setText(totoalNumber.toString());  // 商品总数
			tv_order_info_goods_total_price.setText(totalPrice.toString()+"元");  // 商品总价
			tv_order_info_carriage.setText("0元"); // 运费
			tv_order_info_goods_pay_price.setText(totalPrice.toString()+"元");  // 商品应付款
			tv_order_bottom_bar_pay_price.setText(totalPrice.toString()+"元");
		} else {
			// This branch applies only when carts is null: the text fields are cleared and the
			// bottom bar shows 0元.
			tv_order_info_goods_sum.setText(""); 
			tv_order_info_goods_total_price.setText("");  
			tv_order_info_carriage.setText(""); 
			tv_order_info_goods_pay_price.setText("");   
			tv_order_bottom_bar_pay_price.setText("0元");
		}
	}
	
	private void setListenser() {
		bt_order_bar_back_cart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns to the main screen with tab_index 3 and finishes, which drops the loaded
				// cart and any typed remark.
				Intent intent = new Intent(OrderActivity.this, MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("tab_index", 3);
				intent.putExtras(bundle);
				OrderActivity.this.startActivity(intent);
				OrderActivity.this.finish();
			}
		});
		
		ll_order_view_cart_goods_list.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The next state is read from the current visibility, so the first tap opens or
				// closes the list depending on the layout's initial setting, and the arrow icon
				// follows that state.
				if (ll_order_order_goods_content.getVisibility() == View.GONE) {
					iv_order_control_order_goods.setImageResource(R.drawable.triangle_up_bg);
					ll_order_order_goods_content.setVisibility(View.VISIBLE);
				} else {
					iv_order_control_order_goods.setImageResource(R.drawable.triangle_down_bg);
					ll_order_order_goods_content.setVisibility(View.GONE);
				}
			}
		});
		
		bt_order_modify_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the address screen with back set to "order" and finishes this one;
				// receiver details are read from preferences again only when an OrderActivity is
				// next created.
				Intent intent = new Intent(OrderActivity.this, AddressActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("back", "order");
				intent.putExtras(bundle);
				
				OrderActivity.this.startActivity(intent);
				OrderActivity.this.finish();
			}
		});
		
		activity_order_bottom_bt_submit_order.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					// 判断是否完善收货人地址信息
				if (tv_order_real_name.getText().equals("") || tv_order_real_name.getText().equals("0") || tv_order_real_name.getText() == null ||
					tv_order_member_address.getText().equals("") || tv_order_member_address.getText().equals("0") || tv_order_member_address.getText() == null ||
					tv_order_member_zipcode.getText().equals("") || tv_order_member_zipcode.getText().equals("0") || tv_order_member_zipcode.getText() == null ||
					tv_order_member_email.getText().equals("") || tv_order_member_email.getText().equals("0") || tv_order_member_email.getText() == null ||
					tv_order_member_phone.getText().equals("") || tv_order_member_phone.getText().equals("0") || tv_order_member_phone.getText() == null ||
					tv_order_member_mobile.getText().equals("") || tv_order_member_mobile.getText().equals("0") || tv_order_member_mobile.getText() == null) {
					// This branch runs when any of the six receiver fields reads as "" or "0"; the
					// order is built only when all of them have other values.
					Toast.makeText(OrderActivity.this, "请完善收货人信息！", Toast.LENGTH_SHORT).show();
				} else {
					// The remark is trimmed, and an empty remark is allowed.
					String order_remark = et_order_member_remark.getText().toString().trim();
					final OrderModel oModel = new OrderModel();
					SharedPreferences sp = getSharedPreferences("userinfo", MODE_PRIVATE);
					// The order fields come from preferences, not from the text views;
					// user_member_id defaults to 0 when it is absent.
					oModel.setMemberId(sp.getInt("user_member_id", 0));
					oModel.setMemberName(sp.getString("user_member_name", ""));
					oModel.setPayName(sp.getString("user_real_name", ""));
					oModel.setPayAddress(sp.getString("user_address", ""));
					oModel.setPayEmail(sp.getString("user_email", ""));
					oModel.setPayZipCode(sp.getString("user_zipcode", ""));
					oModel.setPayPhone(sp.getString("user_phone", ""));
					oModel.setPayMobile(sp.getString("user_mobile", ""));
					oModel.setOrderPayDesc(order_remark);
					// 提交订单，成功后转向完成界面；提交期间按钮不可用，防止重复下单
					activity_order_bottom_bt_submit_order.setEnabled(false);
					new AsyncTask<OrderModel, Void, String>() {

						@Override
						protected void onPostExecute(String result) {
							super.onPostExecute(result);
							
							// 提交失败时返回"noData"，成功时返回订单号并跳转界面
							if (result.equals("noData")) {
								Toast.makeText(OrderActivity.this, "下单失败，请检查网络！", Toast.LENGTH_SHORT).show();
								// The button is re-enabled only on failure, so the user can retry;
								// on success the screen finishes instead.
								activity_order_bottom_bt_submit_order.setEnabled(true);
							} else {
								// The returned string is passed on as order_sn; finishing here
								// keeps back navigation from returning to the submitted form.
								Intent intent = new Intent(OrderActivity.this, DoneActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("order_sn", result);
								intent.putExtras(bundle);
								OrderActivity.this.startActivity(intent);
								OrderActivity.this.finish();
							}
							
						}
						@Override
						protected String doInBackground(
								OrderModel... models) {
							
							// Sends the carts list as it stands when the task runs, together with
							// the order model.
							return OrderAction.sendAllData(carts, models[0]);
						}

					}.execute(oModel);
				}
			}
		});
	}
	
	// 初始化数据
	private void getAllCartData() {
		new AsyncTask<Void, Void, List<CartModel>>() {

			@Override
			protected void onPostExecute(List<CartModel> result) {
				super.onPostExecute(result);
				if (result != null) {
					// The loaded list object itself is kept here and is also handed to the adapter
					// below, so the submit task sends the same list that is shown on screen.
					OrderActivity.this.carts = result; // 注意这个引用
					setBillInfo(); // 设置账单金额
					// The adapter is created once and reattached on later loads.
					if (lvOrderGoodsAdapter == null) {
						lvOrderGoodsAdapter = new OrderGoodsListViewAdapter(OrderActivity.this, result);
					}
					fm_lv_order_list_goods.setAdapter(lvOrderGoodsAdapter);
				}
			}

			@Override
			protected List<CartModel> doInBackground(Void... params) {
				// CartAction reads the cart on the background thread, with this activity as
				// context. A null result leaves carts, the totals and the goods list untouched.
				List<CartModel> cartData = new CartAction(OrderActivity.this).getAllData();
				if (cartData == null) {
					cartData = null;
				}
				return cartData;
			}
		}.execute();
	}
	
	@Override
	protected void onDestroy() {
		LglpApp app = (LglpApp)getApplication();
		// Removes the instance that onCreate registered.
		app.activities.remove(this);
		super.onDestroy();
	}
	
}
