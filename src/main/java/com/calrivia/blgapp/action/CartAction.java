/*
 * Stores the shopping cart in the local SQLite table "cart" through the database helper. Each
 * method gets the database, runs one insert, update, delete or query, and closes the database
 * again, so no connection is held between calls. Rows are keyed by cartId, and reads map the
 * stored columns back into CartModel objects.
 */
package com.calrivia.blgapp.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calrivia.blgapp.database.LglpDBOpenHelper;
import com.calrivia.blgapp.model.CartModel;

import java.util.ArrayList;
import java.util.List;

public class CartAction {

	/**
	 * Obtained from LglpDBOpenHelper.getInstance in the constructor; every method gets its
	 * database from this helper.
	 */
	private LglpDBOpenHelper dbOpenHelper;
	
	public CartAction(Context context){
		super();
		dbOpenHelper = LglpDBOpenHelper.getInstance(context);
	}
	
	/**
	 * 添加添加到购物车数据
	 * @param cartModel
	 */
	public void add(CartModel cartModel){
		// cartId is not put into the values, so the model's own cartId plays no part in an insert.
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		if(db.isOpen()){
			//向cart表中添加一条数据
			ContentValues values = new ContentValues();
			values.put("goodsId", cartModel.getGoodsId());
			values.put("goodsSN", cartModel.getGoodsSN());
			values.put("goodsName", cartModel.getGoodsName());
			values.put("goodsTypeName", cartModel.getGoodsTypeName());
			values.put("goodsColorName", cartModel.getGoodsColorName());
			values.put("goodsPrice", cartModel.getGoodsPrice());
			values.put("goodsSmallPic", cartModel.getGoodsSmallPic());
			values.put("goodsNumber", cartModel.getGoodsNumber());
			values.put("goodsBrandName", cartModel.getGoodsBrandName());
			values.put("goodsTotalPrice", cartModel.getGoodsTotalPrice());
			values.put("activeId", cartModel.getActiveId());
			values.put("activeGoodsPrice", cartModel.getActiveGoodsPrice());
			// The row id that insert returns is not used, so callers get no id for the new row
			// from this method.
			db.insert("cart", null, values);
			//关闭数据库
			db.close();
		}
	}
	
	/**
	 * 更新购物车数据
	 * @param cartModel
	 */
	public void update(CartModel cartModel){
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		if(db.isOpen()){
			//在cart表中更新一条数据
			ContentValues values = new ContentValues();
			// Only the quantity and the total price are written; every other column of the row
			// keeps its stored value.
			values.put("goodsNumber", cartModel.getGoodsNumber());
			values.put("goodsTotalPrice", cartModel.getGoodsTotalPrice());
			// cartId is bound as a string argument to the ? placeholder rather than pasted into
			// the SQL text.
			db.update("cart", values, "cartId=?", new String[]{cartModel.getCartId() + ""});
			//关闭数据库
			db.close();
		}
	}
	/**
	 * 删除指定ID的购物车数据
	 * @param cartId
	 */
	public void delete(Integer cartId){
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		if(db.isOpen()){
			//删除指定ID的购物车数据
			db.delete("cart", "cartId=?", new String[]{cartId.toString()});
		
			//关闭数据库
			db.close();
		}
	}
	
	/**
	 * 清空购物车
	 */
	public void clearCart(){
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		if(db.isOpen()){
			//删除全部购物车数据
			db.delete("cart", null, null);
		
			//关闭数据库
			db.close();
		}
	}
	
