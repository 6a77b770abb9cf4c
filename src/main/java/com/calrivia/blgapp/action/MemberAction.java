/*
 * Sends member account requests to the shop server: a name check, registration, login and adding a
 * goods item to a member's collection. Each method posts form fields through
 * NetUtil.sendDataByHttpClientPost and reduces the reply to a status string, with "error" for any
 * caught exception. Only login keeps state: it writes the returned profile into the private
 * "userinfo" SharedPreferences under user_ keys, where other code can read it back.
 */
package com.calrivia.blgapp.action;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrivia.blgapp.model.MemberModel;
import com.calrivia.blgapp.util.NetUtil;
import com.calrivia.blgapp.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberAction {
	/**
	 * Maps the reply "has", meaning the name is taken, to "fail". Every other reply is passed back
	 * unchanged, so callers compare against the server's own strings.
	 */
	public static String verifyMemberName(String member_name){
		String result = "";
		try {
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			paramsList.add(new BasicNameValuePair("member_name",member_name));
			String returnResult = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=member&act=is_exits",paramsList);
			if("has".equals(returnResult)){
				result = "fail";
			}else{
				result = returnResult;
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			result = "error";
		}
		return result;
	}	

	/**
	 * Posts the five registration fields from the model. "noData" becomes "fail", and other
	 * replies are returned as they are.
	 */
	public static String register(Context context, MemberModel memeberModel){
		String result = "";
		try {
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			paramsList.add(new BasicNameValuePair("member_name",memeberModel.getMemberName()));
			paramsList.add(new BasicNameValuePair("member_pass",memeberModel.getMemberPass()));
			paramsList.add(new BasicNameValuePair("member_email",memeberModel.getMemberEmail()));
			paramsList.add(new BasicNameValuePair("member_phone",memeberModel.getMemberPhone()));
			paramsList.add(new BasicNameValuePair("member_mobile",memeberModel.getMemberMobile()));
			String returnResult = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=member&act=register",paramsList);
			if("noData".equals(returnResult)){
				result = "fail";
			}else{
				result = returnResult;
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			result = "error";
		}
		return result;
	}
	public static String login(Context context, MemberModel memberModel) {
		String result = "";
		try {
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			paramsList.add(new BasicNameValuePair("member_name",memberModel.getMemberName()));
			paramsList.add(new BasicNameValuePair("member_pass",memberModel.getMemberPass()));
			String returnResult = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=member&act=login",paramsList);
			if("noData".equals(returnResult)){
				result = "fail";
			}else{
				// A missing key throws before commit, so nothing from a bad reply is saved and the
				// result is "error".
				JSONObject jsonObj = new JSONObject(returnResult);  
				
				SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE); 
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("user_member_id", jsonObj.getInt("member_id"));
				editor.putString("user_member_name", jsonObj.getString("member_name"));
				// The stored password is the SHA1 of the one the user typed, not a value taken
				// from the reply.
				editor.putString("user_member_pass", StringUtil.SHA1(memberModel.getMemberPass()));
				editor.putString("user_real_name", jsonObj.getString("member_pay_name"));
				editor.putString("user_address", jsonObj.getString("member_address"));
				editor.putString("user_zipcode", jsonObj.getString("member_zipcode"));
				editor.putString("user_email", jsonObj.getString("member_email"));
				editor.putString("user_phone", jsonObj.getString("member_phone"));
				editor.putString("user_mobile", jsonObj.getString("member_mobile"));
				// The login flag is stored as the string "true", not a boolean, so readers must
				// use getString.
				editor.putString("user_login", "true");
				editor.putString("user_last_time", jsonObj.getString("member_last_time"));
				editor.putString("user_order_number", jsonObj.getString("member_order_number"));
				editor.putString("user_integral", jsonObj.getString("member_integral"));
				// commit writes synchronously, so the profile is in place before "success" is
				// returned.
				editor.commit();
				
				result = "success";
			}
		} catch (JSONException e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			result = "error";
		}catch (Exception e) {
			e.printStackTrace();
			result = "error";
		}
		return result;
	}	
	public static String addCollection(Integer member_id,Integer goods_id){
		String result = "";
		try {
			// Logs the two ids to standard output before the request is sent.
			System.out.println(member_id+"**********"+goods_id);
			List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
			// A null id makes toString throw, which the catch turns into "error" without sending
			// anything.
			paramsList.add(new BasicNameValuePair("member_id",member_id.toString()));
			paramsList.add(new BasicNameValuePair("goods_id",goods_id.toString()));
			String returnResult = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=member&act=add_collection",paramsList);
			// "noData" becomes "fail", and any other reply is returned unchanged.
			if("noData".equals(returnResult)){
				result = "fail";
			}else{
				result = returnResult;
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			result = "error";
		}
		return result;
	}	
}
