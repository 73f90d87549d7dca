/*
 * Shows a grid of photo albums. With a connection the grid is filled from a web request, and
 * without one it is filled from the local "gallery" table. Online, the fetching task downloads a
 * JSON array on a background thread. On the UI thread it then turns each element into an
 * AlbumItem, stores it as a row through the shared writable handle db, and closes that handle.
 * onPause cancels the task and onResume may start a new one. Tapping a cell opens galleryfragment
 * for that album's id.
 */
package com.mirilio.fragmnt;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.mirilio.cultaway.AlbumDB;
import com.mirilio.cultaway.AlbumGridViewAdapter;
import com.mirilio.cultaway.AlbumItem;
import com.mirilio.cultaway.Connect;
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

public class albumfragment extends SherlockFragment {
	private AlbumGridViewAdapter customGridAdapter;
	SharedPreferences prefs;
	SharedPreferences offlinePrefs;
	private GridView gridView;
	private String[] categories;
	private String[] category1;
	private String[] category2;
	private String[][] categoryItems;
	String json = null;
	ArrayList<AlbumItem> items;
	ArrayList<AlbumItem> otherItems;
	List<String> list;
	Bundle bundle;
	SQLiteDatabase db;
	private fetching fetch;
	/**
	 * nId, url and title hold only the current cursor row while the offline branch reads the
	 * table.
	 */
	String nId, url, title, descr, thumb,app;

	HttpResponse response;
	/**
	 * client and request are built once in onViewCreated and reused by every fetching task,
	 * including one restarted from onResume.
	 */
	DefaultHttpClient client;
	HttpGet request;
	AlbumGridViewAdapter adapter;
	TextView load;

	@Override
	public void onPause() {
		super.onPause();
		// Cancelling with true interrupts a running download; onPostExecute is then skipped, so db
		// is neither filled nor closed, which is the state onResume tests for.
		if (fetch != null) {
			if ((fetch.getStatus() == AsyncTask.Status.RUNNING)
					|| (fetch.getStatus() == AsyncTask.Status.FINISHED))

				fetch.cancel(true);
		}
	
	}

	@Override
	public void onResume() {
		super.onResume();
		// A fetch cancelled before it finished left db open: start it again.
		if (fetch != null && fetch.isCancelled() && db.isOpen()) {
			fetch = new fetching();
			fetch.execute(null, null, null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = savedInstanceState;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.galleryfrag, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Any exception in this setup is caught below and dropped, leaving the screen as far as it
		// got.
		try {
			AdView mAdView = (AdView) view.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			getSherlockActivity()
					.setSupportProgressBarIndeterminateVisibility(false);
			items = new ArrayList<AlbumItem>();
			gridView = (GridView) view.findViewById(R.id.gridView1);
			load = (TextView) view.findViewById(R.id.textView123);
			// The loading text stays hidden until a download starts.
			load.setVisibility(View.GONE);
			// position indexes items, the same list the adapter was built on, so the tapped cell
			// and the id passed on belong to the same album; addToBackStack lets Back return to
			// this grid.
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long rowId) {
					FragmentTransaction ft = getFragmentManager()
							.beginTransaction();
					Bundle args = new Bundle();
					// galleryfragment reads this "id" key in onCreateView and uses it both in its
					// request URL and as the a_id filter of its cache query.
					args.putString("id", items.get(position).getId());
					galleryfragment newFragment = new galleryfragment();
					newFragment.setArguments(args);

					ft.add(R.id.content_frame_album, newFragment,
							"albumFragment").addToBackStack("detail");
					ft.commit();

				}

			});

			AlbumDB mDbHelper = new AlbumDB(getActivity());
			client = new DefaultHttpClient();

			request = new HttpGet(
					"http://gallery.example/albums.php?id=5");

			// Online, db is the field so the task's onPostExecute can insert through it and then
			// close it; offline, a local handle shadows that field, which stays null, and fetch
			// stays null too, so onResume's test stops at fetch != null.
			if (Connect.isinternet(getActivity())) {
				db = mDbHelper.getWritableDatabase();
				fetch = new fetching();
				fetch.execute(null, null, null);
			} else {
				// Offline: load the cached albums from the local database
				try {
					SQLiteDatabase db = mDbHelper.getReadableDatabase();
					Log.d("sss", "sghah5rhah");
					// Rows come back in n_id order with only the three columns AlbumItem needs; an
					// empty table yields an empty grid.
					Cursor c = db.query("gallery", new String[] { "url", "n_id",
							"title" }, null, null, null, null, "n_id ASC");
					items = new ArrayList<AlbumItem>();
					while (c.moveToNext()) {
						nId = c.getString(c.getColumnIndex("n_id"));
						url = c.getString(c.getColumnIndex("url"));
						title = c.getString(c.getColumnIndex("title"));
						items.add(new AlbumItem(nId, title, url));
						Log.d("sss", nId);

					}

					c.close();
					db.close();

					adapter = new AlbumGridViewAdapter(getActivity(),
							R.layout.albumitem, items);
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

	/**
	 * doInBackground only fills json; all view and database work waits for onPostExecute on the UI
	 * thread.
	 */
	public class fetching extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(Object result) {
			load.setVisibility(View.GONE);
			// A failed request leaves json null, so neither the grid nor the cache is touched, but
			// the label is still hidden and the handle still closed.
			if (json != null) {
				Log.d("sss", json);
				super.onPostExecute(result);
				getSherlockActivity()
						.setSupportProgressBarIndeterminateVisibility(false);
				try {
					JSONArray jsonarray = new JSONArray(json);
					// Each element maps to one AlbumItem and one row:
					// {"id":"7","name":"Beach","coverpic":"b.jpg"} gives
					// AlbumItem("7","Beach","b.jpg") and a row with n_id 7, title Beach, url
					// b.jpg; a missing key yields an empty string, and a non-object element
					// throws, ending the loop before the adapter is set.
					for (int i = 0; i < jsonarray.length(); i++) {

						items.add(new AlbumItem(jsonarray.getJSONObject(i)
								.optString("id", ""), jsonarray
								.getJSONObject(i).optString("name", ""),
								jsonarray.getJSONObject(i).optString("coverpic",
										"")));
						Log.d("sss", "added");
						ContentValues values = new ContentValues();

						values.put("url", jsonarray.getJSONObject(i).optString(
								"coverpic", ""));
						values.put("n_id", jsonarray.getJSONObject(i).optString(
								"id", ""));
						
						values.put("title", jsonarray.getJSONObject(i).optString(
								"name", ""));
				

						db.insert("gallery", null, values);
					}

					adapter = new AlbumGridViewAdapter(getActivity(),
							R.layout.albumitem, items);
					adapter.notifyDataSetChanged();
					gridView.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Closed after the loop, since every row is inserted through this handle, or after a
			// failed request.
			db.close();

		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				// Only protocol and I/O failures are caught; json then keeps its previous value,
				// which is null on the first fetch.
				response = client.execute(request);
				json = EntityUtils.toString(response.getEntity());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}
			return null;
		}

	}

}
