/*
 * Shows the images of one album whose id arrives in the fragment arguments. With a connection, an
 * anonymous AsyncTask fetches a JSON array for that album and builds ImageItems from it. It caches
 * each item as a row tagged with a_id in the "gallery" table of GalleryDB, hands the list to the
 * application object and closes the writable handle. Without a connection, the fragment reads the
 * cached rows for the same a_id. Both paths end by setting a GridViewAdapter on the grid.
 */
package com.mirilio.fragmnt;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.mirilio.adapter.GridViewAdapter;
import com.mirilio.cultaway.Connect;
import com.mirilio.cultaway.GalleryDB;
import com.mirilio.cultaway.JayaramOfficial;
import com.mirilio.item.ImageItem;
import com.mirilio.sunnywayn.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class galleryfragment extends SherlockFragment {
	private GridViewAdapter customGridAdapter;
	SharedPreferences prefs;
	SharedPreferences offlinePrefs;
	private GridView gridView;
	private String[] categories;
	private String[] category1;
	private String[] category2;
	private String[][] categoryItems;
	String json = null;
	ArrayList<ImageItem> items;
	ArrayList<ImageItem> otherItems;
	List<String> list;
	Bundle bundle;

	HttpResponse response;
	GridViewAdapter adapter;
	/**
	 * id is the album id from the arguments; nId, url, title, descr and thumb only hold the
	 * current cursor row offline.
	 */
	String id, nId, url, title, descr, thumb, app;

	TextView load;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = savedInstanceState;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments() must hold a Bundle, as albumfragment's click handler supplies; without
		// one this line throws before the view is inflated.
		id = getArguments().getString("id");
		return inflater.inflate(R.layout.galleryfrag1, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Any exception during setup, such as a failed view lookup, is caught below and dropped,
		// leaving the screen as far as it got.
		try {
			AdView mAdView = (AdView) view.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			getSherlockActivity()
					.setSupportProgressBarIndeterminateVisibility(false);
			items = new ArrayList<ImageItem>();
			gridView = (GridView) view.findViewById(R.id.gridView1);
			load = (TextView) view.findViewById(R.id.textView123);
			load.setVisibility(View.GONE);

			GalleryDB mDbHelper = new GalleryDB(getActivity());
			// client, request and db are final locals so the anonymous task can reach them; each
			// view creation builds its own.
			final DefaultHttpClient client = new DefaultHttpClient();

			// The album id is appended to the query unchanged, so with id "7" the request asks for
			// aid=7.
			final HttpGet request = new HttpGet(
					"http://gallery.example/gallery.php?aid=" + id);

			if (Connect.isinternet(getActivity())) {
				// This handle belongs to the task below, which closes it in onPostExecute whether
				// or not the request succeeded.
				final SQLiteDatabase db = mDbHelper.getWritableDatabase();

				final Dialog dial = new Dialog(getSherlockActivity());
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View progressView = inflater.inflate(R.layout.progressxml, null);
				dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dial.setContentView(progressView);
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.copyFrom(dial.getWindow().getAttributes());
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				dial.getWindow().setAttributes(lp);

				// No reference to this task is kept, so nothing here cancels it when the fragment
				// pauses; the getActivity() check in onPostExecute covers a detached fragment.
				new AsyncTask<Object, Object, Object>() {

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						load.setVisibility(View.VISIBLE);
					}

					@Override
					protected void onPostExecute(Object result) {
						// json stays null when the request failed, and then no grid is built and
						// nothing is cached; neither happens once the fragment is detached.
						load.setVisibility(View.GONE);
						if (json != null && getActivity() != null) {
							Log.d("sss", json);
							super.onPostExecute(result);

							try {
								JSONArray jsonarray = new JSONArray(json);
								// Each element yields one ImageItem and one row with the same five
								// values plus a_id:
								// {"id":"3","title":"Sea","image":"s.jpg","thumb":"t.jpg","desc":"x"}
								// under album 7 gives a row with n_id 3, title Sea, url s.jpg,
								// thumb t.jpg, descr x, a_id 7; missing keys become empty strings,
								// and a non-object element throws, ending the loop before the
								// adapter is set.
								for (int i = 0; i < jsonarray.length(); i++) {

									items.add(new ImageItem(jsonarray
											.getJSONObject(i).optString("id",
													""), jsonarray
											.getJSONObject(i).optString(
													"title", ""), jsonarray
											.getJSONObject(i).optString(
													"image", ""), jsonarray
											.getJSONObject(i).optString(
													"thumb", ""), jsonarray
											.getJSONObject(i).optString("desc",
													"")));
									Log.d("sss", "added");
									ContentValues values = new ContentValues();

									values.put("descr", jsonarray
											.getJSONObject(i).optString("desc",
													""));
									values.put("url", jsonarray
											.getJSONObject(i).optString(
													"image", ""));
									values.put("n_id", jsonarray
											.getJSONObject(i)
											.optString("id", ""));
									values.put("title", jsonarray
											.getJSONObject(i).optString(
													"title", ""));
									values.put("thumb", jsonarray
											.getJSONObject(i).optString(
													"thumb", ""));
									values.put("a_id", id);

									db.insert("gallery", null, values);
								}

								// The same items list backs the adapter and is passed to the
								// application through setImageItems; the offline branch skips that
								// call.
								adapter = new GridViewAdapter(getActivity(),
										R.layout.galleryitem, items);
								adapter.notifyDataSetChanged();
								gridView.setAdapter(adapter);
								((JayaramOfficial) getActivity()
										.getApplication())
										.setImageItems(items);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Closed after all inserts, or after a failed request; the offline branch
						// opens its own readable handle.
						db.close();

					}

					@Override
					protected Object doInBackground(Object... params) {
						try {
							// Only protocol and I/O failures are caught, leaving json null;
							// onPostExecute then skips parsing but still closes db.
							response = client.execute(request);
							json = EntityUtils.toString(response.getEntity());
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						return null;
					}

				}.execute(null, null, null);
			} else {
				// Offline: load the cached images of this album from the local database
				try {
					SQLiteDatabase db = mDbHelper.getReadableDatabase();
					Log.d("sss", "sghah5rhah");
					// The a_id=? selection binds the album id as an argument, so only rows cached
					// for this album come back, ordered by n_id.
					Cursor c = db.query("gallery", new String[] { "descr",
							"url", "n_id", "thumb", "title", "a_id" },
							"a_id=?", new String[] { id }, null, null, "n_id ASC");
					// A separate list is filled here, so items stays empty and setImageItems is
					// not called offline.
					ArrayList<ImageItem> cachedItems = new ArrayList<ImageItem>();
					while (c.moveToNext()) {
						nId = c.getString(c.getColumnIndex("n_id"));
						descr = c.getString(c.getColumnIndex("descr"));
						thumb = c.getString(c.getColumnIndex("thumb"));
						url = c.getString(c.getColumnIndex("url"));
						title = c.getString(c.getColumnIndex("title"));
						cachedItems.add(new ImageItem(nId, title, url, thumb, descr));
						Log.d("sss", nId);

					}

					c.close();
					db.close();

					adapter = new GridViewAdapter(getActivity(),
							R.layout.galleryitem, cachedItems);
					adapter.notifyDataSetChanged();
					gridView.setAdapter(adapter);
				} catch (SQLiteException e) {

				}

			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
}
