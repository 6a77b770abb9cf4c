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
import com.calrivia.blgapp.model.GoodsModel;
import com.calrivia.blgapp.util.DownloadImageAsyncTask;
import com.calrivia.blgapp.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Grid-cell adapter for goods showing only name, current price and thumbnail. It has no
 * struck-through market price and no updateData.
 */
public class GoodsListViewHSAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<GoodsModel> models;

	/**
	 * The list is kept by reference, so the adapter shows whatever the caller's list holds at the
	 * time.
	 */
	public GoodsListViewHSAdapter(Context context, List<GoodsModel> models) {
		this.models = models;
		this.inflater = LayoutInflater.from(context);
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
		// Ids are plain positions and are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GoodsHSViewWraper wrapper;
		// The holder is created only for a fresh inflation and read back from the tag on reuse.
		if (convertView == null) {
			wrapper = new GoodsHSViewWraper();
			convertView = inflater.inflate(R.layout.lglp_gridview_goods_item_hs,
					null);
			wrapper.lv_list_item_iv_goods_small_pic_hs = (ImageView) convertView
					.findViewById(R.id.lv_list_item_iv_goods_small_pic_hs);
			wrapper.lv_list_item_tv_goods_name_hs = (TextView) convertView
					.findViewById(R.id.lv_list_item_tv_goods_name_hs);
			wrapper.lv_list_item_tv_baile_price_hs = (TextView) convertView
					.findViewById(R.id.lv_list_item_tv_baile_price_hs);
			convertView.setTag(wrapper);
		} else {
			wrapper = (GoodsHSViewWraper) convertView.getTag();
		}
		GoodsModel model = models.get(position);
		wrapper.lv_list_item_tv_goods_name_hs.setText(model.getGoodsName());
		// For example, a price of 58 shows as "¥ 58". A null price makes toString throw.
		wrapper.lv_list_item_tv_baile_price_hs.setText("¥ "+model.getGoodsPrice().toString());
		final String picPath = model.getGoodsSmallPic();

		// cached copy on the SD card is named after the picture file
		final String smallPicName = FileUtil.getFileName(picPath);
		// The ImageView is tagged with the picture it is meant to show, so a download that finishes
		// after the cell was reused for another goods leaves it alone.
		wrapper.lv_list_item_iv_goods_small_pic_hs.setTag(picPath);
		File file = new File(FileUtil.getSDPath() + smallPicName);
		if (file.exists())
		{
			wrapper.lv_list_item_iv_goods_small_pic_hs.setImageBitmap(FileUtil
					.processBitmap(FileUtil.getSDPath() + smallPicName));
		} else
		{
			// On a cache miss the image is fetched from the shop host plus the picture path; until
			// then the cell shows the app logo, not the picture of the goods it showed before.
			wrapper.lv_list_item_iv_goods_small_pic_hs
					.setImageResource(R.drawable.applogo);
			new DownloadImageAsyncTask(
					new DownloadImageAsyncTask.DownloadImageAsynTaskCallback()
					{

						@Override
						public void beforeDownloadImage()
						{

						}

						@Override
						public void afterDownloadImage(Bitmap rsBitmap)
						{
							// On a null result the app logo is used; otherwise the bitmap is shown
							// first and only then cached. Either is shown only while the cell still
							// stands for this picture.
							boolean sameCell = picPath.equals(
									wrapper.lv_list_item_iv_goods_small_pic_hs.getTag());
							if (rsBitmap != null)
							{
								if (sameCell)
								{
									wrapper.lv_list_item_iv_goods_small_pic_hs
											.setImageBitmap(rsBitmap);
								}
								// Caching needs a usable SD card. Errors while writing are printed
								// and the partly written file is removed.
								if (FileUtil.isCanUseSdCard())
								{
									File file = new File(FileUtil.getSDPath()
											+ smallPicName);
									try (FileOutputStream fileFos = new FileOutputStream(
											file))
									{
										rsBitmap.compress(
												Bitmap.CompressFormat.JPEG, 100,
												fileFos);
									} catch (Exception e)
									{
										e.printStackTrace();
										// 删除写了一半的缓存图片，下次重新下载
										file.delete();
									}
								}
							} else if (sameCell)
							{
								wrapper.lv_list_item_iv_goods_small_pic_hs
										.setImageResource(R.drawable.applogo);
							}
						}
					}).execute("http://www.shop.example/" + picPath);
		}
		return convertView;
	}

	private final class GoodsHSViewWraper {
		public ImageView lv_list_item_iv_goods_small_pic_hs;
		public TextView lv_list_item_tv_goods_name_hs;
		public TextView lv_list_item_tv_baile_price_hs;
	}
}
