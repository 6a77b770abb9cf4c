/*
 * Fetches hostess data from the shop server and turns the reply strings into HostessModel objects.
 * Both methods post through NetUtil.sendDataByHttpClientPost and treat the literal reply "noData"
 * as no result. Any other reply is parsed as JSON. Any exception, whether from the request or the
 * parsing, is caught and turned into a null return, so callers get null both for an empty answer
 * and for a failure.
 */
package com.calrivia.blgapp.action;

import com.calrivia.blgapp.model.HostessModel;
import com.calrivia.blgapp.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class HostessAction {
	/**
	 * Reads one JSON object holding a hostess and two featured goods. A missing key makes getInt
	 * or getString throw, so the result is null rather than a partly filled model.
	 */
	public static HostessModel getIndexData(){
		HostessModel hostessModel = null;
		try {
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=hostess&act=index",null);
			if("noData".equals(result)){
			}else{
				JSONObject jsonObj = new JSONObject(result);  
				hostessModel = new HostessModel();
				hostessModel.setHostessId(jsonObj.getInt("hostess_id"));
				hostessModel.setHostessName(jsonObj.getString("hostess_name"));
				hostessModel.setHostessSourcePic(jsonObj.getString("hostess_source_pic"));
				hostessModel.setFirstGoodsId(jsonObj.getInt("goods_id_1"));
				hostessModel.setFirstGoodsName(jsonObj.getString("goods_name_1"));
				hostessModel.setFirstGoodsPrice(jsonObj.getString("goods_price_1"));
				hostessModel.setFirstGoodsSmallPic(jsonObj.getString("goods_small_pic_1"));
				hostessModel.setSecondGoodsId(jsonObj.getInt("goods_id_2"));
				hostessModel.setSecondGoodsName(jsonObj.getString("goods_name_2"));
				hostessModel.setSecondGoodsPrice(jsonObj.getString("goods_price_2"));
				hostessModel.setSecondtGoodsSmallPic(jsonObj.getString("goods_small_pic_2"));
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			hostessModel = null;
		}
		return hostessModel;
	}	
	public static List<HostessModel> getAllDataByPage(Integer currentPage,Integer pageItems){
		List<HostessModel> hostessModels = null;
		try {
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			paramsList.add(new BasicNameValuePair("currentPage",""+currentPage));
			paramsList.add(new BasicNameValuePair("pageItems",""+pageItems));
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=hostess&act=all",paramsList);
			if("noData".equals(result)){
			}else{
				hostessModels = new ArrayList<HostessModel>();
				// The paged reply is a total count and a JSON array joined by three pipes. For
				// example, "25|||[{...}]" gives resultArray[0] "25" and resultArray[1] the array.
				// The pipes are escaped because split takes a regex. A reply without the separator
				// makes resultArray[1] throw, which ends in null.
				String[] resultArray = result.split("\\|\\|\\|");
				JSONArray jsonObjs = new JSONArray(resultArray[1]);
				for(int i=0;i<jsonObjs.length();i++){
					JSONObject jsonObj = (JSONObject)jsonObjs.opt(i);
					HostessModel hostessModel = new HostessModel();
					hostessModel.setHostessId(jsonObj.getInt("hostess_id"));
					hostessModel.setHostessName(jsonObj.getString("hostess_name"));
					hostessModel.setHostessSourcePic(jsonObj.getString("hostess_source_pic"));
					// The same total is copied onto every item, so a pager can read it from any
					// element. An empty array gives an empty list, not null.
					hostessModel.setMaxNumber(Integer.parseInt(resultArray[0]));
					hostessModels.add(hostessModel);
				}
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			hostessModels = null;
		}
		return hostessModels;
	}	
}
