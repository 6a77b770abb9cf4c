/*
 * Lists the comments tied to a member, for the "member_id" extra of the launching intent. The
 * extras are read without a null check, so the caller must supply them. initView binds the back
 * button, which reopens MainActivity on tab 4, and finds the list and the empty-state layout.
 * fillData then loads in the background and shows the list on success, or the empty-state layout
 * when the result is null.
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

import com.calrivia.blgapp.action.CommentAction;
import com.calrivia.blgapp.adapter.MyCommentListViewAdapter;
import com.calrivia.blgapp.model.CommentModel;

import java.util.List;

public class MyCommentActivity extends Activity {
	private Button activity_my_comment__top_bt_bar_back;
	private ListView activity_lv_my_comment_list;
	
	private RelativeLayout rl_goods_info_no_comment;
	
	// 定义一个MyCommentListViewAdapter
	private MyCommentListViewAdapter lvMyCommentAdapter;
	
	// 读取数据的标志位（防止用户多次点击）
	private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers in the shared list that MainActivity's exit dialog finishes; onDestroy removes
		// it.
		LglpApp app = (LglpApp) this.getApplication();
		app.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_comment);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Bundle.getInt returns 0 when "member_id" is absent.
		int member_id = bundle.getInt("member_id");
		
		this.initView();
		this.fillData(member_id);
	}
	
	private void initView() {
		this.activity_my_comment__top_bt_bar_back = (Button) findViewById(R.id.activity_my_comment__top_bt_bar_back);
		activity_my_comment__top_bt_bar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyCommentActivity.this, MainActivity.class);
				Bundle bundle = new Bundle();
				// Index 4 is the personal tab in MainActivity's tab order.
				bundle.putInt("tab_index", 4);
				intent.putExtras(bundle);
				MyCommentActivity.this.startActivity(intent);
				MyCommentActivity.this.finish();
			}
		});
		
		this.activity_lv_my_comment_list = (ListView) findViewById(R.id.activity_lv_my_comment_list);
		this.rl_goods_info_no_comment = (RelativeLayout) findViewById(R.id.rl_goods_info_no_comment);
	}
	
	private void fillData(int member_id) {
		if (this.isLoading)
			Toast.makeText(this, "正在加载数据...", Toast.LENGTH_SHORT).show();
		// The member id given to execute arrives as params[0].
		new AsyncTask<Integer, Void, List<CommentModel>>(){ //第一个参数是启动时，第二个是循环体，第三个是onPostExecute函数的输入
			@Override
			protected void onPreExecute() {
				isLoading = true;
				super.onPreExecute();
			}
			
			@Override
			protected void onPostExecute(final List<CommentModel> result) {
				super.onPostExecute(result);
				// On success the empty-state layout is hidden and the list shown; a null result
				// does the reverse below.
				if (result != null) {
					rl_goods_info_no_comment.setVisibility(View.GONE);
				    activity_lv_my_comment_list.setVisibility(View.VISIBLE);
					if (lvMyCommentAdapter == null){
						// The adapter is created once and bound to the first non-null result.
						lvMyCommentAdapter = new MyCommentListViewAdapter(MyCommentActivity.this, result);
					}
					activity_lv_my_comment_list.setAdapter(lvMyCommentAdapter);
					
					activity_lv_my_comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						}
					});
				} else {
					rl_goods_info_no_comment.setVisibility(View.VISIBLE);
				    activity_lv_my_comment_list.setVisibility(View.GONE);
				}
				isLoading = false;
			}
			@Override
			protected List<CommentModel> doInBackground(Integer... params) {
				// Runs on a worker thread; its return value reaches onPostExecute on the UI
				// thread.
				List<CommentModel> models = CommentAction.getAllCommentByMemberId(params[0]);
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