	/**
	 * 获取指定次购物车数据
	 * @param cartId
	 * @return
	 */
	public CartModel findOne(Integer cartId){
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		// Stays null only when the database is not open; when it is open a new CartModel is
		// returned even if no row matches.
		CartModel cartModel = null;
		if(db.isOpen()){
			//查询一条购物车数据
			cartModel = new CartModel();
			Cursor cursor = db.query("cart", null , "cartId=?", new String[]{cartId.toString()}, null, null, null);
			// If no row has this cartId, moveToFirst is false and the returned model keeps its
			// default field values.
			if(cursor.moveToFirst()){
				cartModel.setCartId(cursor.getInt(cursor.getColumnIndex("cartId")));
				cartModel.setGoodsId(cursor.getInt(cursor.getColumnIndex("goodsId")));
				cartModel.setGoodsSN(cursor.getString(cursor.getColumnIndex("goodsSN")));
				cartModel.setGoodsName(cursor.getString(cursor.getColumnIndex("goodsName")));
				cartModel.setGoodsTypeName(cursor.getString(cursor.getColumnIndex("goodsTypeName")));
				cartModel.setGoodsColorName(cursor.getString(cursor.getColumnIndex("goodsColorName")));
				cartModel.setGoodsPrice(cursor.getString(cursor.getColumnIndex("goodsPrice")));
				cartModel.setGoodsSmallPic(cursor.getString(cursor.getColumnIndex("goodsSmallPic")));
				cartModel.setGoodsNumber(cursor.getInt(cursor.getColumnIndex("goodsNumber")));
				cartModel.setGoodsBrandName(cursor.getString(cursor.getColumnIndex("goodsBrandName")));
				cartModel.setGoodsTotalPrice(cursor.getString(cursor.getColumnIndex("goodsTotalPrice")));
				cartModel.setActiveId(cursor.getInt(cursor.getColumnIndex("activeId")));
				cartModel.setActiveGoodsPrice(cursor.getString(cursor.getColumnIndex("activeGoodsPrice")));
			}
			cursor.close();
			
			//关闭数据库
			db.close();
		}
		return cartModel;
	}
	
	/**
	 * 获取全部购物车数据
	 * @return
	 */
	public List<CartModel> getAllData(){
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		List<CartModel> cartList = null;
		if(db.isOpen()){
			//查询cart表下的所有数据
			cartList = new ArrayList<>();

			// A null selection reads every row, ordered from the highest cartId down.
			Cursor cursor = db.query("cart", null , null, null, null, null, "cartId DESC");
			while(cursor.moveToNext()){
				CartModel cartModel = new CartModel();
				cartModel.setCartId(cursor.getInt(cursor.getColumnIndex("cartId")));
				cartModel.setGoodsId(cursor.getInt(cursor.getColumnIndex("goodsId")));
				cartModel.setGoodsSN(cursor.getString(cursor.getColumnIndex("goodsSN")));
				cartModel.setGoodsName(cursor.getString(cursor.getColumnIndex("goodsName")));
				cartModel.setGoodsTypeName(cursor.getString(cursor.getColumnIndex("goodsTypeName")));
				cartModel.setGoodsColorName(cursor.getString(cursor.getColumnIndex("goodsColorName")));
				cartModel.setGoodsPrice(cursor.getString(cursor.getColumnIndex("goodsPrice")));
				cartModel.setGoodsSmallPic(cursor.getString(cursor.getColumnIndex("goodsSmallPic")));
				cartModel.setGoodsNumber(cursor.getInt(cursor.getColumnIndex("goodsNumber")));
				cartModel.setGoodsBrandName(cursor.getString(cursor.getColumnIndex("goodsBrandName")));
				cartModel.setGoodsTotalPrice(cursor.getString(cursor.getColumnIndex("goodsTotalPrice")));
				cartModel.setActiveId(cursor.getInt(cursor.getColumnIndex("activeId")));
				cartModel.setActiveGoodsPrice(cursor.getString(cursor.getColumnIndex("activeGoodsPrice")));
				cartList.add(cartModel);
			}
			
			cursor.close();
			
			//关闭数据库
			db.close();
		}
		// An empty table gives null rather than an empty list, so callers test for null before
		// using the result.
		if(cartList.size() == 0){
			cartList = null;
		}
		return cartList;
	}
}
