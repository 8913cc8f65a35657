/*
 * Tracks notice records per user and per game in the notice_data table of NoticeHelper's database.
 * Each row is added with status "0", and updateStatus moves every matching row of a user and navId
 * to "1". The query overloads count rows, and two of the three count only rows still at "0". The
 * game id is read from ElvoViaCenterSDK.getAppId() once, at construction. It joins every filter
 * except in delAll and getCount, which cover the whole table.
 */
package com.velvaro.sys.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;

public class NoticeDao {
	private NoticeHelper helper;
	private String mGameId ;
	public NoticeDao(Context context) {
		helper = new NoticeHelper(context);
		// Captured once, so an app id change after construction is not seen by this instance.
		mGameId = String.valueOf(ElvoViaCenterSDK.getAppId()) ;
	}
	
	public boolean add(String userName, String noticeId, String navId, String time) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("userName", userName);
		values.put("gameId", mGameId);
		values.put("noticeId",noticeId);
		values.put("time", time);
		values.put("navId", navId);
		values.put("status", "0");
		long rowid = db.insert("notice_data", null, values);
		db.close();
		return rowid != -1;
	}
	
	/**
	 * Marks all rows for this user, navId and game, whatever their noticeId or time; returns true
	 * when at least one row changed.
	 */
	public boolean updateStatus(String userName, String navId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", "1");
		long updatedRows = db.update("notice_data", values, "userName=? and " +
				"navId=?" + " and gameId=?", new String[] { userName, navId, mGameId });
		db.close();
		return updatedRows > 0;
	}
	
	public int query(String userName, String navId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		int cnt = 0;
		// A null navId skips the query and yields 0, which avoids binding a null selection
		// argument.
		if (navId != null)
		{
			Cursor cursor = db.query("notice_data", null, 
					"userName=? and " +
					"navId=? and " +
					"status=?" +
					" and gameId=?", 
					new String[]{userName, navId,"0", mGameId }, null, null, null);
			if (cursor != null) {
				cnt = cursor.getCount();
				cursor.close();
			}
		}
		db.close();
		return cnt;
	}
	
	public int query(String userName) {
		SQLiteDatabase db = helper.getReadableDatabase();
		int cnt = 0;
		Cursor cursor = db.query("notice_data", null, 
				"userName=? and " +
				"status=?" +
				" and gameId=?",
				new String[]{userName,"0", mGameId }, null, null, null);
		if (cursor != null) {
			cnt = cursor.getCount();
			cursor.close();
		}
		db.close();
		return cnt;
	}
	
	/**
	 * Counts exact matches on all four values regardless of status, so it can tell whether this
	 * notice is already stored before add is called.
	 */
	public int query(String userName, String navId, String noticeId, String time) {
		SQLiteDatabase db = helper.getReadableDatabase();
		int cnt = 0;
		Cursor cursor = db.query("notice_data", null, 
				"userName=? and " +
				"navId=? and " +
				"noticeId=? and" +
				" time=? and" +
				" gameId=?",
				new String[]{userName, navId, noticeId, time, mGameId }, null, null, null);
		if (cursor != null) {
			cnt = cursor.getCount();
			cursor.close();
		}
		db.close();
		return cnt;
	}
	
	/**
	 * Removes only a matching row still at status "0"; a row already moved to "1" stays.
	 */
	public void delete(String userName, String noticeId, String navId, String time) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("notice_data", "userName=? and " +
				"noticeId=? and " +
				"navId=? and " +
				"time=? and status=? and " +
				"gameId=?", new String[]{userName, noticeId, navId, time,"0", mGameId });
		db.close();
	}
	
	public int delAll() {
		SQLiteDatabase db = helper.getWritableDatabase();
		int result = db.delete("notice_data", null, null);
		db.close();
		return result;
	}
	
	/**
	 * Counts every row of every user and game, unlike the query overloads, which filter by user
	 * and game.
	 */
	public int getCount() {
		 int cnt = 0;
		 SQLiteDatabase db = helper.getWritableDatabase();
		 String sql = "select * from notice_data";  
		 Cursor c = db.rawQuery(sql, null);
		 cnt = c.getCount();
		 c.close();
		 db.close();
		 return cnt;   
	}
}
