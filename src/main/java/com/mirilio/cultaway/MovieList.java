/*
 * Names the movie table and its columns for MovieDB; MovieEntry also inherits _ID from
 * BaseColumns.
 */
package com.mirilio.cultaway;

import android.provider.BaseColumns;

public final class MovieList {

	public MovieList() {
	}

	/* Inner class that defines the table contents */
	public static abstract class MovieEntry implements BaseColumns {
		public static final String TABLE_NAME = "movie";
		public static final String COLUMN_NAME_Text = "descr";
		public static final String COLUMN_NAME_Imageurl = "url";
		public static final String COLUMN_NAME_ID = "m_id";
		/**
		 * Despite the constant's name, the column is called "year".
		 */
		public static final String COLUMN_NAME_DATE = "year";
		public static final String COLUMN_NAME_LINK = "link";
		public static final String COLUMN_NAME_Actors = "actors";
		public static final String COLUMN_NAME_Director = "drector";

	}
}
