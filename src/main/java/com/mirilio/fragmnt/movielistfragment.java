/*
 * Shows a scrollable list of movies, filled from a web endpoint when a connection is present and
 * from a local SQLite table when it is not. The online path loads the first page in an AsyncTask,
 * keeps the response body in the json field, and parses it on the UI thread. Each entry is added
 * to the shared items list and also inserted as a row of the "movie" table, so a later offline
 * start can show it. The adapter wraps items, and a scroll listener calls fetch() when the last
 * row comes into view. fetch() appends the next page to the same list and notifies the adapter.
 */
package com.mirilio.fragmnt;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.mirilio.adapter.MoviewMyAdapter;
import com.mirilio.cultaway.Connect;
import com.mirilio.cultaway.MovieDB;
import com.mirilio.item.MovieItem;
import com.mirilio.sunnywayn.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class movielistfragment extends SherlockFragment {

	HttpResponse resp;
	ArrayList<MovieItem> items, otherItems;
	ListView list;
	Bundle bundle;
	String results = null;
	MoviewMyAdapter adapter;
	SharedPreferences prefs;
	SharedPreferences offlinePrefs;
	int visibleRows, preLast;
	String json;

	String mId, title, link, url, year, director, actors;

	private String[] categories;

	private String[][] categoryItems;

	private String[] category1;

	private String[] category2;

	/**
	 * Decodes a drawable resource, shrinking it by sampleSize. On OutOfMemoryError it retries
	 * recursively with the sample size one higher, for example 1, then 2, then 3, and returns the
	 * first bitmap that decodes.
	 */
	private Bitmap getBitmapSafely(Resources res, int id, int sampleSize) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inSampleSize = sampleSize;
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeResource(res, id, options);
		} catch (OutOfMemoryError oom) {
			// If OOM, call System.gc() and try again with a larger sampleSize.
			Log.w("ImageView", "OOM with sampleSize " + sampleSize, oom);
			System.gc();
			bitmap = getBitmapSafely(res, id, sampleSize + 1);
		}
		return bitmap;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Hides the action bar progress indicator so it does not keep spinning while the fragment
		// is paused and a load is still running.
		getSherlockActivity().setSupportProgressBarIndeterminateVisibility(
				false);
	}

	// Loads the next page of movies after the last listed one and caches it.
	void fetch() {
		// Precondition: items is non-empty, its last id is numeric, and adapter wraps items. The
		// first load in onViewCreated, online or from the cache, sets this up.
		MovieDB mDbHelper = new MovieDB(getActivity());
		// Gets the data repository in write mode
		final SQLiteDatabase db = mDbHelper.getWritableDatabase();
		final DefaultHttpClient http = new DefaultHttpClient();
		Log.d("sss", "id :" + items.get(items.size() - 1).getId());
		// The next-page parameter is the last item's id minus 2, so a last id of "120" requests
		// pid 118. A non-numeric id throws NumberFormatException here, before any request is made.
		int pid = Integer.parseInt(items.get(items.size() - 1).getId()) - 2;
		final HttpGet get = new HttpGet(
				"http://api.example/movies.php?id=" + 5 + "&pid="
						+ pid);
		new AsyncTask<Object, Object, Object>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				getSherlockActivity()
						.setSupportProgressBarIndeterminateVisibility(true);
			}

			@Override
			protected void onPostExecute(Object result) {
				Log.d("sss", "" + json);
				super.onPostExecute(result);
				// A detached fragment has no activity, so the indicator is only touched while
				// attached. The parsing and inserts below run either way.
				if (getActivity() != null) {
					getSherlockActivity()
							.setSupportProgressBarIndeterminateVisibility(false);
				}
				try {
					if (json != null) {
						JSONArray jsonarray = new JSONArray(json);

						for (int i = 0; i < jsonarray.length(); i++) {
							// Arguments go in the order id, title, link, director, image, actors,
							// year, and the offline branch of onViewCreated uses the same order. A
							// missing key becomes "".
							items.add(new MovieItem(jsonarray.getJSONObject(i)
									.optString("id", ""), jsonarray
									.getJSONObject(i).optString("title", ""),
									jsonarray.getJSONObject(i)
											.optString("link", ""),
									jsonarray.getJSONObject(i).optString(
											"director", ""), jsonarray
											.getJSONObject(i).optString("image",
													""), jsonarray
											.getJSONObject(i).optString(
													"actors", ""), jsonarray
											.getJSONObject(i).optString("year",
													"")));
							Log.d("sss", "added");
							ContentValues values = new ContentValues();
							values.put("descr", jsonarray.getJSONObject(i)
									.optString("title", ""));
							values.put("url", jsonarray.getJSONObject(i)
									.optString("image", ""));
							// m_id is stored as an integer. An empty or non-numeric id throws
							// NumberFormatException, which the JSONException handler below does
							// not catch.
							values.put("m_id", Integer.parseInt(jsonarray
									.getJSONObject(i).optString("id", "")));

							values.put("year", jsonarray.getJSONObject(i)
									.optString("year", ""));
							values.put("link", jsonarray.getJSONObject(i)
									.optString("link", ""));
							// The column is spelled "drector" here and in the offline query, and
							// the two spellings must stay identical.
							values.put("drector", jsonarray.getJSONObject(i)
									.optString("director", ""));
							values.put("actors", jsonarray.getJSONObject(i)
									.optString("actors", ""));
							// SQLiteDatabase.insert returns -1 on failure instead of throwing, so
							// a row that fails to insert still leaves the item in the list.
							db.insert("movie", null, values);

						}

						// adapter wraps items itself, so the rows appended above appear after this
						// refresh.
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The database opened at the top of fetch() is closed here, after parsing, and
				// also when parsing threw JSONException.
				db.close();

			}

			@Override
			protected Object doInBackground(Object... params) {

				// Cleared first, so that a failed request leaves json null and adds nothing.
				json = null;
				try {
					resp = http.execute(get);
					json = EntityUtils.toString(resp.getEntity());

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The task's result is unused; onPostExecute reads the json field that this method
				// set.
				return null;
			}
		}.execute(null, null, null);

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = savedInstanceState;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.moviefrag, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Everything below is inside one catch-all. An exception at any step silently skips the
		// remaining setup, including the scroll listener.
		try {
			AdView mAdView = (AdView) view.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

			MovieDB mDbHelper = new MovieDB(getActivity());

			getSherlockActivity().setSupportProgressBarIndeterminateVisibility(
					false);
			final DefaultHttpClient http = new DefaultHttpClient();
			list = (ListView) view.findViewById(R.id.listView1);

			// The first page is always requested with pid 0.
			final HttpGet get = new HttpGet(
					"http://api.example/movies.php?id=" + 5 + "&pid="
							+ 0);
			// items is created before either branch because fetch() appends to it later.
			items = new ArrayList<MovieItem>();
			if (Connect.isinternet(getActivity())) {
				// Gets the data repository in write mode
				final SQLiteDatabase db = mDbHelper.getWritableDatabase();

				new AsyncTask<Object, Object, Object>() {

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						getSherlockActivity()
								.setSupportProgressBarIndeterminateVisibility(
										true);
					}

					@Override
					protected void onPostExecute(Object result) {
						// The indicator is hidden and the database closed in any case; the rest
						// runs only when a response body was read and the fragment is attached.
						if (getActivity() != null) {
							getSherlockActivity()
									.setSupportProgressBarIndeterminateVisibility(
											false);
						}
						// The activity check matters because the adapter below is built with
						// getActivity().
						if (json != null && getActivity() != null) {
							Log.d("sss", json);
							super.onPostExecute(result);
							try {
								JSONArray jsonarray = new JSONArray(json);

								for (int i = 0; i < jsonarray.length(); i++) {
									items.add(new MovieItem(jsonarray
											.getJSONObject(i).optString("id",
													""), jsonarray
											.getJSONObject(i)
											.optString("title", ""), jsonarray
											.getJSONObject(i).optString("link",
													""), jsonarray
											.getJSONObject(i).optString(
													"director", ""), jsonarray
											.getJSONObject(i).optString(
													"image", ""), jsonarray
											.getJSONObject(i).optString(
													"actors", ""), jsonarray
											.getJSONObject(i).optString("year",
													"")));
									Log.d("sss", "added");
									ContentValues values = new ContentValues();
									values.put("descr", jsonarray
											.getJSONObject(i).optString(
													"title", ""));
									values.put("url", jsonarray.getJSONObject(i)
											.optString("image", ""));
									// The same integer parse as in fetch(): an empty or
									// non-numeric id throws NumberFormatException, which escapes
									// the JSONException handler.
									values.put("m_id", Integer.parseInt(jsonarray.getJSONObject(i)
													.optString("id", "")));

									values.put("year", jsonarray.getJSONObject(
											i).optString("year", ""));
									values.put("link", jsonarray.getJSONObject(i)
											.optString("link", ""));
									values.put("drector", jsonarray.getJSONObject(
											i).optString("director", ""));
									values.put("actors", jsonarray.getJSONObject(
											i).optString("actors", ""));
									db.insert("movie", null, values);

								}
								// The adapter is built once, after all rows are added, and wraps
								// items. That lets fetch() append to the same list and only notify.
								adapter = new MoviewMyAdapter(getActivity(),
										items);
								list.setAdapter(adapter);

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						db.close();

					}

					@Override
					protected Object doInBackground(Object... params) {

						try {
							resp = http.execute(get);
							// json is not cleared here. The field is null from construction, and
							// an IOException leaves it unset, so onPostExecute skips parsing.
							json = EntityUtils.toString(resp.getEntity());

						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						return null;
					}
				}.execute(null, null, null);
			}

			else {

				final SQLiteDatabase db = mDbHelper.getReadableDatabase();
				try {
					// Rows come back in ascending m_id order, so the last item holds the highest
					// cached id, which fetch() uses to compute pid.
					Cursor c = db.query("movie", new String[] { "descr",
							"url", "m_id", "link", "year","actors","drector" }, null, null,
							null, null, "m_id ASC");
					// The cached rows go into items, so that fetch() can page on from them.
					while (c.moveToNext()) {
						// m_id is read as an int and turned into a String, because MovieItem takes
						// its id as text.
						mId = c.getInt(c.getColumnIndex("m_id")) + "";
						title = c.getString(c.getColumnIndex("descr"));
						link = c.getString(c.getColumnIndex("link"));
                        url=c.getString(c.getColumnIndex("url"));
                        year=c.getString(c.getColumnIndex("year"));
                        director=c.getString(c.getColumnIndex("drector"));
                        actors=c.getString(c.getColumnIndex("actors"));
						items.add(new MovieItem(mId, title, link,director, url,actors, year));
						Log.d("sss", mId);
					}
					// The cursor and database are closed only on success. If the query throws
					// SQLiteException, the handler leaves the list without an adapter.
					c.close();
					db.close();
					adapter = new MoviewMyAdapter(getSherlockActivity(),
							items);
					list.setAdapter(adapter);
				} catch (SQLiteException ex) {

				}
			}

			// The listener is registered after either branch, so paging works whether the first
			// rows came from the network or from the cache.
			list.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					visibleRows = visibleItemCount;

					// Load the next page once the end of the list is reached
					int lastInScreen = firstVisibleItem + visibleItemCount;
					// For example, with firstVisibleItem 15, visibleItemCount 5 and totalItemCount
					// 20, the end is reached. preLast becomes 20, and later calls at 20 are
					// ignored until a new page grows the total. At the first layout of an empty
					// list every count is 0, and since preLast also starts at 0, fetch() is not
					// called on an empty items list.
					if (lastInScreen == totalItemCount) {
						if (preLast != lastInScreen) {
							Log.d("sss", "Last");
							preLast = lastInScreen;
							// preLast is updated even when offline, so the same end position does
							// not request a page later unless the row count changes.
							if (Connect.isinternet(getActivity())) {
								fetch();
							}

						}
					}

				}

			});
		} catch (Exception ex) {

		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
