/*
 * Fetches product categories from the server, either the child categories of a parent id as a list
 * or one category by its own id. Both methods POST the id as c_id, treat the reply "noData" as no
 * result and map the same five JSON fields into CategoryModel. Any network or parsing exception
 * also gives null.
 */
package com.calrivia.blgapp.action;

import com.calrivia.blgapp.model.CategoryModel;
import com.calrivia.blgapp.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryAction {
	
	/**
	 * 根据父ID获取子分类
	 * @param	父分类ID
	 * @return	子分类信息
	 */
	public static List<CategoryModel> getDataByCategoryId(Integer c_id){
		try{
			List<NameValuePair> params = new ArrayList<>();
			// c_id.toString() needs a non-null id; a null throws inside the try and the method
			// returns null.
			params.add(new BasicNameValuePair("c_id",c_id.toString()));
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=productclass&act=child",params);
			if("noData".equals(result)){
				return null;
			}else{
				List<CategoryModel> categoryList = new ArrayList<>();
				JSONArray jsonObjs = new JSONArray(result);
				for(int i = 0; i < jsonObjs.length(); i++){
					JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
					CategoryModel categoryModel = new CategoryModel();
					categoryModel.setProductclassId(jsonObj.getInt("productclass_id"));
					categoryModel.setProductclassPid(jsonObj.getInt("productclass_pid"));
					categoryModel.setProductclassName(jsonObj.getString("productclass_name"));
					// JSONObject keys are case-sensitive, so the capital C in is_has_Child must
					// match the reply exactly or the call returns null.
					categoryModel.setIsHasChild(jsonObj.getInt("is_has_Child"));
					categoryModel.setIsHasGoods(jsonObj.getInt("is_has_goods"));
					categoryList.add(categoryModel);
				}
				return categoryList;
			}
		}catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			try {
				return null;
			} catch (Exception e2) {
				return null;
			}
		}
	}

	public static CategoryModel getOneData(Integer c_id){
		try{
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("c_id",c_id.toString()));
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=productclass&act=one",params);
			if("noData".equals(result)){
				return null;
			}else{
				// Unlike the child-list call, this reply must be a single JSON object rather than
				// an array.
				JSONObject jsonObj = new JSONObject(result);
				CategoryModel categoryModel = new CategoryModel();
				categoryModel.setProductclassId(jsonObj.getInt("productclass_id"));
				categoryModel.setProductclassPid(jsonObj.getInt("productclass_pid"));
				categoryModel.setProductclassName(jsonObj.getString("productclass_name"));
				categoryModel.setIsHasChild(jsonObj.getInt("is_has_Child"));
				categoryModel.setIsHasGoods(jsonObj.getInt("is_has_goods"));
				return categoryModel;
			}
		}catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			return null;
		}
	}

}
