/*
 * Proshow cache in Proshow.db with name, text, image and id columns; the id is unique, so a
 * repeated id replaces its row.
 */
package com.mirilio.cultaway;

import android.content.Context;

import com.mirilio.cultaway.FeedReaderContract.ProshowEntry;

public class ProshowDB extends TableDB {

	public ProshowDB(Context context) {
		super(context, "Proshow.db", ProshowEntry.TABLE_NAME,
				ProshowEntry.COLUMN_NAME_Name + " TEXT,"
						+ ProshowEntry.COLUMN_NAME_Text + " TEXT,"
						+ ProshowEntry.COLUMN_NAME_image + " TEXT,"
						+ ProshowEntry.COLUMN_NAME_ID + " INTEGER",
				ProshowEntry.COLUMN_NAME_ID);
	}
}
