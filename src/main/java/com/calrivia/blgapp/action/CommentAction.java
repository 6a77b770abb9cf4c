/*
 * Fetches member comments from the server, either all comments on one goods item or all comments
 * written by one member. Both methods POST a single id, read the reply as a JSON array and map
 * each element into a CommentModel with the same six fields. The reply "noData", a network failure
 * or a missing key all give null rather than an empty or partial list.
 */
package com.calrivia.blgapp.action;

import com.calrivia.blgapp.model.CommentModel;
import com.calrivia.blgapp.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommentAction {
	/**
	 * 根据产品ID获取全部点评
	 * @return	评论列表
	 */
	public static List<CommentModel> getAllDataByGoodsId(Integer goods_id){
		try{
			List<NameValuePair> params = new ArrayList<>();
			// goods_id is sent as its decimal string; a null id throws inside the try and the
			// method returns null.
			params.add(new BasicNameValuePair("goods_id",goods_id.toString()));
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=comment&act=get_goods_comment",params);
			if("noData".equals(result)){
				return null;
			}else{
				List<CommentModel> commentList = new ArrayList<>();
				JSONArray jsonObjs = new JSONArray(result);
				for(int i = 0; i < jsonObjs.length(); i++){
					JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
					CommentModel commentModel = new CommentModel();
					commentModel.setCommentId(jsonObj.getInt("member_comment_id"));
					commentModel.setCommentTitle(jsonObj.getString("member_comment_title"));
					commentModel.setCommentContent(jsonObj.getString("member_comment_content"));
					commentModel.setCommentCreateTime(jsonObj.getString("member_comment_create_time"));
					commentModel.setCommentModifyTime(jsonObj.getString("member_comment_modify_time"));
					// member_name is read from the same element, so each comment carries its
					// author's name without a further request.
					commentModel.setMemberName(jsonObj.getString("member_name"));
					commentList.add(commentModel);
				}
				return commentList;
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
	
	/**
	 * 根据用户ID获取点评
	 * @return	评论列表
	 */
	public static List<CommentModel> getAllCommentByMemberId(Integer member_id){
		try{
			List<NameValuePair> params = new ArrayList<>();
			// Same request shape as the goods lookup, but keyed by member_id and sent to the
			// member-comment action; the parsing below is identical.
			params.add(new BasicNameValuePair("member_id",member_id.toString()));
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=comment&act=get_member_comment",params);
			if("noData".equals(result)){
				return null;
			}else{
				List<CommentModel> commentList = new ArrayList<>();
				JSONArray jsonObjs = new JSONArray(result);
				for(int i = 0; i < jsonObjs.length(); i++){
					JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
					CommentModel commentModel = new CommentModel();
					commentModel.setCommentId(jsonObj.getInt("member_comment_id"));
					commentModel.setCommentTitle(jsonObj.getString("member_comment_title"));
					commentModel.setCommentContent(jsonObj.getString("member_comment_content"));
					commentModel.setCommentCreateTime(jsonObj.getString("member_comment_create_time"));
					commentModel.setCommentModifyTime(jsonObj.getString("member_comment_modify_time"));
					commentModel.setMemberName(jsonObj.getString("member_name"));
					commentList.add(commentModel);
				}
				return commentList;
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
