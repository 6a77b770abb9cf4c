/*
 * Loads the message board as MessageModel objects, each pairing a member's message with the
 * admin's reply, either in full or one page at a time. Both methods post to the same message
 * endpoint. The paged one adds currentPage and pageItems fields and expects a count before the
 * JSON array. "noData" and any exception both give null, while an empty JSON array gives an empty
 * list.
 */
package com.calrivia.blgapp.action;

import com.calrivia.blgapp.model.MessageModel;
import com.calrivia.blgapp.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MessageAction {
	public static List<MessageModel> getAllData(){
		List<MessageModel> messageModels = null;
		try {
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=message&act=all",null);
			if("noData".equals(result)){
			}else{
				messageModels = new ArrayList<MessageModel>();
				JSONArray jsonObjs = new JSONArray(result);
				for(int i=0;i<jsonObjs.length();i++){
					// opt returns the element as an Object. A non-object element makes the cast
					// throw, and the whole list becomes null.
					JSONObject jsonObj = (JSONObject)jsonObjs.opt(i);
					MessageModel messageModel = new MessageModel();
					messageModel.setMessageId(jsonObj.getInt("member_message_id"));
					messageModel.setMemberName(jsonObj.getString("member_name"));
					messageModel.setMessageCreateTime(jsonObj.getString("member_message_create_time"));
					messageModel.setMessageContent(jsonObj.getString("member_message_content"));
					messageModel.setAdminName(jsonObj.getString("admin_name"));
					messageModel.setAdminContent(jsonObj.getString("admin_content"));
					messageModels.add(messageModel);
				}
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			messageModels = null;
		}
		return messageModels;
	}	
	/**
	 * This uses the same endpoint as getAllData, but here the reply must contain the "|||"
	 * separator. Without it, resultArray[1] throws and null is returned.
	 */
	public static List<MessageModel> getAllDataByPage(Integer currentPage,Integer pageItems){
		List<MessageModel> messageModels = null;
		try {
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			paramsList.add(new BasicNameValuePair("currentPage",""+currentPage));
			paramsList.add(new BasicNameValuePair("pageItems",""+pageItems));
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=message&act=all",paramsList);
			if("noData".equals(result)){
			}else{
				messageModels = new ArrayList<MessageModel>();
				// The reply has the shape "total|||[array]". For example, "12|||[...]" gives a
				// total of 12 and the array. The regex escapes the pipes.
				String[] resultArray = result.split("\\|\\|\\|");
				JSONArray jsonObjs = new JSONArray(resultArray[1]);
				for(int i=0;i<jsonObjs.length();i++){
					JSONObject jsonObj = (JSONObject)jsonObjs.opt(i);
					MessageModel messageModel = new MessageModel();
					messageModel.setMessageId(jsonObj.getInt("member_message_id"));
					messageModel.setMemberName(jsonObj.getString("member_name"));
					messageModel.setMessageCreateTime(jsonObj.getString("member_message_create_time"));
					messageModel.setMessageContent(jsonObj.getString("member_message_content"));
					messageModel.setAdminName(jsonObj.getString("admin_name"));
					messageModel.setAdminContent(jsonObj.getString("admin_content"));
					// Every item carries the same total, so a pager can read it from any element.
					messageModel.setMaxNumber(Integer.parseInt(resultArray[0]));
					messageModels.add(messageModel);
				}
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			messageModels = null;
		}
		return messageModels;
	}	
}
