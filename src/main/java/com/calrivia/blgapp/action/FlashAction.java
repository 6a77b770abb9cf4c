/*
 * Posts to a fixed URL through NetUtil and turns the JSON array reply into FlashModel objects,
 * returning null for a "noData" reply or any failure.
 */
package com.calrivia.blgapp.action;

import com.calrivia.blgapp.model.FlashModel;
import com.calrivia.blgapp.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlashAction {

	/**
	 * Loads the flash entries from the server; returns null when there is no data or on error.
	 */
	public static List<FlashModel> getAllData() {
		try {
			String url = "http://api.example/android/?blg=flash&act=show";
			String result = NetUtil.sendDataByHttpClientPost(url, null);
			System.out.println(url);
			List<FlashModel> list =null;
			// The "noData" reply is not JSON, so it is checked before parsing; an empty array "[]"
			// gives an empty list instead of null.
			if("noData".equals(result)){
				return list;
			}else{
			list = new ArrayList<FlashModel>();
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				// A non-object element or a missing key throws, and the catch then returns null,
				// dropping entries already parsed.
				JSONObject elem = (JSONObject) array.opt(i);
				FlashModel flashModel = new FlashModel();
				flashModel.setFlashId(elem.getInt("flash_id"));
				flashModel.setFlashName(elem.getString("flash_name"));
				flashModel.setFlashHyperlink(elem.getString("flash_hyperlink"));
				flashModel
						.setFlashSourcePic(elem.getString("flash_source_pic"));
				list.add(flashModel);
			}
			return list;}

		} catch (Exception e) {
			System.out.println("Json\u6570\u636e\u89e3\u6790\u51fa\u9519\uff01");
			e.printStackTrace();
		}

		return null;
	}

}
