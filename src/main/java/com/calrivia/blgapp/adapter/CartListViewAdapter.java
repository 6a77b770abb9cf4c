/*
 * Shows cart items as list rows and hands the user's row actions (delete, one less, one more) to
 * an OnCartAdapterChangeListener; the adapter itself never changes quantities or removes items.
 * Rows reuse a view holder kept in the row's tag. Small product pictures are read from the SD card
 * when a file of that name exists, otherwise fetched with DownloadImageAsyncTask and then saved to
 * the card. The new quantity and total price handed to the listener are worked out from the number
 * shown in the row and the item's unit price.
 */
package com.calrivia.blgapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrivia.blgapp.R;
import com.calrivia.blgapp.model.CartModel;
import com.calrivia.blgapp.util.DownloadImageAsyncTask;
import com.calrivia.blgapp.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class CartListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CartModel> carts;
	/**
	 * Receives row actions; while it is null the three buttons do nothing.
	 */
	private OnCartAdapterChangeListener listener;
	
	public void setOnCartAdapterChangeListener(OnCartAdapterChangeListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Empties the list held until now, which is the very object a caller passed in earlier, and
	 * then holds the given list itself, without copying it.
	 */
	public void setCartModels(List<CartModel> list) {
		this.carts.clear();
		this.carts = list;
	}
	
	public CartListViewAdapter(Context context, List<CartModel> carts) {
		this.carts = carts;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Empties the held list in place; a null list is left as it is.
	 */
	public void clear() {
		if (carts != null) {
			this.carts.clear();
		}
	}
	
	public int getCount() {
		return this.carts.size();
	}

	public Object getItem(int position) {
		return this.carts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		CartViewWraper wrapper = null;
		if (convertView == null) {
			wrapper = new CartViewWraper();
			
			convertView = inflater.inflate(R.layout.lglp_listview_cart_item, null);
			wrapper.lv_iv_cart_item_goods_small_pic = (ImageView) convertView.findViewById(R.id.lv_iv_cart_item_goods_small_pic);
			wrapper.lv_cart_item_tv_goods_name = (TextView) convertView.findViewById(R.id.lv_cart_item_tv_goods_name);
			wrapper.lv_cart_item_tv_price = (TextView) convertView.findViewById(R.id.lv_cart_item_tv_price);
			wrapper.lv_cart_item_type_name = (TextView) convertView.findViewById(R.id.lv_cart_item_type_name);
			wrapper.lv_cart_item_color_name = (TextView) convertView.findViewById(R.id.lv_cart_item_color_name);
			wrapper.lv_cart_item_tv_total_price = (TextView) convertView.findViewById(R.id.lv_cart_item_tv_total_price);
			wrapper.list_cart_item_ib_goods_number_dec = (ImageButton) convertView.findViewById(R.id.list_cart_item_ib_goods_number_dec);
			wrapper.list_cart_item_tv_goods_number_content = (TextView) convertView.findViewById(R.id.list_cart_item_tv_goods_number_content);
			wrapper.list_cart_item_ib_goods_number_add = (ImageButton) convertView.findViewById(R.id.list_cart_item_ib_goods_number_add);
			wrapper.lv_bt_cart_item_delete = (Button) convertView.findViewById(R.id.lv_bt_cart_item_delete);
			
			convertView.setTag(wrapper);
		} else {
			wrapper = (CartViewWraper) convertView.getTag();
		}
		
		final CartModel model = this.carts.get(position);
		wrapper.lv_cart_item_tv_goods_name.setText(model.getGoodsName());
		// Prices are the stored strings with the yuan sign added, e.g. 12.5 shows as 12.5元.
		wrapper.lv_cart_item_tv_price.setText(model.getGoodsPrice() + "元");
		wrapper.lv_cart_item_type_name.setText(model.getGoodsTypeName());
		wrapper.lv_cart_item_color_name.setText(model.getGoodsColorName());
		wrapper.lv_cart_item_tv_total_price.setText(model.getGoodsTotalPrice() + "元");
		// The buttons below read the quantity back from this text, so it must show the item's
		// current number.
		wrapper.list_cart_item_tv_goods_number_content.setText(model.getGoodsNumber().toString());
		// The picture is first looked up on the SD card by its file name. Otherwise it is
		// downloaded and, if the card is usable, written back there as JPEG under the same name.
		// The image view is tagged with the path it is meant to show, so a download that ends
		// after the row was reused for another item leaves the row alone.
		final String picPath = model.getGoodsSmallPic();
		// The cache key is only the bare file name from FileUtil.getFileName, so the SD path plus
		// that name is the cached file.
		final String smallPicName = FileUtil.getFileName(picPath);
		File file = new File(FileUtil.getSDPath() + smallPicName);
		wrapper.lv_iv_cart_item_goods_small_pic.setTag(picPath);
		if (file.exists()) {
			Bitmap bm = FileUtil.processBitmap(FileUtil.getSDPath() + smallPicName);
			wrapper.lv_iv_cart_item_goods_small_pic.setImageBitmap(bm);
		} else {
			final CartViewWraper wraper = wrapper;
			// Placeholder shown while the picture is fetched, replacing whatever picture the
			// recycled row showed before.
			wrapper.lv_iv_cart_item_goods_small_pic.setImageResource(R.drawable.applogo);
			DownloadImageAsyncTask task = new DownloadImageAsyncTask(new DownloadImageAsyncTask.DownloadImageAsynTaskCallback() {
				
				// Nothing is needed before the download; all handling happens in
				// afterDownloadImage.
				@Override
				public void beforeDownloadImage() {
				 
				}
				
				@Override
				public void afterDownloadImage(Bitmap bitmap) {
					if (bitmap != null) {
						if (picPath.equals(wraper.lv_iv_cart_item_goods_small_pic.getTag())) {
							wraper.lv_iv_cart_item_goods_small_pic.setImageBitmap(bitmap);
						}
						
						// cache the downloaded picture on the SD card
						if (FileUtil.isCanUseSdCard()) {
							// The picture is written even if the row has since moved to another
							// item, because the file name still belongs to this picture.
							File file = new File(FileUtil.getSDPath() + smallPicName);
							try (FileOutputStream fos = new FileOutputStream(file)) {
								//返回值表示这个位图是否成功地写入到流中。
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							} catch (Exception e) {
								e.printStackTrace();
								// A failed write deletes the partial file, so a later existence
								// check does not pick up a broken picture.
								file.delete();
							}
						}
					} else if (picPath.equals(wraper.lv_iv_cart_item_goods_small_pic.getTag())) {
						wraper.lv_iv_cart_item_goods_small_pic.setImageResource(R.drawable.applogo);
					}
				}
			});
			
			// The download address is a fixed base address followed by the stored relative picture
			// path.
			task.execute(new String[] {"http://www.shop.example/" + model.getGoodsSmallPic()});
		}
		
		// A new listener is set on every bind, replacing the one from the row's earlier item, so a
		// click always acts on the model bound last.
		wrapper.lv_bt_cart_item_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (CartListViewAdapter.this.listener != null) {
					CartListViewAdapter.this.listener.cartRemoveOne(model.getCartId());
				}
			}
		});
		
		// The button listeners capture this holder and the current model; a reused row keeps the
		// same holder but gets a new model each bind.
		final CartViewWraper wraper = wrapper;
		
		wrapper.list_cart_item_ib_goods_number_dec.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int num = Integer.parseInt(wraper.list_cart_item_tv_goods_number_content.getText().toString());
				// The shown count is decremented first, e.g. 3 becomes 2, and reported only if the
				// result is at least 1, so a count of 1 never reaches 0 here.
				if (--num >= 1) {
					if (CartListViewAdapter.this.listener != null) {
						// Total is unit price times the new count as a Float, e.g. 12.5 times 2 is
						// sent as the string 25.0.
						Float total_price = Float.parseFloat(model.getGoodsPrice()) * num;
						CartListViewAdapter.this.listener.cartDecNumber(model.getCartId(), num, total_price.toString());
					}
				}
			}
		});
		
		wrapper.list_cart_item_ib_goods_number_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int num = Integer.parseInt(wraper.list_cart_item_tv_goods_number_content.getText().toString());
				// Upper limit is 100: a shown 99 reports 100 with the price times 100, while a
				// shown 100 reports nothing.
				if (++num <= 100) {
					if (CartListViewAdapter.this.listener != null) {
						Float total_price = Float.parseFloat(model.getGoodsPrice()) * num;
						CartListViewAdapter.this.listener.cartAddNumber(model.getCartId(), num, total_price.toString());
					}
				}
			}
		});
		
		return convertView;
	}

	private final class CartViewWraper {
		public ImageView lv_iv_cart_item_goods_small_pic;
		public TextView lv_cart_item_tv_goods_name;
		public TextView lv_cart_item_tv_price;
		public TextView lv_cart_item_type_name;
		public TextView lv_cart_item_color_name;		
		public TextView lv_cart_item_tv_total_price;		
		public ImageButton list_cart_item_ib_goods_number_dec;		
		public TextView list_cart_item_tv_goods_number_content;		
		public ImageButton list_cart_item_ib_goods_number_add;
		public Button lv_bt_cart_item_delete;
	}
	
	/**
	 * Implemented by the owner of the cart list. The adapter passes only the cart id and, for
	 * quantity changes, the new number and the total as a string; the owner must update its data
	 * and the shown list itself.
	 */
	public interface OnCartAdapterChangeListener {
		/**
		 * 适配器内部数量减一
		 * @param cartId
		 * @param number
		 * @param totalPrice
		 */
		public void cartDecNumber(int cartId, int number, String totalPrice);
		
		/**
		 * 适配器内部数量加一
		 * @param cartId
		 * @param number
		 * @param totalPrice
		 */
		public void cartAddNumber(int cartId, int number, String totalPrice);
		
		/**
		 * 适配器内部删除某一条
		 * @param cartId
		 */
		public void cartRemoveOne(int cartId);
	}
	
}
