package com.mirilio.cultaway;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mirilio.cultaway.FeedReaderContract.GalleryEntry;

/**
 * Table gallery of the album's images. AlbumDB and VideoDB keep the same table in files of their
 * own.
 */
public class GalleryDB extends SQLiteOpenHelper {

	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "Gallery.db";
	private static final String TEXT_TYPE = " TEXT";
	private static final String COMMA_SEP = ",";
	private static final String SQL_CREATE_ENTRIES = "CREATE TABLE "
			+ GalleryEntry.TABLE_NAME + " ("
			+ GalleryEntry._ID + " INTEGER PRIMARY KEY" + COMMA_SEP
			+ GalleryEntry.COLUMN_NAME_Text + TEXT_TYPE + COMMA_SEP
			+ GalleryEntry.COLUMN_NAME_Imageurl + TEXT_TYPE + COMMA_SEP
			+ GalleryEntry.COLUMN_NAME_AID + TEXT_TYPE + COMMA_SEP
			+ GalleryEntry.COLUMN_NAME_THUMB + TEXT_TYPE + COMMA_SEP
			+ GalleryEntry.COLUMN_NAME_Title + TEXT_TYPE + COMMA_SEP
			+ GalleryEntry.COLUMN_NAME_ID + " INTEGER" + COMMA_SEP
			+ "UNIQUE(" + GalleryEntry.COLUMN_NAME_ID + ") ON CONFLICT REPLACE )";

	public GalleryDB(Context context) {
		this(context, DATABASE_NAME);
	}

	protected GalleryDB(Context context, String name) {
		super(context, name, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_ENTRIES);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + GalleryEntry.TABLE_NAME);
		onCreate(db);
	}
}
