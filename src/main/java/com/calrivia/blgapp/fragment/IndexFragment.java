/*
 * Builds a shop home screen: a self-scrolling picture banner, four three-item goods sections, a
 * hostess block with two goods, and a plate list. Each part is filled by its own AsyncTask after
 * onActivityCreated has looked up the views. Pictures are read from a file cache under
 * FileUtil.getSDPath() when present; otherwise they are downloaded from a fixed base URL plus the
 * server's relative path and saved back as JPEG. Tap listeners read goods ids kept in int fields,
 * so a slot does nothing until it has loaded. The banner advances on a scheduled executor that
 * posts to a Handler; pause, stop and detach shut the executor down, and resume may recreate it.
 */
package com.calrivia.blgapp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrivia.blgapp.BulletinActivity;
import com.calrivia.blgapp.GoodsDetailActivity;
import com.calrivia.blgapp.HostessActivity;
import com.calrivia.blgapp.ListGoodsActivity;
import com.calrivia.blgapp.MessageActivity;
import com.calrivia.blgapp.R;
import com.calrivia.blgapp.TrailerActivity;
import com.calrivia.blgapp.action.FlashAction;
import com.calrivia.blgapp.action.GoodsAction;
import com.calrivia.blgapp.action.HostessAction;
import com.calrivia.blgapp.action.PlateAction;
import com.calrivia.blgapp.action.TrailerAction;
import com.calrivia.blgapp.adapter.FlashListViewAdapter;
import com.calrivia.blgapp.adapter.PlateListViewAdapter;
import com.calrivia.blgapp.model.FlashModel;
import com.calrivia.blgapp.model.GoodsModel;
import com.calrivia.blgapp.model.HostessModel;
import com.calrivia.blgapp.model.PlateModel;
import com.calrivia.blgapp.model.WeekInfoModel;
import com.calrivia.blgapp.util.DownloadImageAsyncTask;
import com.calrivia.blgapp.util.DownloadImageAsyncTask.DownloadImageAsynTaskCallback;
import com.calrivia.blgapp.util.FileUtil;
import com.calrivia.blgapp.util.ImageUtil;
import com.calrivia.blgapp.util.NetUtil;
import com.calrivia.blgapp.view.CustomProgressDialog;
import com.calrivia.blgapp.view.ListViewInScroll;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Home-screen fragment that also serves as the callback target of PlateListViewAdapter. The
 * adapter reports taps back through gotoGoodsDetail and gotoCategory, which are implemented at the
 * end of this class.
 */
