/*
 * Stores and reads saved search entries in the local SQLite table search, through the shared
 * helper from LglpDBOpenHelper.getInstance. Each method takes its own database handle, does one
 * insert, delete or query only if that handle is open, and closes it before returning, so no
 * connection is kept between calls. Rows come back as SearchModel objects carrying the id and the
 * name.
 */
package com.calrivia.blgapp.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calrivia.blgapp.database.LglpDBOpenHelper;
import com.calrivia.blgapp.model.SearchModel;

import java.util.ArrayList;
import java.util.List;

public class SearchAction {

	/**
	 * Shared helper, fetched once per instance; every method asks it for a readable or writable
	 * database.
	 */
	private LglpDBOpenHelper dbOpenHelper;
	
	public SearchAction(Context context) {
		this.dbOpenHelper = LglpDBOpenHelper.getInstance(context);
	}
	
	/**
	 * Inserts one row with only searchName set, leaving searchId to the table. If the database is
	 * not open nothing is written, and the insert result is not checked.
	 */
	public void add(SearchModel model) {
		SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
		
		if (database.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("searchName", model.getSearchName());
			database.insert("search", null, values);
			database.close();
		}
	}
	
	public void clear() {
		SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
		
		if (database.isOpen()) {
			// A null where clause matches every row, so the whole search history is removed.
			database.delete("search", null, null);
			database.close();
		}
	}
	
	/**
	 * Returns null only when the database is not open. If no row matches, it returns a SearchModel
	 * whose fields were never set. The cursor is closed either way.
	 */
	public SearchModel findOne(Integer id) {
		SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
		SearchModel result = null;
		
		if (database.isOpen()) {
			result = new SearchModel();
			// The id goes in as a bound argument, so for id 7 the string "7" is matched against
			// searchId.
			Cursor cursor = database.query("search", null, "searchId=?", 
										   new String[]{id.toString()}, 
										   null, null, null);
			// Only the first matching row is read; any further matches are ignored.
			if (cursor.moveToFirst()) {
				result.setSearchId(cursor.getInt(cursor.getColumnIndex("searchId")));
				result.setSearchName(cursor.getString(cursor.getColumnIndex("searchName")));
			}
			cursor.close();
			database.close();
		}
		
		return result;
	}
	
	/**
	 * Returns every entry with the highest searchId first, e.g. ids 3, 2, 1. An unopened database
	 * and an empty table both give null, never an empty list, so callers must check for null.
	 */
	public List<SearchModel> getAllData() {
		SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
		List<SearchModel> result = null;
		
		if (database.isOpen()) {
			result = new ArrayList<SearchModel>();
			Cursor cursor = database.query("search", null, null, 
										   null, null, null, 
										   "searchId DESC");
			SearchModel model = null;
														
			// moveToNext starts before the first row, so each row is visited once.
			while (cursor.moveToNext()) {
				model = new SearchModel();
				model.setSearchId(cursor.getInt(cursor.getColumnIndex("searchId")));
				model.setSearchName(cursor.getString(cursor.getColumnIndex("searchName")));
				result.add(model);
			}
			cursor.close();
			database.close();
		}
		
		if (result == null || result.isEmpty()) {
			result = null;
		}
		
		return result;
	}
	
}
