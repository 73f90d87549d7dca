/*
 * Fills each album cell with its cover picture and name through ImageCellAdapter; it never calls
 * opening, so the cell gets no click listener of its own.
 */
package com.mirilio.cultaway;

import android.content.Context;

import com.mirilio.adapter.ImageCellAdapter;

import java.util.ArrayList;

// an album's cover and name; the fragments handle taps
public class AlbumGridViewAdapter extends ImageCellAdapter<AlbumItem> {

	public AlbumGridViewAdapter(Context context, int layout,
			ArrayList<AlbumItem> items) {
		super(context, layout, items);
	}

	@Override
	protected String getImage(AlbumItem item) {
		return item.getCoverpic();
	}

	@Override
	protected String getCaption(AlbumItem item) {
		return item.getName();
	}
}
