/*
 * Opens Movie.db and creates its single movie table from the MovieList.MovieEntry names. Any
 * version change, up or down, drops the table and recreates it empty, so stored movies must be
 * fetched again.
 */
package com.mirilio.cultaway;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MovieDB extends SQLiteOpenHelper {

	public static final int DATABASE_VERSION = 2;
	public static final String DATABASE_NAME = "Movie.db";
	private static final String TEXT_TYPE = " TEXT";
	private static final String NUMBER_TYPE = " INTEGER";
	private static final String COMMA_SEP = ",";
	/**
	 * Builds the columns _id, link, year, descr, drector, actors, url and m_id. The UNIQUE m_id
	 * with ON CONFLICT REPLACE means inserting m_id 7 a second time deletes the old row and keeps
	 * the new one.
	 */
	private static final String SQL_CREATE_ENTRIES = "CREATE TABLE "
			+ MovieList.MovieEntry.TABLE_NAME + " ("
			+ MovieList.MovieEntry._ID + " INTEGER PRIMARY KEY" + COMMA_SEP
			+ MovieList.MovieEntry.COLUMN_NAME_LINK + TEXT_TYPE + COMMA_SEP
			+ MovieList.MovieEntry.COLUMN_NAME_DATE + TEXT_TYPE + COMMA_SEP
			+ MovieList.MovieEntry.COLUMN_NAME_Text + TEXT_TYPE + COMMA_SEP
			+ MovieList.MovieEntry.COLUMN_NAME_Director + TEXT_TYPE + COMMA_SEP
			+ MovieList.MovieEntry.COLUMN_NAME_Actors + TEXT_TYPE + COMMA_SEP
			+ MovieList.MovieEntry.COLUMN_NAME_Imageurl + TEXT_TYPE + COMMA_SEP
			+ MovieList.MovieEntry.COLUMN_NAME_ID + NUMBER_TYPE + COMMA_SEP +

			"UNIQUE(" + MovieList.MovieEntry.COLUMN_NAME_ID
			+ ") ON CONFLICT REPLACE" +

			" )";

	private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS "
			+ MovieList.MovieEntry.TABLE_NAME;

	public MovieDB(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// SQLiteOpenHelper's default onDowngrade throws; delegating here makes a lower version
		// rebuild the table instead.
		onUpgrade(db, oldVersion, newVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_ENTRIES);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(SQL_DELETE_ENTRIES);
		onCreate(db);

	}
}
