/*
 * Fetches trailer schedule data from the shop server by HTTP POST through NetUtil and turns the
 * JSON replies into model objects. Each static method posts to its own action, treats the literal
 * reply "noData" as no result, and otherwise parses the body. Any exception from the request or
 * the parsing is caught, printed and turned into null, so callers get null both for no data and
 * for failures.
 */
package com.calrivia.blgapp.action;

import com.calrivia.blgapp.model.TrailerModel;
import com.calrivia.blgapp.model.WeekInfoModel;
import com.calrivia.blgapp.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TrailerAction {

	/**
	 * Reads a JSON array of day objects, each with an int week_of_day and a day_full_name string,
	 * into WeekInfoModel objects in array order. An empty array gives an empty list, not null.
	 */
	public static List<WeekInfoModel> getAllWeekInfo() {
		List<WeekInfoModel> result = null;
		 
		try {
			String jsonDataStr = NetUtil.sendDataByHttpClientPost(
										 "http://www.shop.example/android/?blg=trailer&act=get_week_list", 
									 	 null);
			if ("noData".equals(jsonDataStr)) {
				return null;
			} else {
				result = new ArrayList<WeekInfoModel>();
				JSONArray jsonObjs = new JSONArray(jsonDataStr);
				for (int i = 0; i < jsonObjs.length(); i++) {
					// opt returns a plain Object; an element that is not a JSONObject makes the
					// cast throw, and the catch below then returns null for the whole list.
					JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
					WeekInfoModel model = new WeekInfoModel();
					model.setWeekOfDay(jsonObj.getInt("week_of_day"));
					model.setDayFullName(jsonObj.getString("day_full_name"));
					result.add(model);
				}
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Works like one step of getAllWeekInfo, but the reply is a single JSON object rather than an
	 * array. A missing key makes getInt or getString throw, so the method returns null.
	 */
	public static WeekInfoModel getCurrentWeekInfo() {
		WeekInfoModel model = null;
		 
		try {
			String jsonDataStr = NetUtil.sendDataByHttpClientPost(
										 "http://www.shop.example/android/?blg=trailer&act=current_info", 
									 	 null);
			if ("noData".equals(jsonDataStr)) {
				return null;
			} else {
				JSONObject jsonObj = new JSONObject(jsonDataStr);
				model = new WeekInfoModel();
				model.setWeekOfDay(jsonObj.getInt("week_of_day"));
				model.setDayFullName(jsonObj.getString("day_full_name"));
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			model = null;
		}
		
		return model;
	}
	
	/**
	 * Sends the day as the form parameter week_of_day and reads an array of trailer objects.
	 * Times, price, integral and picture paths are kept as the strings sent; only trailer_id and
	 * trailer_goods_id are read as ints. A null week_of_day throws inside the try and so also
	 * yields null.
	 */
	public static List<TrailerModel> getDayTrailerData(Integer week_of_day) {
		List<TrailerModel> result = null;
		
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("week_of_day", week_of_day.toString()));
			String jsonDataStr = NetUtil.sendDataByHttpClientPost(
										 "http://www.shop.example/android/?blg=trailer&act=get_day_trailer", 
									 	 params);

			if ("noData".equals(jsonDataStr)) {
				return null;
			} else {
				result = new ArrayList<TrailerModel>();
				JSONArray jsonObjs = new JSONArray(jsonDataStr);
				for (int i = 0; i < jsonObjs.length(); i++) {
					JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
					TrailerModel model = new TrailerModel();
					model.setTrailerId(jsonObj.getInt("trailer_id"));
					model.setTrailerBeginTime(jsonObj.getString("trailer_begin_time"));
					model.setTrailerEndTime(jsonObj.getString("trailer_end_time"));
					model.setTrailerGoodsName(jsonObj.getString("trailer_goods_name"));
					model.setTrailerGoodsPrice(jsonObj.getString("trailer_goods_price"));
					model.setTrailerGoodsIntegral(jsonObj.getString("trailer_goods_integral"));
					model.setTrailerGoodsListPic(jsonObj.getString("trailer_goods_list_pic"));
					model.setTrailerGoodsSmallPic(jsonObj.getString("trailer_goods_small_pic"));
					model.setGoodsId(jsonObj.getInt("trailer_goods_id"));
					result.add(model);
				}
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			result = null;
		}
		
		return result;
	}
	
}
