/*
 * Schema of the news cache in Feed.db: text, image url, date, link and image width and height, all
 * TEXT, plus an integer id that is unique, so a news item stored again replaces its row.
 */
package com.mirilio.cultaway;

import android.content.Context;

import com.mirilio.cultaway.FeedReaderContract.FeedEntry;

// the news that Splash caches
public class feeddb extends TableDB {

	public feeddb(Context context) {
		super(context, "Feed.db", FeedEntry.TABLE_NAME,
				FeedEntry.COLUMN_NAME_Text + " TEXT,"
						+ FeedEntry.COLUMN_NAME_Imageurl + " TEXT,"
						+ FeedEntry.COLUMN_NAME_DATE + " TEXT,"
						+ FeedEntry.COLUMN_NAME_LINK + " TEXT,"
						+ FeedEntry.COLUMN_NAME_IMAGE_WIDTH + " TEXT,"
						+ FeedEntry.COLUMN_NAME_IMAGE_HEIGHT + " TEXT,"
						+ FeedEntry.COLUMN_NAME_ID + " INTEGER",
				FeedEntry.COLUMN_NAME_ID);
	}
}
