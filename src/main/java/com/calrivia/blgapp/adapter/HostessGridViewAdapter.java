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
import com.calrivia.blgapp.model.HostessModel;
import com.calrivia.blgapp.util.DownloadImageAsyncTask;
import com.calrivia.blgapp.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Grid adapter for hosts: a picture plus the name after a fixed label.
 */
public class HostessGridViewAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<HostessModel> models;

	/**
	 * The list is kept by reference; the adapter reads the caller's list directly.
	 */
	public HostessGridViewAdapter(Context context, List<HostessModel> models)
	{
		this.models = models;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends each element to the constructor's list, so the caller's list grows too. An empty
	 * argument changes nothing.
	 */
	public void updateData(List<HostessModel> argModels)
	{
		for (HostessModel hostModel : argModels)
		{
			models.add(hostModel);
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
		// Ids are positions, not stable across reordering.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final HostessViewWraper wrapper;
		// The holder is built on first inflation and fetched from the tag when a view is reused.
		if (convertView == null)
		{
			wrapper = new HostessViewWraper();
			convertView = inflater.inflate(
					R.layout.lglp_gridview_hostess_item, null);
			wrapper.gv_list_hostess_item_pic = (ImageView) convertView
					.findViewById(R.id.gv_list_hostess_item_pic);
			wrapper.gv_list_hostess_item_hostess_name = (TextView) convertView
					.findViewById(R.id.gv_list_hostess_item_hostess_name);
			convertView.setTag(wrapper);
		} else
		{
			wrapper = (HostessViewWraper) convertView.getTag();
		}
		HostessModel model = models.get(position);
		// The name is shown after a fixed label prefix.
		wrapper.gv_list_hostess_item_hostess_name
				.setText("主持人：" + model.getHostessName());

		final String picPath = model.getHostessSourcePic();

		// cached copy on the SD card is named after the picture file
		final String smallPicName = FileUtil.getFileName(picPath);
		File file = new File(FileUtil.getSDPath() + smallPicName);
		// the row may be reused before a download ends; the tag names the picture it shows now
		wrapper.gv_list_hostess_item_pic.setTag(picPath);
		if (file.exists())
		{
			wrapper.gv_list_hostess_item_pic.setImageBitmap(FileUtil
					.processBitmap(FileUtil.getSDPath() + smallPicName));
		} else
		{
			// Only when the cached file is missing: fetches the host picture from the shop host
			// plus the path.
			wrapper.gv_list_hostess_item_pic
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
							// A null bitmap leads to the app logo. A real one is shown and then
							// cached as JPEG at quality 100 when the SD card is usable. A cell
							// reused for another host keeps its own picture.
							boolean sameCell = picPath
									.equals(wrapper.gv_list_hostess_item_pic.getTag());
							if (rsBitmap != null)
							{
								if (sameCell)
								{
									wrapper.gv_list_hostess_item_pic
											.setImageBitmap(rsBitmap);
								}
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
										// Write errors are only printed; the picture already on
										// screen stays. A partial file would be read as the
										// cached picture.
										e.printStackTrace();
										file.delete();
									}
								}
							} else if (sameCell)
							{
								wrapper.gv_list_hostess_item_pic
										.setImageResource(R.drawable.applogo);
							}
						}
					}).execute("http://www.shop.example/" + picPath);
		}
		return convertView;
	}

	private final class HostessViewWraper
	{
		public ImageView gv_list_hostess_item_pic;
		public TextView gv_list_hostess_item_hostess_name;
	}
}
