/*
 * Binds cart entries to the rows of an order's goods list. Each row shows the name, the unit price
 * and total price with a yen sign in front, the type, the colour, the quantity and a small
 * picture. The picture is read from a file on FileUtil.getSDPath() named by FileUtil.getFileName
 * of the model's picture path, if that file exists. Otherwise a DownloadImageAsyncTask fetches the
 * picture, and its callback shows it and saves it under that same name, so a later bind finds it
 * on disk. Rows are reused through an OrderGoodsViewWraper kept in each row's tag.
 */
package com.calrivia.blgapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrivia.blgapp.R;
import com.calrivia.blgapp.model.CartModel;
import com.calrivia.blgapp.util.DownloadImageAsyncTask;
import com.calrivia.blgapp.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class OrderGoodsListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CartModel> carts;

	public OrderGoodsListViewAdapter(Context context, List<CartModel> carts) {
		this.carts = carts;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return carts.size();
	}

	@Override
	public Object getItem(int position) {
		return carts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderGoodsViewWraper wrapper;
		if (convertView == null) {
			wrapper = new OrderGoodsViewWraper();
			convertView = inflater.inflate(
					R.layout.lglp_listview_order_goods_item, null);

			wrapper.lv_iv_order_goods_item_goods_small_pic = (ImageView) convertView
					.findViewById(R.id.lv_iv_order_goods_item_goods_small_pic);
			wrapper.lv_order_goods_item_tv_goods_name = (TextView) convertView
					.findViewById(R.id.lv_order_goods_item_tv_goods_name);
			wrapper.lv_order_goods_item_tv_price = (TextView) convertView
					.findViewById(R.id.lv_order_goods_item_tv_price);
			wrapper.lv_order_goods_item_type_name = (TextView) convertView
					.findViewById(R.id.lv_order_goods_item_type_name);
			wrapper.lv_order_goods_item_color_name = (TextView) convertView
					.findViewById(R.id.lv_order_goods_item_color_name);
			wrapper.lv_order_goods_item_tv_total_price = (TextView) convertView
					.findViewById(R.id.lv_order_goods_item_tv_total_price);
			wrapper.lv_order_goods_item_tv_sum = (TextView) convertView
					.findViewById(R.id.lv_order_goods_item_tv_sum);

			convertView.setTag(wrapper);
		} else {
			wrapper = (OrderGoodsViewWraper) convertView.getTag();
		}
		CartModel model = carts.get(position);

		// A placeholder is set on every bind, so a recycled row stops showing the previous item's
		// picture until this item's picture is set.
		wrapper.lv_iv_order_goods_item_goods_small_pic
				.setImageResource(R.drawable.index_collection);
		wrapper.lv_order_goods_item_tv_goods_name.setText(model.getGoodsName());
		wrapper.lv_order_goods_item_tv_price.setText("¥ "
				+ model.getGoodsPrice());
		wrapper.lv_order_goods_item_type_name.setText(model
				.getGoodsTypeName());
		wrapper.lv_order_goods_item_color_name.setText(model
				.getGoodsColorName());
		wrapper.lv_order_goods_item_tv_total_price.setText("¥ "
				+ model.getGoodsTotalPrice());
		// The quantity is turned into text with toString, so a null quantity would throw here.
		wrapper.lv_order_goods_item_tv_sum.setText(model.getGoodsNumber().toString());
		
		
		//本地获取或从网络获取缩略图图片
		final String picPath = model.getGoodsSmallPic();
		final String smallPicName = FileUtil.getFileName(picPath);
		// The same SD path plus file name is used for the existence check, for the load below and
		// for the save in the callback, so all three refer to one cache file.
		File file = new File(FileUtil.getSDPath() + smallPicName);
		// The image view is tagged with the path it is meant to show, so a download that ends
		// after the row was reused for another item leaves the row alone.
		wrapper.lv_iv_order_goods_item_goods_small_pic.setTag(picPath);
		if (file.exists()) {
			wrapper.lv_iv_order_goods_item_goods_small_pic
			.setImageBitmap(FileUtil.processBitmap(FileUtil.getSDPath() + smallPicName));
		} else {
			// This final copy exists because the anonymous callback can only capture final or
			// effectively final locals, and wrapper is assigned in two branches.
			final OrderGoodsViewWraper wraper = wrapper;
			DownloadImageAsyncTask imageAsyncTask = new DownloadImageAsyncTask(
					new DownloadImageAsyncTask.DownloadImageAsynTaskCallback() {

						@Override
						public void beforeDownloadImage() {

						}

						@Override
						public void afterDownloadImage(Bitmap bitmap) {
							// A null bitmap means the download gave no image. The app logo is then
							// shown, but only if the row still shows this path.
							if (bitmap != null) {
								if (picPath.equals(wraper.lv_iv_order_goods_item_goods_small_pic.getTag())) {
									wraper.lv_iv_order_goods_item_goods_small_pic
											.setImageBitmap(bitmap);
								}
								// The bitmap is saved even when the row has been rebound, because
								// the file is keyed by picture name and not by row.
								if (FileUtil.isCanUseSdCard()) {
									File file = new File(FileUtil.getSDPath()
											+ smallPicName);
									try (FileOutputStream fos = new FileOutputStream(
											file)) {
										// The bitmap is written as JPEG at quality 100. The
										// try-with-resources block closes the stream whether or
										// not the write succeeds.
										bitmap.compress(
												Bitmap.CompressFormat.JPEG,
												100, fos);
									} catch (Exception e) {
										e.printStackTrace();
										// Deleting the file after a failed write keeps a
										// half-written file from passing exists() on a later bind
										// and being loaded as a cached picture.
										file.delete();
									}
								}
							} else if (picPath.equals(wraper.lv_iv_order_goods_item_goods_small_pic.getTag())) {
								wraper.lv_iv_order_goods_item_goods_small_pic
										.setImageResource(R.drawable.applogo);
							}
						}
					});
			// The URL joins the shop host with the model's full picture path, not with the
			// shortened file name used for the cache.
			imageAsyncTask.execute("http://www.shop.example/"
					+ model.getGoodsSmallPic());
		}

		return convertView;
	}

	private final class OrderGoodsViewWraper {
		public ImageView lv_iv_order_goods_item_goods_small_pic;
		public TextView lv_order_goods_item_tv_goods_name;
		public TextView lv_order_goods_item_tv_price;
		public TextView lv_order_goods_item_type_name;
		public TextView lv_order_goods_item_color_name;
		public TextView lv_order_goods_item_tv_total_price;
		public TextView lv_order_goods_item_tv_sum;
	}
}
