/*
 * Shows the trailer goods for one day of the week and lets the user switch days through a
 * drop-down popup. onCreate registers the activity in the application's activity list, reads the
 * day number and title from the launching Intent, binds the views, starts a background load of
 * that day's goods, then wires the click listeners. Each load is an AsyncTask: doInBackground
 * calls TrailerAction off the UI thread, and onPostExecute toggles the no-data panel against the
 * list panel and binds the adapter. The popup fetches the week list when it is built and, on a
 * pick, retitles the header and reloads the goods list; onDestroy removes the activity from the
 * shared list.
 */
package com.calrivia.blgapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivia.blgapp.action.TrailerAction;
import com.calrivia.blgapp.adapter.TrailerListViewAdapter;
import com.calrivia.blgapp.adapter.WeekInfoListViewAdapter;
import com.calrivia.blgapp.model.TrailerModel;
import com.calrivia.blgapp.model.WeekInfoModel;

import java.util.List;

public class TrailerActivity extends Activity {

	private Button bt_activity_trailer_bar_back;
	
	private TextView activity_trailer_tv_current_title;
	
	private ListView lv_fm_list_trailer;
	
	private RelativeLayout rl_trailer_current_box;
	
	private ListView lv_pop_list_week;
	
	private RelativeLayout rl_activity_trailer_no_data;
	
	private LinearLayout ll_activity_trailer_data_list;
	
	/**
	 * Created by whichever goods load succeeds first and kept afterwards; a reload from the popup
	 * refreshes it with setData instead of building a new one.
	 */
	private TrailerListViewAdapter lvTrailerAdapter;
	
	/**
	 * Built from the first successful week-list fetch and reused by every later popup.
	 */
	private WeekInfoListViewAdapter lvWeekInfoAdapter;
	
	/**
	 * Popup holding the week list; while it is null the next showPopWindow call inflates a new one
	 * and fetches the week list again.
	 */
	private PopupWindow pwTrailer;
	//默认是false，标记用的
	private boolean isLoading = false;
	//跳转页面时传递过来的参数 day
	private int week_of_day = 1;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// The application keeps a shared activities list; this entry is removed again in
		// onDestroy, so the two calls must stay paired.
		LglpApp lgapp= (LglpApp) this.getApplication();
		lgapp.activities.add(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trailer);
        
        //获取跳转页面时传递过来的参数
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // The caller must put an int "week_of_day" and a String "day_full_name" in the extras; if
        // the int key is absent getInt returns 0, replacing the field's initial 1.
        week_of_day = bundle.getInt("week_of_day");
        String day_full_name = bundle.getString("day_full_name");
        
        //控件初始化
        this.initView(day_full_name);
        
        //默认加载指定天数的新品数据数据
        this.fillTrailerData();
        
