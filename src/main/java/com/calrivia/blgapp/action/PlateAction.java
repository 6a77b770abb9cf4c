/*
 * Reads the shop's plates and the categories under a plate. getAllData takes the full plate list,
 * each plate with its picture and two featured goods. getCategoryDataByPlateId posts a plate id
 * and reads that plate's category rows. Both return null for the reply "noData" or any exception,
 * and an empty list for an empty JSON array.
 */
package com.calrivia.blgapp.action;

import com.calrivia.blgapp.model.CategoryModel;
import com.calrivia.blgapp.model.PlateModel;
import com.calrivia.blgapp.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class PlateAction {
	public static List<PlateModel> getAllData(){
		List<PlateModel> plateModels = null;
		try {
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=plate&act=all",null);
			if("noData".equals(result)){
			}else{
				plateModels = new ArrayList<PlateModel>();
				JSONArray jsonObjs = new JSONArray(result);
				for(int i=0;i<jsonObjs.length();i++){
					// A non-object element makes the cast throw, and the whole list becomes null.
					JSONObject jsonObj = (JSONObject)jsonObjs.opt(i);
					PlateModel plateModel = new PlateModel();
					// Every key must be present. One missing field in any plate makes getInt or
					// getString throw and discards the whole list.
					plateModel.setPlateId(jsonObj.getInt("plate_id"));
					plateModel.setPlateName(jsonObj.getString("plate_name"));
					plateModel.setPlatePic(jsonObj.getString("plate_pic"));
					plateModel.setFirstGoodsId(jsonObj.getInt("goods_id_1"));
					plateModel.setFirstGoodsName(jsonObj.getString("goods_name_1"));
					plateModel.setFirstGoodsPrice(jsonObj.getString("goods_price_1"));
					plateModel.setFirstGoodsSmallPic(jsonObj.getString("goods_small_pic_1"));
					plateModel.setSecondGoodsId(jsonObj.getInt("goods_id_2"));
					plateModel.setSecondGoodsName(jsonObj.getString("goods_name_2"));
					plateModel.setSecondGoodsPrice(jsonObj.getString("goods_price_2"));
					plateModel.setSecondtGoodsSmallPic(jsonObj.getString("goods_small_pic_2"));
					plateModels.add(plateModel);
				}
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			plateModels = null;
		}
		return plateModels;
	}	
	public static List<CategoryModel> getCategoryDataByPlateId(Integer plate_id){
		List<CategoryModel> categoryModels = null;
		try {
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			// A null plate_id makes toString throw, which the catch turns into null.
			paramsList.add(new BasicNameValuePair("plate_id",plate_id.toString()));
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=plate&act=category",paramsList);
			if("noData".equals(result)){
			}else{
				categoryModels = new ArrayList<CategoryModel>();
				JSONArray jsonObjs = new JSONArray(result);
				for(int i=0;i<jsonObjs.length();i++){
					JSONObject jsonObj = (JSONObject)jsonObjs.opt(i);
					CategoryModel categoryModel = new CategoryModel();
					categoryModel.setProductclassId(jsonObj.getInt("productclass_id"));
					categoryModel.setProductclassPid(jsonObj.getInt("productclass_pid"));
					categoryModel.setProductclassName(jsonObj.getString("productclass_name"));
					// The key is spelled is_has_Child with a capital C and must match the reply
					// exactly, because JSON keys are case-sensitive.
					categoryModel.setIsHasChild(jsonObj.getInt("is_has_Child"));
					// Both flags are stored as ints exactly as received, and their range is not
					// checked here.
					categoryModel.setIsHasGoods(jsonObj.getInt("is_has_goods"));
					categoryModels.add(categoryModel);
				}
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			categoryModels = null;
		}
		return categoryModels;
	}		
}
