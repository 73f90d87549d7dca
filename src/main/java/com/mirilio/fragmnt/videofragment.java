/*
 * Shows videos in a grid: online, it fetches one JSON list in an AsyncTask, builds ImageItems, and
 * inserts each one into a local "gallery" table. Offline, it reads that table in n_id order. A
 * loading TextView is shown while the request runs and hidden when it finishes, whatever the
 * outcome. Storage shifts fields: the video url goes into the descr column and the url column
 * holds a fixed placeholder. The offline branch reads these back in matching positions, so both
 * paths pass ImageItems the same values.
 */
package com.mirilio.fragmnt;

import android.content.ContentValues;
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
import android.widget.GridView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.mirilio.adapter.GridViewAdapter;
import com.mirilio.adapter.VideoGridViewAdapter;
import com.mirilio.cultaway.Connect;
import com.mirilio.cultaway.VideoDB;
import com.mirilio.item.ImageItems;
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

public class videofragment extends SherlockFragment {

	HttpResponse resp;
	ArrayList<ImageItems> items, otherItems;
	private GridView gridView;
	Bundle bundle;
	private GridViewAdapter customGridAdapter;
	VideoGridViewAdapter adapter;
	SharedPreferences prefs;
	SharedPreferences offlinePrefs;
	/**
	 * json starts as null and is set only when a response body is read. While it stays null,
	 * onPostExecute only hides the loading text and closes the database.
	 */
	String json = null, id, app;
	String nId, descr, thumb, url, title;
	TextView load;
	List<String> list;

	private String[] categories;

	private String[][] categoryItems;

	private String[] category1;

	private String[] category2;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = savedInstanceState;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.galleryfrag, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		try {
			AdView mAdView = (AdView) view.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			

			// The grid relies on the load text rather than the action bar indicator, which is
			// switched off here.
			getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);

			items = new ArrayList<ImageItems>();

			gridView = (GridView) view.findViewById(R.id.gridView1);
			VideoDB mDbHelper = new VideoDB(getActivity());
			load = (TextView) view.findViewById(R.id.textView123);

			final DefaultHttpClient http = new DefaultHttpClient();

			// One request with no paging parameter, so the grid holds everything from a single
			// response.
			final HttpGet get = new HttpGet(
					"http://api.example/videos.php?id=" + 5);

			if (Connect.isinternet(getActivity())) {
				// Opened before the task starts and closed in onPostExecute, whether or not a body
				// arrived.
				final SQLiteDatabase db = mDbHelper.getWritableDatabase();
				new AsyncTask<Object, Object, Object>() {

					@Override
					protected void onPreExecute() {
						super.onPreExecute();

						// The loading text is hidden again in onPostExecute.
						load.setVisibility(View.VISIBLE);

					}

					@Override
					protected void onPostExecute(Object result) {
						// Hidden before the checks, so the text disappears on failure and after
						// detachment too.
						load.setVisibility(View.GONE);
						// The host activity is gone once the fragment is detached.
						if (json != null && getActivity() != null) {
							Log.d("sss", json);
							super.onPostExecute(result);
							getSherlockActivity()
									.setSupportProgressBarIndeterminateVisibility(
											false);

							try {
								JSONArray jsonarray = new JSONArray(json);
								
								for (int i = 0; i < jsonarray.length(); i++) {
									// Arguments are id, title, an empty third value, thumb, and
									// the video url.
									items.add(new ImageItems(jsonarray
											.getJSONObject(i).optString("id",
													""), jsonarray
											.getJSONObject(i)
											.optString("title", ""), "",
											jsonarray.getJSONObject(i)
													.optString("thumb", ""),
											jsonarray.getJSONObject(i)
													.optString("url", "")));
									Log.d("sss", "added");
									ContentValues values = new ContentValues();
									// The descr column receives the video url and the url column
									// the fixed placeholder. The offline branch passes descr as
									// the fifth argument, matching the online order.
									values.put("descr", jsonarray
											.getJSONObject(i).optString("url",
													""));
									values.put("url","df");
									values.put("n_id", jsonarray
											.getJSONObject(i).optString("id",
													""));
									values.put("title", jsonarray
											.getJSONObject(i).optString("title",
													""));
									values.put("thumb", jsonarray
											.getJSONObject(i).optString(
													"thumb", ""));

									// A failed insert returns -1 rather than throwing, so the item
									// still appears in the grid.
									db.insert("gallery", null, values);

								}
								adapter = new VideoGridViewAdapter(
										getActivity(), R.layout.galleryitem, items);
								adapter.notifyDataSetChanged();
								gridView.setAdapter(adapter);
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
							// An IOException leaves json null, and onPostExecute then only hides
							// the text and closes the database.
							json = EntityUtils.toString(resp.getEntity());

						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						return null;
					}
				}.execute(null, null, null);
			} else {

				try {
					
					final SQLiteDatabase db = mDbHelper.getReadableDatabase();
					Log.d("sss", "sghah5rhah");
					Cursor c = db.query("gallery", new String[] { "descr",
							"url", "n_id", "thumb", "title" }, null, null,
							null, null, "n_id ASC");
					// Cached rows go into a separate list, so items stays empty when offline.
					ArrayList<ImageItems> cachedItems = new ArrayList<ImageItems>();

					while (c.moveToNext()) {
						nId = c.getString(c.getColumnIndex("n_id"));
						descr = c.getString(c.getColumnIndex("descr"));
						thumb = c.getString(c.getColumnIndex("thumb"));
                        url=c.getString(c.getColumnIndex("url"));
                        title=c.getString(c.getColumnIndex("title"));
						// title, url and descr are placed so the placeholder takes the empty third
						// slot and the stored video url takes the fifth.
						cachedItems.add(new ImageItems(nId, title, url, thumb, descr));
						Log.d("sss", nId);
					}
					c.close();
					// Closed only when the query succeeds. A SQLiteException skips this and leaves
					// the grid without an adapter.
					db.close();
					adapter = new VideoGridViewAdapter(getActivity(),
							R.layout.galleryitem, cachedItems);
					adapter.notifyDataSetChanged();
					gridView.setAdapter(adapter);
				} catch (SQLiteException ex) {

				}
			}
		} catch (Exception ex) {

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}
