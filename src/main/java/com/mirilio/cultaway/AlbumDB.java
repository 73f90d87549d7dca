/*
 * Album.db keeps album rows apart from the image rows in Gallery.db.
 */
package com.mirilio.cultaway;

import android.content.Context;

// the albums, in a gallery table of their own
public class AlbumDB extends GalleryDB {

	public AlbumDB(Context context) {
		super(context, "Album.db");
	}
}
