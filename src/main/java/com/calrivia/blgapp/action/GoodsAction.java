/*
 * Fetches goods data from the shop server and turns the JSON text it returns into GoodsModel,
 * GoodsTypeModel, GoodsColorModel and GoodsPhotoModel objects. Each method, either directly or
 * through a private helper, sends one POST through NetUtil to a URL chosen in code, with its form
 * parameters if it has any. A reply equal to the literal text noData is treated as no result. Any
 * other reply is parsed as a JSON array or object, field by field. Paged endpoints reply with a
 * total count and a JSON array joined by three pipe characters, and that count is copied into
 * every model as maxNumber. The class holds no state, so calls can come in any order, and each one
 * returns null both on noData and on any exception.
 */
package com.calrivia.blgapp.action;

import com.calrivia.blgapp.model.GoodsColorModel;
import com.calrivia.blgapp.model.GoodsModel;
import com.calrivia.blgapp.model.GoodsPhotoModel;
import com.calrivia.blgapp.model.GoodsTypeModel;
import com.calrivia.blgapp.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All members are static and keep no fields, so the class is used without an instance, and
 * concurrent calls share nothing but NetUtil.
 */
public class GoodsAction {

	/**
	 * 方法描述：获取商品属性值
	 * @return
	 */
	public static List<GoodsTypeModel> getOneDataAllType(String goods_type_id) {
		// Starts as null so that the noData reply and every failure path return null. A reply of
		// an empty JSON array "[]" instead yields an empty list, so callers must check for null
		// before iterating.
		List<GoodsTypeModel> list = null;
		
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();//参数
			params.add(new BasicNameValuePair("goods_type_id", goods_type_id));
			
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=goods&act=get_all_type", params);//通过post方法传递数据并获取数据
			
			// The marker is compared before any parsing because noData isn't valid JSON, and
			// passing it to JSONArray would throw and end up in the catch block anyway.
			if("noData".equals(result)){
				return list;
			}else{
				list = new ArrayList<GoodsTypeModel>();
				
				// A reply that isn't a JSON array, for example an HTML error page, throws here,
				// and the method returns null.
				JSONArray jsonObjs = new JSONArray(result);//将得到的Json格式数据转存到JSONArray对象中
				
				for (int i = 0; i < jsonObjs.length(); i++) {//遍历数组对象
					// opt doesn't throw on an index, but the cast throws ClassCastException if an
					// element is not an object, for example a bare number. The catch then discards
					// the whole list.
					JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);//jsonObjs中取出JSONObject对象
					
					GoodsTypeModel goodsTypeModel = new GoodsTypeModel();//把取出的数据放到模型中
					// getInt and getString throw JSONException when a key is missing, so one
					// incomplete entry makes the method return null rather than a shorter list.
					goodsTypeModel.setGoodsTypeId(jsonObj.getInt("type_id"));
					goodsTypeModel.setGoodsTypeName(jsonObj.getString("type_name"));
					
					list.add(goodsTypeModel);
				}
			}
		} catch (Exception e) {
			// The message and stack trace go only to standard output, so callers learn of the
			// failure only through the null return.
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			// Clearing the list drops any entries already added before the failure, so a caller
			// never receives a partial result.
			list = null;
		}
		
		return list;
	}
	
	/**
	 * 方法描述：获取商品颜色值
	 * @return
	 */
	public static List<GoodsColorModel> getOneDataAllColor(String goods_color_id) {
		// Same flow as the type reader, but it posts goods_color_id to the color endpoint and
		// reads color_id and color_name from each object.
		List<GoodsColorModel> list = null;
		
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();//参数
			params.add(new BasicNameValuePair("goods_color_id", goods_color_id));
			
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=goods&act=get_all_color", params);//通过post方法传递数据并获取数据
			
			if("noData".equals(result)){//无数据
				return list;
			}else{
				list = new ArrayList<GoodsColorModel>();
				
				JSONArray jsonObjs = new JSONArray(result);//将得到的Json格式数据转存到JSONArray对象中
				
				for (int i = 0; i < jsonObjs.length(); i++) {//遍历数组对象
					JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);//jsonObjs中取出JSONObject对象
					
					GoodsColorModel goodsColorModel = new GoodsColorModel();//把取出的数据放到模型中
					goodsColorModel.setGoodsColorId(jsonObj.getInt("color_id"));
					goodsColorModel.setGoodsColorName(jsonObj.getString("color_name"));
					
					list.add(goodsColorModel);
				}
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			list = null;
		}
		
		return list;
	}
	
	
	/**
	 * 方法描述：从服务器获取商品信息
	 * @return
	 */
	public static List<GoodsModel> getDataByCategoryId(Integer c_id) {
		// Delegates to the shared category parser with the unpaged endpoint. That reply is a plain
		// JSON array with no count prefix, so maxNumber stays unset on these models.
		return getAllDataByCategoryId("http://www.shop.example/android/?blg=goods&act=get_c_goods",c_id);
	}
	
	/**
	 * 方法描述：从服务器获取商品信息（共用方法）
	 * @return
	 */
	private static List<GoodsModel> getAllDataByCategoryId(String str_url,Integer c_id) {
		List<GoodsModel> list = null;
		
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();//参数
			// c_id.toString() throws NullPointerException for a null id before any request is
			// sent, and the catch turns that into a null result.
			params.add(new BasicNameValuePair("c_id", c_id.toString()));
			
			String result = NetUtil.sendDataByHttpClientPost(str_url, params);//通过post方法传递数据并获取数据
			
			if("noData".equals(result)){//无数据
				return list;
			}else{
				list = new ArrayList<GoodsModel>();
				
				JSONArray jsonObjs = new JSONArray(result);//将得到的Json格式数据转存到JSONArray对象中
				
				for (int i = 0; i < jsonObjs.length(); i++) {//遍历数组对象
					JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);//jsonObjs中取出JSONObject对象
					
					GoodsModel goodsModel = new GoodsModel();//把取出的数据放到模型中
					goodsModel.setGoodsId(jsonObj.getInt("goods_id"));
					goodsModel.setGoodsPrice(jsonObj.getString("goods_price"));
					goodsModel.setGoodsMarketPrice(jsonObj.getString("goods_market_price"));
					goodsModel.setGoodsListPic(jsonObj.getString("goods_list_pic"));
					goodsModel.setGoodsSmallPic(jsonObj.getString("goods_small_pic"));
					goodsModel.setGoodsName(jsonObj.getString("goods_name"));
					
					list.add(goodsModel);
				}
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			list = null;
		}
		
		return list;
	}
	
	/**
	 * 方法描述：从服务器获取商品默认分页信息
	 * @param c_id 商品栏目id
	 * @param currentPage
	 * @param pageItems
	 * @return
	 */
	public static List<GoodsModel> getDefaultGoodsByCategoryId(Integer c_id,Integer currentPage,Integer pageItems) {
		// The three category wrappers differ only in the act value of the URL (get_c_default,
		// get_c_sale, get_c_price). The request, the split and the parsing all come from
		// getAllDataByCategoryIdPage.
		return getAllDataByCategoryIdPage("http://www.shop.example/android/?blg=goods&act=get_c_default",c_id,currentPage,pageItems);
	}
	
	/**
	 * 方法描述：从服务器获取商品销售分页信息
	 * @param c_id 商品栏目id
	 * @param currentPage
	 * @param pageItems
	 * @return
	 */
	public static List<GoodsModel> getSaleGoodsByCategoryId(Integer c_id,Integer currentPage,Integer pageItems) {
		return getAllDataByCategoryIdPage("http://www.shop.example/android/?blg=goods&act=get_c_sale",c_id,currentPage,pageItems);
	}
	
	/**
	 * 方法描述：从服务器获取商品价格分页信息
	 * @param c_id 商品栏目id
	 * @param currentPage
	 * @param pageItems
	 * @return
	 */
	public static List<GoodsModel> getPriceGoodsByCategoryId(Integer c_id,Integer currentPage,Integer pageItems) {
		return getAllDataByCategoryIdPage("http://www.shop.example/android/?blg=goods&act=get_c_price",c_id,currentPage,pageItems);
	}
	
	/**
	 * 方法描述：从服务器获取分页信息（共用）
	 * @param c_id 商品栏目id
	 * @param currentPage
	 * @param pageItems
	 * @return
	 */
	private static List<GoodsModel> getAllDataByCategoryIdPage(String str_url,Integer c_id,Integer currentPage,Integer pageItems) {
		List<GoodsModel> list = null;
		
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();//参数
			// c_id must be non-null because toString is called on it. currentPage and pageItems
			// are instead joined with an empty string, so a null page value is sent as the text
			// null rather than failing here.
			params.add(new BasicNameValuePair("c_id", c_id.toString()));
			params.add(new BasicNameValuePair("currentPage", currentPage+""));
			params.add(new BasicNameValuePair("pageItems", pageItems+""));
			
			String result = NetUtil.sendDataByHttpClientPost(str_url, params);//通过post方法传递数据并获取数据
			
			if("noData".equals(result)){//无数据
				return list;
			}else{
				list = new ArrayList<GoodsModel>();
				
				// The reply has the form count|||jsonArray, and the pipes are escaped because an
				// unescaped | means alternation in a regex. For a reply of 42|||[{...},{...}],
				// resultArray[0] is 42 and resultArray[1] is the two-item array.
				String[] resultArray = result.split("\\|\\|\\|");//分割出总条数和Json数据
				// If the separator is absent, split returns one element, and reading index 1
				// throws ArrayIndexOutOfBoundsException, which the catch turns into a null result.
				JSONArray jsonObjs = new JSONArray(resultArray[1]);//将得到的Json格式数据转存到JSONArray对象中
				
				for (int i = 0; i < jsonObjs.length(); i++) {//遍历数组对象
					JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);//jsonObjs中取出JSONObject对象
					
					GoodsModel goodsModel = new GoodsModel();//把取出的数据放到模型中
					goodsModel.setGoodsId(jsonObj.getInt("goods_id"));
					goodsModel.setGoodsPrice(jsonObj.getString("goods_price"));
					goodsModel.setGoodsMarketPrice(jsonObj.getString("goods_market_price"));
					goodsModel.setGoodsListPic(jsonObj.getString("goods_list_pic"));
					goodsModel.setGoodsSmallPic(jsonObj.getString("goods_small_pic"));
					goodsModel.setGoodsName(jsonObj.getString("goods_name"));
					// The total is parsed once per item and copied into every model, so in the 42
					// example both models get maxNumber 42. A page with no items never parses the
					// count, and the caller gets only an empty list.
					goodsModel.setMaxNumber(Integer.parseInt(resultArray[0]));
					
					list.add(goodsModel);
				}
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			list = null;
		}
		
		return list;
	}
	
	/**
	 * 方法描述：从服务器获取搜索分页信息
	 * @param key_word 关键词
	 * @param currentPage
	 * @param pageItems
	 * @return
	 */
	public static List<GoodsModel> getDefaultSearchGoodsPage(String key_word,Integer currentPage,Integer pageItems) {
		// The search wrappers mirror the category ones but send key_word instead of c_id.
		// default_search, sale_search and price_search change only the act value and the blg value
		// is search.
		return getAllSearchGoodsPage("http://www.shop.example/android/?blg=search&act=default_search",key_word,currentPage,pageItems);
	}

	/**
	 * 方法描述：从服务器获取搜索销售分页信息
	 * @param key_word 关键词
	 * @param currentPage
	 * @param pageItems
	 * @return
	 */
	public static List<GoodsModel> getSaleSearchGoodsPage(String key_word,Integer currentPage,Integer pageItems) {
		return getAllSearchGoodsPage("http://www.shop.example/android/?blg=search&act=sale_search",key_word,currentPage,pageItems);
	}
	
	/**
	 * 方法描述：从服务器获取搜索价格分页信息
	 * @param key_word 关键词
	 * @param currentPage
	 * @param pageItems
	 * @return
	 */
	public static List<GoodsModel> getPriceSearchGoodsPage(String key_word,Integer currentPage,Integer pageItems) {
		return getAllSearchGoodsPage("http://www.shop.example/android/?blg=search&act=price_search",key_word,currentPage,pageItems);
	}
	
	
	/**
	 * 方法描述：从服务器获取搜索分页信息（共用）
	 * @param key_word 关键词
	 * @param currentPage
	 * @param pageItems
	 * @return
	 */
	private static List<GoodsModel> getAllSearchGoodsPage(String str_url,String key_word,Integer currentPage,Integer pageItems) {
		// Parsing matches getAllDataByCategoryIdPage, including the count|||json split and the
		// count copied into maxNumber. Only the first form parameter differs.
		List<GoodsModel> list = null;
		
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();//参数
			params.add(new BasicNameValuePair("key_word", key_word));
			// As in the category pager, the page values go through string concatenation, so null
			// becomes the text null, while key_word is placed in the pair exactly as given.
			params.add(new BasicNameValuePair("currentPage", currentPage+""));
			params.add(new BasicNameValuePair("pageItems", pageItems+""));
			
			String result = NetUtil.sendDataByHttpClientPost(str_url, params);//通过post方法传递数据并获取数据
			
			if("noData".equals(result)){//无数据
				return list;
			}else{
				list = new ArrayList<GoodsModel>();
				
				String[] resultArray = result.split("\\|\\|\\|");//分割出总条数和Json数据
				JSONArray jsonObjs = new JSONArray(resultArray[1]);//将得到的Json格式数据转存到JSONArray对象中
				
				for (int i = 0; i < jsonObjs.length(); i++) {//遍历数组对象
					JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);//jsonObjs中取出JSONObject对象
					
					GoodsModel goodsModel = new GoodsModel();//把取出的数据放到模型中
					goodsModel.setGoodsId(jsonObj.getInt("goods_id"));
					goodsModel.setGoodsPrice(jsonObj.getString("goods_price"));
					goodsModel.setGoodsMarketPrice(jsonObj.getString("goods_market_price"));
					goodsModel.setGoodsListPic(jsonObj.getString("goods_list_pic"));
					goodsModel.setGoodsSmallPic(jsonObj.getString("goods_small_pic"));
					goodsModel.setGoodsName(jsonObj.getString("goods_name"));
					goodsModel.setMaxNumber(Integer.parseInt(resultArray[0]));
					
					list.add(goodsModel);
				}
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			list = null;
		}
		
		return list;
	}
	
	/**
	 * 方法描述：从服务器获取相关图片
	 * @return
	 */
	public static List<GoodsPhotoModel> getPicDataByGoodsId(Integer goods_id) {
		// goods_id must be non-null because toString is called on it. Only photo_list_pic is read
		// from each entry, so every returned model carries that one field and nothing else.
		List<GoodsPhotoModel> list = null;
		
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();//参数
			params.add(new BasicNameValuePair("goods_id", goods_id.toString()));
			
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=goods&act=all_pic", params);//通过post方法传递数据并获取数据
			
			if("noData".equals(result)){//无数据
				return list;
			}else{
				list = new ArrayList<GoodsPhotoModel>();
				
				JSONArray jsonObjs = new JSONArray(result);//将得到的Json格式数据转存到JSONArray对象中
				
				for (int i = 0; i < jsonObjs.length(); i++) {//遍历数组对象
					JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);//jsonObjs中取出JSONObject对象
					
					GoodsPhotoModel goodsPhotoModel = new GoodsPhotoModel();//把取出的数据放到模型中
					goodsPhotoModel.setPhotoListPic(jsonObj.getString("photo_list_pic"));
					
					list.add(goodsPhotoModel);
				}
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			list = null;
		}
		
		return list;
	}
	
	/**
	 * 方法描述：通过商品id取出一条数据
	 * @param goods_id
	 * @return
	 */
	public static GoodsModel getOneData(Integer goods_id) {
		// This endpoint answers with a single JSON object, not an array, so the reply is parsed
		// with JSONObject. A reply that is an array fails into the catch.
		GoodsModel goodsModel = null;
		
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();//参数
			params.add(new BasicNameValuePair("goods_id", goods_id.toString()));
			
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=goods&act=one", params);//通过post方法传递数据并获取数据
			
			if("noData".equals(result)){//无数据
				return goodsModel;
			}else{
				JSONObject jsonObj = new JSONObject(result);//将得到的Json格式数据转存到JSONObject对象中
				
				goodsModel = new GoodsModel();//转移数据
				goodsModel.setGoodsId(jsonObj.getInt("goods_id"));
				goodsModel.setGoodsPrice(jsonObj.getString("goods_price"));
				goodsModel.setGoodsListPic(jsonObj.getString("goods_list_pic"));
				goodsModel.setGoodsSmallPic(jsonObj.getString("goods_small_pic"));
				goodsModel.setGoodsName(jsonObj.getString("goods_name"));
				goodsModel.setGoodsSN(jsonObj.getString("goods_sn"));
				goodsModel.setGoodsBrandName(jsonObj.getString("goods_brand_name"));
				goodsModel.setGoodsIntegral(jsonObj.getString("goods_integral"));
				// Type and color are both read with getString rather than getInt, so the model
				// receives them as strings, unlike goods_id.
				goodsModel.setGoodsTypeId(jsonObj.getString("goods_type_id"));
				goodsModel.setGoodsColorId(jsonObj.getString("goods_color_id"));
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			// Resetting to null discards a model whose fields were only partly filled when a later
			// key turned out to be missing.
			goodsModel = null;
		}
		
		return goodsModel;
	}
	
	/**
	 * 方法描述：通过商品id取出一条数据
	 * @param goods_id
	 * @return
	 */
	public static GoodsModel getOneContentData(Integer goods_id) {
		// Reads only goods_id and goods_desc from the one_content endpoint. Every other field of
		// the returned model keeps the value a new GoodsModel starts with.
		GoodsModel goodsModel = null;
		
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();//参数
			params.add(new BasicNameValuePair("goods_id", goods_id.toString()));
			
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=goods&act=one_content", params);//通过post方法传递数据并获取数据
			
			if("noData".equals(result)){//无数据
				return goodsModel;
			}else{
				JSONObject jsonObj = new JSONObject(result);//将得到的Json格式数据转存到JSONObject对象中
				
				goodsModel = new GoodsModel();//转移数据
				goodsModel.setGoodsId(jsonObj.getInt("goods_id"));
				goodsModel.setGoodsDesc(jsonObj.getString("goods_desc"));
				
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			goodsModel = null;
		}
		
		return goodsModel;
	}
	
	/**
	 * 方法描述：通过商品id取出一条数据
	 * @param goods_id
	 * @return
	 */
	public static GoodsModel getOneBasicData(Integer goods_id) {
		// Reads ten keys from the one_basic endpoint (id, price, name, brand, integral, serial, zp
		// name, market price, type name, color name). If any one of them is missing, the whole
		// result becomes null.
		GoodsModel goodsModel = null;
		
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();//参数
			params.add(new BasicNameValuePair("goods_id", goods_id.toString()));
			
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=goods&act=one_basic", params);//通过post方法传递数据并获取数据
			
			if("noData".equals(result)){//无数据
				return goodsModel;
			}else{
				// The same noData check and single-object parse as getOneData apply, so a JSON
				// array reply throws here and returns null.
				JSONObject jsonObj = new JSONObject(result);//将得到的Json格式数据转存到JSONObject对象中
				
				goodsModel = new GoodsModel();//转移数据
				goodsModel.setGoodsId(jsonObj.getInt("goods_id"));
				goodsModel.setGoodsPrice(jsonObj.getString("goods_price"));
				goodsModel.setGoodsName(jsonObj.getString("goods_name"));
				goodsModel.setGoodsBrandName(jsonObj.getString("goods_brand_name"));
				goodsModel.setGoodsIntegral(jsonObj.getString("goods_integral"));
				
				// Unlike getOneData, this reads the type and color names directly instead of their
				// ids. It also reads the market price.
				goodsModel.setGoodsSN(jsonObj.getString("goods_sn"));
				goodsModel.setGoodsZPName(jsonObj.getString("goods_zp_name"));
				goodsModel.setGoodsMarketPrice(jsonObj.getString("goods_market_price"));
				goodsModel.setGoodsTypeName(jsonObj.getString("goods_type_name"));
				goodsModel.setGoodsColorName(jsonObj.getString("goods_color_name"));
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			goodsModel = null;
		}
		
		return goodsModel;
	}
	
	/**
	 * 方法描述：获取会员收藏的商品信息
	 * @param member_id
	 * @return
	 */
	public static List<GoodsModel> getAllGoodsByMemberId(Integer member_id) {
		// Posts member_id to the member collection endpoint and parses an unpaged JSON array, so
		// no maxNumber is set. A null member_id fails at toString and yields null.
		List<GoodsModel> list = null;
		
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();//参数
			params.add(new BasicNameValuePair("member_id", member_id.toString()));
			
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=member&act=get_collection", params);//通过post方法传递数据并获取数据
			
			if("noData".equals(result)){
				return list;
			}else{
				list = new ArrayList<GoodsModel>();
				
				JSONArray jsonObjs = new JSONArray(result);//将得到的Json格式数据转存到JSONArray对象中
				
				for (int i = 0; i < jsonObjs.length(); i++) {//遍历数组对象
					JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);//jsonObjs中取出JSONObject对象
					
					GoodsModel goodsModel = new GoodsModel();//把取出的数据放到模型中
					goodsModel.setGoodsId(jsonObj.getInt("goods_id"));
					goodsModel.setGoodsPrice(jsonObj.getString("goods_price"));
					goodsModel.setGoodsMarketPrice(jsonObj.getString("goods_market_price"));
					goodsModel.setGoodsListPic(jsonObj.getString("goods_list_pic"));
					goodsModel.setGoodsSmallPic(jsonObj.getString("goods_small_pic"));
					goodsModel.setGoodsName(jsonObj.getString("goods_name"));
					
					list.add(goodsModel);
				}
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			list = null;
		}
		
		return list;
	}
	
	/**
	 * 方法描述：首页获取商品信息
	 * @param urlString
	 * @return
	 */
	private static List<GoodsModel> getAllGoodsByIndex3(String urlString) {
		// Shared by the four home-page readers. It passes null as the parameter list, so no form
		// values are sent, and unlike the category readers it never reads goods_market_price.
		List<GoodsModel> list = null;
		
		try {
			String result = NetUtil.sendDataByHttpClientPost(urlString, null);//通过post方法传递数据并获取数据
			
			if("noData".equals(result)){//无数据
				return list;
			}else{
				list = new ArrayList<GoodsModel>();
				
				// The reply is a bare JSON array without a count prefix, so no split is done and
				// maxNumber is left unset.
				JSONArray jsonObjs = new JSONArray(result);//将得到的Json格式数据转存到JSONArray对象中
				
				for (int i = 0; i < jsonObjs.length(); i++) {//遍历数组对象
					JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);//jsonObjs中取出JSONObject对象
					
					GoodsModel goodsModel = new GoodsModel();//把取出的数据放到模型中
					goodsModel.setGoodsId(jsonObj.getInt("goods_id"));
					goodsModel.setGoodsPrice(jsonObj.getString("goods_price"));
					goodsModel.setGoodsListPic(jsonObj.getString("goods_list_pic"));
					goodsModel.setGoodsSmallPic(jsonObj.getString("goods_small_pic"));
					goodsModel.setGoodsName(jsonObj.getString("goods_name"));
					
					list.add(goodsModel);
				}
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			list = null;
		}
		
		return list;
	}
	
	/**
	 * 方法描述：首页获取最新
	 * @return
	 */
	public static List<GoodsModel> getAllGoodsByNew3() {
		// Each home-page wrapper only selects an act value ending in _3 and relies on
		// getAllGoodsByIndex3 for the request and the parsing.
		return getAllGoodsByIndex3("http://www.shop.example/android/?blg=goods&act=get_new_goods_3");
	}
	
	/**
	 * 方法描述：首页获热门推荐
	 * @return
	 */
	public static List<GoodsModel> getAllGoodsByHotCommend3() {
		return getAllGoodsByIndex3("http://www.shop.example/android/?blg=goods&act=get_commend_goods_3");
	}
	
	/**
	 * 方法描述：首页获电视最新
	 * @return
	 */
	public static List<GoodsModel> getAllGoodsByTVHot3() {
		return getAllGoodsByIndex3("http://www.shop.example/android/?blg=goods&act=get_new_tvhot_3");
	}
	
	/**
	 * 方法描述：首页获取排行商品
	 * @return
	 */
	public static List<GoodsModel> getAllGoodsByHotSort3() {
		return getAllGoodsByIndex3("http://www.shop.example/android/?blg=goods&act=get_sort_goods_3");
	}
	
	/**
	 * 方法描述：获取女主播的所有商品
	 * @param hostess_id
	 * @param currentPage
	 * @param pageItems
	 * @return
	 */
	public static List<GoodsModel> getAllHostessGoods(Integer hostess_id,Integer currentPage,Integer pageItems) {
		List<GoodsModel> list = null;
		
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();//参数
			// Paged like the category readers, but keyed by hostess_id on the hostess endpoint. A
			// null hostess_id fails at toString, while null page values are sent as the text null.
			params.add(new BasicNameValuePair("hostess_id", hostess_id.toString()));
			params.add(new BasicNameValuePair("currentPage", currentPage+""));
			params.add(new BasicNameValuePair("pageItems", pageItems+""));
			
			String result = NetUtil.sendDataByHttpClientPost("http://www.shop.example/android/?blg=hostess&act=all_goods", params);//通过post方法传递数据并获取数据
			
			if("noData".equals(result)){
				return list;
			}else{
				list = new ArrayList<GoodsModel>();
				
				// Splits the reply into the total count and the goods array, as in
				// getAllDataByCategoryIdPage. A reply without the separator throws at index 1 and
				// returns null.
				String[] resultArray = result.split("\\|\\|\\|");//分割出总条数和Json数据
				JSONArray jsonObjs = new JSONArray(resultArray[1]);//将得到的Json格式数据转存到JSONArray对象中
				
				for (int i = 0; i < jsonObjs.length(); i++) {//遍历数组对象
					JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);//jsonObjs中取出JSONObject对象
					
					GoodsModel goodsModel = new GoodsModel();//把取出的数据放到模型中
					goodsModel.setGoodsId(jsonObj.getInt("goods_id"));
					goodsModel.setGoodsPrice(jsonObj.getString("goods_price"));
					goodsModel.setGoodsMarketPrice(jsonObj.getString("goods_market_price"));
					goodsModel.setGoodsListPic(jsonObj.getString("goods_list_pic"));
					goodsModel.setGoodsSmallPic(jsonObj.getString("goods_small_pic"));
					goodsModel.setGoodsName(jsonObj.getString("goods_name"));
					goodsModel.setMaxNumber(Integer.parseInt(resultArray[0]));
					
					list.add(goodsModel);
				}
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			list = null;
		}
		
		return list;
	}
	
	/**
	 * 方法描述：获取更多商品所有信息
	 * @param list_id 列表类型（1最新，2推荐，3电视热销，4排行）
	 * @param currentPage
	 * @param pageItems
	 * @return
	 */
	public static List<GoodsModel> getAllListGoods(Integer list_id,Integer currentPage,Integer pageItems) {
		List<GoodsModel> list = null;
		
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();//参数
			params.add(new BasicNameValuePair("currentPage", currentPage+""));
			params.add(new BasicNameValuePair("pageItems", pageItems+""));
			String urlString = "";
			
			// list_id picks one of the _all endpoints: 1 maps to get_new_goods_all, 2 to
			// get_commend_goods_all, 3 to get_new_tvhot_all and 4 to get_sort_goods_all. A null
			// list_id throws NullPointerException when unboxed for the switch, and the catch
			// returns null.
			switch (list_id) {
			case 1: urlString = "http://www.shop.example/android/?blg=goods&act=get_new_goods_all";break;
			case 2: urlString = "http://www.shop.example/android/?blg=goods&act=get_commend_goods_all";break;
			case 3: urlString = "http://www.shop.example/android/?blg=goods&act=get_new_tvhot_all";break;
			case 4: urlString = "http://www.shop.example/android/?blg=goods&act=get_sort_goods_all";break;
			default:break;
			}
			
			String result = NetUtil.sendDataByHttpClientPost(urlString, params);//通过post方法传递数据并获取数据
			
			if("noData".equals(result)){
				return list;
			}else{
				list = new ArrayList<GoodsModel>();
				
				// Uses the same count|||json split as the other pagers. For a reply of 10|||[] the
				// list comes back empty and no maxNumber is recorded anywhere.
				String[] resultArray = result.split("\\|\\|\\|");//分割出总条数和Json数据
				JSONArray jsonObjs = new JSONArray(resultArray[1]);//将得到的Json格式数据转存到JSONArray对象中
				
				for (int i = 0; i < jsonObjs.length(); i++) {//遍历数组对象
					JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);//jsonObjs中取出JSONObject对象
					
					GoodsModel goodsModel = new GoodsModel();//把取出的数据放到模型中
					goodsModel.setGoodsId(jsonObj.getInt("goods_id"));
					goodsModel.setGoodsPrice(jsonObj.getString("goods_price"));
					goodsModel.setGoodsMarketPrice(jsonObj.getString("goods_market_price"));
					goodsModel.setGoodsListPic(jsonObj.getString("goods_list_pic"));
					goodsModel.setGoodsSmallPic(jsonObj.getString("goods_small_pic"));
					goodsModel.setGoodsName(jsonObj.getString("goods_name"));
					// Every model on the page receives the same total, so a caller can read it
					// from any element, for example the first, to work out how many pages remain.
					goodsModel.setMaxNumber(Integer.parseInt(resultArray[0]));
					
					list.add(goodsModel);
				}
			}
		} catch (Exception e) {
			System.out.println("Json数据解析出错！");
			e.printStackTrace();
			list = null;
		}
		
		return list;
	}
	
}
