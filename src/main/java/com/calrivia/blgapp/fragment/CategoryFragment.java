/*
 * Shows one level of a product category tree as a list and, for a category that has goods, a
 * horizontally scrolling strip of those goods. The launch arguments choose the mode: a positive
 * plate_id lists the categories of that plate; otherwise c_id picks the category whose children
 * are listed, with 0 meaning the top level. onActivityCreated reads the arguments, finds the views
 * and starts the loads. Each load runs on an AsyncTask and fills the views in onPostExecute.
 * Tapping a category that has children puts a new instance of this fragment on the back stack;
 * other taps start goods activities.
 */
package com.calrivia.blgapp.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivia.blgapp.GoodsDetailActivity;
import com.calrivia.blgapp.GoodsDisplayActivity;
import com.calrivia.blgapp.R;
import com.calrivia.blgapp.action.CategoryAction;
import com.calrivia.blgapp.action.GoodsAction;
import com.calrivia.blgapp.action.PlateAction;
import com.calrivia.blgapp.adapter.CategoryListViewAdapter;
import com.calrivia.blgapp.adapter.GoodsListViewHSAdapter;
import com.calrivia.blgapp.model.CategoryModel;
import com.calrivia.blgapp.model.GoodsModel;
import com.calrivia.blgapp.util.NetUtil;
import com.calrivia.blgapp.view.CustomProgressDialog;

import java.util.List;

/**
 * 分类
 */
public class CategoryFragment extends Fragment {

	/**
	 * Built from the first successful category result and then reused, so a later result passed to
	 * the constructor is ignored while this instance lives.
	 */
	private CategoryListViewAdapter lvCategoryAdapter;
	private GoodsListViewHSAdapter gvHSGoodsAdapter;

	private ListView lv_fm_list_category_root;
	private GridView gv_fm_list_hs_category_goods;
	private TextView tv_category_list_title;
	private Button bt_category_bar_back;

	private LinearLayout ll_category_goods_hs_box;
	HorizontalScrollView hs_goods;

	/**
	 * Created in onActivityCreated only after the network check passes; both category loads show
	 * it in onPreExecute and dismiss it in onPostExecute, on success and on failure.
	 */
	private CustomProgressDialog pd;

	// 视图单元格宽度
	private int cWidth = 140;

	// 视图水平间隔
	private int hSpacing = 10;

	// 控制重复加载
	private boolean isLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The layout is inflated without attaching it to the container; the fragment manager adds it,
	 * and onActivityCreated then finds its views through the activity.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_category, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 获取传递参数
		Bundle bundle = getArguments();
		// Bundle.getInt returns 0 for a missing key, so an argument left out acts like 0: no
		// plate, the top level, or no goods.
		final int c_id = bundle.getInt("c_id");// 当前类别ID
		final int c_pid = bundle.getInt("c_pid");// 上层类别ID
		int is_has_goods = bundle.getInt("is_has_goods");// 当前类别商品存在状态
		String c_name = bundle.getString("c_name");// 当前类别名称
		int plate_id = bundle.getInt("plate_id");// 板块ID
		String plate_name = bundle.getString("plate_name");// 板块名称

		// The arguments are read before this check, so getArguments() is called even when the
		// fragment is already detached.
		if (getActivity() == null) {
			return;
		}

