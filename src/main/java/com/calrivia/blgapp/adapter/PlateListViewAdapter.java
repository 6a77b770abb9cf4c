/*
 * Shows one home-page floor per PlateModel. Each row has a header numbered from the row position,
 * a plate picture, and two goods with a name, a price and a small picture each. Tapping the plate
 * area or either goods area tints that area and passes the plate or goods id to the
 * OnStartActivityListener the caller installed. Each of the three pictures follows the same route.
 * A cached file on the SD path is shown if present. Otherwise the app logo is shown and a
 * DownloadImageAsyncTask fetches the picture; its callback shows the result only while the image
 * view's tag still holds that path, then saves it as the cache file. Row views are reused through
 * a PlateViewWraper stored as the row's tag.
 */
package com.calrivia.blgapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrivia.blgapp.R;
import com.calrivia.blgapp.model.PlateModel;
import com.calrivia.blgapp.util.DownloadImageAsyncTask;
import com.calrivia.blgapp.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class PlateListViewAdapter extends BaseAdapter {

	/**
	 * This field is read when a tap happens, not when the row is bound, so a listener set after
	 * the rows are drawn still gets taps. While it is null, a tap only changes the background.
	 */
	private OnStartActivityListener listener;

	/**
	 * These are the ways a row hands control back to the caller. A plate tap passes the plate's id
	 * and name, and a goods tap passes that goods id.
	 */
	public interface OnStartActivityListener {
		void gotoCategory(Integer plateId, String plateName);
		void gotoGoodsDetail(int goodsId);
	}

	public void setOnStartActivityListener(
			OnStartActivityListener onStartActivityListener) {
		this.listener = onStartActivityListener;
	}

	

	private LayoutInflater inflater;
	private List<PlateModel> models;

	public PlateListViewAdapter(Context context, List<PlateModel> models) {
		this.models = models;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlateViewWraper wrapper;
		if (convertView == null) {
			wrapper = new PlateViewWraper();
			convertView = inflater.inflate(
					R.layout.lglp_listview_index_item, null);

			wrapper.fm_index_tv_plate_name = (TextView) convertView
					.findViewById(R.id.fm_index_tv_plate_name);
			wrapper.fm_index_tv_plate_goods_1_goods_name = (TextView) convertView
					.findViewById(R.id.fm_index_tv_plate_goods_1_goods_name);
			wrapper.fm_index_tv_plate_goods_1_goods_price = (TextView) convertView
					.findViewById(R.id.fm_index_tv_plate_goods_1_goods_price);
			wrapper.fm_index_tv_plate_goods_2_goods_name = (TextView) convertView
					.findViewById(R.id.fm_index_tv_plate_goods_2_goods_name);
			wrapper.fm_index_tv_plate_goods_2_goods_price = (TextView) convertView
					.findViewById(R.id.fm_index_tv_plate_goods_2_goods_price);
			wrapper.fm_index_iv_plate_pic = (ImageView) convertView
					.findViewById(R.id.fm_index_iv_plate_pic);
			wrapper.fm_index_iv_plate_goods_1_goods_pic = (ImageView) convertView
					.findViewById(R.id.fm_index_iv_plate_goods_1_goods_pic);
			wrapper.fm_index_iv_plate_goods_2_goods_pic = (ImageView) convertView
					.findViewById(R.id.fm_index_iv_plate_goods_2_goods_pic);
			wrapper.list_lv_ll_plate_pic = (LinearLayout) convertView
					.findViewById(R.id.list_lv_ll_plate_pic);
			wrapper.list_lv_ll_goods_1 = (LinearLayout) convertView
					.findViewById(R.id.list_lv_ll_goods_1);
			wrapper.list_lv_ll_goods_2 = (LinearLayout) convertView
					.findViewById(R.id.list_lv_ll_goods_2);

			convertView.setTag(wrapper);
		} else {
			wrapper = (PlateViewWraper) convertView.getTag();
		}
		final PlateModel model = models.get(position);

		// The floor number is the position plus one, so position 0 gives "1F    " followed by the
		// plate name.
		wrapper.fm_index_tv_plate_name.setText((position + 1) + "F    "
				+ model.getPlateName());
		wrapper.fm_index_tv_plate_goods_1_goods_name.setText(model
				.getFirstGoodsName());
		wrapper.fm_index_tv_plate_goods_1_goods_price.setText("¥ "
				+ model.getFirstGoodsPrice().toString());
		wrapper.fm_index_tv_plate_goods_2_goods_name.setText(model
				.getSecondGoodsName());
		wrapper.fm_index_tv_plate_goods_2_goods_price.setText("¥ "
				+ model.getSecondGoodsPrice().toString());

		// This final copy lets the click listeners and download callbacks below reach the row's
		// views, since wrapper itself is assigned in two branches.
		final PlateViewWraper wraper = wrapper;
		// A recycled row may still carry the grey of a tap on another floor, so the three tap areas
		// get their layout backgrounds back first.
		wrapper.list_lv_ll_plate_pic.setBackgroundResource(0);
		wrapper.list_lv_ll_goods_1.setBackgroundColor(0xfff8f8f8);
		wrapper.list_lv_ll_goods_2.setBackgroundColor(0xfff8f8f8);
		// New listeners are attached on every bind and capture this bind's model, so a recycled
		// row sends taps for the item it now shows.
		wrapper.list_lv_ll_plate_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This grey stays until the row is bound again, because no other path resets the
				// plate area.
				wraper.list_lv_ll_plate_pic.setBackgroundColor(0xffcccccc);
				if (listener != null) {
					listener.gotoCategory(model.getPlateId(), model.getPlateName());
				}
			}
		});
		wrapper.list_lv_ll_goods_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each goods tap greys its own area and puts the other one back to the layout
				// grey, so at most one goods area in a row is tinted at a time.
				wraper.list_lv_ll_goods_1.setBackgroundColor(0xffcccccc);
				wraper.list_lv_ll_goods_2.setBackgroundColor(0xfff8f8f8);
				if (listener != null) {
					listener.gotoGoodsDetail(model.getFirstGoodsId());
				}
			}
		});
		wrapper.list_lv_ll_goods_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wraper.list_lv_ll_goods_1.setBackgroundColor(0xfff8f8f8);
				wraper.list_lv_ll_goods_2.setBackgroundColor(0xffcccccc);
				if (listener != null) {
					listener.gotoGoodsDetail(model.getSecondGoodsId());
				}
			}
		});

		// 板块	本地获取或从网络获取图片
		final String platePicPath = model.getPlatePic();
		final String platePicName = FileUtil.getFileName(platePicPath);
		File filePlate = new File(FileUtil.getSDPath() + platePicName);
		// The tag is set before the cache check. Any earlier download still running for this view
		// will then find a different path when it finishes and leave the image alone.
		wrapper.fm_index_iv_plate_pic.setTag(platePicPath);
		if (filePlate.exists()) {
			wrapper.fm_index_iv_plate_pic.setImageBitmap(FileUtil
					.processBitmap(FileUtil.getSDPath() + platePicName));
		} else {
			// The logo covers whatever picture the recycled row last showed while the download
			// runs.
			wrapper.fm_index_iv_plate_pic.setImageResource(R.drawable.applogo);
			DownloadImageAsyncTask imageAsyncTask = new DownloadImageAsyncTask(
					new DownloadImageAsyncTask.DownloadImageAsynTaskCallback() {

						@Override
						public void beforeDownloadImage() {

						}

						@Override
						public void afterDownloadImage(Bitmap bitmap) {
							// A null bitmap means the download gave no image. The app logo is
							// shown and nothing is saved. Either is shown only while the view's tag
							// still holds this path, so a row rebound meanwhile keeps its own.
							if (bitmap != null) {
								if (platePicPath.equals(wraper.fm_index_iv_plate_pic.getTag()))
									wraper.fm_index_iv_plate_pic
											.setImageBitmap(bitmap);
								// The cache file is written whether or not the row still shows
								// this path, because its name depends only on the picture.
								if (FileUtil.isCanUseSdCard()) {
									File file = new File(FileUtil.getSDPath()
											+ platePicName);
									try (FileOutputStream fos = new FileOutputStream(
											file)) {
										bitmap.compress(
												Bitmap.CompressFormat.JPEG,
												100, fos);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else if (platePicPath.equals(wraper.fm_index_iv_plate_pic.getTag())) {
								wraper.fm_index_iv_plate_pic
										.setImageResource(R.drawable.applogo);
							}
						}
					});
			// The request URL is the shop host plus the plate's full picture path, while the cache
			// file uses only the name from FileUtil.getFileName.
			imageAsyncTask.execute("http://www.shop.example/" + platePicPath);
		}

		// 商品1	本地获取或从网络获取缩略图图片
		final String firstGoodsPicPath = model.getFirstGoodsSmallPic();
		final String firstPicName = FileUtil.getFileName(firstGoodsPicPath);
		File fileFirst = new File(FileUtil.getSDPath() + firstPicName);
		// The first goods picture follows the same steps as the plate picture, with its own tag
		// and its own cache name.
		wrapper.fm_index_iv_plate_goods_1_goods_pic.setTag(firstGoodsPicPath);
		if (fileFirst.exists()) {
			wrapper.fm_index_iv_plate_goods_1_goods_pic
					.setImageBitmap(FileUtil.processBitmap(FileUtil.getSDPath()
							+ firstPicName));
		} else {
			wrapper.fm_index_iv_plate_goods_1_goods_pic.setImageResource(R.drawable.applogo);
			DownloadImageAsyncTask imageAsyncTask = new DownloadImageAsyncTask(
					new DownloadImageAsyncTask.DownloadImageAsynTaskCallback() {

						@Override
						public void beforeDownloadImage() {

						}

						@Override
						public void afterDownloadImage(Bitmap bitmap) {
							if (bitmap != null) {
								// The check is against this image view's own tag, so a slow
								// download for the goods this row showed before cannot replace the
								// current picture.
								if (firstGoodsPicPath.equals(wraper.fm_index_iv_plate_goods_1_goods_pic.getTag()))
									wraper.fm_index_iv_plate_goods_1_goods_pic
											.setImageBitmap(bitmap);
								if (FileUtil.isCanUseSdCard()) {
									File file = new File(FileUtil.getSDPath()
											+ firstPicName);
									try (FileOutputStream fos = new FileOutputStream(
											file)) {
										bitmap.compress(
												Bitmap.CompressFormat.JPEG,
												100, fos);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else if (firstGoodsPicPath.equals(wraper.fm_index_iv_plate_goods_1_goods_pic.getTag())) {
								wraper.fm_index_iv_plate_goods_1_goods_pic
										.setImageResource(R.drawable.applogo);
							}
						}
					});
			imageAsyncTask.execute("http://www.shop.example/"
					+ firstGoodsPicPath);
		}

		// 商品2	本地获取或从网络获取缩略图图片
		final String secondGoodsPicPath = model.getSecondtGoodsSmallPic();
		final String secondPicName = FileUtil.getFileName(secondGoodsPicPath);
		File fileSecond = new File(FileUtil.getSDPath() + secondPicName);
		// The second goods picture repeats the route once more, using the second goods' tag and
		// cache name.
		wrapper.fm_index_iv_plate_goods_2_goods_pic.setTag(secondGoodsPicPath);
		if (fileSecond.exists()) {
			wrapper.fm_index_iv_plate_goods_2_goods_pic
					.setImageBitmap(FileUtil.processBitmap(FileUtil.getSDPath()
							+ secondPicName));
		} else {
			wrapper.fm_index_iv_plate_goods_2_goods_pic.setImageResource(R.drawable.applogo);
			DownloadImageAsyncTask imageAsyncTask = new DownloadImageAsyncTask(
					new DownloadImageAsyncTask.DownloadImageAsynTaskCallback() {

						@Override
						public void beforeDownloadImage() {

						}

						@Override
						public void afterDownloadImage(Bitmap bitmap) {
							if (bitmap != null) {
								// Only the second goods image view is compared here, so the other
								// two pictures in the row are unaffected by this download.
								if (secondGoodsPicPath.equals(wraper.fm_index_iv_plate_goods_2_goods_pic.getTag()))
									wraper.fm_index_iv_plate_goods_2_goods_pic
											.setImageBitmap(bitmap);
								if (FileUtil.isCanUseSdCard()) {
									File file = new File(FileUtil.getSDPath()
											+ secondPicName);
									try (FileOutputStream fos = new FileOutputStream(
											file)) {
										bitmap.compress(
												Bitmap.CompressFormat.JPEG,
												100, fos);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else if (secondGoodsPicPath.equals(wraper.fm_index_iv_plate_goods_2_goods_pic.getTag())) {
								wraper.fm_index_iv_plate_goods_2_goods_pic
										.setImageResource(R.drawable.applogo);
							}
						}
					});
			imageAsyncTask.execute("http://www.shop.example/"
					+ secondGoodsPicPath);
		}

		return convertView;
	}

	/**
	 * Holds the views found once per inflated row, so each rebind skips findViewById.
	 */
	private final class PlateViewWraper {
		public TextView fm_index_tv_plate_name;
		public TextView fm_index_tv_plate_goods_1_goods_name;
		public TextView fm_index_tv_plate_goods_1_goods_price;
		public TextView fm_index_tv_plate_goods_2_goods_name;
		public TextView fm_index_tv_plate_goods_2_goods_price;
		public ImageView fm_index_iv_plate_pic;
		public ImageView fm_index_iv_plate_goods_1_goods_pic;
		public ImageView fm_index_iv_plate_goods_2_goods_pic;
		public LinearLayout list_lv_ll_plate_pic;
		public LinearLayout list_lv_ll_goods_1;
		public LinearLayout list_lv_ll_goods_2;
	}
}
