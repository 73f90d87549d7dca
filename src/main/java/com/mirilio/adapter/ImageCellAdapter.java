/*
 * Base of the app's image grids: getView reuses or inflates the cell layout, sets the caption and
 * passes the image url with the cell's ImageView and ProgressBar to one ImageLoaderLazy.
 * Subclasses supply only the url and the caption, and may wrap the returned cell with opening to
 * make a tap launch an intent.
 */
package com.mirilio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirilio.cultaway.ImageLoaderLazy;
import com.mirilio.sunnywayn.R;

import java.util.ArrayList;

/**
 * A cell that shows an item's image and caption; its layout holds imageView1, progressBar1 and
 * textView1. The album, image, video and proshow adapters differ only in what they show.
 */
public abstract class ImageCellAdapter<T> extends ArrayAdapter<T> {

	private final int layout;
	private final ImageLoaderLazy imageloader;

	public ImageCellAdapter(Context context, int layout, ArrayList<T> items) {
		super(context, layout, items);
		this.layout = layout;
		// One loader per adapter, built from the adapter's context, so downloaded files go to that
		// context's cache directory.
		imageloader = new ImageLoaderLazy(context);
	}

	protected abstract String getImage(T item);

	protected abstract String getCaption(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(layout,
					parent, false);
		}
		T item = getItem(position);
		((TextView) convertView.findViewById(R.id.textView1))
				.setText(getCaption(item));
		// A recycled cell is handed a new url here; the loader keeps only the latest url per
		// ImageView, so a late download for the cell's previous item is dropped instead of shown.
		imageloader.DisplayImage(getImage(item),
				(ImageView) convertView.findViewById(R.id.imageView1),
				(ProgressBar) convertView.findViewById(R.id.progressBar1));
		return convertView;
	}

	/** Makes the cell start the intent when tapped. */
	protected View opening(View cell, final Intent intent) {
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.getContext().startActivity(intent);
			}
		});
		return cell;
	}
}
