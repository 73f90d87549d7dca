/*
 * Passes TableDB the gallery columns, with the id column as the unique key, so a row stored again
 * under the same id replaces the old one; the protected constructor is the one the subclasses call
 * with their own file names.
 */
package com.mirilio.cultaway;

import android.content.Context;

import com.mirilio.cultaway.FeedReaderContract.GalleryEntry;

/**
 * Table gallery of the albums' images. AlbumDB and VideoDB keep the same table in files of their
 * own.
 */
public class GalleryDB extends TableDB {

	public GalleryDB(Context context) {
		this(context, "Gallery.db");
	}

	protected GalleryDB(Context context, String name) {
		super(context, name, GalleryEntry.TABLE_NAME,
				GalleryEntry.COLUMN_NAME_Text + " TEXT,"
						+ GalleryEntry.COLUMN_NAME_Imageurl + " TEXT,"
						+ GalleryEntry.COLUMN_NAME_AID + " TEXT,"
						+ GalleryEntry.COLUMN_NAME_THUMB + " TEXT,"
						+ GalleryEntry.COLUMN_NAME_Title + " TEXT,"
						+ GalleryEntry.COLUMN_NAME_ID + " INTEGER",
				GalleryEntry.COLUMN_NAME_ID);
	}
}