public class IndexFragment extends Fragment implements
		PlateListViewAdapter.OnStartActivityListener {
	/* setting */
	private CustomProgressDialog pd;

	/* View */
	private Button fm_index_bt_trailer, fm_index_bt_bulletin, fm_index_bt_goods_category,
			fm_index_bt_message_quest;
	/**
	 * Footer text that fillIndexData makes visible when the plate list loads and hides when that
	 * load fails.
	 */
	private TextView fm_index_tv_copy_right;
	/**
	 * Banner pager. The scroll task uses it as a lock object, and the Handler moves it to
	 * currentFlashItem.
	 */
	private ViewPager viewpager_fragment_index_flash;
	/**
	 * Container of prebuilt dot views. initFlash shows the first min(images, 6) of them and reads
	 * them by index, so the layout must hold at least six children when six or more pictures
	 * arrive.
	 */
	private LinearLayout ll_flash_dot_box;
	/**
	 * Plate list, backed by lvPlateAdapter once fillIndexData succeeds.
	 */
	private ListViewInScroll fm_index_lv_list_plate_goods;
	/**
	 * First of twelve goods slots: four sections (new, hot recommend, TV hot, sort) with three
	 * slots each. Every slot has a picture, a name and a price view, all filled by fillSortData.
	 */
	private ImageView fm_index_iv_new_model_goods_small_pic1;
	private TextView fm_index_tv_new_model_goods_name1;
	private TextView fm_index_tv_new_model_goods_price1;
	private ImageView fm_index_iv_new_model_goods_small_pic2;
	private TextView fm_index_tv_new_model_goods_name2;
	private TextView fm_index_tv_new_model_goods_price2;
	private ImageView fm_index_iv_new_model_goods_small_pic3;
	private TextView fm_index_tv_new_model_goods_name3;
	private TextView fm_index_tv_new_model_goods_price3;
	private ImageView fm_index_iv_hotcommend_model_goods_small_pic1;
	private TextView fm_index_tv_hotcommend_model_goods_name1;
	private TextView fm_index_tv_hotcommend_model_goods_price1;
	private ImageView fm_index_iv_hotcommend_model_goods_small_pic2;
	private TextView fm_index_tv_hotcommend_model_goods_name2;
	private TextView fm_index_tv_hotcommend_model_goods_price2;
	private ImageView fm_index_iv_hotcommend_model_goods_small_pic3;
	private TextView fm_index_tv_hotcommend_model_goods_name3;
	private TextView fm_index_tv_hotcommend_model_goods_price3;
	private ImageView fm_index_iv_tvhot_model_goods_small_pic1;
	private TextView fm_index_tv_tvhot_model_goods_name1;
	private TextView fm_index_tv_tvhot_model_goods_price1;
	private ImageView fm_index_iv_tvhot_model_goods_small_pic2;
	private TextView fm_index_tv_tvhot_model_goods_name2;
	private TextView fm_index_tv_tvhot_model_goods_price2;
	private ImageView fm_index_iv_tvhot_model_goods_small_pic3;
	private TextView fm_index_tv_tvhot_model_goods_name3;
	private TextView fm_index_tv_tvhot_model_goods_price3;
	private ImageView fm_index_iv_sort_model_goods_small_pic1;
	private TextView fm_index_tv_sort_model_goods_name1;
	private TextView fm_index_tv_sort_model_goods_price1;
	private ImageView fm_index_iv_sort_model_goods_small_pic2;
	private TextView fm_index_tv_sort_model_goods_name2;
	private TextView fm_index_tv_sort_model_goods_price2;
	private ImageView fm_index_iv_sort_model_goods_small_pic3;
	private TextView fm_index_tv_sort_model_goods_name3;
	private TextView fm_index_tv_sort_model_goods_price3;
	/**
	 * Tap areas for the two hostess goods. They open goods detail using hostess_goods_id1 and
	 * hostess_goods_id2.
	 */
	private LinearLayout list_lv_ll_goods_1;
	private LinearLayout list_lv_ll_goods_2;
	/**
	 * Large hostess picture plus the pictures, names and prices of the two hostess goods, all
	 * filled by fillHostess.
	 */
	private ImageView fm_index_iv_main_hostess_pic;
	private ImageView fm_index_iv_hostess_goods_1_goods_pic;
	private TextView fm_index_tv_hostess_goods_1_goods_name;
	private TextView fm_index_tv_hostess_goods_1_goods_price;
	private ImageView fm_index_iv_hostess_goods_2_goods_pic;
	private TextView fm_index_tv_hostess_goods_2_goods_name;
	private TextView fm_index_tv_hostess_goods_2_goods_price;
	/**
	 * Tap areas of the twelve goods slots. Their listeners open goods detail with the matching
	 * *_goods_id field.
	 */
	private LinearLayout fm_index_ll_new_goods_1;
	private LinearLayout fm_index_ll_new_goods_2;
	private LinearLayout fm_index_ll_new_goods_3;
	private LinearLayout fm_index_ll_hot_comment_1;
	private LinearLayout fm_index_ll_hot_comment_2;
	private LinearLayout fm_index_ll_hot_comment_3;
	private LinearLayout fm_index_ll_tv_hot_1;
	private LinearLayout fm_index_ll_tv_hot_2;
	private LinearLayout fm_index_ll_tv_hot_3;
	private LinearLayout fm_index_ll_hot_sort_1;
	private LinearLayout fm_index_ll_hot_sort_2;
	private LinearLayout fm_index_ll_hot_sort_3;
	/**
	 * Whole hostess block. A tap on it opens HostessActivity without any network check.
	 */
	private RelativeLayout rl_index_hostess;
	/**
	 * Hostess picture area. Its click listener is attached only inside fillHostess after data
	 * arrives, so it stays inert until then.
	 */
	private LinearLayout fm_index_ll_hostess_pic;
	/**
	 * Section header texts. A tap on one opens the full goods list of that section.
	 */
	private TextView fm_index_newgoods_model;
	private TextView fm_index_hotcommend_model;
	private TextView fm_index_hotsort_model;
	private TextView fm_index_tvhot_model;
	
	/* Variable */
	private int new_model_goods_id1;
	private int new_model_goods_id2;
	private int new_model_goods_id3;
	private int hotcommend_model_goods_id1;
	private int hotcommend_model_goods_id2;
	private int hotcommend_model_goods_id3;
	private int tvhot_model_goods_id1;
	private int tvhot_model_goods_id2;
	private int tvhot_model_goods_id3;
	private int sort_model_goods_id1;
	private int sort_model_goods_id2;
	private int sort_model_goods_id3;
	/**
	 * Ids of the two hostess goods, set together in fillHostess.
	 */
	private int hostess_goods_id1;
	private int hostess_goods_id2;

	/**
	 * Built once on the first successful plate load and reused on later loads.
	 */
	private PlateListViewAdapter lvPlateAdapter;

	/**
	 * Dot views currently in use. initFlash rebuilds this list, and the page listener indexes into
	 * it modulo its size.
	 */
	private List<View> dots;

	/**
	 * Banner pages in display order. The list is created in initView; fillFlashData only appends
	 * to it, and the pager adapter is built over this same list.
	 */
	private List<ImageView> flashImages;
	/**
	 * Index of the banner page to show. The executor thread advances it, and the page listener
	 * overwrites it on a swipe. The Handler then reads it on its own thread.
	 */
	private int currentFlashItem = 0;
	/**
	 * Set to true by each loader's onPreExecute and back to false by its onPostExecute.
	 * fillFlashData reads it only to show a "loading" toast.
	 */
	private boolean isLoading = false;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (viewpager_fragment_index_flash != null) {
				viewpager_fragment_index_flash.setCurrentItem(currentFlashItem);
			}
		};
	};

	/**
	 * Host activity as a listener, assigned in onAttach. The category button and gotoCategory both
	 * call it with request code 2.
	 */
	OnEnterCategoryListener mListener;

	/**
	 * Requires the host activity to implement OnEnterCategoryListener. Any other host fails right
	 * away with a ClassCastException that names that activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnEnterCategoryListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnArticleSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Passing false as attachToRoot returns the inflated layout unattached; the fragment system
	 * adds it to the container itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_index, container, false);
	}

	/**
	 * initView must run first, because the fill methods use pd and the view fields it assigns. The
	 * four loaders then start their own background tasks, so their results can arrive in any
	 * order.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView
		initView();
		fillFlashData();
		fillSortData();
		fillHostess();
		// list
		fillIndexData();
	}

	/**
	 * Finds views through the activity's hierarchy rather than the fragment's own root, so these
	 * ids must be unique in the activity layout. When the fragment is not attached, nothing is
	 * assigned and later fill calls would meet null views.
	 */
	private void initView() {
		if (getActivity() != null) {
			// Created here so that the loaders started right after initView can show it.
			pd = CustomProgressDialog.createDialog(getActivity());

			// bt
			fm_index_bt_trailer = (Button) getActivity().findViewById(
					R.id.fm_index_bt_trailer);
			// Network is checked before the trailer data fetch; startTrailer itself does not check
			// again.
			fm_index_bt_trailer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!NetUtil.isNetWorkConnected(getActivity())) {
						Toast.makeText(getActivity(), "网络不可用，请检查！",
								Toast.LENGTH_SHORT).show();
						return;
					}
					startTrailer();
				}
			});
			fm_index_bt_bulletin = (Button) getActivity().findViewById(
					R.id.fm_index_bt_bulletin);
			// Opens the bulletin screen, but only when the network is connected.
			fm_index_bt_bulletin.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!NetUtil.isNetWorkConnected(getActivity())) {
						Toast.makeText(getActivity(), "网络不可用，请检查！",
								Toast.LENGTH_SHORT).show();
						return;
					}
					Intent intent = new Intent(getActivity(),
							BulletinActivity.class);
					startActivity(intent);
				}
			});
			fm_index_bt_goods_category = (Button) getActivity().findViewById(
					R.id.fm_index_bt_goods_category);
			// Hands the switch to the host activity with request code 2 and no bundle, instead of
			// starting an activity here.
			fm_index_bt_goods_category.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!NetUtil.isNetWorkConnected(getActivity())) {
						Toast.makeText(getActivity(), "网络不可用，请检查！",
								Toast.LENGTH_SHORT).show();
						return;
					}

					// Guards against a missing listener, although onAttach already throws when the
					// host cannot supply one.
					if (mListener != null) {
						mListener.enterCategoryEvent(2);
					}
				}
			});
			fm_index_bt_message_quest = (Button) getActivity().findViewById(
					R.id.fm_index_bt_message_quest);
			// Opens the message screen after the same network check as the other shortcut buttons.
			fm_index_bt_message_quest
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!NetUtil.isNetWorkConnected(getActivity())) {
								Toast.makeText(getActivity(), "网络不可用，请检查！",
										Toast.LENGTH_SHORT).show();
								return;
							}
							Intent intent = new Intent(getActivity(),
									MessageActivity.class);
							startActivity(intent);
						}
					});

			// tv
			fm_index_tv_copy_right = (TextView) getActivity().findViewById(
					R.id.fm_index_tv_copy_right);

			// flash
			ll_flash_dot_box = (LinearLayout) getActivity().findViewById(
					R.id.ll_flash_dot_box);
			// Looked up before any flash data arrives; initFlash later gives it an adapter.
			viewpager_fragment_index_flash = (ViewPager) getActivity()
					.findViewById(R.id.viewpager_fragment_index_flash);
			// Fresh list per initView. The async flash callbacks append into whatever list this
			// field holds when they run.
			flashImages = new ArrayList<ImageView>();

			// lv
			fm_index_lv_list_plate_goods = (ListViewInScroll) getActivity()
					.findViewById(R.id.fm_index_lv_list_plate_goods);
			// Each slot's picture, name and price views are assigned here and stay blank until the
			// matching section task finishes.
			fm_index_iv_new_model_goods_small_pic1 = (ImageView) getActivity()
					.findViewById(R.id.fm_index_iv_new_model_goods_small_pic1);
			fm_index_tv_new_model_goods_name1 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_new_model_goods_name1);
			fm_index_tv_new_model_goods_price1 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_new_model_goods_price1);
			fm_index_iv_new_model_goods_small_pic2 = (ImageView) getActivity()
					.findViewById(R.id.fm_index_iv_new_model_goods_small_pic2);
			fm_index_tv_new_model_goods_name2 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_new_model_goods_name2);
			fm_index_tv_new_model_goods_price2 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_new_model_goods_price2);
			fm_index_iv_new_model_goods_small_pic3 = (ImageView) getActivity()
					.findViewById(R.id.fm_index_iv_new_model_goods_small_pic3);
			fm_index_tv_new_model_goods_name3 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_new_model_goods_name3);
			fm_index_tv_new_model_goods_price3 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_new_model_goods_price3);
			fm_index_iv_hotcommend_model_goods_small_pic1 = (ImageView) getActivity()
					.findViewById(R.id.fm_index_iv_hotcommend_model_goods_small_pic1);
			fm_index_tv_hotcommend_model_goods_name1 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_hotcommend_model_goods_name1);
			fm_index_tv_hotcommend_model_goods_price1 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_hotcommend_model_goods_price1);
			fm_index_iv_hotcommend_model_goods_small_pic2 = (ImageView) getActivity()
					.findViewById(R.id.fm_index_iv_hotcommend_model_goods_small_pic2);
			fm_index_tv_hotcommend_model_goods_name2 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_hotcommend_model_goods_name2);
			fm_index_tv_hotcommend_model_goods_price2 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_hotcommend_model_goods_price2);
			fm_index_iv_hotcommend_model_goods_small_pic3 = (ImageView) getActivity()
					.findViewById(R.id.fm_index_iv_hotcommend_model_goods_small_pic3);
			fm_index_tv_hotcommend_model_goods_name3 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_hotcommend_model_goods_name3);
			fm_index_tv_hotcommend_model_goods_price3 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_hotcommend_model_goods_price3);
			fm_index_iv_tvhot_model_goods_small_pic1 = (ImageView) getActivity()
					.findViewById(R.id.fm_index_iv_tvhot_model_goods_small_pic1);
			fm_index_tv_tvhot_model_goods_name1 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_tvhot_model_goods_name1);
			fm_index_tv_tvhot_model_goods_price1 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_tvhot_model_goods_price1);
			fm_index_iv_tvhot_model_goods_small_pic2 = (ImageView) getActivity()
					.findViewById(R.id.fm_index_iv_tvhot_model_goods_small_pic2);
			fm_index_tv_tvhot_model_goods_name2 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_tvhot_model_goods_name2);
			fm_index_tv_tvhot_model_goods_price2 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_tvhot_model_goods_price2);
			fm_index_iv_tvhot_model_goods_small_pic3 = (ImageView) getActivity()
					.findViewById(R.id.fm_index_iv_tvhot_model_goods_small_pic3);
			fm_index_tv_tvhot_model_goods_name3 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_tvhot_model_goods_name3);
			fm_index_tv_tvhot_model_goods_price3 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_tvhot_model_goods_price3);
			fm_index_iv_sort_model_goods_small_pic1 = (ImageView) getActivity()
					.findViewById(R.id.fm_index_iv_sort_model_goods_small_pic1);
			fm_index_tv_sort_model_goods_name1 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_sort_model_goods_name1);
			fm_index_tv_sort_model_goods_price1 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_sort_model_goods_price1);
			fm_index_iv_sort_model_goods_small_pic2 = (ImageView) getActivity()
					.findViewById(R.id.fm_index_iv_sort_model_goods_small_pic2);
			fm_index_tv_sort_model_goods_name2 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_sort_model_goods_name2);
			fm_index_tv_sort_model_goods_price2 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_sort_model_goods_price2);
			fm_index_iv_sort_model_goods_small_pic3 = (ImageView) getActivity()
					.findViewById(R.id.fm_index_iv_sort_model_goods_small_pic3);
			fm_index_tv_sort_model_goods_name3 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_sort_model_goods_name3);
			fm_index_tv_sort_model_goods_price3 = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_sort_model_goods_price3);
			// Hostess picture views, filled by fillHostess from the cache or a download.
			fm_index_iv_main_hostess_pic = (ImageView) getActivity()
					.findViewById(R.id.fm_index_iv_main_hostess_pic);
			fm_index_iv_hostess_goods_1_goods_pic = (ImageView) getActivity()
					.findViewById(R.id.fm_index_iv_hostess_goods_1_goods_pic);
			fm_index_tv_hostess_goods_1_goods_name = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_hostess_goods_1_goods_name);
			fm_index_tv_hostess_goods_1_goods_price = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_hostess_goods_1_goods_price);
			fm_index_iv_hostess_goods_2_goods_pic = (ImageView) getActivity()
					.findViewById(R.id.fm_index_iv_hostess_goods_2_goods_pic);
			fm_index_tv_hostess_goods_2_goods_name = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_hostess_goods_2_goods_name);
			fm_index_tv_hostess_goods_2_goods_price = (TextView) getActivity()
					.findViewById(R.id.fm_index_tv_hostess_goods_2_goods_price);

			// ll click listener
			fm_index_ll_new_goods_1 = (LinearLayout) getActivity()
					.findViewById(R.id.fm_index_ll_new_goods_1);
			// Taps before the section loads find the id still 0 and do nothing.
			fm_index_ll_new_goods_1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (new_model_goods_id1 > 0) {
						gotoGoodsDetail(new_model_goods_id1);
					}
				}
			});
			fm_index_ll_new_goods_2 = (LinearLayout) getActivity()
					.findViewById(R.id.fm_index_ll_new_goods_2);
			fm_index_ll_new_goods_2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (new_model_goods_id2 > 0) {
						gotoGoodsDetail(new_model_goods_id2);
					}
				}
			});
			fm_index_ll_new_goods_3 = (LinearLayout) getActivity()
					.findViewById(R.id.fm_index_ll_new_goods_3);
			fm_index_ll_new_goods_3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (new_model_goods_id3 > 0) {
						gotoGoodsDetail(new_model_goods_id3);
					}
				}
			});

			// Hot-recommend slots follow the same rule: a tap opens detail only once an id above 0
			// is stored.
			fm_index_ll_hot_comment_1 = (LinearLayout) getActivity()
					.findViewById(R.id.fm_index_ll_hot_comment_1);
			fm_index_ll_hot_comment_1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (hotcommend_model_goods_id1 > 0) {
						gotoGoodsDetail(hotcommend_model_goods_id1);
					}
				}
			});
			fm_index_ll_hot_comment_2 = (LinearLayout) getActivity()
					.findViewById(R.id.fm_index_ll_hot_comment_2);
			fm_index_ll_hot_comment_2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (hotcommend_model_goods_id2 > 0) {
						gotoGoodsDetail(hotcommend_model_goods_id2);
					}
				}
			});
			fm_index_ll_hot_comment_3 = (LinearLayout) getActivity()
					.findViewById(R.id.fm_index_ll_hot_comment_3);
			fm_index_ll_hot_comment_3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (hotcommend_model_goods_id3 > 0) {
						gotoGoodsDetail(hotcommend_model_goods_id3);
					}
				}
			});

			// TV-hot slots read tvhot_model_goods_id1 to 3, which the TV-hot task sets.
			fm_index_ll_tv_hot_1 = (LinearLayout) getActivity().findViewById(
					R.id.fm_index_ll_tv_hot_1);
			fm_index_ll_tv_hot_1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (tvhot_model_goods_id1 > 0) {
						gotoGoodsDetail(tvhot_model_goods_id1);
					}
				}
			});
			fm_index_ll_tv_hot_2 = (LinearLayout) getActivity().findViewById(
					R.id.fm_index_ll_tv_hot_2);
			fm_index_ll_tv_hot_2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (tvhot_model_goods_id2 > 0) {
						gotoGoodsDetail(tvhot_model_goods_id2);
					}
				}
			});
			fm_index_ll_tv_hot_3 = (LinearLayout) getActivity().findViewById(
					R.id.fm_index_ll_tv_hot_3);
			fm_index_ll_tv_hot_3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (tvhot_model_goods_id3 > 0) {
						gotoGoodsDetail(tvhot_model_goods_id3);
					}
				}
			});

			// Sort slots read sort_model_goods_id1 to 3, which the sort task sets.
			fm_index_ll_hot_sort_1 = (LinearLayout) getActivity()
					.findViewById(R.id.fm_index_ll_hot_sort_1);
			fm_index_ll_hot_sort_1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (sort_model_goods_id1 > 0) {
						gotoGoodsDetail(sort_model_goods_id1);
					}
				}
			});
			fm_index_ll_hot_sort_2 = (LinearLayout) getActivity()
					.findViewById(R.id.fm_index_ll_hot_sort_2);
			fm_index_ll_hot_sort_2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (sort_model_goods_id2 > 0) {
						gotoGoodsDetail(sort_model_goods_id2);
					}
				}
			});
			fm_index_ll_hot_sort_3 = (LinearLayout) getActivity()
					.findViewById(R.id.fm_index_ll_hot_sort_3);
			fm_index_ll_hot_sort_3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (sort_model_goods_id3 > 0) {
						gotoGoodsDetail(sort_model_goods_id3);
					}
				}
			});

			list_lv_ll_goods_1 = (LinearLayout) getActivity().findViewById(
					R.id.list_lv_ll_goods_1);
			// Hostess goods taps use the ids that fillHostess stores; 0 means not loaded and is
			// ignored.
			list_lv_ll_goods_1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (hostess_goods_id1 > 0) {
						gotoGoodsDetail(hostess_goods_id1);
					}
				}
			});
			list_lv_ll_goods_2 = (LinearLayout) getActivity().findViewById(
					R.id.list_lv_ll_goods_2);
			list_lv_ll_goods_2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (hostess_goods_id2 > 0) {
						gotoGoodsDetail(hostess_goods_id2);
					}
				}
			});

			rl_index_hostess = (RelativeLayout) getActivity().findViewById(
					R.id.rl_index_hostess);
			// Opens HostessActivity directly, with no extras and no network check.
			rl_index_hostess.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The click can arrive after the fragment is detached, when getActivity()
					// returns null and an Intent cannot be built.
					if (getActivity() == null)
						return;
					Intent intent = new Intent(getActivity(),
							HostessActivity.class);
					startActivity(intent);
				}
			});

			// Only looked up here; its listener needs the loaded hostess model and is set in
			// fillHostess.
			fm_index_ll_hostess_pic = (LinearLayout) getActivity()
					.findViewById(R.id.fm_index_ll_hostess_pic);

			fm_index_newgoods_model = (TextView) getActivity().findViewById(
					R.id.fm_index_newgoods_model);
			// Opens the full list with list_id 1 and type_id 1. The other three headers differ
			// only in list_id (2, 3, 4) and the title text; fillHostess uses type_id 2 instead.
			fm_index_newgoods_model.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (getActivity() == null)
						return;
					Intent intent = new Intent(getActivity(),
							ListGoodsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("list_id", 1);
					bundle.putString("list_name", "最新商品");
					bundle.putInt("type_id", 1);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			fm_index_hotcommend_model = (TextView) getActivity().findViewById(
					R.id.fm_index_hotcommend_model);
			// Same list screen as the header above, with list_id 2.
			fm_index_hotcommend_model.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (getActivity() == null)
						return;
					Intent intent = new Intent(getActivity(),
							ListGoodsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("list_id", 2);
					bundle.putString("list_name", "热门推荐");
					bundle.putInt("type_id", 1);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			fm_index_tvhot_model = (TextView) getActivity().findViewById(
					R.id.fm_index_tvhot_model);
			// Same list screen, with list_id 3.
			fm_index_tvhot_model.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (getActivity() == null)
						return;
					Intent intent = new Intent(getActivity(),
							ListGoodsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("list_id", 3);
					bundle.putString("list_name", "电视热销");
					bundle.putInt("type_id", 1);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			fm_index_hotsort_model = (TextView) getActivity().findViewById(
					R.id.fm_index_hotsort_model);
			// Same list screen, with list_id 4.
			fm_index_hotsort_model.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (getActivity() == null)
						return;
					Intent intent = new Intent(getActivity(),
							ListGoodsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("list_id", 4);
					bundle.putString("list_name", "火热排行");
					bundle.putInt("type_id", 1);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
	}

	// 初始化首页的ViewPager
	private void fillFlashData() {
		// The toast is the only effect of this check; the load below still starts while another
		// task is running.
		if (isLoading) {
			Toast.makeText(getActivity(), "正在加载数据...", Toast.LENGTH_SHORT)
					.show();
		}

		// With no network the banner is left empty and no pictures are requested.
		if (!NetUtil.isNetWorkConnected(getActivity())) {
			Toast.makeText(getActivity(), "网络不可用，请检查！", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Two stages: this task fetches the banner records, then its onPostExecute splits them
			// into cached pictures shown at once and URLs handed to a second task for download.
			new AsyncTask<Void, Void, List<FlashModel>>() {

				@Override
				protected void onPreExecute() {
					// Runs on the main thread before the fetch, marking a load as in progress.
					isLoading = true;
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(List<FlashModel> result) {
					super.onPostExecute(result);
					// A null result, meaning the fetch failed, skips all banner work, but
					// isLoading is still cleared below.
					if (result != null) {
						// The fragment may have been detached during the fetch; ImageViews need
						// the activity as their context.
						if (getActivity() == null)
							return;

						// Relative paths of pictures with no cached file, in the order their
						// records arrived. The download task pairs its results with this list by
						// index.
						final List<String> urlPaths = new ArrayList<String>();
						// Example: records A, B, C where only B is cached. B becomes a page at
						// once, and A and C go into urlPaths. After download the page order is B,
						// A, C.
						for (FlashModel flashModel : result) {
							String picPath = flashModel.getFlashSourcePic();
							String smallPicName = FileUtil.getFileName(picPath);// 小图片名称
							File file = new File(FileUtil.getSDPath()
									+ smallPicName);
							// A cache hit is decoded from the file on the main thread and becomes
							// a page immediately.
							if (file.exists()) {
								ImageView tempImage = new ImageView(
										getActivity());
								// FIT_XY stretches the picture to fill the page without keeping
								// its aspect ratio.
								tempImage.setScaleType(ImageView.ScaleType.FIT_XY); // 缩放处理
								tempImage.setImageBitmap(FileUtil
										.processBitmap(FileUtil.getSDPath()
												+ smallPicName));
								flashImages.add(tempImage);
							} else {
								// The relative path is stored, not the file name, because the
								// download needs the full path and the cache name is derived again
								// later.
								urlPaths.add(flashModel.getFlashSourcePic());
							}
						}

						// Three cases: all cached (show now), mixed (download the rest, then
						// show), none cached (download all, then show). An empty record list
						// matches none of them and leaves the banner unset.
						if (flashImages.size() > 0 && urlPaths.size() == 0) {
							initFlash();
						} else if (flashImages.size() > 0
								&& urlPaths.size() > 0) {
							// Mixed case. The banner is not shown until the downloads finish, and
							// the downloaded pages are appended after the cached ones.
							new AsyncTask<Void, Void, List<Bitmap>>() {
								@Override
								protected void onPostExecute(
										List<Bitmap> result) {
									super.onPostExecute(result);
									if (getActivity() == null)
										return;
									if (result != null) {
										// The i-th bitmap is paired with urlPaths.get(i), so the
										// cache file name follows the same order as the request
										// list.
										for (int i = 0; i < result.size(); i++) {
											if (result.get(i) != null) {
												ImageView phtotImage = new ImageView(
														getActivity());
												phtotImage
														.setScaleType(ImageView.ScaleType.FIT_XY);
												phtotImage.setImageBitmap(result
														.get(i));
												// Added before the save to disk, so a failed write
												// still leaves the picture on screen for this
												// session.
												flashImages.add(phtotImage);

												// Writes happen only when FileUtil reports the
												// storage usable; otherwise the picture is shown but
												// not cached.
												if (FileUtil.isCanUseSdCard()) {
													String smallPicName = FileUtil
															.getFileName(urlPaths
																	.get(i));// 小图片名称
													File file = new File(
															FileUtil.getSDPath()
																	+ smallPicName);

													// try-with-resources closes the stream even when
													// compress throws. The exception is printed and the
													// loop goes on to the next picture.
													try (FileOutputStream fileOutputStream = new FileOutputStream(
															file)) {
														result.get(i)
																.compress(
																		CompressFormat.JPEG,
																		100,
																		fileOutputStream);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											} else {
												// A picture that failed to download still gets a
												// page showing the app logo, so page count and dot
												// count keep matching the record count.
												ImageView phtotImage = new ImageView(
														getActivity());
												phtotImage
														.setScaleType(ImageView.ScaleType.FIT_XY);
												phtotImage
														.setImageResource(R.drawable.applogo);
												flashImages.add(phtotImage);
											}
										}

										// Runs after the whole batch is added. A null download
										// list skips this, and the pager then shows no pages, not
										// even the cached ones.
										initFlash();
									}
								}

								@Override
								protected List<Bitmap> doInBackground(
										Void... params) {
									// Runs on a worker thread and returns one entry per URL, the
									// same order that the loop above relies on.
									List<Bitmap> result = ImageUtil
											.getBitmapArray(urlPaths);
									if (result == null) {
										result = null;
									}
									return result;
								}
							}.execute();
						} else if (flashImages.size() == 0
								&& urlPaths.size() > 0) {
							// All-download case. The body matches the mixed case; with no cached
							// pages, the banner consists solely of downloaded or logo pages.
							new AsyncTask<Void, Void, List<Bitmap>>() {
								@Override
								protected void onPostExecute(
										List<Bitmap> result) {
									super.onPostExecute(result);
									if (getActivity() == null)
										return;
									if (result != null) {
										for (int i = 0; i < result.size(); i++) {
											if (result.get(i) != null) {
												ImageView phtotImage = new ImageView(
														getActivity());
												phtotImage
														.setScaleType(ImageView.ScaleType.FIT_XY);
												phtotImage.setImageBitmap(result
														.get(i));
												flashImages.add(phtotImage);

												if (FileUtil.isCanUseSdCard()) {
													String smallPicName = FileUtil
															.getFileName(urlPaths
																	.get(i));// 小图片名称
													File file = new File(
															FileUtil.getSDPath()
																	+ smallPicName);

													try (FileOutputStream fileOutputStream = new FileOutputStream(
															file)) {
														result.get(i)
																.compress(
																		CompressFormat.JPEG,
																		100,
																		fileOutputStream);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											} else {
												ImageView phtotImage = new ImageView(
														getActivity());
												phtotImage
														.setScaleType(ImageView.ScaleType.FIT_XY);
												phtotImage
														.setImageResource(R.drawable.applogo);
												flashImages.add(phtotImage);
											}
										}

										initFlash();
									}
								}

								@Override
								protected List<Bitmap> doInBackground(
										Void... params) {
									List<Bitmap> result = ImageUtil
											.getBitmapArray(urlPaths);
									if (result == null) {
										result = null;
									}
									return result;
								}
							}.execute();
						}
					}
					// Runs as soon as the records are handled, before any nested picture download
					// finishes.
					isLoading = false;
				}

				@Override
				protected List<FlashModel> doInBackground(Void... params) {
					// Blocking fetch of the banner records on the AsyncTask worker thread; null
					// signals failure to onPostExecute.
					List<FlashModel> result = FlashAction.getAllData();
					if (result == null) {
						result = null;
					}
					return result;
				}
			}.execute();
		}
	}

	/**
	 * Rebuilds dots and the pager adapter from flashImages, then starts auto-scroll. It does
	 * nothing while the list is empty.
	 */
	private void initFlash() {
		// At most six dots. With more than six pictures, pages share dots modulo the dot count.
		int dotsSum = 6;
		if (flashImages != null && flashImages.size() > 0) {
			// 清空和设置adapter否则新旧数据混合在一起
			dots = null;
			// Hides every dot first, so dots left visible by an earlier build do not stay shown
			// when fewer pictures arrive.
			for (int i = 0; i < ll_flash_dot_box.getChildCount(); i++) {
				ll_flash_dot_box.getChildAt(i).setVisibility(View.GONE);
			}
			// Detaching the old adapter stops the pager from showing pages of an earlier build.
			viewpager_fragment_index_flash.setAdapter(null);

			// 设置小圆点显示区域
			dots = new ArrayList<View>();
			// Example: 4 pictures give dotsSum 4 and dots 0..3 shown; 9 pictures keep dotsSum at
			// 6.
			if (flashImages.size() <= 6) {
				dotsSum = flashImages.size();
			}
			// getChildAt returns null past the last child, so the dot box must hold at least
			// dotsSum children or setVisibility fails here.
			for (int i = 0; i < dotsSum; i++) {
				View view = ll_flash_dot_box.getChildAt(i);
				view.setVisibility(View.VISIBLE);
				dots.add(view);
			}
			// init adapter
			viewpager_fragment_index_flash
					.setAdapter(new FlashListViewAdapter(flashImages));
			// The adapter is built over the live flashImages list, and the page listener keeps the
			// dots and currentFlashItem in step with swipes.
			viewpager_fragment_index_flash
					.setOnPageChangeListener(new MyPageChangeListener());
			// Creates a new executor and stores it in the field, replacing whatever it held
			// before.
			startFlash();
		}
	}

	/**
	 * Loads the plate list that fills the lower part of the home screen.
	 */
	private void fillIndexData() {
		if (getActivity() == null)
			return;

		// With no network the list and footer stay as they are and only a toast is shown.
		if (!NetUtil.isNetWorkConnected(getActivity())) {
			Toast.makeText(getActivity(), "网络不可用，请检查！", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Fetches the plates in the background and binds them on the main thread.
			new AsyncTask<Void, Void, List<PlateModel>>() {

				@Override
				protected void onPreExecute() {
					isLoading = true;
					// Shares pd with the other loaders, so its message is reset each time before
					// it is shown.
					pd.setMessage("玩命加载中......");
					pd.show();
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(List<PlateModel> result) {
					super.onPostExecute(result);
					// Dismissed before the null check, so the dialog goes away on failure too.
					pd.dismiss();
					if (result != null) {
						// first start
						if (lvPlateAdapter == null) {
							// The adapter needs the activity as context, so a detached fragment
							// stops here before building it.
							if (getActivity() == null)
								return;
							lvPlateAdapter = new PlateListViewAdapter(
									getActivity(), result);
						}
						// Set again on every successful load. Taps in plate rows come back to
						// gotoGoodsDetail and gotoCategory below.
						lvPlateAdapter
								.setOnStartActivityListener(IndexFragment.this);
						// On a second load the existing adapter is attached again, and the new
						// result is not handed to it.
						fm_index_lv_list_plate_goods.setAdapter(lvPlateAdapter);

						// The footer is shown only when plates loaded and hidden when they did
						// not.
						fm_index_tv_copy_right.setVisibility(View.VISIBLE);
					} else {
						if (getActivity() == null)
							return;
						// Hidden on failure, together with a toast that tells the user the fetch
						// failed.
						fm_index_tv_copy_right.setVisibility(View.GONE);
						Toast.makeText(getActivity(), "获取数据失败，请检查网络！",
								Toast.LENGTH_SHORT).show();
					}
					isLoading = false;
				}

				@Override
				protected List<PlateModel> doInBackground(Void... params) {
					// Blocking network call on the worker thread; null means failure.
					List<PlateModel> result = PlateAction.getAllData();
					if (result == null) {
						result = null;
					}
					return result;
				}
			}.execute();
		}
	}

	/**
	 * Starts four section loaders (new, hot recommend, TV hot, sort). Each fills up to three slots
	 * with picture, name, price and id.
	 */
	private void fillSortData() {
		if (getActivity() == null)
			return;

		// 首页商品-最新
		if (!NetUtil.isNetWorkConnected(getActivity())) {
			Toast.makeText(getActivity(), "网络不可用，请检查！", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Section "new". The other three tasks below follow the same steps and differ only in
			// the GoodsAction call and the target views and id fields.
			new AsyncTask<Void, Void, List<GoodsModel>>() {

				@Override
				protected void onPreExecute() {
					// Each of the four tasks shows the shared dialog again; it stays up until the
					// first of them finishes.
					isLoading = true;
					pd.setMessage("玩命加载中......");
					pd.show();
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(List<GoodsModel> result) {
					super.onPostExecute(result);
					// The first task to finish hides the dialog even if the other sections are
					// still loading.
					pd.dismiss();
					// Slot 1 is filled from the first item without a size check; slots 2 and 3
					// only when the list has that many items.
					if (result != null) {
						// new1
						final String picPath1 = result.get(0)
								.getGoodsListPic();
						// The cache file name comes from the server path. Two paths giving the
						// same name would share one cache file.
						final String smallPicName1 = FileUtil
								.getFileName(picPath1);// 小图片名称
						File file1 = new File(FileUtil.getSDPath()
								+ smallPicName1);
						// Cache hit: the stored file is decoded and shown right away, with no
						// network request.
						if (file1.exists()) {
							fm_index_iv_new_model_goods_small_pic1
									.setImageBitmap(FileUtil
											.processBitmap(FileUtil.getSDPath()
													+ smallPicName1));
						} else {
							// Cache miss: the picture is downloaded asynchronously, while name,
							// price and id below are filled at once.
							DownloadImageAsyncTask task1 = new DownloadImageAsyncTask(
									new DownloadImageAsynTaskCallback() {

										@Override
										public void beforeDownloadImage() {
										}

										@Override
										public void afterDownloadImage(
												Bitmap bitmap) {
											// A null bitmap means the download failed, and the
											// slot gets the app logo instead.
											if (bitmap != null) {
												fm_index_iv_new_model_goods_small_pic1
														.setImageBitmap(bitmap);

												// Only a successful download is written to the
												// cache, so a failure is retried on the next load.
												if (FileUtil.isCanUseSdCard()) {
													File picFile = new File(
															FileUtil.getSDPath()
																	+ smallPicName1);
													// Saved as JPEG at quality 100 whatever the original
													// format; the stream is closed even if compress
													// throws.
													try (FileOutputStream fos = new FileOutputStream(
															picFile)) {
														bitmap.compress(
																CompressFormat.JPEG,
																100, fos);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											} else {
												fm_index_iv_new_model_goods_small_pic1
														.setImageResource(R.drawable.applogo);
											}
										}
									});
							// Full URL = fixed base URL + the server's relative path, with no
							// extra separator added.
							task1.execute("http://www.shop.example/" + picPath1);
						}
						// Storing the id is what enables the slot's tap listener, which checks for
						// a value above 0.
						new_model_goods_id1 = result.get(0).getGoodsId();
						fm_index_tv_new_model_goods_name1.setText(result.get(0)
								.getGoodsName());
						// The price object's toString is shown after a currency sign; a null price
						// would throw here.
						fm_index_tv_new_model_goods_price1.setText("¥ "
								+ result.get(0).getGoodsPrice().toString());
						// new2
						if (result.size() < 2)
							return;
						// Reached only when at least two items came back; with one item, slots 2
						// and 3 keep their earlier content and ids.
						String picPath2 = result.get(1).getGoodsListPic();
						final String smallPicName2 = FileUtil
								.getFileName(picPath2);
						File file2 = new File(FileUtil.getSDPath()
								+ smallPicName2);
						if (file2.exists()) {
							fm_index_iv_new_model_goods_small_pic2
									.setImageBitmap(FileUtil
											.processBitmap(FileUtil.getSDPath()
													+ smallPicName2));
						} else {
							DownloadImageAsyncTask task2 = new DownloadImageAsyncTask(
									new DownloadImageAsynTaskCallback() {

										@Override
										public void beforeDownloadImage() {
										}

										@Override
										public void afterDownloadImage(
												Bitmap bitmap) {
											if (bitmap != null) {
												fm_index_iv_new_model_goods_small_pic2
														.setImageBitmap(bitmap);
												if (FileUtil.isCanUseSdCard()) {
													File picFile = new File(
															FileUtil.getSDPath()
																	+ smallPicName2);
													try (FileOutputStream fos = new FileOutputStream(
															picFile)) {
														bitmap.compress(
																CompressFormat.JPEG,
																100, fos);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											} else {
												fm_index_iv_new_model_goods_small_pic2
														.setImageResource(R.drawable.applogo);
											}
										}
									});
							task2.execute("http://www.shop.example/" + picPath2);
						}
						// Id for slot 2; with a shorter list it stays 0 and the tap is ignored.
						new_model_goods_id2 = result.get(1).getGoodsId();
						fm_index_tv_new_model_goods_name2.setText(result.get(1)
								.getGoodsName());
						fm_index_tv_new_model_goods_price2.setText("¥ "
								+ result.get(1).getGoodsPrice().toString());
						// new3
						if (result.size() < 3)
							return;
						// Third slot, reached only with three or more items; further items are not
						// shown.
						String picPath3 = result.get(2).getGoodsListPic();
						final String smallPicName3 = FileUtil
								.getFileName(picPath3);
						File file3 = new File(FileUtil.getSDPath()
								+ smallPicName3);
						if (file3.exists()) {
							fm_index_iv_new_model_goods_small_pic3
									.setImageBitmap(FileUtil
											.processBitmap(FileUtil.getSDPath()
													+ smallPicName3));
						} else {
							DownloadImageAsyncTask task3 = new DownloadImageAsyncTask(
									new DownloadImageAsynTaskCallback() {

										@Override
										public void beforeDownloadImage() {
										}

										@Override
										public void afterDownloadImage(
												Bitmap bitmap) {
											if (bitmap != null) {

												fm_index_iv_new_model_goods_small_pic3
														.setImageBitmap(bitmap);

												if (FileUtil.isCanUseSdCard()) {
													File picFile = new File(
															FileUtil.getSDPath()
																	+ smallPicName3);
													try (FileOutputStream fos = new FileOutputStream(
															picFile)) {
														bitmap.compress(
																CompressFormat.JPEG,
																100, fos);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											} else {
												fm_index_iv_new_model_goods_small_pic3
														.setImageResource(R.drawable.applogo);
											}
										}
									});
							task3.execute("http://www.shop.example/" + picPath3);
						}
						// Last id for this section, filled only when the third item exists.
						new_model_goods_id3 = result.get(2).getGoodsId();
						fm_index_tv_new_model_goods_name3.setText(result.get(2)
								.getGoodsName());
						fm_index_tv_new_model_goods_price3.setText("¥ "
								+ result.get(2).getGoodsPrice().toString());
					} else {
						// Failure path: if the fragment has since detached there is no context for
						// the toast.
						if (getActivity() == null)
							return;
						Toast.makeText(getActivity(), "获取数据失败，请检查网络！",
								Toast.LENGTH_SHORT).show();
					}
					// Reached on failure and after slot 3. A list shorter than three returns
					// earlier and skips this reset.
					isLoading = false;
				}

				@Override
				protected List<GoodsModel> doInBackground(Void... params) {
					// Blocking fetch on the worker thread; null means failure.
					List<GoodsModel> result = GoodsAction.getAllGoodsByNew3();
					if (result == null) {
						result = null;
					}
					return result;
				}
			}.execute();

			// 首页商品-热门推荐
			new AsyncTask<Void, Void, List<GoodsModel>>() {

				// Section "hot recommend", filled by the same steps as the new-goods task, with
				// getAllGoodsByHotCommend3 and the hotcommend views.
				@Override
				protected void onPreExecute() {
					isLoading = true;
					pd.setMessage("玩命加载中......");
					pd.show();
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(List<GoodsModel> result) {
					super.onPostExecute(result);
					pd.dismiss();
					// First hot-recommend item goes to slot 1 with no size check.
					if (result != null) {
						// HotComment1
						final String picPath1 = result.get(0)
								.getGoodsListPic();
						final String smallPicName1 = FileUtil
								.getFileName(picPath1);// 小图片名称
						File file1 = new File(FileUtil.getSDPath()
								+ smallPicName1);
						if (file1.exists()) {
							fm_index_iv_hotcommend_model_goods_small_pic1
									.setImageBitmap(FileUtil
											.processBitmap(FileUtil.getSDPath()
													+ smallPicName1));
						} else {
							// Download on a cache miss, with the logo shown if it fails.
							DownloadImageAsyncTask task1 = new DownloadImageAsyncTask(
									new DownloadImageAsynTaskCallback() {

										@Override
										public void beforeDownloadImage() {
										}

										@Override
										public void afterDownloadImage(
												Bitmap bitmap) {
											if (bitmap != null) {
												fm_index_iv_hotcommend_model_goods_small_pic1
														.setImageBitmap(bitmap);
												if (FileUtil.isCanUseSdCard()) {
													File picFile = new File(
															FileUtil.getSDPath()
																	+ smallPicName1);
													try (FileOutputStream fos = new FileOutputStream(
															picFile)) {
														bitmap.compress(
																CompressFormat.JPEG,
																100, fos);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											} else {
												fm_index_iv_hotcommend_model_goods_small_pic1
														.setImageResource(R.drawable.applogo);
											}
										}
									});
							task1.execute("http://www.shop.example/" + picPath1);
						}
						// Enables the first hot-recommend tap area.
						hotcommend_model_goods_id1 = result.get(0)
								.getGoodsId();
						fm_index_tv_hotcommend_model_goods_name1.setText(result
								.get(0).getGoodsName());
						fm_index_tv_hotcommend_model_goods_price1.setText("¥ "
								+ result.get(0).getGoodsPrice().toString());
						// HotComment2
						if (result.size() < 2)
							return;
						// Second item, reached only when at least two came back.
						String picPath2 = result.get(1).getGoodsListPic();
						final String smallPicName2 = FileUtil
								.getFileName(picPath2);
						File file2 = new File(FileUtil.getSDPath()
								+ smallPicName2);
						if (file2.exists()) {
							fm_index_iv_hotcommend_model_goods_small_pic2
									.setImageBitmap(FileUtil
											.processBitmap(FileUtil.getSDPath()
													+ smallPicName2));
						} else {
							DownloadImageAsyncTask task2 = new DownloadImageAsyncTask(
									new DownloadImageAsynTaskCallback() {

										@Override
										public void beforeDownloadImage() {
										}

										@Override
										public void afterDownloadImage(
												Bitmap bitmap) {
											if (bitmap != null) {
												fm_index_iv_hotcommend_model_goods_small_pic2
														.setImageBitmap(bitmap);
												if (FileUtil.isCanUseSdCard()) {
													File picFile = new File(
															FileUtil.getSDPath()
																	+ smallPicName2);
													try (FileOutputStream fos = new FileOutputStream(
															picFile)) {
														bitmap.compress(
																CompressFormat.JPEG,
																100, fos);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											} else {
												fm_index_iv_hotcommend_model_goods_small_pic2
														.setImageResource(R.drawable.applogo);
											}
										}
									});
							task2.execute("http://www.shop.example/" + picPath2);
						}
						hotcommend_model_goods_id2 = result.get(1)
								.getGoodsId();
						fm_index_tv_hotcommend_model_goods_name2.setText(result
								.get(1).getGoodsName());
						fm_index_tv_hotcommend_model_goods_price2.setText("¥ "
								+ result.get(1).getGoodsPrice().toString());
						// HotComment3
						if (result.size() < 3)
							return;
						// Third item, reached only with three or more.
						String picPath3 = result.get(2).getGoodsListPic();
						final String smallPicName3 = FileUtil
								.getFileName(picPath3);
						File file3 = new File(FileUtil.getSDPath()
								+ smallPicName3);
						if (file3.exists()) {
							fm_index_iv_hotcommend_model_goods_small_pic3
									.setImageBitmap(FileUtil
											.processBitmap(FileUtil.getSDPath()
													+ smallPicName3));
						} else {
							DownloadImageAsyncTask task3 = new DownloadImageAsyncTask(
									new DownloadImageAsynTaskCallback() {

										@Override
										public void beforeDownloadImage() {
										}

										@Override
										public void afterDownloadImage(
												Bitmap bitmap) {
											if (bitmap != null) {
												fm_index_iv_hotcommend_model_goods_small_pic3
														.setImageBitmap(bitmap);
												// 下载图片后写入文件
												if (FileUtil.isCanUseSdCard()) {
													File picFile = new File(
															FileUtil.getSDPath()
																	+ smallPicName3);
													try (FileOutputStream fos = new FileOutputStream(
															picFile)) {
														bitmap.compress(
																CompressFormat.JPEG,
																100, fos);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}

											} else {
												fm_index_iv_hotcommend_model_goods_small_pic3
														.setImageResource(R.drawable.applogo);
											}
										}
									});
							task3.execute("http://www.shop.example/" + picPath3);
						}
						// Last hot-recommend id; stays 0 when the list is shorter.
						hotcommend_model_goods_id3 = result.get(2)
								.getGoodsId();
						fm_index_tv_hotcommend_model_goods_name3.setText(result
								.get(2).getGoodsName());
						fm_index_tv_hotcommend_model_goods_price3.setText("¥ "
								+ result.get(2).getGoodsPrice().toString());
					} else {
						if (getActivity() == null)
							return;
						Toast.makeText(getActivity(), "获取数据失败，请检查网络！",
								Toast.LENGTH_SHORT).show();
					}
					isLoading = false;
				}

				@Override
				protected List<GoodsModel> doInBackground(Void... params) {
					// Blocking fetch for this section on the worker thread.
					List<GoodsModel> result = GoodsAction
							.getAllGoodsByHotCommend3();
					if (result == null) {
						result = null;
					}
					return result;
				}
			}.execute();

			// 首页商品-电视热销
			new AsyncTask<Void, Void, List<GoodsModel>>() {

				// Section "TV hot", again the same steps with getAllGoodsByTVHot3 and the tvhot
				// views and ids.
				@Override
				protected void onPreExecute() {
					isLoading = true;
					pd.setMessage("玩命加载中......");
					pd.show();
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(List<GoodsModel> result) {
					super.onPostExecute(result);
					pd.dismiss();
					// First TV-hot item goes to slot 1 with no size check.
					if (result != null) {

						// tvhot1
						final String picPath1 = result.get(0)
								.getGoodsListPic();
						final String smallPicName1 = FileUtil
								.getFileName(picPath1);// 小图片名称
						File file1 = new File(FileUtil.getSDPath()
								+ smallPicName1);
						if (file1.exists()) {
							fm_index_iv_tvhot_model_goods_small_pic1
									.setImageBitmap(FileUtil
											.processBitmap(FileUtil.getSDPath()
													+ smallPicName1));
						} else {
							DownloadImageAsyncTask task1 = new DownloadImageAsyncTask(
									new DownloadImageAsynTaskCallback() {

										@Override
										public void beforeDownloadImage() {
										}

										@Override
										public void afterDownloadImage(
												Bitmap bitmap) {
											if (bitmap != null) {
												fm_index_iv_tvhot_model_goods_small_pic1
														.setImageBitmap(bitmap);
												// 下载图片后写入文件
												if (FileUtil.isCanUseSdCard()) {
													File picFile = new File(
															FileUtil.getSDPath()
																	+ smallPicName1);
													try (FileOutputStream fos = new FileOutputStream(
															picFile)) {
														bitmap.compress(
																CompressFormat.JPEG,
																100, fos);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											} else {
												fm_index_iv_tvhot_model_goods_small_pic1
														.setImageResource(R.drawable.applogo);
											}
										}
									});
							task1.execute("http://www.shop.example/" + picPath1);
						}
						// Enables the first TV-hot tap area.
						tvhot_model_goods_id1 = result.get(0).getGoodsId();
						fm_index_tv_tvhot_model_goods_name1.setText(result.get(
								0).getGoodsName());
						fm_index_tv_tvhot_model_goods_price1.setText("¥ "
								+ result.get(0).getGoodsPrice().toString());
						// tvhot2
						if (result.size() < 2)
							return;
						// Second item, reached only when at least two came back.
						String picPath2 = result.get(1).getGoodsListPic();
						final String smallPicName2 = FileUtil
								.getFileName(picPath2);
						File file2 = new File(FileUtil.getSDPath()
								+ smallPicName2);
						if (file2.exists()) {
							fm_index_iv_tvhot_model_goods_small_pic2
									.setImageBitmap(FileUtil
											.processBitmap(FileUtil.getSDPath()
													+ smallPicName2));
						} else {
							DownloadImageAsyncTask task2 = new DownloadImageAsyncTask(
									new DownloadImageAsynTaskCallback() {

										@Override
										public void beforeDownloadImage() {
										}

										@Override
										public void afterDownloadImage(
												Bitmap bitmap) {
											if (bitmap != null) {
												fm_index_iv_tvhot_model_goods_small_pic2
														.setImageBitmap(bitmap);

												// 下载图片后写入文件
												if (FileUtil.isCanUseSdCard()) {
													File picFile = new File(
															FileUtil.getSDPath()
																	+ smallPicName2);
													try (FileOutputStream fos = new FileOutputStream(
															picFile)) {
														bitmap.compress(
																CompressFormat.JPEG,
																100, fos);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											} else {
												fm_index_iv_tvhot_model_goods_small_pic2
														.setImageResource(R.drawable.applogo);
											}
										}
									});
							task2.execute("http://www.shop.example/" + picPath2);
						}
						tvhot_model_goods_id2 = result.get(1).getGoodsId();
						fm_index_tv_tvhot_model_goods_name2.setText(result.get(
								1).getGoodsName());
						fm_index_tv_tvhot_model_goods_price2.setText("¥ "
								+ result.get(1).getGoodsPrice().toString());
						// tvhot3
						if (result.size() < 3)
							return;
						// Third item, reached only with three or more.
						String picPath3 = result.get(2).getGoodsListPic();
						final String smallPicName3 = FileUtil
								.getFileName(picPath3);
						File file3 = new File(FileUtil.getSDPath()
								+ smallPicName3);
						if (file3.exists()) {
							fm_index_iv_tvhot_model_goods_small_pic3
									.setImageBitmap(FileUtil
											.processBitmap(FileUtil.getSDPath()
													+ smallPicName3));
						} else {
							DownloadImageAsyncTask task3 = new DownloadImageAsyncTask(
									new DownloadImageAsynTaskCallback() {

										@Override
										public void beforeDownloadImage() {
										}

										@Override
										public void afterDownloadImage(
												Bitmap bitmap) {
											if (bitmap != null) {
												fm_index_iv_tvhot_model_goods_small_pic3
														.setImageBitmap(bitmap);
												// 下载图片后写入文件
												if (FileUtil.isCanUseSdCard()) {
													File picFile = new File(
															FileUtil.getSDPath()
																	+ smallPicName3);
													try (FileOutputStream fos = new FileOutputStream(
															picFile)) {
														bitmap.compress(
																CompressFormat.JPEG,
																100, fos);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}

											} else {
												fm_index_iv_tvhot_model_goods_small_pic3
														.setImageResource(R.drawable.applogo);
											}
										}
									});
							task3.execute("http://www.shop.example/" + picPath3);
						}
						tvhot_model_goods_id3 = result.get(2).getGoodsId();
						fm_index_tv_tvhot_model_goods_name3.setText(result.get(
								2).getGoodsName());
						fm_index_tv_tvhot_model_goods_price3.setText("¥ "
								+ result.get(2).getGoodsPrice().toString());
					} else {
						if (getActivity() == null)
							return;
						Toast.makeText(getActivity(), "获取数据失败，请检查网络！",
								Toast.LENGTH_SHORT).show();
					}
					isLoading = false;
				}

				@Override
				protected List<GoodsModel> doInBackground(Void... params) {
					// Blocking fetch for the TV-hot section on the worker thread.
					List<GoodsModel> result = GoodsAction
							.getAllGoodsByTVHot3();
					if (result == null) {
						result = null;
					}
					return result;
				}
			}.execute();

			// 首页商品-火热排行
			new AsyncTask<Void, Void, List<GoodsModel>>() {

				// Section "sort", the fourth task with the same steps, using getAllGoodsByHotSort3
				// and the sort views and ids.
				@Override
				protected void onPreExecute() {
					isLoading = true;
					pd.setMessage("玩命加载中......");
					pd.show();
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(List<GoodsModel> result) {
					super.onPostExecute(result);
					pd.dismiss();
					// First sort item goes to slot 1 with no size check.
					if (result != null) {
						// HotSort1
						final String picPath1 = result.get(0)
								.getGoodsListPic();
						final String smallPicName1 = FileUtil
								.getFileName(picPath1);// 小图片名称
						File file1 = new File(FileUtil.getSDPath()
								+ smallPicName1);
						if (file1.exists()) {
							fm_index_iv_sort_model_goods_small_pic1
									.setImageBitmap(FileUtil
											.processBitmap(FileUtil.getSDPath()
													+ smallPicName1));
						} else {
							DownloadImageAsyncTask task1 = new DownloadImageAsyncTask(
									new DownloadImageAsynTaskCallback() {

										@Override
										public void beforeDownloadImage() {
										}

										@Override
										public void afterDownloadImage(
												Bitmap bitmap) {
											if (bitmap != null) {
												fm_index_iv_sort_model_goods_small_pic1
														.setImageBitmap(bitmap);
												// 下载图片后写入文件
												if (FileUtil.isCanUseSdCard()) {
													File picFile = new File(
															FileUtil.getSDPath()
																	+ smallPicName1);
													try (FileOutputStream fos = new FileOutputStream(
															picFile)) {
														bitmap.compress(
																CompressFormat.JPEG,
																100, fos);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											} else {
												fm_index_iv_sort_model_goods_small_pic1
														.setImageResource(R.drawable.applogo);
											}
										}
									});
							task1.execute("http://www.shop.example/" + picPath1);
						}
						// Enables the first sort tap area.
						sort_model_goods_id1 = result.get(0).getGoodsId();
						fm_index_tv_sort_model_goods_name1
								.setText(result.get(0).getGoodsName());
						fm_index_tv_sort_model_goods_price1.setText("¥ "
								+ result.get(0).getGoodsPrice().toString());
						// HotSort2
						if (result.size() < 2)
							return;
						// Second item, reached only when at least two came back.
						String picPath2 = result.get(1).getGoodsListPic();
						final String smallPicName2 = FileUtil
								.getFileName(picPath2);
						File file2 = new File(FileUtil.getSDPath()
								+ smallPicName2);
						if (file2.exists()) {
							fm_index_iv_sort_model_goods_small_pic2
									.setImageBitmap(FileUtil
											.processBitmap(FileUtil.getSDPath()
													+ smallPicName2));
						} else {
							DownloadImageAsyncTask task2 = new DownloadImageAsyncTask(
									new DownloadImageAsynTaskCallback() {

										@Override
										public void beforeDownloadImage() {
										}

										@Override
										public void afterDownloadImage(
												Bitmap bitmap) {
											if (bitmap != null) {
												fm_index_iv_sort_model_goods_small_pic2
														.setImageBitmap(bitmap);
												// 下载图片后写入文件
												if (FileUtil.isCanUseSdCard()) {
													File picFile = new File(
															FileUtil.getSDPath()
																	+ smallPicName2);
													try (FileOutputStream fos = new FileOutputStream(
															picFile)) {
														bitmap.compress(
																CompressFormat.JPEG,
																100, fos);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											} else {
												fm_index_iv_sort_model_goods_small_pic2
														.setImageResource(R.drawable.applogo);
											}
										}
									});
							task2.execute("http://www.shop.example/" + picPath2);
						}
						sort_model_goods_id2 = result.get(1).getGoodsId();
						fm_index_tv_sort_model_goods_name2.setText(result.get(1)
								.getGoodsName());
						fm_index_tv_sort_model_goods_price2.setText("¥ "
								+ result.get(1).getGoodsPrice().toString());
						// HotSort3
						if (result.size() < 3)
							return;
						// Third item, reached only with three or more.
						String picPath3 = result.get(2).getGoodsListPic();
						final String smallPicName3 = FileUtil
								.getFileName(picPath3);
						File file3 = new File(FileUtil.getSDPath()
								+ smallPicName3);
						if (file3.exists()) {
							fm_index_iv_sort_model_goods_small_pic3
									.setImageBitmap(FileUtil
											.processBitmap(FileUtil.getSDPath()
													+ smallPicName3));
						} else {
							DownloadImageAsyncTask task3 = new DownloadImageAsyncTask(
									new DownloadImageAsynTaskCallback() {

										@Override
										public void beforeDownloadImage() {
										}

										@Override
										public void afterDownloadImage(
												Bitmap bitmap) {
											if (bitmap != null) {
												fm_index_iv_sort_model_goods_small_pic3
														.setImageBitmap(bitmap);
												// 下载图片后写入文件
												if (FileUtil.isCanUseSdCard()) {
													File picFile = new File(
															FileUtil.getSDPath()
																	+ smallPicName3);
													try (FileOutputStream fos = new FileOutputStream(
															picFile)) {
														bitmap.compress(
																CompressFormat.JPEG,
																100, fos);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											} else {
												fm_index_iv_sort_model_goods_small_pic3
														.setImageResource(R.drawable.applogo);
											}
										}
									});
							task3.execute("http://www.shop.example/" + picPath3);
						}
						sort_model_goods_id3 = result.get(2).getGoodsId();
						fm_index_tv_sort_model_goods_name3
								.setText(result.get(2).getGoodsName());
						fm_index_tv_sort_model_goods_price3.setText("¥ "
								+ result.get(2).getGoodsPrice().toString());
					} else {
						if (getActivity() == null)
							return;
						Toast.makeText(getActivity(), "获取数据失败，请检查网络！",
								Toast.LENGTH_SHORT).show();
					}
					isLoading = false;
				}

				@Override
				protected List<GoodsModel> doInBackground(Void... params) {
					// Blocking fetch for the sort section on the worker thread.
					List<GoodsModel> result = GoodsAction.getAllGoodsByHotSort3();
					if (result == null) {
						result = null;
					}
					return result;
				}
			}.execute();
		}
	}

	// fill Hostess
	private void fillHostess() {
		// Loads one hostess model holding a main picture and two goods, then wires the hostess
		// picture area to that hostess's goods list.
		if (getActivity() == null)
			return;

		// With no network the hostess block stays empty and its picture area keeps no listener.
		if (!NetUtil.isNetWorkConnected(getActivity())) {
			Toast.makeText(getActivity(), "网络不可用，请检查！", Toast.LENGTH_SHORT)
					.show();
		} else {
			// A single model, not a list, so there are no size checks here.
			new AsyncTask<Void, Void, HostessModel>() {

				@Override
				protected void onPreExecute() {
					isLoading = true;
					pd.setMessage("玩命加载中......");
					pd.show();
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(final HostessModel result) {
					super.onPostExecute(result);
					pd.dismiss();
					// A null model means the fetch failed and only a toast follows.
					if (result != null) {
						// hostess pic
						String hostessPicPath = result.getHostessSourcePic();
						// Same cache scheme as the goods slots: file name from the server path,
						// stored under FileUtil.getSDPath().
						final String hostessPicName = FileUtil
								.getFileName(hostessPicPath);// 小图片名称
						File fileHostess = new File(FileUtil.getSDPath()
								+ hostessPicName);
						// A cached file is shown at once; otherwise a download fills the picture
						// later.
						if (fileHostess.exists()) {
							fm_index_iv_main_hostess_pic.setImageBitmap(FileUtil
									.processBitmap(FileUtil.getSDPath()
											+ hostessPicName));
						} else {
							// On success the picture is shown and cached; on failure the logo
							// appears.
							DownloadImageAsyncTask taskPicHostess = new DownloadImageAsyncTask(
									new DownloadImageAsynTaskCallback() {

										@Override
										public void beforeDownloadImage() {
										}

										@Override
										public void afterDownloadImage(
												Bitmap bitmap) {
											if (bitmap != null) {
												fm_index_iv_main_hostess_pic
														.setImageBitmap(bitmap);
												// 下载图片后写入文件
												if (FileUtil.isCanUseSdCard()) {
													File picFile = new File(
															FileUtil.getSDPath()
																	+ hostessPicName);
													try (FileOutputStream fos = new FileOutputStream(
															picFile)) {
														bitmap.compress(
																CompressFormat.JPEG,
																100, fos);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											} else {
												fm_index_iv_main_hostess_pic
														.setImageResource(R.drawable.applogo);
											}
										}
									});
							// Download from the fixed base URL plus the hostess picture path.
							taskPicHostess
									.execute("http://www.shop.example/" + hostessPicPath);
						}
						// Attached only now, because the Intent needs this result's id and name. A
						// later successful load replaces the listener with one holding the newer
						// result.
						fm_index_ll_hostess_pic
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										if (getActivity() == null)
											return;
										Intent intent = new Intent(
												getActivity(),
												ListGoodsActivity.class);
										Bundle bundle = new Bundle();
										// The hostess id is used as list_id, which fills the same
										// extra that the section headers set to 1 to 4.
										bundle.putInt("list_id",
												result.getHostessId());
										bundle.putString("list_name",
												result.getHostessName() + "推荐");
										// type_id 2 separates a hostess list from the section
										// lists, which pass type_id 1.
										bundle.putInt("type_id", 2);
										intent.putExtras(bundle);
										startActivity(intent);
									}
								});

						// hostess goods1 & 2
						String firstGoodsPicPath = result
								.getFirstGoodsSmallPic();
						// First hostess goods picture, cached or downloaded in the same way.
						final String firstPicName = FileUtil
								.getFileName(firstGoodsPicPath);// 小图片名称
						File fileFirst = new File(FileUtil.getSDPath()
								+ firstPicName);
						if (fileFirst.exists()) {
							fm_index_iv_hostess_goods_1_goods_pic
									.setImageBitmap(FileUtil
											.processBitmap(FileUtil.getSDPath()
													+ firstPicName));
						} else {
							DownloadImageAsyncTask task1 = new DownloadImageAsyncTask(
									new DownloadImageAsynTaskCallback() {

										@Override
										public void beforeDownloadImage() {
										}

										@Override
										public void afterDownloadImage(
												Bitmap bitmap) {
											if (bitmap != null) {
												fm_index_iv_hostess_goods_1_goods_pic
														.setImageBitmap(bitmap);

												// 下载图片后写入文件
												if (FileUtil.isCanUseSdCard()) {
													File picFile = new File(
															FileUtil.getSDPath()
																	+ firstPicName);
													try (FileOutputStream fos = new FileOutputStream(
															picFile)) {
														bitmap.compress(
																CompressFormat.JPEG,
																100, fos);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											} else {
												fm_index_iv_hostess_goods_1_goods_pic
														.setImageResource(R.drawable.applogo);
											}
										}
									});
							task1.execute("http://www.shop.example/"
									+ firstGoodsPicPath);
						}
						// Second picture path, read through getSecondtGoodsSmallPic, cached or
						// downloaded in the same way.
						String secondGoodsPicPath = result
								.getSecondtGoodsSmallPic();
						final String secondPicName = FileUtil
								.getFileName(secondGoodsPicPath);// 小图片名称
						File fileSecond = new File(FileUtil.getSDPath()
								+ secondPicName);
						if (fileSecond.exists()) {
							fm_index_iv_hostess_goods_2_goods_pic
									.setImageBitmap(FileUtil
											.processBitmap(FileUtil.getSDPath()
													+ secondPicName));
						} else {
							DownloadImageAsyncTask task2 = new DownloadImageAsyncTask(
									new DownloadImageAsynTaskCallback() {

										@Override
										public void beforeDownloadImage() {
										}

										@Override
										public void afterDownloadImage(
												Bitmap bitmap) {
											if (bitmap != null) {
												fm_index_iv_hostess_goods_2_goods_pic
														.setImageBitmap(bitmap);
												// 下载图片后写入文件
												if (FileUtil.isCanUseSdCard()) {
													File picFile = new File(
															FileUtil.getSDPath()
																	+ secondPicName);
													try (FileOutputStream fos = new FileOutputStream(
															picFile)) {
														bitmap.compress(
																CompressFormat.JPEG,
																100, fos);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											} else {
												fm_index_iv_hostess_goods_2_goods_pic
														.setImageResource(R.drawable.applogo);
											}
										}
									});
							task2.execute("http://www.shop.example/"
									+ secondGoodsPicPath);
						}
						// Both ids are stored together, enabling both hostess goods tap areas.
						hostess_goods_id1 = result.getFirstGoodsId();
						fm_index_tv_hostess_goods_1_goods_name.setText(result
								.getFirstGoodsName());
						// Prices are shown through their toString after a currency sign; a null
						// price would throw here.
						fm_index_tv_hostess_goods_1_goods_price.setText("¥ "
								+ result.getFirstGoodsPrice().toString());
						hostess_goods_id2 = result.getSecondGoodsId();
						fm_index_tv_hostess_goods_2_goods_name.setText(result
								.getSecondGoodsName());
						fm_index_tv_hostess_goods_2_goods_price.setText("¥ "
								+ result.getSecondGoodsPrice().toString());
					} else {
						if (getActivity() == null)
							return;
						Toast.makeText(getActivity(), "获取数据失败，请检查网络！",
								Toast.LENGTH_SHORT).show();
					}
					isLoading = false;
				}

				@Override
				protected HostessModel doInBackground(Void... params) {
					// Blocking fetch of the home-page hostess data on the worker thread.
					HostessModel result = HostessAction.getIndexData();
					if (result == null) {
						result = null;
					}
					return result;
				}
			}.execute();
		}
	}

	/**
	 * Fetches the current week info, then opens the trailer screen with it. The network check
	 * happens in the button listener, not here.
	 */
	private void startTrailer() {

		new AsyncTask<Void, Void, WeekInfoModel>() {

			@Override
			protected void onPreExecute() {
				// Uses the shared dialog like the loaders, so a loader finishing first can hide
				// it.
				isLoading = true;
				pd.setMessage("玩命加载中......");
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(WeekInfoModel result) {
				super.onPostExecute(result);
				pd.dismiss();
				// The screen opens only when the week info arrived and the fragment is still
				// attached.
				if (result != null) {
					if (getActivity() == null)
						return;
					Intent intent = new Intent(getActivity(),
							TrailerActivity.class);
					Bundle bundle = new Bundle();
					// Passes the day number and its full name so the trailer screen can start on
					// that day.
					bundle.putInt("week_of_day", result.getWeekOfDay());
					bundle.putString("day_full_name", result.getDayFullName());
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					if (getActivity() == null)
						return;
					Toast.makeText(getActivity(), "获取数据失败，请检查网络！",
							Toast.LENGTH_SHORT).show();
				}
				isLoading = false;
			}

			@Override
			protected WeekInfoModel doInBackground(Void... params) {
				// Blocking call on the worker thread; null leads to the failure toast.
				WeekInfoModel result = TrailerAction.getCurrentWeekInfo();
				if (result == null) {
					result = null;
				}
				return result;
			}
		}.execute();
	}

	/**
	 * Executor behind banner auto-scroll. It is null until the first banner build, and the
	 * lifecycle methods below shut it down.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * A shut-down executor cannot be reused, so each start creates a new single-thread one.
	 */
	private void startFlash() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// First tick after 2 seconds, then one every 5 seconds while the executor runs.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 5,
				TimeUnit.SECONDS);
	}

	/**
	 * Runs on the executor thread. It only advances the index; the page change itself happens on
	 * the Handler's thread.
	 */
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			// The pager object serves as the lock; the page listener does not take it when it
			// writes currentFlashItem.
			synchronized (viewpager_fragment_index_flash) {
				// Wraps to the first page. Example: 3 pictures and current 2 give (2 + 1) % 3 = 0.
				currentFlashItem = (currentFlashItem + 1) % flashImages.size();
				// An empty message is enough, because handleMessage reads the index from the
				// field.
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}
	}

	/**
	 * Keeps the focused dot and currentFlashItem in step with the page shown, whether it came from
	 * a swipe or from auto-scroll.
	 */
	private class MyPageChangeListener implements OnPageChangeListener {
		/**
		 * Index into dots, not a page index; it always stays below dots.size().
		 */
		private int oldPosition = 0;

		@Override
		public void onPageSelected(int position) {
			// A manual swipe moves the auto-scroll start point. Example: 8 pictures and 6 dots,
			// page 7 gives currentFlashItem 7 and focuses dot 7 % 6 = 1.
			currentFlashItem = position % flashImages.size();
			// oldPosition holds the previously focused dot, so only that one is reset before the
			// new page's dot is focused. Pages beyond the sixth share the dots in turn.
			dots.get(oldPosition).setBackgroundResource(R.drawable.flash_dot_normal);
			dots.get(position % dots.size()).setBackgroundResource(R.drawable.flash_dot_focused);// 设置焦点
			oldPosition = position % dots.size();
		}

		/**
		 * Scroll state and drag offsets are not used; only the final page selection matters here.
		 */
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}
	}

	/**
	 * Implemented by the host activity to switch to the category view; onAttach enforces it.
	 */
	public interface OnEnterCategoryListener {

		/**
		 * Used by the category button with request 2 and no extra data.
		 */
		public void enterCategoryEvent(int request);

		/**
		 * Used by gotoCategory with request 2 and a bundle naming the plate.
		 */
		public void enterCategoryEvent(int request, Bundle bundle);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		// Shutting down lets no further scroll tick run. A shut-down executor cannot be restarted;
		// auto-scroll comes back when onResume or initFlash calls startFlash again.
		if (scheduledExecutorService != null) {
			// Called on stop as well as on pause and detach; calling shutdown again on an executor
			// already shut down has no further effect.
			scheduledExecutorService.shutdown();
		}
		super.onStop();
	}

	@Override
	public void onResume() {
		// Runs after super.onResume, once the fragment is active again; the guard below also
		// requires the banner to have an adapter.
		super.onResume();
		// The banner already built on this view scrolls again with a new executor; a new view gets
		// its own from initFlash once its pictures are in.
		if (scheduledExecutorService != null && scheduledExecutorService.isShutdown()
				&& viewpager_fragment_index_flash.getAdapter() != null) {
			startFlash();
		}
	}

	/**
	 * Stops scroll ticks while the fragment is paused; onResume starts a new executor if the
	 * banner was built.
	 */
	@Override
	public void onPause() {
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
		super.onPause();
	}

	/**
	 * Last chance to stop the executor before the fragment loses its activity, so no tick runs on
	 * a detached view.
	 */
	@Override
	public void onDetach() {
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
		super.onDetach();
	}

	/**
	 * Shared by the slot tap areas and by PlateListViewAdapter. A detached fragment returns
	 * without starting anything.
	 */
	@Override
	public void gotoGoodsDetail(int goods_id) {
		if (getActivity() == null)
			return;
		Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
		Bundle bundle = new Bundle();
		// The detail screen receives only the goods id under "goods_id".
		bundle.putInt("goods_id", goods_id);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Called by PlateListViewAdapter for a plate tap. mListener is set in onAttach, so this relies
	 * on the fragment being attached.
	 */
	@Override
	public void gotoCategory(Integer plate_id, String plate_name) {
		Bundle bundle = new Bundle();
		// putInt takes an int, so the Integer is auto-unboxed here and a null plate_id would throw
		// a NullPointerException.
		bundle.putInt("plate_id", plate_id);
		bundle.putString("plate_name", plate_name);
		// Goes to the host with request 2, the same code the category button uses, plus the plate
		// id and name.
		mListener.enterCategoryEvent(2, bundle);
	}
}
