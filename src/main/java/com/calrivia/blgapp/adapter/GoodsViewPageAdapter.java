/*
 * Supplies one page per goods photo to a ViewPager. Each position's ViewPagerItemView is built
 * once, stored in mHashMap and added to the container. Later calls for that position return the
 * same view after reloading its bitmap. A new page takes its picture from the SD-card file named
 * after the photo's file name, or downloads it from the shop host and caches it as a JPEG.
 */
package com.calrivia.blgapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calrivia.blgapp.R;
import com.calrivia.blgapp.model.GoodsPhotoModel;
import com.calrivia.blgapp.util.DownloadImageAsyncTask;
import com.calrivia.blgapp.util.FileUtil;
import com.calrivia.blgapp.view.ViewPagerItemView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

public class GoodsViewPageAdapter extends PagerAdapter {
	private HashMap<Integer, ViewPagerItemView> mHashMap;
	private Context mContext;
	private List<GoodsPhotoModel> models;

	@SuppressLint("UseSparseArrays")
	public GoodsViewPageAdapter(Context cx, List<GoodsPhotoModel> models) {
		// The pages are built with the application context, not the context passed in.
		mContext = cx.getApplicationContext();
		this.models = models;
		mHashMap = new HashMap<Integer, ViewPagerItemView>();
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the page view itself, so a page matches its key only by
		// identity.
		return view == obj;
	}

	// pages are cached in mHashMap and kept in the container
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewPagerItemView viewItem;
		// A cached page is not added to the container again, since nothing here removes it.
		if (mHashMap.containsKey(position)) {
			viewItem = mHashMap.get(position);
			viewItem.reloadBitmap();
		} else {
			viewItem = new ViewPagerItemView(mContext);
			final ViewPagerItemView view = viewItem;
			final String picPath = models.get(position).getPhotoListPic();

			// cached copy on the SD card is named after the picture file
			final String smallPicName = FileUtil.getFileName(picPath);
			File file = new File(FileUtil.getSDPath() + smallPicName);
			if (file.exists()) {
				viewItem.setImageBitmap(FileUtil.processBitmap(FileUtil
						.getSDPath()
						+ smallPicName));
			} else {
				new DownloadImageAsyncTask(
						new DownloadImageAsyncTask.DownloadImageAsynTaskCallback() {

							@Override
							public void beforeDownloadImage() {

							}

							@Override
							public void afterDownloadImage(Bitmap rsBitmap) {
								if (rsBitmap != null) {
									// No tag check is needed here: each page view serves one
									// position only, so the picture cannot land on another photo's
									// page. On a null result the page shows the app logo instead.
									view.setImageBitmap(rsBitmap);
									if (FileUtil.isCanUseSdCard()) {
										File file = new File(
												FileUtil.getSDPath()
														+ smallPicName);
										try (FileOutputStream fileFos = new FileOutputStream(
												file)) {
											rsBitmap.compress(
													Bitmap.CompressFormat.JPEG,
													100, fileFos);
										} catch (Exception e) {
											e.printStackTrace();
											file.delete();
										}
									}
								} else {
									view.setImageResId(R.drawable.applogo);
								}
							}
						})
						.execute(
								"http://www.shop.example/"
										+ models.get(position)
												.getPhotoListPic());
			}
			mHashMap.put(position, viewItem);
			container.addView(viewItem);
		}
		return viewItem;
	}
}
