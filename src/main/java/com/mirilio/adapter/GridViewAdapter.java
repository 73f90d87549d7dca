/*
 * Fills each grid cell with an image's thumbnail and title through ImageCellAdapter, then attaches
 * an intent for FullScreenViewActivity that carries the whole list and the tapped position, so the
 * pager pages through the same items from there.
 */
package com.mirilio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mirilio.cultaway.FullScreenViewActivity;
import com.mirilio.item.ImageItem;

import java.util.ArrayList;

// an album's images; a tap shows them full screen from the one tapped
public class GridViewAdapter extends ImageCellAdapter<ImageItem> {

	private final ArrayList<ImageItem> items;

	public GridViewAdapter(Context context, int layout,
			ArrayList<ImageItem> items) {
		super(context, layout, items);
		this.items = items;
	}

	@Override
	protected String getImage(ImageItem item) {
		return item.getThumburl();
	}

	@Override
	protected String getCaption(ImageItem item) {
		return item.getTitle();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh intent on every call, because each cell carries its own position.
		Intent i = new Intent(getContext(), FullScreenViewActivity.class);
		i.putExtra("QuestionListExtra", items);
		i.putExtra("position", position);
		return opening(super.getView(position, convertView, parent), i);
	}
}
