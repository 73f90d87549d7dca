/*
 * Binds news feed Item objects to newsfeeditem rows. Each row shows the HTML details text in a
 * font loaded from assets, and the date. Tapping the row's LinearLayout opens the item's link. For
 * .jpg or .png URLs, a placeholder bitmap sized from the item's stored width and height fills the
 * ImageView until ImageLoaderLazy replaces it and drives the progress bar. Any other URL hides
 * both views. convertToBitmap builds that placeholder.
 */
package com.mirilio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirilio.cultaway.ImageLoaderLazy;
import com.mirilio.item.Item;
import com.mirilio.sunnywayn.R;

import java.util.ArrayList;

public class Myadapter extends ArrayAdapter<Item> {

	private LayoutInflater inflater;
	private ArrayList<Item> items;
	ImageLoaderLazy imageloader;

	public Myadapter(Context context, ArrayList<Item> items) {
		super(context, R.layout.newsfeeditem, items);

		inflater = LayoutInflater.from(context);
		this.items = items;
		imageloader = new ImageLoaderLazy(context);
	}

	private static class ViewHolder {
		public LinearLayout lin;
		public ImageView image;
		public TextView date, text;
		public ProgressBar bar;
	}

	/**
	 * Draws the drawable stretched over a new ARGB_8888 bitmap of exactly the given size, at 4
	 * bytes per pixel. For example, 300 by 200 gives a 300×200 bitmap of 240,000 bytes. Both sizes
	 * must be positive, or createBitmap throws.
	 */
	public Bitmap convertToBitmap(Drawable drawable, int widthPixels,
			int heightPixels) {
		Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mutableBitmap);
		drawable.setBounds(0, 0, widthPixels, heightPixels);
		drawable.draw(canvas);

		return mutableBitmap;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		// Child lookups happen only when a row is inflated. Recycled rows get their holder back
		// from the tag, so every view passed in must have been built here.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.newsfeeditem, parent, false);

			holder = new ViewHolder();

			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.lin = (LinearLayout) convertView
					.findViewById(R.id.linearview);
			holder.date = (TextView) convertView.findViewById(R.id.name);
			holder.bar = (ProgressBar) convertView
					.findViewById(R.id.progressBar1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The font is read from assets on every bind, not cached between rows.
		Typeface typeFace = Typeface.createFromAsset(convertView.getContext()
				.getAssets(), "AnjaliOldLipi.ttf");
		holder.text.setTypeface(typeFace);
		holder.text.setText(Html.fromHtml(items.get(position).getDetails()));
		holder.date.setText(items.get(position).getDate());
		// The listener is replaced on each bind so that it captures this row's position rather
		// than the one the recycled view last showed.
		holder.lin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(items.get(position).getLink()));
				v.getContext().startActivity(i);
			}
		});

		// Either extension may appear anywhere in the URL; the case of the extension must match
		// exactly.
		if (items.get(position).getimageurl().contains(".jpg")
				|| items.get(position).getimageurl().contains(".png")) {
			holder.image.setVisibility(View.VISIBLE);
			holder.bar.setVisibility(View.VISIBLE);
			Log.d("sss",
					"sda"
							+ items.get(position).getheight());

			// Width and height are strings parsed with parseInt. Non-numeric text makes parseInt
			// throw, and "0" makes createBitmap throw. Either exception is swallowed, so the
			// loader still runs but no placeholder is set.
			try {
				// placeholder box sized like the image until it has loaded
				Bitmap icon = convertToBitmap(this.getContext().getResources()
						.getDrawable(R.drawable.boxx), Integer.parseInt(items
						.get(position).getwidth()), Integer
						.parseInt(items.get(position).getheight()));

				Log.d("sss", "icon" + icon.getWidth() + icon.getHeight());
				holder.image.setImageBitmap(icon);
			} catch (Exception e) {

			}
			holder.bar = (ProgressBar) convertView
					.findViewById(R.id.progressBar1);
			imageloader.DisplayImage(items.get(position).getimageurl(),
					holder.image, holder.bar);
		} else {
			Log.d("sss", "empty");
			holder.image.setVisibility(View.GONE);
			holder.bar.setVisibility(View.GONE);
		}
		return convertView;

	}

}
