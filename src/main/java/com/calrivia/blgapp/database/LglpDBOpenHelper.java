/*
 * Opens the app's SQLite file through one process-wide helper and creates its two tables the first
 * time the file is opened. getInstance builds the helper lazily under the class lock and keeps
 * only the application context, so an Activity that is passed in is not held.
 */
package com.calrivia.blgapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库: 购物车表cart和搜索记录表search
 */
public class LglpDBOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "lglp.db";
	private static final int DB_VERSION = 1;

	private static LglpDBOpenHelper instance;

	private LglpDBOpenHelper(Context context) {
		// A null factory gives default cursors. SQLiteOpenHelper compares version 1 with the
		// stored version to choose between onCreate and onUpgrade.
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized LglpDBOpenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new LglpDBOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Prices and totals are TEXT columns, matching the String fields of CartModel, and cartId
		// is generated by AUTOINCREMENT.
		db.execSQL("CREATE TABLE cart (cartId INTEGER PRIMARY KEY AUTOINCREMENT, goodsId INTEGER, goodsSN TEXT, "
				+ "goodsName TEXT, goodsTypeName TEXT, goodsColorName TEXT, goodsPrice TEXT, goodsSmallPic TEXT, "
				+ "goodsNumber INTEGER, goodsBrandName TEXT, goodsTotalPrice TEXT, activeId INTEGER, activeGoodsPrice TEXT)");
		db.execSQL("CREATE TABLE search (searchId INTEGER PRIMARY KEY AUTOINCREMENT, searchName TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
