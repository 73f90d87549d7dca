package com.mirilio.cultaway;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirilio.cultaway.FeedReaderContract.ProshowEntry;

public class ProshowDB extends SQLiteOpenHelper {

	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "Proshow.db";
	private static final String TEXT_TYPE = " TEXT";
	private static final String COMMA_SEP = ",";
	private static final String SQL_CREATE_ENTRIES = "CREATE TABLE "
			+ ProshowEntry.TABLE_NAME + " ("
			+ ProshowEntry._ID + " INTEGER PRIMARY KEY" + COMMA_SEP
			+ ProshowEntry.COLUMN_NAME_Name + TEXT_TYPE + COMMA_SEP
			+ ProshowEntry.COLUMN_NAME_Text + TEXT_TYPE + COMMA_SEP
			+ ProshowEntry.COLUMN_NAME_image + TEXT_TYPE + COMMA_SEP
			+ ProshowEntry.COLUMN_NAME_ID + " INTEGER" + COMMA_SEP
			+ "UNIQUE(" + ProshowEntry.COLUMN_NAME_ID + ") ON CONFLICT REPLACE )";

	public ProshowDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_ENTRIES);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + ProshowEntry.TABLE_NAME);
		onCreate(db);
	}
}
