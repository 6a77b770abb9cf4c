/*
 * Lists the goods a member has collected, for the "member_id" extra of the launching intent. The
 * extras are read without a null check, so the caller must supply them. initView binds the back
 * button and finds the list and the empty-state layout. fillData then loads in the background and
 * shows either the list or, for a null result, the empty-state layout. Tapping a row opens
 * GoodsDetailActivity for that goods id and finishes this screen.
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

import com.calrivia.blgapp.action.GoodsAction;
import com.calrivia.blgapp.adapter.GoodsListViewAdapter;
import com.calrivia.blgapp.model.GoodsModel;

import java.util.List;

public class MyCollectionActivity extends Activity {
	private Button activity_my_collection__top_bt_bar_back;
	private ListView activity_lv_my_collection_list;
	
	private RelativeLayout rl_goods_info_no_collection;
	
	// 定义一个GoodsListViewAdapter
	private GoodsListViewAdapter lvMyCollectionAdapter;
	
	// 读取数据的标志位（防止用户多次点击）
	private boolean isLoading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers in the shared list so MainActivity's exit dialog can finish this screen too.
		LglpApp app = (LglpApp) this.getApplication();
		app.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Bundle.getInt returns 0 when "member_id" is absent.
		int member_id = bundle.getInt("member_id");
		
		this.initView();
		this.fillData(member_id);
	}
	
	private void initView() {
		this.activity_my_collection__top_bt_bar_back = (Button) findViewById(R.id.activity_my_collection__top_bt_bar_back);
		activity_my_collection__top_bt_bar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyCollectionActivity.this, MainActivity.class);
				Bundle bundle = new Bundle();
				// Index 4 is the personal tab in MainActivity's tab order, so going back lands
				// there.
				bundle.putInt("tab_index", 4);
				intent.putExtras(bundle);
				MyCollectionActivity.this.startActivity(intent);
				MyCollectionActivity.this.finish();
			}
		});
		this.activity_lv_my_collection_list = (ListView) findViewById(R.id.activity_lv_my_collection_list);
		this.rl_goods_info_no_collection = (RelativeLayout) findViewById(R.id.rl_goods_info_no_collection);
	}
	
	private void fillData(int member_id) {
		if (this.isLoading)
			Toast.makeText(this, "正在加载数据...", Toast.LENGTH_SHORT).show();
		// The member id given to execute arrives as params[0] in doInBackground.
		new AsyncTask<Integer, Void, List<GoodsModel>>(){ //第一个参数是启动时，第二个是循环体，第三个是onPostExecute函数的输入
			@Override
			protected void onPreExecute() {
				isLoading = true;
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(final List<GoodsModel> result) {
				super.onPostExecute(result);
				if (result != null) {
				    rl_goods_info_no_collection.setVisibility(View.GONE);
				    activity_lv_my_collection_list.setVisibility(View.VISIBLE);
					if (lvMyCollectionAdapter == null){
						lvMyCollectionAdapter = new GoodsListViewAdapter(MyCollectionActivity.this, result);
					}
					// The adapter is built once, from the first successful result.
					activity_lv_my_collection_list.setAdapter(lvMyCollectionAdapter);
					
					activity_lv_my_collection_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent intent = new Intent(MyCollectionActivity.this, GoodsDetailActivity.class);
							Bundle bundle = new Bundle();
							// Position indexes result directly, which matches the rows because
							// this list adds no header views. result is final so the listener can
							// capture it.
							bundle.putInt("goods_id", result.get(position).getGoodsId());
							intent.putExtras(bundle);
							MyCollectionActivity.this.startActivity(intent);
							MyCollectionActivity.this.finish();
						}
					});
				} else {
				    // A null result hides the list and shows the empty-state layout in its place.
				    rl_goods_info_no_collection.setVisibility(View.VISIBLE);
				    activity_lv_my_collection_list.setVisibility(View.GONE);
				}
				isLoading = false;
			}
			@Override
			protected List<GoodsModel> doInBackground(Integer... params) {
				// Runs on a worker thread; onPostExecute gets its return value on the UI thread.
				List<GoodsModel> models = GoodsAction.getAllGoodsByMemberId(params[0]);
				if (models == null)
					models = null;
				return models;
			}	
		}.execute(member_id);
	}
	
	@Override
	protected void onDestroy() {
		LglpApp app = (LglpApp) this.getApplication();
		app.activities.remove(this);
		super.onDestroy();
	}
}
