/*
 * Fetches the full bulletin list from the server by an HTTP POST with no parameters and turns the
 * JSON array reply into BulletinModel objects. The literal reply "noData" and any network or
 * parsing exception both give null, so callers must treat null as no bulletins.
 */
package com.calrivia.blgapp.action;

import com.calrivia.blgapp.model.BulletinModel;
import com.calrivia.blgapp.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BulletinAction {
	
	/**
	 * 获取公告列表全部数据
	 * @return	公告列表
	 */
	public static List<BulletinModel> getAllData(){
		try{
			//参数可以是null
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=bulletin&act=all",null);
			if("noData".equals(result)){
				return null;
			}else{
				List<BulletinModel> bulletinList = new ArrayList<>();
				// Each element must be an object with bulletin_id, bulletin_title, bulletin_time
				// and bulletin_content; a missing key throws, and the whole call then returns null
				// rather than a partial list.
				JSONArray jsonObjs = new JSONArray(result);
				for(int i = 0; i < jsonObjs.length(); i++){
					JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
					BulletinModel bulletinModel = new BulletinModel();
					bulletinModel.setBulletinId(jsonObj.getInt("bulletin_id"));
					bulletinModel.setBulletinTitle(jsonObj.getString("bulletin_title"));
					bulletinModel.setBulletinTime(jsonObj.getString("bulletin_time"));
					bulletinModel.setBulletinContent(jsonObj.getString("bulletin_content"));
					bulletinList.add(bulletinModel);
				}
				return bulletinList;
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
	
}