		// 检查网络
		if (!NetUtil.isNetWorkConnected(getActivity())) {
			Toast.makeText(getActivity(), "网络不可用，请检查！", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// 设置加载进度
		pd = CustomProgressDialog.createDialog(getActivity());

		// The lookups go through the activity's window rather than this fragment's own view, so
		// they find whichever view with this id is attached there.
		lv_fm_list_category_root = (ListView) getActivity().findViewById(
				R.id.lv_fm_list_category_root);

		tv_category_list_title = (TextView) getActivity().findViewById(
				R.id.tv_category_list_title);

		bt_category_bar_back = (Button) getActivity().findViewById(
				R.id.bt_category_bar_back);

		// 列表标题处理
		if (plate_id > 0) {
			// Plate mode shows only the category list; the goods strip views are not looked up and
			// fillData is not called.
			tv_category_list_title.setText(plate_name);
			// 填充对应板块类别
			fillPlateCategory(plate_id);
		} else {
			// A positive c_id means a sub-level, so the back button is shown to climb one level;
			// c_id 0 is the root, which has no parent.
			if (c_id > 0) {
				tv_category_list_title.setText(c_name);
				// 添加返回按钮
				bt_category_bar_back.setVisibility(View.VISIBLE);
				bt_category_bar_back.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The button builds a new fragment for the parent level instead of popping
						// the back stack, so each press adds one more back-stack entry.
						final Fragment newCategoryFragment = new CategoryFragment();
						final Bundle bundle = new Bundle();
						// 如果上层id为0，则传递参数即可，否则先查询出父类数据在加载
						if (c_pid == 0) {
							// A parent id of 0 means the parent is the root, so the arguments can
							// be filled without a request; the root is assumed to have no goods
							// strip.
							bundle.putInt("c_id", 0);
							bundle.putInt("c_pid", 0);
							bundle.putInt("is_has_goods", 0);
							bundle.putString("c_name", "全部分类");
							newCategoryFragment.setArguments(bundle);
							FragmentManager fm = getActivity()
									.getSupportFragmentManager();
							FragmentTransaction ft = fm.beginTransaction();
							ft.replace(R.id.fm_real_tab_content,
									newCategoryFragment);
							ft.addToBackStack(null);
							ft.commit();
						} else {
							// For a deeper parent the arguments need that parent's own pid and
							// has-goods flag, so the parent row is fetched by id before the new
							// fragment is shown.
							new AsyncTask<Integer, Void, CategoryModel>() {

								@Override
								protected void onPreExecute() {
									isLoading = true;
									super.onPreExecute();
								}

								@Override
								protected void onPostExecute(
										CategoryModel result) {
									super.onPostExecute(result);
									// A null result means the fetch failed, and the user stays on
									// the current level.
									if (result != null) {
										if (getActivity() == null) {
											return;
										}
										// The fetched parent's values become the new fragment's
										// arguments; for example, a parent with pid 0 gets a back
										// button that then leads to the root.
										bundle.putInt("c_id",
												result.getProductclassId());
										bundle.putInt("c_pid",
												result.getProductclassPid());
										bundle.putInt("is_has_goods",
												result.getIsHasGoods());
										bundle.putString("c_name",
												result.getProductclassName());
										newCategoryFragment
												.setArguments(bundle);
										FragmentManager fm = getActivity()
												.getSupportFragmentManager();
										FragmentTransaction ft = fm
												.beginTransaction();
										ft.replace(R.id.fm_real_tab_content,
												newCategoryFragment);
										ft.addToBackStack(null);
										ft.commit();

									} else {
										if (getActivity() == null) {
											return;
										}
										Toast.makeText(getActivity(),
												"获取数据失败，请检查网络",
												Toast.LENGTH_SHORT).show();
									}
									isLoading = false;
								}

								@Override
								protected CategoryModel doInBackground(
										Integer... params) {
									// The lookup runs off the main thread; the id comes from
									// execute(c_pid).
									CategoryModel data = CategoryAction
											.getOneData(params[0]);
									return data == null ? null : data;
								}

							}.execute(c_pid);
						}

					}
				});
			} else {
				// Top level: this fragment is the start of the tree, so the back button is hidden.
				tv_category_list_title.setText("全部分类");
				bt_category_bar_back.setVisibility(View.GONE);
			}
			ll_category_goods_hs_box = (LinearLayout) getActivity()
					.findViewById(R.id.ll_category_goods_hs_box);
			gv_fm_list_hs_category_goods = (GridView) getActivity()
					.findViewById(R.id.gv_fm_list_hs_category_goods);
			// These strip views are found only in category mode, because only fillData uses them.
			hs_goods = (HorizontalScrollView) getActivity().findViewById(
					R.id.hs_goods);
			// 隐藏滚动条
			hs_goods.setHorizontalScrollBarEnabled(false);

