package com.mirilio.cultaway;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirilio.cultaway.FeedReaderContract.FeedEntry;

public class feeddb extends SQLiteOpenHelper {

	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "Feed.db";
	private static final String TEXT_TYPE = " TEXT";
	private static final String COMMA_SEP = ",";
	private static final String SQL_CREATE_ENTRIES = "CREATE TABLE "
			+ FeedEntry.TABLE_NAME + " ("
			+ FeedEntry._ID + " INTEGER PRIMARY KEY" + COMMA_SEP
			+ FeedEntry.COLUMN_NAME_Text + TEXT_TYPE + COMMA_SEP
			+ FeedEntry.COLUMN_NAME_Imageurl + TEXT_TYPE + COMMA_SEP
			+ FeedEntry.COLUMN_NAME_DATE + TEXT_TYPE + COMMA_SEP
			+ FeedEntry.COLUMN_NAME_LINK + TEXT_TYPE + COMMA_SEP
			+ FeedEntry.COLUMN_NAME_IMAGE_WIDTH + TEXT_TYPE + COMMA_SEP
			+ FeedEntry.COLUMN_NAME_IMAGE_HEIGHT + TEXT_TYPE + COMMA_SEP
			+ FeedEntry.COLUMN_NAME_ID + " INTEGER" + COMMA_SEP
			+ "UNIQUE(" + FeedEntry.COLUMN_NAME_ID + ") ON CONFLICT REPLACE )";

	public feeddb(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_ENTRIES);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + FeedEntry.TABLE_NAME);
		onCreate(db);
	}
}
