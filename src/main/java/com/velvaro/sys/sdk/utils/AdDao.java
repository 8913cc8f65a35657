/*
 * Stores, reads and prunes ad pop-up records in the ad_data table of AdHelper's database. Apart
 * from pruning, every method is scoped to the user in SConsts.CUR_USERNAME at call time. Records
 * are added with popup count 0 and status 0 and updated by id as they are shown. They are listed
 * for display while status stays 0 and the count is under 5. Each method opens the database and
 * closes it before returning, so no connection is held between calls.
 */
package com.velvaro.sys.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.bean.SCAdPopBean;

import java.util.ArrayList;

public class AdDao {
	private AdHelper helper;

	public AdDao(Context context) {
		helper = new AdHelper(context);
	}
	
	/**
	 * No uniqueness check is made, so adding the same id twice gives two rows; queryExist can
	 * count existing rows first. insert returns -1 on failure, which becomes false.
	 */
	public boolean add(SCAdPopBean bean) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("userName", SConsts.CUR_USERNAME);
		values.put("addTime", TimerUtils.getToday());
		values.put("id", bean.id);
		values.put("url", bean.url);
		values.put("title", bean.title);
		values.put("titleIcon", bean.titleIcon);
		values.put("popupCount", 0);
		values.put("status", 0);
		long rowid = db.insert("ad_data", null, values);
		db.close();
		return rowid != -1;
	}
	
	public void delOutData() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Compares only the calendar day, for all users. Rows whose addTime falls exactly two days
		// before the current day (SQLite's 'now', in UTC) are removed. With today as day 10, rows
		// from day 8 go, while rows from day 7 or earlier stay. addTime must be in a format
		// strftime can parse, or the row never matches.
		db.delete("ad_data", "strftime('%Y-%m-%d',addTime)=strftime('%Y-%m-%d','now','-2 day')", new String[]{});
		db.close();
	}
	
	public boolean updateStatus(String id, int popupCount, int status) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("popupCount", popupCount);
		values.put("status", status);
		// update returns a row count, so this is false when no row matched.
		long updatedRows = db.update("ad_data", values, "userName=? and id=?", new String[]{SConsts.CUR_USERNAME, id});
		db.close();
		return updatedRows > 0;
	}
	
	/**
	 * 查询当前用户下该id的记录数
	 * @param id
	 * @return
	 */
	public int queryExist(String id) {
		int cnt = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("ad_data", null, "userName=? and id=?", new String[]{SConsts.CUR_USERNAME, id}, null, null, null);
		if (cursor != null) {
			cnt = cursor.getCount();
			cursor.close();
		}
		db.close();
		return cnt;
	}
	
	public ArrayList<SCAdPopBean> query() {
		SQLiteDatabase db = helper.getReadableDatabase();
		ArrayList<SCAdPopBean> ads = new ArrayList<SCAdPopBean>(10);
		// The text arguments "0" and "5" are compared numerically because the columns have INTEGER
		// affinity, so a row with popupCount 4 is returned and one with 5 is not.
		Cursor cursor = db.query("ad_data", null, "userName=? and status=? and popupCount<?", new String[]{SConsts.CUR_USERNAME,"0","5"}, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				SCAdPopBean bean = new SCAdPopBean();
				bean.id = cursor.getString(cursor.getColumnIndex("id"));
				bean.url = cursor.getString(cursor.getColumnIndex("url"));
				bean.title = cursor.getString(cursor.getColumnIndex("title"));
				bean.titleIcon = cursor.getString(cursor.getColumnIndex("titleIcon"));
				ads.add(bean);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return ads;
	}
	
	public int queryPopCount(String id) {
		int popCount = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("ad_data", null, "userName=? and id=?", new String[]{SConsts.CUR_USERNAME,id}, null, null, null);
		// When several rows share the id, only the first row's count is read; with no matching row
		// the result stays 0.
		if (cursor != null && cursor.moveToFirst()) {
			popCount = cursor.getInt(cursor.getColumnIndex("popupCount"));
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return popCount;
	}
}
