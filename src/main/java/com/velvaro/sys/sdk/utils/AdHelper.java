/*
 * Opens the ad database file pjsdka_ads.db at schema version 1 and creates its single ad_data
 * table the first time the file is made.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdHelper extends SQLiteOpenHelper {
	
	public AdHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	public AdHelper(Context context) {
		super(context, "pjsdka_ads.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite does not enforce the varchar lengths, so longer text is still stored, and there
		// is no key or unique constraint on id.
		db.execSQL("create table ad_data(userName varchar(20),addTime varchar(12),id varchar(10),url varchar(100),title varchar(20),titleIcon varchar(100),popupCount Integer,status Integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
