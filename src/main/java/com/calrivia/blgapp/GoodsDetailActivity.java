/*
 * Shows one goods item picked by the "goods_id" intent extra and lets the user add it to the cart,
 * buy it or collect it. onCreate wires views and listeners, then fillData starts two background
 * tasks: one loads photos into the pager and one loads price, name, points and brand into
 * goodsModel. When the details arrive, non-empty type and colour id strings start two more tasks
 * that fill the selection grids, whose clicks record the chosen names. addCart joins goodsModel,
 * the chosen names and the counter's quantity into a CartModel for CartAction. Collecting needs a
 * login flag in the "userinfo" preferences; otherwise LoginActivity opens.
 */
package com.calrivia.blgapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivia.blgapp.action.CartAction;
import com.calrivia.blgapp.action.GoodsAction;
import com.calrivia.blgapp.action.MemberAction;
import com.calrivia.blgapp.adapter.GoodsColorAdapter;
import com.calrivia.blgapp.adapter.GoodsTypeAdapter;
import com.calrivia.blgapp.adapter.GoodsViewPageAdapter;
import com.calrivia.blgapp.model.CartModel;
import com.calrivia.blgapp.model.GoodsColorModel;
import com.calrivia.blgapp.model.GoodsModel;
import com.calrivia.blgapp.model.GoodsPhotoModel;
import com.calrivia.blgapp.model.GoodsTypeModel;
import com.calrivia.blgapp.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends Activity {
	private Button ib_activity_goods_detail_bar_cart;
	private ViewPager vp_goods_view;
	
	private GoodsViewPageAdapter vpGoodsAdpater;
	private ImageButton ib_goods_detail_collection;
	private TextView tv_goods_detail_goods_price;
	private TextView tv_goods_detail_goods_name;
	private TextView tv_goods_detail_goods_integral;
	
	private TextView tv_goods_detail_goods_brand_name;
	private LinearLayout ll_goods_detail_goods_info;
	private LinearLayout ll_goods_detail_service;
	private LinearLayout ll_goods_detail_service_content;
	private ImageView iv_goods_detail_service;
	private Button bt_goods_detail_bottom_buy;
	private Button bt_goods_detail_bottom_cart;
	private LinearLayout activity_goods_detail_ll_goods_type_box;
	private LinearLayout activity_goods_detail_ll_goods_color_box;
	
	private GridView gv_rg_goods_detail_type;
	private GridView gv_rg_goods_detail_color;
	private List<String> listGoodsTypeText;
	private List<String> listGoodsColorText;
	private GoodsTypeAdapter adaterType;
	private GoodsColorAdapter adaterColor;
	private ImageView ib_goods_detail_goods_num_dec;
	private ImageView ib_goods_detail_goods_num_add;
	private TextView tv_goods_detail_goods_num_content;

	/**
	 * Read once from the intent in onCreate, then used for every fetch, for the info screen extra
	 * and as the id stored in cart entries.
	 */
	private int goods_id;
	private GoodsModel goodsModel;
	/**
	 * Set to the first type name when the type grid is built and updated on each grid tap; stays
	 * null if the goods item has no types, and the same holds for currentColorName.
	 */
	private String currentTypeName; // 当前选择的类型
	private String currentColorName; // 当前选择的颜色
	private CustomProgressDialog pd;
	/**
	 * True from the photo task's onPreExecute until its onPostExecute, so it tracks only the photo
	 * load and not the details task.
	 */
	private boolean isLoading = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LglpApp app = (LglpApp) getApplication();
		// Registers this screen in the application's activities list; onDestroy removes it again,
		// so the two calls must stay paired.
		app.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		Intent intent = getIntent();
		// getExtras() must be non-null; if the extras lack "goods_id", getInt returns 0 and every
		// fetch asks for id 0.
		this.goods_id = intent.getExtras().getInt("goods_id");
		// initView must run before fillData, because the tasks' callbacks write into views and the
		// progress dialog that initView creates.
		initView();
		fillData();
	}

	private void initView() {
		pd=CustomProgressDialog.createDialog(this);
		ib_activity_goods_detail_bar_cart=(Button) findViewById(R.id.ib_activity_goods_detail_bar_cart);
		ib_activity_goods_detail_bar_cart.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GoodsDetailActivity.this,MainActivity.class);
				Bundle bundle = new Bundle();
				// Opens MainActivity with tab_index 3 and finishes this screen, so going back does
				// not return to this item.
				bundle.putInt("tab_index", 3);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		});
		ib_goods_detail_collection = (ImageButton) findViewById(R.id.ib_goods_detail_collection);
		ib_goods_detail_collection.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addCollection();
			}
		});
		bt_goods_detail_bottom_buy = (Button) findViewById(R.id.bt_goods_detail_bottom_buy);
		bt_goods_detail_bottom_buy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing happens until the details task has given goodsModel.
				if (goodsModel == null) {
					return;
				}
				// The item goes to CartAction before OrderActivity starts, and this screen then
				// finishes.
				addCart();
				Intent intent = new Intent(GoodsDetailActivity.this,OrderActivity.class);
				startActivity(intent);
				GoodsDetailActivity.this.finish();
			}
		});
		bt_goods_detail_bottom_cart = (Button) findViewById(R.id.bt_goods_detail_bottom_cart);
		bt_goods_detail_bottom_cart.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (goodsModel == null) {
					return;
				}
				addCart();
				Toast.makeText(GoodsDetailActivity.this, "成功放入购物车！", Toast.LENGTH_SHORT).show();
			}
		});
		vp_goods_view=(ViewPager) findViewById(R.id.vp_goods_view);
		ll_goods_detail_goods_info = (LinearLayout) findViewById(R.id.ll_goods_detail_goods_info);
		ll_goods_detail_goods_info.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GoodsDetailActivity.this,GoodsInfoActivity.class);
				Bundle bundle = new Bundle();
				// The info screen gets the same goods_id; since this screen finishes, coming back
				// needs a fresh launch with the id.
				bundle.putInt("goods_id", goods_id);
				intent.putExtras(bundle);
				startActivity(intent);
				GoodsDetailActivity.this.finish();
			}
		});
		ll_goods_detail_service = (LinearLayout) findViewById(R.id.ll_goods_detail_service);
		iv_goods_detail_service = (ImageView) findViewById(R.id.iv_goods_detail_service);
		ll_goods_detail_service_content = (LinearLayout) findViewById(R.id.ll_goods_detail_service_content);
		ll_goods_detail_service.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The content's current visibility drives the toggle, and the arrow image is
				// swapped in step so it shows whether the section is open.
				if(ll_goods_detail_service_content.getVisibility()==View.GONE){
					ll_goods_detail_service_content.setVisibility(View.VISIBLE);
					iv_goods_detail_service.setImageResource(R.drawable.triangle_up_bg);
				}else{
					ll_goods_detail_service_content.setVisibility(View.GONE);
					iv_goods_detail_service.setImageResource(R.drawable.triangle_down_bg);
				}
				
			}
		});
		tv_goods_detail_goods_price = (TextView) findViewById(R.id.tv_goods_detail_goods_price);
		tv_goods_detail_goods_name = (TextView) findViewById(R.id.tv_goods_detail_goods_name);
		tv_goods_detail_goods_integral = (TextView) findViewById(R.id.tv_goods_detail_goods_integral);
		tv_goods_detail_goods_brand_name = (TextView) findViewById(R.id.tv_goods_detail_goods_brand_name);	
		
		// Both lists are created empty here and only appended to by the type and colour tasks; the
		// adapters built later keep these same list objects.
		listGoodsTypeText = new ArrayList<String>();
		listGoodsColorText = new ArrayList<String>();
		gv_rg_goods_detail_type = (GridView) findViewById(R.id.gv_rg_goods_detail_type);
		gv_rg_goods_detail_color = (GridView) findViewById(R.id.gv_rg_goods_detail_color);
		
		activity_goods_detail_ll_goods_type_box= (LinearLayout) findViewById(R.id.activity_goods_detail_ll_goods_type_box);
		activity_goods_detail_ll_goods_color_box= (LinearLayout) findViewById(R.id.activity_goods_detail_ll_goods_color_box);
		initGoodsNumberView();
	}

	/**
	 * Called only after listGoodsTypeText has at least one entry, so get(0) below has an element;
	 * the first type becomes the default choice before any tap.
	 */
	private void initGridViewType() {
//		初始化类型的gridview
		adaterType = new GoodsTypeAdapter(getApplicationContext(), listGoodsTypeText);
		
		if (adaterType!=null) {
			gv_rg_goods_detail_type.setAdapter(adaterType);
			currentTypeName = listGoodsTypeText.get(0);
			gv_rg_goods_detail_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// 获取当前选择的类型值
					currentTypeName = ((TextView) view.findViewById(R.id.goods_detail_item_RadioText)).getText().toString();
					adaterType.setSelectedPosition(position);
					// 选中项高亮，其余恢复普通背景（只有屏幕上的格子有视图，其余由适配器绘制）
					for (int i = 0; i < parent.getChildCount(); i++) {
						View v = parent.getChildAt(i);
						// getFirstVisiblePosition() is the adapter position of child 0, so child i
						// shows position first+i; for example, with first visible 4 and a tap on
						// position 6, child 2 gets the pressed background and the rest the normal
						// one.
						if (position == parent.getFirstVisiblePosition() + i) {
							view.setBackgroundResource(R.drawable.product_detail_color_size_press);
						} else {
							v.setBackgroundResource(R.drawable.product_detail_color_size_normal);
						}
					}
				}
			});
		}
	}
	
	/**
	 * Same scheme as the type grid: called only when listGoodsColorText has an entry, and the
	 * first colour is the default choice.
	 */
	private void initGridViewColor() {
//		初始化颜色的gridview
		adaterColor = new GoodsColorAdapter(getApplicationContext(), listGoodsColorText);
		
		if (adaterColor!=null) {
			gv_rg_goods_detail_color.setAdapter(adaterColor);
			currentColorName = listGoodsColorText.get(0);
			gv_rg_goods_detail_color.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// 获取当前选择的颜色值
					currentColorName = ((TextView) view.findViewById(R.id.goods_detail_item_RadioText)).getText().toString();
					adaterColor.setSelectedPosition(position);
					// 选中项高亮，其余恢复普通背景（只有屏幕上的格子有视图，其余由适配器绘制）
					for (int i = 0; i < parent.getChildCount(); i++) {
						View v = parent.getChildAt(i);
						if (position == parent.getFirstVisiblePosition() + i) {
							view.setBackgroundResource(R.drawable.product_detail_color_size_press);
						} else {
							v.setBackgroundResource(R.drawable.product_detail_color_size_normal);
						}
					}
				}
			});
		}
	}

	private void initGoodsNumberView(){
		ib_goods_detail_goods_num_dec = (ImageView) findViewById(R.id.ib_goods_detail_goods_num_dec);
		ib_goods_detail_goods_num_add = (ImageView) findViewById(R.id.ib_goods_detail_goods_num_add);
		tv_goods_detail_goods_num_content = (TextView) findViewById(R.id.tv_goods_detail_goods_num_content);
		// The counter's text is the only place the quantity is kept; addCart parses it back, so it
		// must always hold a plain integer.
		tv_goods_detail_goods_num_content.setText("1");
		ib_goods_detail_goods_num_dec.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				int num = Integer.parseInt(tv_goods_detail_goods_num_content.getText().toString());
				// Keeps the quantity at least 1: from 1 the decrement gives 0, which is reset to
				// 1.
				num = --num;
				if(num<1){
					num = 1;
				}
				tv_goods_detail_goods_num_content.setText("" + num + "");
			}
		});
		ib_goods_detail_goods_num_add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int num = Integer.parseInt(tv_goods_detail_goods_num_content.getText().toString());
				num = ++num;
				// Caps the quantity at 100: from 100 the increment gives 101, which is reset to
				// 100.
				if(num>100){
					num = 100;
				}
				tv_goods_detail_goods_num_content.setText("" + num + "");
			}
		});
		
	}
	private void fillData() {
//		获取商品详情
		if (isLoading) {
			Toast.makeText(this, "正在加载数据...", Toast.LENGTH_SHORT).show();
		}
		
		// Loads the photo list for the pager; a null result shows a network toast and leaves the
		// pager without an adapter.
		AsyncTask<Integer, Void, List<GoodsPhotoModel>> task = new AsyncTask<Integer, Void, List<GoodsPhotoModel>>() {
			@Override
			protected void onPreExecute() {
				isLoading = true;
				pd.setMessage("玩命加载中......");
				// The dialog is shown and dismissed only by this photo task, so it closes when the
				// photos return even if the details are still loading.
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(List<GoodsPhotoModel> result) {
				super.onPostExecute(result);
				if (result != null) {
					vpGoodsAdpater  = new GoodsViewPageAdapter(GoodsDetailActivity.this, result);
					vp_goods_view.setAdapter(vpGoodsAdpater);
				} else {
					Toast.makeText(GoodsDetailActivity.this, "加载失败，请检查网络！", Toast.LENGTH_SHORT).show();
				}
				// Dismissal and clearing isLoading happen on both the success and the null path.
				pd.dismiss();
				isLoading = false;
			}

			@Override
			protected List<GoodsPhotoModel> doInBackground(Integer... params) {
				List<GoodsPhotoModel> models = GoodsAction
						.getPicDataByGoodsId(params[0]);
				if (models == null) {
					models = null;
				}
				return models;
			}
		};
		task.execute(goods_id);
		
		
		// Loads the goods details with its own task; nothing here waits for the photo task, so the
		// two callbacks may run in either order.
		AsyncTask<Integer, Void, GoodsModel> task2 = new AsyncTask<Integer, Void, GoodsModel>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(GoodsModel result) {
				super.onPostExecute(result);
				if (result != null) {
					// goodsModel is kept for addCart. Until this point both cart buttons do
					// nothing.
					goodsModel=result;
					tv_goods_detail_goods_price.setText("¥ "+result.getGoodsPrice());
					tv_goods_detail_goods_name.setText(result.getGoodsName());
					tv_goods_detail_goods_integral.setText(result.getGoodsIntegral());
					tv_goods_detail_goods_brand_name.setText(result.getGoodsBrandName());
					
					// 判断goodsTypeId字段是否为空，是否有类型
					String strTypeIds = result.getGoodsTypeId();
					// An empty id string hides the type box and leaves currentTypeName null;
					// otherwise the box is shown and the whole id string goes to getAllGoodsType
					// in one request.
					if (strTypeIds.equals("") || strTypeIds.length() <= 0) {
						activity_goods_detail_ll_goods_type_box.setVisibility(View.GONE);

					} else {
						activity_goods_detail_ll_goods_type_box.setVisibility(View.VISIBLE);
						getAllGoodsType(strTypeIds);
					}
					
					// 判断goodsColorId字段是否为空，是否有颜色
					String strColorIds = result.getGoodsColorId();
					// Colours follow the same rule: empty hides the box and leaves
					// currentColorName null, anything else is fetched by getAllGoodsColor.
					if (strColorIds.equals("") || strColorIds.length() <= 0) {
						activity_goods_detail_ll_goods_color_box.setVisibility(View.GONE);
					} else {
						activity_goods_detail_ll_goods_color_box.setVisibility(View.VISIBLE);
						getAllGoodsColor(strColorIds);
					}
					
					
				} else {
					Toast.makeText(GoodsDetailActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected GoodsModel doInBackground(Integer... params) {
				GoodsModel model=GoodsAction.getOneData(params[0]);
				if(model==null){
					model=null;
				}
				return model;
			}
		};
		task2.execute(goods_id);
	}

	/**
	 * 获取该商品的所有类型名称
	 * @param strTypdIds
	 */
	private void getAllGoodsType(String strTypdIds) {
		// Fetches every type for the id string in one background call; on success each type's name
		// is appended to listGoodsTypeText and the grid is built only if at least one name
		// arrived, while a null result just shows a toast.
		AsyncTask<String, Void , List<GoodsTypeModel>> task = new AsyncTask<String, Void, List<GoodsTypeModel>>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(List<GoodsTypeModel> result) {
				super.onPostExecute(result);
				if (result != null) {
					for (GoodsTypeModel model : result) {
						listGoodsTypeText.add(model.getGoodsTypeName());
					}
					// An empty but non-null result leaves the grid without an adapter and
					// currentTypeName null, and shows no toast.
					if(listGoodsTypeText.size()>0){
						 initGridViewType();
					}
					
				} else {
					Toast.makeText(GoodsDetailActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected List<GoodsTypeModel> doInBackground(String... params) {
				List<GoodsTypeModel> models = GoodsAction.getOneDataAllType(params[0]);
				if (models == null) {
					models = null;
				}
				return models;
			}
		};
		task.execute(strTypdIds);

	}
	/**
	 * 获取该商品的所有颜色名称
	 * @param strColorIds
	 */
	private void getAllGoodsColor(String strColorIds) {
		// Same flow as the type task, filling listGoodsColorText and building the colour grid only
		// when at least one name came back.
		AsyncTask<String, Void , List<GoodsColorModel>> task = new AsyncTask<String, Void, List<GoodsColorModel>>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(List<GoodsColorModel> result) {
				super.onPostExecute(result);
				if (result != null) {
					for (GoodsColorModel model : result) {
						listGoodsColorText.add(model.getGoodsColorName());
					}
					if(listGoodsColorText.size()>0){
						 initGridViewColor();
					}
					
				} else {
					Toast.makeText(GoodsDetailActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected List<GoodsColorModel> doInBackground(String... params) {
				List<GoodsColorModel> models = GoodsAction.getOneDataAllColor(params[0]);
				if (models == null) {
					models = null;
				}
				return models;
			}
		};
		task.execute(strColorIds);

	}
	/**
	 * 
	 * 添加至购物车
	 */
	private void addCart(){
		// This reads goodsModel, which is set only after the details task returns a non-null
		// result; both buttons check it first. It uses the type and colour currently selected,
		// which stay null when the goods item has neither.
		CartModel cart=new CartModel();
		// Quantity comes from the counter text, and the total is the list price times quantity as
		// a float: a price of "12.5" with quantity 3 gives 37.5, stored as the string "37.5".
		int goodsNumber = Integer.parseInt(tv_goods_detail_goods_num_content.getText().toString());
		Float goodsTotalPrice = Float.parseFloat(goodsModel.getGoodsPrice())*goodsNumber;
		
		cart.setGoodsId(goods_id);
		cart.setGoodsSN(goodsModel.getGoodsSN());
		cart.setGoodsName(goodsModel.getGoodsName());
		cart.setGoodsTypeName(currentTypeName);
		cart.setGoodsColorName(currentColorName);
		// The unit price and the total use getGoodsPrice; the active id and active price are
		// copied into the cart entry alongside them without changing the total.
		cart.setGoodsPrice(goodsModel.getGoodsPrice());
		cart.setGoodsSmallPic(goodsModel.getGoodsSmallPic());
		cart.setGoodsNumber(goodsNumber);
		cart.setGoodsBrandName(goodsModel.getGoodsBrandName());
		cart.setGoodsTotalPrice(goodsTotalPrice.toString());
		cart.setActiveId(goodsModel.getActiveId());
		cart.setActiveGoodsPrice(goodsModel.getActiveGoodsPrice());
		// CartAction is built with this activity as its context and receives the finished
		// CartModel.
		CartAction cartAction=new CartAction(this);
		cartAction.add(cart);
	}
	/**
	 * 
	 * 添加商品收藏
	 */
	private void addCollection(){
		// The login state is the string "true" under "user_login"; any other value, including the
		// "" default when the key is missing, sends the user to LoginActivity instead.
		SharedPreferences sp = getSharedPreferences("userinfo",Context.MODE_PRIVATE);
		String userLogin=sp.getString("user_login", "");
		if(userLogin.equals("true")){
			AsyncTask<Integer, Void, String> task=new AsyncTask<Integer, Void, String>() {
				@Override
				protected String doInBackground(Integer... params) {
					// Runs off the UI thread with the member id passed to execute and the goods_id
					// field of this screen.
					return MemberAction.addCollection(params[0],goods_id);
				}
				@Override
				protected void onPostExecute(String result) {
					// Only the exact string "success" counts as collected; any other returned
					// string shows the failure toast.
					if(result.equals("success")){
						Toast.makeText(GoodsDetailActivity.this, "收藏成功！", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(GoodsDetailActivity.this, "未收藏，请检查网络 ！", Toast.LENGTH_SHORT).show();
					}
					super.onPostExecute(result);
				}
			};
			// The member id defaults to 0 when "user_member_id" is absent from the preferences.
			int userId = sp.getInt("user_member_id", 0);
			task.execute(userId);
		}else{
			Intent  intent = new Intent(GoodsDetailActivity.this,LoginActivity.class);
			startActivity(intent);
		}
	}
	@Override
	protected void onDestroy() {
		LglpApp app = (LglpApp) getApplication();
		// Undoes the registration made in onCreate, so the application's list does not keep this
		// finished screen.
		app.activities.remove(this);
		super.onDestroy();
	}
}
