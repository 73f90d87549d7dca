/*
 * Holds the SQLite table and column names for the feeds, gallery, award, event and proshows data.
 * Each nested class implements BaseColumns, which adds the "_id" and "_count" names. Splash writes
 * rows using the FeedEntry names.
 */
package com.mirilio.cultaway;

import android.provider.BaseColumns;

public final class FeedReaderContract {

	public FeedReaderContract() {
	}

	/* Inner class that defines the table contents */
	public static abstract class FeedEntry implements BaseColumns {
		public static final String TABLE_NAME = "feeds";
		public static final String COLUMN_NAME_Text = "descr";
		public static final String COLUMN_NAME_Imageurl = "url";
		/**
		 * Splash stores the feed's "id" here as an integer parsed from text.
		 */
		public static final String COLUMN_NAME_ID = "n_id";
		public static final String COLUMN_NAME_DATE = "date";
		public static final String COLUMN_NAME_LINK = "link";
		/**
		 * Width and height are stored as text; Splash writes "0" when the feed omits them.
		 */
		public static final String COLUMN_NAME_IMAGE_WIDTH = "image_width";
		public static final String COLUMN_NAME_IMAGE_HEIGHT = "image_height";

	}

	/**
	 * The title column is the only one that FeedEntry lacks, alongside the album and thumbnail
	 * ids.
	 */
	public static abstract class GalleryEntry implements BaseColumns {
		public static final String TABLE_NAME = "gallery";
		public static final String COLUMN_NAME_Text = "descr";
		public static final String COLUMN_NAME_Imageurl = "url";
		public static final String COLUMN_NAME_ID = "n_id";
		public static final String COLUMN_NAME_AID = "a_id";
		public static final String COLUMN_NAME_THUMB = "thumb";

		public static final String COLUMN_NAME_Title = "title";

	}

	public static abstract class AwardEntry implements BaseColumns {
		/**
		 * This is the same table name as GalleryEntry's, so the award columns refer to the
		 * "gallery" table.
		 */
		public static final String TABLE_NAME = "gallery";
		public static final String COLUMN_NAME_Text = "descr";
		public static final String COLUMN_NAME_year = "year";
		public static final String COLUMN_NAME_Movie = "movie";
		public static final String COLUMN_NAME_ID = "n_id";

	}

	/**
	 * The id column here is "id", not the "n_id" used by the feed and gallery entries.
	 */
	public static abstract class EventEntry implements BaseColumns {
		public static final String TABLE_NAME = "event";
		public static final String COLUMN_NAME_ID = "id";
		public static final String COLUMN_NAME_name = "name";
		public static final String COLUMN_NAME_image = "image";
		public static final String COLUMN_NAME_desc = "desc";
		public static final String COLUMN_NAME_contact = "contact";
		public static final String COLUMN_NAME_branch = "branc";
		public static final String COLUMN_NAME_rules = "rules";
		public static final String COLUMN_NAME_type = "type";
	}

	/**
	 * Proshow rows share the "descr" text column name with the feed and gallery entries.
	 */
	public static abstract class ProshowEntry implements BaseColumns {
		public static final String TABLE_NAME = "proshows";
		public static final String COLUMN_NAME_ID = "id";
		public static final String COLUMN_NAME_Name = "name";
		public static final String COLUMN_NAME_Text = "descr";
		public static final String COLUMN_NAME_image = "image";
	}
}
