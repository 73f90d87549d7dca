/*
 * Binds a list of MovieItem objects to rows built from the moviefragitem layout. Each row shows
 * the title and labelled actors, director and year, and an image that ImageLoaderLazy loads when
 * the URL names a .jpg file. Tapping a row opens the item's link through an ACTION_VIEW intent.
 * The static selectedRow is reset to -1 on every construction and is only printed here.
 */
package com.mirilio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirilio.cultaway.ImageLoaderLazy;
import com.mirilio.item.MovieItem;
import com.mirilio.sunnywayn.R;

import java.util.ArrayList;

public class MoviewMyAdapter extends ArrayAdapter<MovieItem> {

	private final Context context;
	private final ArrayList<MovieItem> itemsArrayList;
	private Activity activity;
	/**
	 * Static, so it is shared by every instance; the constructor resets it and getView only logs
	 * it.
	 */
	public static int selectedRow = -1;
	ImageLoaderLazy imageloader;
	int tag = 0;

	public MoviewMyAdapter(Activity activity,
			ArrayList<MovieItem> itemsArrayList) {
		super(activity.getBaseContext(), R.layout.moviefragitem, itemsArrayList);
		this.activity = activity;
		imageloader = new ImageLoaderLazy(activity.getApplicationContext());
		MoviewMyAdapter.selectedRow = -1;
		// pass context and data to the custom adapter
		this.context = activity.getApplicationContext();
		this.itemsArrayList = itemsArrayList;
	}

	private static class ViewHolder {
		public ImageView image;
		public TextView title, actors, director, year;
		public ProgressBar bar;
	}
	View currentView;
	/**
	 * The holder is reused from the view's tag, but its child views are looked up again on every
	 * call. The holder therefore always points at this row's own children, whether the row is new
	 * or recycled.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.moviefragitem, null);
			ViewHolder viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();

		holder.image = (ImageView) convertView.findViewById(R.id.imageView1);
		holder.title = (TextView) convertView.findViewById(R.id.name);
		holder.actors = (TextView) convertView.findViewById(R.id.year);
		holder.director = (TextView) convertView.findViewById(R.id.movie);
		holder.year = (TextView) convertView.findViewById(R.id.textView4);
		holder.bar = (ProgressBar) convertView.findViewById(R.id.progressBar1);

		// The listener is replaced on each bind so that it captures the current position. A
		// recycled row then opens its new item's link, and nothing happens when that link is null
		// or empty.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("sss", "nolink" + itemsArrayList.get(position).getLink());
				if (itemsArrayList.get(position).getLink() != null
						&& !itemsArrayList.get(position).getLink().isEmpty()) {
					Log.d("sss", "there is no link");
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(itemsArrayList.get(position)
							.getLink()));
					v.getContext().startActivity(i);

				}
			

			}
		});

		holder.title.setText(itemsArrayList.get(position).getTitle());
		holder.actors.setText("Actors : "
				+ itemsArrayList.get(position).getActors());
		holder.director.setText("Director : "
				+ itemsArrayList.get(position).getDirector());
		holder.year.setText("Year : " + itemsArrayList.get(position).getYear());
		System.out.println("main " + position + " " + selectedRow + " ");
		// Any ".jpg" substring counts: "a.jpg?w=1" shows the image, while "a.png" or "" hides both
		// the image and the progress bar.
		if (!itemsArrayList.get(position).getimageurl().contains(".jpg")) {
			Log.d("sss", "empty");
			holder.image.setVisibility(View.GONE);
			holder.bar.setVisibility(View.GONE);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			imageloader.DisplayImage(itemsArrayList.get(position).getimageurl(),
					holder.image, holder.bar);
		}
		return convertView;

	}

}