        //初始化监听器
        this.setListener();
    }
	
	
	/*
	 * 控件初始化
	 */
	private void initView(String day_full_name){
		bt_activity_trailer_bar_back = (Button) this.findViewById(R.id.bt_activity_trailer_bar_back);
		activity_trailer_tv_current_title = (TextView) this.findViewById(R.id.activity_trailer_tv_current_title);
		// The header keeps the caller's day name until a pick in the popup replaces it.
		activity_trailer_tv_current_title.setText(day_full_name);
		lv_fm_list_trailer = (ListView) this.findViewById(R.id.lv_fm_list_trailer);
		rl_activity_trailer_no_data = (RelativeLayout) this.findViewById(R.id.rl_activity_trailer_no_data);
		ll_activity_trailer_data_list = (LinearLayout) this.findViewById(R.id.ll_activity_trailer_data_list);
		rl_trailer_current_box = (RelativeLayout) this.findViewById(R.id.rl_trailer_current_box);
	}
	
	/**
	 * Loads the goods of week_of_day for the first display; a pick in the popup runs its own copy
	 * of this task with the picked day instead.
	 */
	private void fillTrailerData(){
		//判断当前是否正处于加载数据过程中
		if(isLoading){
			Toast.makeText(TrailerActivity.this, "正在加载数据...", Toast.LENGTH_SHORT).show();
		}
		
		//创建asyncTask对象
		AsyncTask<Integer, Void, List<TrailerModel>> asyncTask = new AsyncTask<Integer, Void, List<TrailerModel>>() {

			//在后台任务开始执行之间调用，通常用来做准备工作
			@Override
			protected void onPreExecute() {
				//加载操作开始时，isLoading = true
				isLoading = true;
				//调用父方法
				super.onPreExecute();
			}

			//当后台操作结果返回给UI线程时，调用该方法（UI资源）
			@Override
			protected void onPostExecute(List<TrailerModel> result) {
				//调父方法
				super.onPostExecute(result);
				// A null list means the action returned nothing or the request failed; only the
				// empty-state panel is then shown.
				if(result != null){
					rl_activity_trailer_no_data.setVisibility(View.GONE);
					ll_activity_trailer_data_list.setVisibility(View.VISIBLE);
					// The adapter is created here only if no earlier load made one, and it is
					// built from this result list.
					if(lvTrailerAdapter==null){
						lvTrailerAdapter = new TrailerListViewAdapter(TrailerActivity.this, result);
					}
					//设置适配器
					lv_fm_list_trailer.setAdapter(lvTrailerAdapter);
					//适配器添加每个列表选项的点击事件
					lv_fm_list_trailer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							//显示选中商品的详情
							Intent intent = new Intent(TrailerActivity.this,GoodsDetailActivity.class);
							Bundle b = new Bundle();
							// position indexes the list captured by this task, the same list the
							// adapter was built from, so the goods id sent to the detail screen
							// matches the tapped row.
							b.putInt("goods_id", result.get(position).getGoodsId());
							intent.putExtras(b);
							TrailerActivity.this.startActivity(intent);
						}
					});
				}else{
					rl_activity_trailer_no_data.setVisibility(View.VISIBLE);
					ll_activity_trailer_data_list.setVisibility(View.GONE);
				}
				//加载操作结束，isLoading = false
				isLoading = false;
			}

			//实现此方法即可，但是我们不能在其中直接操作U线程中的资源，例如UI元素等
			@Override
			protected List<TrailerModel> doInBackground(Integer... params) {
				//调业务逻辑，获取数据
				List<TrailerModel> list = TrailerAction.getDayTrailerData(params[0]);
				if(list == null){
					return null;
				}
				return list;
			}
		};
		//通过excute()方法来执行异步任务，该方法必须在U线程（主线程）中调用
		asyncTask.execute(new Integer[]{this.week_of_day});
	}
	
	/**
	 * Both listeners need the views bound by initView, which onCreate calls before this method.
	 */
	private void setListener(){
		bt_activity_trailer_bar_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The top-bar back button starts MainActivity and finishes this screen, the same
				// as the hardware back key in onKeyDown.
				Intent intent = new Intent(TrailerActivity.this,MainActivity.class);
				startActivity(intent);
				//关闭当前页面
				finish();
			}
		});
		
		//为显示当前星期分类的盒子添加点击事件
		rl_trailer_current_box.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//弹出星期选择菜单
				showPopWindow();
			}
		});
	}
	
	/**
	 * Builds the popup only when pwTrailer is null; the week-list fetch is started and the
	 * still-empty popup is shown at once, and the list is filled when the result arrives. While
	 * pwTrailer still exists, a later call just shows the existing popup again.
	 */
	public void showPopWindow() {

		//判断弹出的菜单控件是否被初始化,若未被初始化，则初始化
		if(pwTrailer == null){
			LayoutInflater inflater=(LayoutInflater) TrailerActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
			// Inflated with a null parent, so the view has no layout parent; the PopupWindow built
			// below sets its width to the header's width.
			View v = inflater.inflate(R.layout.pop_trailer, null);
				
			//初始化内部控件
			lv_pop_list_week = (ListView) v.findViewById(R.id.lv_pop_list_week);
				
			//创建一个AsyncTask类
			AsyncTask<Void, Void, List<WeekInfoModel>> asyncTask = new AsyncTask<Void, Void, List<WeekInfoModel>>() {

				//在后台任务开始执行之间调用，通常用来做准备工作
				@Override
				protected void onPreExecute() {
					//加载操作开始时，isLoading = true
					isLoading = true;
					//调用父方法
					super.onPreExecute();
				}

				//当后台操作结果返回给UI线程时，调用该方法（UI资源）
				@Override
				protected void onPostExecute(List<WeekInfoModel> result) {
					//调父方法
					super.onPostExecute(result);
					// On a null result the empty popup closes and a toast is shown. Clearing
					// pwTrailer makes the next open fetch the week list again.
					if(result != null){	
						if(lvWeekInfoAdapter == null){
							lvWeekInfoAdapter = new WeekInfoListViewAdapter(TrailerActivity.this,result);
						}
						// The adapter is bound to this popup's ListView even when it was kept from
						// an earlier fetch, because each popup inflates a new ListView.
						lv_pop_list_week.setAdapter(lvWeekInfoAdapter);
						//适配器添加每个列表选项的点击事件
						lv_pop_list_week.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								//将星期分类固定到当前当前位置
								activity_trailer_tv_current_title.setText(result.get(position).getDayFullName());
								//pop销毁
								pwTrailer.dismiss();
								// Clearing the field after dismiss makes the next tap on the
								// header build a new popup and fetch the week list again.
								pwTrailer = null;
								//更新内容列表
								AsyncTask<Integer, Void, List<TrailerModel>> asyncTask = new AsyncTask<Integer, Void, List<TrailerModel>>() {

									//在后台任务开始执行之间调用，通常用来做准备工作
									@Override
									protected void onPreExecute() {
										//加载操作开始时，isLoading = true
										isLoading = true;
										//调用父方法
										super.onPreExecute();
									}
									
									//当后台操作结果返回给UI线程时，调用该方法（UI资源）
									@Override
									protected void onPostExecute(List<TrailerModel> result) {
										//调父方法
										super.onPostExecute(result);
										if(result != null){
											System.out.println(result.get(0).getTrailerGoodsName());
											rl_activity_trailer_no_data.setVisibility(View.GONE);
											ll_activity_trailer_data_list.setVisibility(View.VISIBLE);
											//首次加载失败时适配器尚未创建
											if(lvTrailerAdapter == null){
												lvTrailerAdapter = new TrailerListViewAdapter(TrailerActivity.this, result);
											}else{
												// setData swaps in the newly picked day's list and
												// notifyDataSetChanged redraws the rows from it.
												lvTrailerAdapter.setData(result);
												lvTrailerAdapter.notifyDataSetChanged();// 通知对象数据发生了改变，强制刷新
											}
											// Binding is needed in the branch that just created
											// the adapter; in the other branch the same adapter is
											// set again.
											lv_fm_list_trailer.setAdapter(lvTrailerAdapter);
											//适配器添加每个列表选项的点击事件
											lv_fm_list_trailer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

												@Override
												public void onItemClick(AdapterView<?> parent,
														View view, int position, long id) {
													//显示选中商品的详情
													Intent intent = new Intent(TrailerActivity.this,GoodsDetailActivity.class);
													Bundle b = new Bundle();
													// This result is the reload's goods list, which
													// shadows the outer week list, so the goods id comes
													// from the day now shown.
													b.putInt("goods_id", result.get(position).getGoodsId());
													intent.putExtras(b);
													TrailerActivity.this.startActivity(intent);
												}
											});
										}else{
											rl_activity_trailer_no_data.setVisibility(View.VISIBLE);
											ll_activity_trailer_data_list.setVisibility(View.GONE);
										}
										//加载操作结束，isLoading = false
										isLoading = false;
									}

									//实现此方法即可，但是我们不能在其中直接操作U线程中的资源，例如UI元素等
									@Override
									protected List<TrailerModel> doInBackground(Integer... params) {
										//调业务逻辑，获取数据
										List<TrailerModel> list = TrailerAction.getDayTrailerData(params[0]);
										if(list == null){
											return null;
										}
										return list;
									}
								};
								//通过excute()方法来执行异步任务，该方法必须在U线程（主线程）中调用
								asyncTask.execute(new Integer[]{result.get(position).getWeekOfDay()});
							}
						});
					}else{
						pwTrailer.dismiss();
						pwTrailer = null;
						Toast.makeText(TrailerActivity.this, "获取数据失败，请检查网络", Toast.LENGTH_SHORT).show();
					}
					//加载操作结束，isLoading = false
					isLoading = false;
				}

				//实现此方法即可，但是我们不能在其中直接操作U线程中的资源，例如UI元素等
				@Override
				protected List<WeekInfoModel> doInBackground(Void... params) {
					//调业务逻辑，获取数据
					List<WeekInfoModel> list = TrailerAction.getAllWeekInfo();
					if(list == null){
						return null;
					}
					return list;
				}
			};
			//通过excute()方法来执行异步任务，该方法必须在U线程（主线程）中调用
			asyncTask.execute(new Void[]{});
				
			//包装v
			pwTrailer = new PopupWindow(v,activity_trailer_tv_current_title.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		//激活pop界面
		pwTrailer.setFocusable(true);
		//显示pop界面
		pwTrailer.update();
		//设置pop界面的显示位置，第一个参数是Anchor
		pwTrailer.showAsDropDown(activity_trailer_tv_current_title, 0, 0);
	}
	
	//复写onKeyDown方法，按返回键时回到主页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key starts MainActivity and finishes this screen; returning true consumes the
		// event so the default back handling does not run as well, while other keys go to the
		// default handler.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				Intent intent = new Intent(TrailerActivity.this,MainActivity.class);
				startActivity(intent);
				//关闭当前页面
				finish();
				break;
	
			default:
				return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	@Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate so the application's list no longer holds this
		// activity.
		LglpApp lgapp= (LglpApp) this.getApplication();
		lgapp.activities.remove(this);
		super.onDestroy();
	}
}
