/*
 * Reuses ImageCellAdapter for thumbnail and title; getView then attaches an ACTION_VIEW intent
 * whose data is the item's desc parsed as a Uri, so a tap hands that url to whichever app handles
 * it.
 */
package com.mirilio.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.mirilio.item.ImageItems;

import java.util.ArrayList;

// the videos; a tap opens the video's url
public class VideoGridViewAdapter extends ImageCellAdapter<ImageItems> {

	public VideoGridViewAdapter(Context context, int layout,
			ArrayList<ImageItems> items) {
		super(context, layout, items);
	}

	@Override
	protected String getImage(ImageItems item) {
		return item.getThumburl();
	}

	@Override
	protected String getCaption(ImageItems item) {
		return item.getTitle();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getItem is read on every call, so a recycled cell always carries the intent of its
		// current position.
		return opening(super.getView(position, convertView, parent),
				new Intent(Intent.ACTION_VIEW, Uri.parse(getItem(position)
						.getDesc())));
	}
}
