/*
 * Submits orders and reads them back from the shop server. sendAllData turns the cart lines into a
 * JSON array and posts it in one form field together with the buyer's shipping details. The other
 * three methods look up a member's orders, one order's header and that order's goods lines,
 * parsing the JSON replies into OrderModel and CartModel objects. The readers return null for
 * "noData" or any exception. sendAllData returns the server's reply string instead, using "noData"
 * both for a "noData" reply and for a failure.
 */
package com.calrivia.blgapp.action;

import com.calrivia.blgapp.model.CartModel;
import com.calrivia.blgapp.model.OrderModel;
import com.calrivia.blgapp.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderAction {
	/**
	 * Callers cannot tell a rejected order from a failed request, because both come back as
	 * "noData". Any other reply is returned unchanged.
	 */
	public static String sendAllData(List<CartModel> goods_carts,OrderModel orderModel){
		String result = "";
		try {
			JSONArray jsonarray = new JSONArray();
			// Each cart line becomes one JSON object. An empty cart list yields "[]", and the
			// order is still posted.
			for(CartModel goods_cart:goods_carts){
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("member_id", goods_cart.getMemberId());
				jsonObject.put("goods_id", goods_cart.getGoodsId());
				jsonObject.put("goods_sn", goods_cart.getGoodsSN());
				jsonObject.put("goods_name", goods_cart.getGoodsName());
				jsonObject.put("goods_type_name", goods_cart.getGoodsTypeName());
				jsonObject.put("goods_color_name", goods_cart.getGoodsColorName());
				jsonObject.put("goods_price", goods_cart.getGoodsPrice());
				jsonObject.put("goods_small_pic", goods_cart.getGoodsSmallPic());
				jsonObject.put("goods_number", goods_cart.getGoodsNumber());
				jsonObject.put("goods_total_price", goods_cart.getGoodsTotalPrice());
				// The server key cart_type is filled from the line's active id.
				jsonObject.put("cart_type", goods_cart.getActiveId());
				jsonarray.put(jsonObject);
			}
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			// The whole cart travels as a single string field, next to the separate address and
			// payment fields.
			paramsList.add(new BasicNameValuePair("json_string",jsonarray.toString()));
			// A null member id makes toString throw, so the method returns "noData" without
			// sending.
			paramsList.add(new BasicNameValuePair("member_id",orderModel.getMemberId().toString()));
			paramsList.add(new BasicNameValuePair("member_name",orderModel.getMemberName()));
			paramsList.add(new BasicNameValuePair("pay_name",orderModel.getPayName()));
			paramsList.add(new BasicNameValuePair("pay_address",orderModel.getPayAddress()));
			paramsList.add(new BasicNameValuePair("pay_email",orderModel.getPayEmail()));
			paramsList.add(new BasicNameValuePair("pay_zipcode",orderModel.getPayZipCode()));
			paramsList.add(new BasicNameValuePair("pay_phone",orderModel.getPayPhone()));
			paramsList.add(new BasicNameValuePair("pay_mobile",orderModel.getPayMobile()));
			paramsList.add(new BasicNameValuePair("order_pay_desc",orderModel.getOrderPayDesc()));

			String returnResult = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=order&act=insert",paramsList);
			if("noData".equals(returnResult)){
				result = "noData";
			}else{
				result = returnResult;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "noData";
		}
		return result;
	}

	/**
	 * Posts the member id and expects a bare JSON array of order summaries, with no count prefix.
	 */
	public static List<OrderModel> getAllOrderByMemberId(Integer member_id){
		List<OrderModel> orderModels = null;
		try {
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			paramsList.add(new BasicNameValuePair("member_id",member_id.toString()));
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=order&act=all_member",paramsList);
			if("noData".equals(result)){
			}else{
				orderModels = new ArrayList<OrderModel>();
				JSONArray jsonObjs = new JSONArray(result);
				for(int i=0;i<jsonObjs.length();i++){
					// A non-object element makes the cast throw, and the whole list becomes null.
					JSONObject jsonObj = (JSONObject)jsonObjs.opt(i);
					OrderModel orderModel = new OrderModel();
					orderModel.setOrderId(jsonObj.getInt("order_id"));
					orderModel.setOrderSN(jsonObj.getString("order_sn"));
					orderModel.setOrderTime(jsonObj.getString("order_time"));
					orderModel.setOrderTotalPrice(jsonObj.getString("order_total_price"));
					orderModel.setOrderTotalGoodsNumber(jsonObj.getString("order_total_goods_number"));
					orderModel.setOrderState(jsonObj.getString("order_state"));
					orderModels.add(orderModel);
				}
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			orderModels = null;
		}
		return orderModels;
	}	
	/**
	 * Reads a single JSON object with the same summary fields as each item of
	 * getAllOrderByMemberId.
	 */
	public static OrderModel getOneOrderByOrderId(Integer order_id){
		OrderModel orderModel = null;
		try {
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			paramsList.add(new BasicNameValuePair("order_id",order_id.toString()));
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=order&act=one",paramsList);
			if("noData".equals(result)){
			}else{
				JSONObject jsonObj = new JSONObject(result);
				orderModel = new OrderModel();
				orderModel.setOrderId(jsonObj.getInt("order_id"));
				orderModel.setOrderSN(jsonObj.getString("order_sn"));
				orderModel.setOrderTime(jsonObj.getString("order_time"));
				orderModel.setOrderTotalPrice(jsonObj.getString("order_total_price"));
				orderModel.setOrderTotalGoodsNumber(jsonObj.getString("order_total_goods_number"));
				orderModel.setOrderState(jsonObj.getString("order_state"));
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			orderModel = null;
		}
		return orderModel;
	}	
	/**
	 * Order goods lines reuse CartModel, but only the display fields below are filled in.
	 */
	public static List<CartModel> getAllOrderGoodsByOrderId(Integer order_id){
		List<CartModel> cartModels = null;
		try {
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			paramsList.add(new BasicNameValuePair("order_id",order_id.toString()));
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=order&act=order_goods",paramsList);
			if("noData".equals(result)){
			}else{
				cartModels = new ArrayList<CartModel>();
				JSONArray jsonObjs = new JSONArray(result);
				for(int i=0;i<jsonObjs.length();i++){
					JSONObject jsonObj = (JSONObject)jsonObjs.opt(i);
					CartModel cartModel = new CartModel();
					cartModel.setGoodsName(jsonObj.getString("goods_name"));
					cartModel.setGoodsPrice(jsonObj.getString("goods_price"));
					// goods_number is read as an int, while prices stay strings exactly as the
					// server sent them.
					cartModel.setGoodsNumber(jsonObj.getInt("goods_number"));
					cartModel.setGoodsTotalPrice(jsonObj.getString("goods_total_price"));
					cartModel.setGoodsTypeName(jsonObj.getString("goods_type_name"));
					cartModel.setGoodsColorName(jsonObj.getString("goods_color_name"));
					cartModel.setGoodsSmallPic(jsonObj.getString("goods_small_pic"));
					cartModels.add(cartModel);
				}
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			cartModels = null;
		}
		return cartModels;
	}	
}