			// 填充数据
			fillData(c_id, is_has_goods);
		}
	}

	/**
	 * 分类列表数据填充
	 * 
	 */
	private void fillData(final int c_id, int is_has_goods) {

		// 显示正在处理
		if (isLoading) {
			// This only warns; the loads below still start while a request is in progress.
			Toast.makeText(getActivity(), "正在加载数据...", Toast.LENGTH_SHORT)
					.show();
		}

		// -------------------类别商品----------------------

		if (c_id > 0 && is_has_goods > 0) {
			// 异步加载类别商品数据
			new AsyncTask<Integer, Void, List<GoodsModel>>() {

				// Runs only when the category is real and flagged as having goods; it runs
				// alongside the category list load, and the two may finish in either order.
				@Override
				protected void onPreExecute() {
					isLoading = true;

					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(final List<GoodsModel> result) {
					super.onPostExecute(result);

					// A null result hides the whole strip box; a non-null list, even an empty one,
					// shows it.
					if (result != null) {
						ll_category_goods_hs_box.setVisibility(View.VISIBLE);
						// The adapter is built only once per fragment instance. Later results
						// do not change the cells; the width and the click targets follow the
						// adapter.
						if (gvHSGoodsAdapter == null) {
							if (getActivity() == null) {
								return;
							}
							gvHSGoodsAdapter = new GoodsListViewHSAdapter(
									getActivity(), result);
						}
						// The width and the number of columns are taken from the adapter's count,
						// not from result, because the adapter may hold an earlier list.
						gv_fm_list_hs_category_goods.setAdapter(gvHSGoodsAdapter);

						// 单元格数量
						int count = gvHSGoodsAdapter.getCount();

						// 按单元格数量设置网格总宽度
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((cWidth + hSpacing)
								* count + hSpacing,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// The width leaves one spacing gap before each cell and one after the
						// last; with 3 cells, (140 + 10) * 3 + 10 = 460 pixels. The GridView is as
						// wide as all its cells, so the HorizontalScrollView around it does the
						// scrolling.
						gv_fm_list_hs_category_goods.setLayoutParams(params);
						// 单元格宽度
						gv_fm_list_hs_category_goods.setColumnWidth(cWidth);
						// 单元格间水平方向间隔
						gv_fm_list_hs_category_goods.setHorizontalSpacing(hSpacing);
						// 单元格不拉伸
						gv_fm_list_hs_category_goods
								.setStretchMode(GridView.NO_STRETCH);
						// 显示单元格数量
						gv_fm_list_hs_category_goods.setNumColumns(count);

						// 监听列表项单击事件
						gv_fm_list_hs_category_goods
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									// Setting numColumns to the count keeps every goods cell in
									// one row.
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// position indexes the cells the adapter shows.
										Intent intent = new Intent(
												getActivity(),
												GoodsDetailActivity.class);
										Bundle bundle = new Bundle();
										// Only the goods id is passed; GoodsDetailActivity looks
										// up the rest itself.
										bundle.putInt("goods_id",
												((GoodsModel) parent.getItemAtPosition(position))
														.getGoodsId());
										intent.putExtras(bundle);
										startActivity(intent);
									}
								});

					} else {
						ll_category_goods_hs_box.setVisibility(View.GONE);
					}
					// Cleared after both the success and the empty-result paths, so the next fill
					// does not warn.
					isLoading = false;
				}

				@Override
				protected List<GoodsModel> doInBackground(Integer... params) {
					// The category id comes from execute(c_id); a null list from the action is
					// passed through as null.
					List<GoodsModel> data = GoodsAction
							.getDataByCategoryId(params[0]);
					return data == null ? null : data;
				}

			}.execute(c_id);

		}

		// 异步加载数据
		new AsyncTask<Void, Void, List<CategoryModel>>() {

			// The child list always loads, whether or not a goods strip is also requested; it does
			// not touch isLoading.
			@Override
			protected void onPreExecute() {
				pd.setMessage("玩命加载中......");
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(final List<CategoryModel> result) {
				super.onPostExecute(result);
				// Any non-null list counts as success, so an empty list gives an empty category
				// list with no message.
				if (result != null) {
					pd.dismiss();
					if (lvCategoryAdapter == null) {
						if (getActivity() == null) {
							return;
						}
						lvCategoryAdapter = new CategoryListViewAdapter(
								getActivity(), result);
					}
					// The adapter is set again even when it is reused, so a fragment whose view
					// was rebuilt shows the kept list.
					lv_fm_list_category_root.setAdapter(lvCategoryAdapter);

					// 监听列表项单击事件
					lv_fm_list_category_root
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// The row object comes from the adapter, so it matches the
									// list the adapter was built with.
									CategoryModel modelArg = (CategoryModel) parent
											.getItemAtPosition(position);
									if (getActivity() == null) {
										return;
									}
									// 如果存在下层分类则进入下层分类，否则进入显示页面
									if (modelArg.getIsHasChild() > 0) {
										// A category with children opens the next level in place;
										// the back-stack entry lets the system back key return to
										// this level.
										final Fragment newCategoryFragment = new CategoryFragment();
										final Bundle bundle = new Bundle();
										bundle.putInt("c_id",
												modelArg.getProductclassId());
										bundle.putInt("c_pid",
												modelArg.getProductclassPid());
										bundle.putInt("is_has_goods",
												modelArg.getIsHasGoods());
										bundle.putString("c_name",
												modelArg.getProductclassName());
										newCategoryFragment
												.setArguments(bundle);
										FragmentManager fm = getActivity()
												.getSupportFragmentManager();
										FragmentTransaction ft = fm
												.beginTransaction();
										ft.replace(R.id.fm_real_tab_content,
												newCategoryFragment);
										ft.addToBackStack(null);
										ft.commit();
									} else {
										// A leaf category leaves the tree and opens the goods page
										// for that category by id and name.
										Intent intent = new Intent(
												getActivity(),
												GoodsDisplayActivity.class);
										Bundle bundle = new Bundle();
										bundle.putInt("c_id",
												modelArg.getProductclassId());
										bundle.putString("c_name",
												modelArg.getProductclassName());
										intent.putExtras(bundle);
										startActivity(intent);
									}

								}
							});
				} else {
					// 加载失败时关闭进度框
					pd.dismiss();
					// The dialog is dismissed before the detach check, so it is not left showing
					// when the fragment is gone.
					if (getActivity() == null) {
						return;
					}
					Toast.makeText(getActivity(), "获取数据失败，请检查网络!",
							Toast.LENGTH_SHORT).show();
				}
			}

			// Reads the captured c_id rather than a task parameter; 0 is passed through for the
			// top level.
			@Override
			protected List<CategoryModel> doInBackground(Void... params) {
				// 获取完整列表
				List<CategoryModel> data = CategoryAction
						.getDataByCategoryId(c_id);
				return data == null ? null : data;
			}

		}.execute();

	}

	/**
	 * 分类列表数据填充--板块分类
	 * 
	 */
	private void fillPlateCategory(final int plate_id) {

		// 显示正在处理
		if (isLoading) {
			// The same warning-only check as in fillData; isLoading is not set by this method's
			// own task.
			Toast.makeText(getActivity(), "正在加载数据...", Toast.LENGTH_SHORT)
					.show();
		}

		// 异步加载数据
		new AsyncTask<Integer, Void, List<CategoryModel>>() {

			// Plate mode has only this one load, so the progress dialog covers the whole screen
			// fill.
			@Override
			protected void onPreExecute() {
				pd.setMessage("玩命加载中......");
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(final List<CategoryModel> result) {
				super.onPostExecute(result);
				// On success it fills the same list and adapter field as fillData, with the same
				// branching on whether a category has children.
				if (result != null) {
					pd.dismiss();
					if (lvCategoryAdapter == null) {
						if (getActivity() == null) {
							return;
						}
						lvCategoryAdapter = new CategoryListViewAdapter(
								getActivity(), result);
					}
					lv_fm_list_category_root.setAdapter(lvCategoryAdapter);

					// 监听列表项单击事件
					lv_fm_list_category_root
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// The tapped row's own pid is passed on, so the back button on
									// the next level leads back up through the category tree
									// rather than to this plate.
									CategoryModel modelArg = (CategoryModel) parent
											.getItemAtPosition(position);
									// 如果存在下层分类则进入下层分类，否则进入显示页面
									if (modelArg.getIsHasChild() > 0) {
										final Fragment newCategoryFragment = new CategoryFragment();
										final Bundle bundle = new Bundle();
										bundle.putInt("c_id",
												modelArg.getProductclassId());
										bundle.putInt("c_pid",
												modelArg.getProductclassPid());
										bundle.putInt("is_has_goods",
												modelArg.getIsHasGoods());
										bundle.putString("c_name",
												modelArg.getProductclassName());
										newCategoryFragment
												.setArguments(bundle);
										FragmentManager fm = getActivity()
												.getSupportFragmentManager();
										FragmentTransaction ft = fm
												.beginTransaction();
										ft.replace(R.id.fm_real_tab_content,
												newCategoryFragment);
										ft.addToBackStack(null);
										ft.commit();
									} else {
										Intent intent = new Intent(
												getActivity(),
												GoodsDisplayActivity.class);
										Bundle bundle = new Bundle();
										bundle.putInt("c_id",
												modelArg.getProductclassId());
										bundle.putString("c_name",
												modelArg.getProductclassName());
										intent.putExtras(bundle);
										startActivity(intent);
									}

								}
							});
				} else {
					// 加载失败时关闭进度框
					pd.dismiss();
					if (getActivity() == null) {
						return;
					}
					Toast.makeText(getActivity(), "获取数据失败，请检查网络！",
							Toast.LENGTH_SHORT).show();
				}
			}

			// The plate id comes from execute(plate_id); a null list means failure and leads to
			// the error toast.
			@Override
			protected List<CategoryModel> doInBackground(Integer... params) {
				// 获取完整列表
				List<CategoryModel> data = PlateAction
						.getCategoryDataByPlateId(params[0]);
				return data == null ? null : data;
			}

		}.execute(plate_id);

	}

}
