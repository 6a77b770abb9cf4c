/*
 * Shows the local cart and keeps the footer totals in step with the cart store. Every change
 * (clearing, deleting a row, or changing a quantity through the adapter callbacks) goes to
 * CartAction first. It then calls fillData, which reads all rows again and rebuilds the list and
 * the totals. onResume runs the same reload, so changes made on other screens show on return.
 * Views and listeners are wired in onActivityCreated, which runs before the first fillData in
 * onResume.
 */
package com.calrivia.blgapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrivia.blgapp.OrderActivity;
import com.calrivia.blgapp.R;
import com.calrivia.blgapp.action.CartAction;
import com.calrivia.blgapp.adapter.CartListViewAdapter;
import com.calrivia.blgapp.model.CartModel;

import java.util.List;

/**
 * 购物车页：列出本地cart表中的商品（新加入的在前），可改数量、删除一条、清空，底部显示总数量和总价，结算进入下单页。
 */
public class CartFragment extends Fragment implements CartListViewAdapter.OnCartAdapterChangeListener {
	private Button bt_cart_bar_clear; // 清空按钮
	private ListView fm_lv_list_cart_goods; // 购物车商品列表
	private RelativeLayout rl_cart_empty_goods; // 购物车为空时的提示
	private TextView tv_cart_bottom_bar_goods_number; // 商品总数量
	private TextView tv_cart_bottom_bar_goods_total_price; // 商品总价
	private Button fm_cart_bottom_bt_jiesuan; // 结算按钮
	/**
	 * The adapter is created on the first non-empty load and reused after that, with this fragment
	 * as its change listener.
	 */
	private CartListViewAdapter lvCartAdapter;
	/**
	 * Holds the last list read from CartAction. It is null when getAllData returned null, which
	 * fillData treats as an empty cart.
	 */
	private List<CartModel> carts;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_cart, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		// Views are found through the activity's view tree, which contains this fragment's
		// inflated layout at this point.
		if (getActivity() != null) {
			fm_lv_list_cart_goods = (ListView) getActivity().findViewById(R.id.fm_lv_list_cart_goods);
			rl_cart_empty_goods = (RelativeLayout) getActivity().findViewById(R.id.rl_cart_empty_goods);
			tv_cart_bottom_bar_goods_number = (TextView) getActivity().findViewById(R.id.tv_cart_bottom_bar_goods_number);
			tv_cart_bottom_bar_goods_total_price = (TextView) getActivity().findViewById(R.id.tv_cart_bottom_bar_goods_total_price);

			// 清空购物车
			bt_cart_bar_clear = (Button) getActivity().findViewById(R.id.bt_cart_bar_clear);
			bt_cart_bar_clear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing goes to the store first, and the reload then redraws whatever the
					// store returns now.
					new CartAction(getActivity()).clearCart();
					fillData();
				}
			});

			// 结算，进入下单页面（下单页自己从购物车读取商品）
			fm_cart_bottom_bt_jiesuan = (Button) getActivity().findViewById(R.id.fm_cart_bottom_bt_jiesuan);
			fm_cart_bottom_bt_jiesuan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), OrderActivity.class);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * 读出全部购物车数据，刷新列表和底部合计
	 */
	private void fillData() {
		carts = new CartAction(getActivity()).getAllData();
		// Totals start at zero, so an empty cart shows "0" and "0.0元".
		Integer totalNumber = 0;
		Float totalPrice = 0F;
		// Only null counts as empty here. An empty non-null list keeps the list visible, with no
		// rows.
		if (carts != null) {
			rl_cart_empty_goods.setVisibility(View.GONE);
			fm_lv_list_cart_goods.setVisibility(View.VISIBLE);
			if (lvCartAdapter == null) {
				lvCartAdapter = new CartListViewAdapter(getActivity(), carts);
				lvCartAdapter.setOnCartAdapterChangeListener(this);
			} else {
				// Reusing the adapter keeps its listener, and only its data list is replaced.
				lvCartAdapter.setCartModels(carts);
				lvCartAdapter.notifyDataSetChanged();
			}
			// 视图重建（切换选项卡）后列表是新的，每次都设置适配器
			fm_lv_list_cart_goods.setAdapter(lvCartAdapter);
			// For example, rows with numbers 2 and 1 and totals "10.5" and "4" give 3 and 14.5.
			// Each goodsTotalPrice must parse as a float, and each goodsNumber must be non-null to
			// unbox.
			for (CartModel item : carts) {
				totalNumber += item.getGoodsNumber();
				totalPrice += Float.parseFloat(item.getGoodsTotalPrice());
			}
		} else {
			// 购物车为空
			rl_cart_empty_goods.setVisibility(View.VISIBLE);
			fm_lv_list_cart_goods.setVisibility(View.GONE);
			if (lvCartAdapter != null) {
				// The adapter is kept for the next non-empty load.
				lvCartAdapter.clear();
				lvCartAdapter.notifyDataSetChanged();
			}
		}
		tv_cart_bottom_bar_goods_number.setText(totalNumber.toString());
		// Float.toString always prints at least one decimal place, as in "14.5" or "0.0", and
		// switches to exponent form from 10^7 upward.
		tv_cart_bottom_bar_goods_total_price.setText(totalPrice.toString() + "元");
	}

	/**
	 * 每次显示时重新读取购物车
	 */
	@Override
	public void onResume() {
		// The reload runs before super.onResume, and the views from initView are already in place.
		fillData();
		super.onResume();
	}

	/**
	 * 保存新的数量和小计
	 */
	private void updateNumber(int cartId, int number, String totalPrice) {
		// The fresh model carries only the id, number and subtotal, and every other field stays
		// null.
		CartModel cart = new CartModel();
		cart.setCartId(cartId);
		cart.setGoodsNumber(number);
		cart.setGoodsTotalPrice(totalPrice);
		new CartAction(getActivity()).update(cart);
		fillData();
	}

	/**
	 * The adapter passes the new quantity and its subtotal. Decreasing and increasing store them
	 * the same way.
	 */
	@Override
	public void cartDecNumber(int cartId, int number, String totalPrice) {
		updateNumber(cartId, number, totalPrice);
	}

	@Override
	public void cartAddNumber(int cartId, int number, String totalPrice) {
		updateNumber(cartId, number, totalPrice);
	}

	@Override
	public void cartRemoveOne(int cartId) {
		new CartAction(getActivity()).delete(cartId);
		fillData();
	}
}
