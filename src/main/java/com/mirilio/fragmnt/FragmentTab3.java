/*
 * Shows a grid of photo albums. When Connect reports a connection, a background task downloads a
 * JSON array of albums. Back on the UI thread, each album is added to the grid and also inserted
 * as a row of the local "gallery" table. Without a connection, the grid is filled from that table
 * instead. The fields json and resp carry the download result from doInBackground to
 * onPostExecute, so parsing only ever sees what the last fetch stored.
 */
package com.mirilio.fragmnt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockFragment;
import com.mirilio.cultaway.AlbumDB;
import com.mirilio.cultaway.AlbumGridViewAdapter;
import com.mirilio.cultaway.AlbumItem;
import com.mirilio.cultaway.Connect;
import com.mirilio.sunnywayn.R;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class FragmentTab3 extends SherlockFragment
{
	/**
	 * Set in start() from the host activity; it serves the database helper, the connectivity check
	 * and both adapters.
	 */
	Context con;
	/**
	 * Holds the id of the album most recently tapped in the grid; nothing in this file reads it
	 * back.
	 */
	String id;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragmenttab3, container, false);
	}

	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		Log.d("sss", "Staring");
		// start needs the inflated view because the grid is looked up inside it.
		start(view);
	}

	String json;
	HttpResponse resp;

	void start(View v)
	{
		con = getSherlockActivity();

		GridView gridView = (GridView) v.findViewById(R.id.gridView1);
		AlbumDB mDbHelper;
		SQLiteDatabase db;
		mDbHelper = new AlbumDB(con);
		DefaultHttpClient http = new DefaultHttpClient();
		final ArrayList<AlbumItem> items = new ArrayList<AlbumItem>();
		HttpGet get = new HttpGet(
				"http://gallery.studio.example/albums.php?id=2");

		if (Connect.isinternet(con))
		{
			Log.d("sss", "Database");
			// The database is opened here on the UI thread and stays open across the download so
			// onPostExecute can insert into it. It is closed at the end of onPostExecute whether
			// or not parsing succeeded.
			db = mDbHelper.getWritableDatabase();

			new AsyncTask<Object, Object, Object>()
			{
				@Override
				protected void onPreExecute()
				{
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(Object result)
				{
					// json stays null when the request threw, so a failed download skips parsing
					// and leaves the grid empty, but the database is still closed below.
					if (json != null)
					{
						Log.d("sss", "asfaf");
						super.onPostExecute(result);
						try
						{

							JSONArray jsonarray = new JSONArray(json);

							// show each album and cache it in the local database
							for (int i = 0; i < jsonarray.length(); i++)
							{
								// optString with a default of "" turns a missing key into an empty
								// string instead of an exception. The constructor takes id, name
								// and cover picture in that order, the same order the offline
								// branch uses.
								items.add(new AlbumItem(jsonarray.getJSONObject(i)
										.optString("id", ""), jsonarray
										.getJSONObject(i).optString("name", "")
										, jsonarray.getJSONObject(i).optString("coverpic", "")));
								  
								Log.d("sss", "added");
								ContentValues values = new ContentValues();
								values.put("url", jsonarray.getJSONObject(i)
										.optString("coverpic", ""));
								values.put("n_id", jsonarray.getJSONObject(i)
										.optString("id", ""));
								values.put("title", jsonarray.getJSONObject(i)
										.optString("name", ""));
								// insert returns -1 on a constraint failure rather than throwing,
								// so a rejected row does not stop the loop or the grid from
								// showing.
								db.insert("gallery", null, values);

							}

							AlbumGridViewAdapter adapter = new AlbumGridViewAdapter(
									con, R.layout.albumitem, items);
							adapter.notifyDataSetChanged();
							gridView.setAdapter(adapter);

							gridView.setOnItemClickListener(
									new AdapterView.OnItemClickListener()
									{
										@Override
										public void onItemClick(
												AdapterView<?> parent, View view,
												int position, long rowId)
										{
											Log.d("sss", "clicked");
											// position indexes items, the same list handed to the
											// adapter, so tapping cell i selects the i-th album of
											// the JSON array.
											id = items.get(position).getId();
										}
									});

						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
					db.close();
				}

				@Override
				protected Object doInBackground(Object... params)
				{
					try
					{
						resp = http.execute(get);
						// The whole body is read as a string regardless of status code. An
						// exception leaves json at whatever it held before.
						json = EntityUtils.toString(resp.getEntity());
					}
					catch (ClientProtocolException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					return null;
				}
			}.execute(null, null, null);
		}
		else
		{
			// offline: show the albums cached in the local database
			try
			{

				db = mDbHelper.getReadableDatabase();
				Log.d("sss", "sghah5rhah");
				// Reads back the same three columns the online branch writes, ordered by n_id.
				Cursor c = db.query("gallery", new String[]
				{ "url", "n_id", "title" }, null, null, null, null, "n_id ASC");
				String nId, url, title;
				AlbumGridViewAdapter adapter;
				ArrayList<AlbumItem> cachedItems = new ArrayList<AlbumItem>();
				while (c.moveToNext())
				{
					nId = c.getString(c.getColumnIndex("n_id"));

					url = c.getString(c.getColumnIndex("url"));
					title = c.getString(c.getColumnIndex("title"));

					// Built in the same id, title, url order as the online branch, so cached and
					// fresh albums render alike.
					cachedItems.add(new AlbumItem(nId, title, url));
					Log.d("sss", nId);
				}
				// Both handles can be closed before the adapter is built because the items already
				// hold the strings read from the cursor.
				c.close();
				db.close();
				adapter = new AlbumGridViewAdapter(
						con,
						R.layout.albumitem, cachedItems);
				adapter.notifyDataSetChanged();
				gridView.setAdapter(adapter);

			}
			catch (SQLiteException e)
			{

			}
			catch (Exception e)
			{

			}

		}
	}
}
