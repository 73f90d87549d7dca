/*
 * A separate file, Video.db, so video rows never mix with album or image rows.
 */
package com.mirilio.cultaway;

import android.content.Context;

// the videos, in a gallery table of their own
public class VideoDB extends GalleryDB {

	public VideoDB(Context context) {
		super(context, "Video.db");
	}
}
