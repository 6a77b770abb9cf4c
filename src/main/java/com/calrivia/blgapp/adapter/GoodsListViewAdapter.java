/*
 * Binds a list of goods to rows showing the name, a grey struck-through market price, the current
 * price and a small picture. The picture comes from an SD-card file named after the picture's file
 * name. On a miss the row shows the app logo while a DownloadImageAsyncTask fetches the picture
 * from the shop host. Its callback shows the picture if the row's tag still names it, then writes
 * it to that file.
 */
package com.calrivia.blgapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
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

public class GoodsListViewAdapter extends BaseAdapter
{

	private LayoutInflater inflater;
	/**
	 * The caller's list, held by reference and not copied; updateData grows it, and getCount,
	 * getItem and getView all index into it by position.
	 */
	private List<GoodsModel> models;

	public GoodsListViewAdapter(Context context, List<GoodsModel> models)
	{
		this.models = models;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends each new model at the end in order, keeping duplicates; an empty list adds nothing
	 * and a null one throws in the loop.
	 */
	public void updateData(List<GoodsModel> argModels)
	{
		for (GoodsModel goodsModel : argModels)
		{
			models.add(goodsModel);
		}
	}

	@Override
	public int getCount()
	{
		return models.size();
	}

	@Override
	public Object getItem(int position)
	{
		return models.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final GoodsViewWraper wrapper;
		// A new row is inflated and its four child views are looked up once and kept in the tag; a
		// recycled row gets them back from there. Every field below is set again, so nothing is
		// left over from its previous goods.
		if (convertView == null)
		{
			wrapper = new GoodsViewWraper();
			convertView = inflater.inflate(R.layout.lglp_listview_goods_item,
					null);
			wrapper.lv_list_item_iv_goods_small_pic = (ImageView) convertView
					.findViewById(R.id.lv_list_item_iv_goods_small_pic);
			wrapper.lv_list_item_tv_goods_name = (TextView) convertView
					.findViewById(R.id.lv_list_item_tv_goods_name);
			wrapper.lv_list_item_tv_market_price = (TextView) convertView
					.findViewById(R.id.lv_list_item_tv_market_price);
			wrapper.lv_list_item_tv_baile_price = (TextView) convertView
					.findViewById(R.id.lv_list_item_tv_baile_price);
			convertView.setTag(wrapper);
		} else
		{
			wrapper = (GoodsViewWraper) convertView.getTag();
		}
		GoodsModel model = models.get(position);
		wrapper.lv_list_item_tv_goods_name.setText(model.getGoodsName());
		// For example, a market price that prints as 99.00 becomes the text ¥ 99.00, with the grey
		// colour and the strike line both spanning from 0 to its full length.
		SpannableString mstr = new SpannableString("¥ "
				+ model.getGoodsMarketPrice().toString());
		mstr.setSpan(new ForegroundColorSpan(0xff666666), 0, mstr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mstr.setSpan(new StrikethroughSpan(), 0, mstr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		wrapper.lv_list_item_tv_market_price.setText(mstr);
		wrapper.lv_list_item_tv_baile_price.setText("¥ "
				+ model.getGoodsPrice().toString());
		final String picPath = model.getGoodsSmallPic();

		// cached copy on the SD card is named after the picture file
		final String smallPicName = FileUtil.getFileName(picPath);
		File file = new File(FileUtil.getSDPath() + smallPicName);
		// the row may be reused before a download ends; the tag names the picture it shows now
		wrapper.lv_list_item_iv_goods_small_pic.setTag(picPath);
		if (file.exists())
		{
			wrapper.lv_list_item_iv_goods_small_pic
					.setImageBitmap(FileUtil.processBitmap(FileUtil.getSDPath()
							+ smallPicName));
		} else
		{
			// The logo replaces whatever a recycled row showed before. Each cache miss starts its
			// own download, so a row shown twice before its file is written fetches the picture
			// twice.
			wrapper.lv_list_item_iv_goods_small_pic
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
							// A null bitmap means nothing was downloaded, so the app logo is shown
							// instead. A row reused for other goods keeps its own picture.
							boolean sameRow = picPath
									.equals(wrapper.lv_list_item_iv_goods_small_pic.getTag());
							if (rsBitmap != null)
							{
								if (sameRow)
								{
									wrapper.lv_list_item_iv_goods_small_pic
											.setImageBitmap(rsBitmap);
								}
								// The cache is written even when the row has moved on to other
								// goods, so the next getView for this picture finds the file.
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
										// a partial file would be read as the cached picture
										file.delete();
									}
								}
							} else if (sameRow)
							{
								wrapper.lv_list_item_iv_goods_small_pic
										.setImageResource(R.drawable.applogo);
							}
						}
					}).execute("http://www.shop.example/" + picPath);
		}
		return convertView;
	}

	private final class GoodsViewWraper
	{
		public ImageView lv_list_item_iv_goods_small_pic;
		public TextView lv_list_item_tv_goods_name;
		public TextView lv_list_item_tv_market_price;
		public TextView lv_list_item_tv_baile_price;
	}
}
