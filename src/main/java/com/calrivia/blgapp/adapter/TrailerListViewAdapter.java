/*
 * Binds trailer goods to list rows, keeping a holder of each row's views in the row's tag so that
 * a reused row skips the findViewById lookups. The small picture is read from a file at the SD
 * card root when one exists. Otherwise the row shows the app logo while DownloadImageAsyncTask
 * fetches the picture. The callback then shows the picture only if the row is still bound to the
 * same picture path, and it writes a JPEG copy so that later binds read the file. The bind and the
 * callback share one piece of state: the ImageView's tag, which holds the path last bound to that
 * row.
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
import com.calrivia.blgapp.model.TrailerModel;
import com.calrivia.blgapp.util.DownloadImageAsyncTask;
import com.calrivia.blgapp.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 预告商品列表：开始/结束时间、小图、商品名、价格和积分。图片先找SD卡缓存，没有再下载。
 */
public class TrailerListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Rows are read from this list by position on every call, and setData swaps the reference
	 * without copying it.
	 */
	private List<TrailerModel> models;

	public TrailerListViewAdapter(Context context, List<TrailerModel> models) {
		this.models = models;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 换成另一天的预告数据，调用方随后notifyDataSetChanged
	 * @param models
	 */
	public void setData(List<TrailerModel> models) {
		this.models = models;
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
		// Ids are positions, so the same goods get a different id after setData reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This is final so that the download callback can still reach this row's views after
		// getView has returned.
		final TrailerViewWraper wrapper;
		if (convertView == null) {
			wrapper = new TrailerViewWraper();
			// The row is inflated with no parent, so the ListView does not apply the layout
			// parameters of the item layout's root.
			convertView = inflater.inflate(R.layout.lglp_listview_trailer_item, null);
			wrapper.lv_list_trailer_item_tv_begin_time = (TextView) convertView.findViewById(R.id.lv_list_trailer_item_tv_begin_time);
			wrapper.lv_list_trailer_item_tv_end_time = (TextView) convertView.findViewById(R.id.lv_list_trailer_item_tv_end_time);
			wrapper.lv_list_trailer_item_iv_goods_small_pic = (ImageView) convertView.findViewById(R.id.lv_list_trailer_item_iv_goods_small_pic);
			wrapper.lv_list_trailer_item_tv_goods_name = (TextView) convertView.findViewById(R.id.lv_list_trailer_item_tv_goods_name);
			wrapper.lv_list_trailer_item_tv_baile_price = (TextView) convertView.findViewById(R.id.lv_list_trailer_item_tv_baile_price);
			wrapper.lv_trailer_list_item_tv_goods_integrale = (TextView) convertView.findViewById(R.id.lv_trailer_list_item_tv_goods_integrale);
			// The holder travels with the row view and is read back when the ListView hands the
			// row in again as convertView.
			convertView.setTag(wrapper);
		} else {
			wrapper = (TrailerViewWraper) convertView.getTag();
		}
		TrailerModel model = models.get(position);
		wrapper.lv_list_trailer_item_tv_begin_time.setText(model.getTrailerBeginTime());
		wrapper.lv_list_trailer_item_tv_end_time.setText(model.getTrailerEndTime());
		wrapper.lv_list_trailer_item_tv_goods_name.setText(model.getTrailerGoodsName());
		// Price and integral are joined raw to fixed prefixes, so a null value shows as "null".
		wrapper.lv_list_trailer_item_tv_baile_price.setText("¥ " + model.getTrailerGoodsPrice());
		wrapper.lv_trailer_list_item_tv_goods_integrale.setText("积分：" + model.getTrailerGoodsIntegral());

		// This is final for use in the callback, where it is compared with the ImageView tag.
		final String picPath = model.getTrailerGoodsSmallPic();

		// cached copy on the SD card is named after the picture file
		final String smallPicName = FileUtil.getFileName(picPath);
		// getFileName keeps the leading slash, so a picPath of "upload/a.jpg" maps to the SD root
		// plus "/a.jpg".
		File file = new File(FileUtil.getSDPath() + smallPicName);
		// the row may be reused before a download ends; the tag names the picture it shows now
		wrapper.lv_list_trailer_item_iv_goods_small_pic.setTag(picPath);
		// A cached file is decoded downsampled through processBitmap instead of being downloaded
		// again.
		if (file.exists()) {
			wrapper.lv_list_trailer_item_iv_goods_small_pic.setImageBitmap(FileUtil
					.processBitmap(FileUtil.getSDPath() + smallPicName));
		} else {
			// The logo is set first, so a reused row does not keep showing the previous goods'
			// picture while the download runs.
			wrapper.lv_list_trailer_item_iv_goods_small_pic
					.setImageResource(R.drawable.applogo);
			// A new task starts on every bind that finds no cached file, including repeated binds
			// of the same goods.
			new DownloadImageAsyncTask(
					new DownloadImageAsyncTask.DownloadImageAsynTaskCallback() {

						@Override
						public void beforeDownloadImage() {

						}

						@Override
						public void afterDownloadImage(Bitmap rsBitmap) {
							// 下载失败显示应用logo；成功则显示，并在SD卡可用时缓存为JPEG
							// A row reused for other goods keeps its own picture.
							boolean sameRow = picPath
									.equals(wrapper.lv_list_trailer_item_iv_goods_small_pic.getTag());
							// A null bitmap means the download failed, and nothing is written to
							// the card.
							if (rsBitmap != null) {
								if (sameRow) {
									wrapper.lv_list_trailer_item_iv_goods_small_pic
											.setImageBitmap(rsBitmap);
								}
								// The file is written even when the row has moved on to other
								// goods, so the next bind of these goods finds the cached copy.
								if (FileUtil.isCanUseSdCard()) {
									File file = new File(FileUtil.getSDPath()
											+ smallPicName);
									// try-with-resources closes the stream whether or not compress
									// succeeds.
									try (FileOutputStream fileFos = new FileOutputStream(
											file)) {
										// The picture is re-encoded as JPEG at quality 100,
										// whatever format the server sent, under the original file
										// name.
										rsBitmap.compress(
												Bitmap.CompressFormat.JPEG, 100,
												fileFos);
									} catch (Exception e) {
										e.printStackTrace();
										// a partial file would be read as the cached picture
										file.delete();
									}
								}
							} else if (sameRow) {
								wrapper.lv_list_trailer_item_iv_goods_small_pic
										.setImageResource(R.drawable.applogo);
							}
						}
					}).execute("http://www.shop.example/" + picPath);
		}
		return convertView;
	}

	/**
	 * Holds one row's views. It is created once per inflated row and stored in the row's tag.
	 */
	private final class TrailerViewWraper {
		public TextView lv_list_trailer_item_tv_begin_time;
		public TextView lv_list_trailer_item_tv_end_time;
		public ImageView lv_list_trailer_item_iv_goods_small_pic;
		public TextView lv_list_trailer_item_tv_goods_name;
		public TextView lv_list_trailer_item_tv_baile_price;
		public TextView lv_trailer_list_item_tv_goods_integrale;
	}
}
