/*
 * Opens pjsdk_notices.db at schema version 1 and creates the notice_data table when the file is
 * first made.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NoticeHelper extends SQLiteOpenHelper {

	public NoticeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	public NoticeHelper(Context context) {
		super(context, "pjsdk_notices.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column, status included, is text, so NoticeDao writes and compares status as the
		// strings "0" and "1"; SQLite does not enforce the lengths.
		db.execSQL("create table notice_data(userName varchar(25)," +
				"gameId varchar(50),"+
				"noticeId varchar(20)," +
				"time varchar(20)," +
				"navId varchar(10)," +
				"status varchar(2))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
