/*
 * Lists proshows and opens a detail fragment for the tapped one. Online, onViewCreated opens a
 * writable ProshowDB and starts a fetching task. That task downloads a JSON array in the
 * background, then on the UI thread appends each entry to items, inserts it into the "proshows"
 * table, sets a new adapter, and closes db. Offline, the list is read from that table and a notice
 * view is shown. onPause cancels the task, onResume may start a new one, and items is the shared
 * list that both the adapter and the click handler index into.
 */
package com.mirilio.fragmnt;

import android.content.ContentValues;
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
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.mirilio.adapter.ProshowAdapter;
import com.mirilio.cultaway.Connect;
import com.mirilio.cultaway.ProshowDB;
import com.mirilio.item.ProshowItem;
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

public class Proshow extends SherlockFragment
{

	ListView list;
	/**
	 * Backs the adapter; click positions are looked up here, so it must hold entries in the order
	 * the adapter shows them.
	 */
	ArrayList<ProshowItem> items;
	DefaultHttpClient http;
	HttpGet get;
	HttpResponse resp;
	String json;
	ProshowAdapter adap;
	/**
	 * Scratch values overwritten for each row of the offline loop.
	 */
	String id, image, descr, name;
	
	/**
	 * Assigned only on the online path, which is also the only place fetch is set, so onResume's
	 * db.isOpen() is reached only when this is non-null.
	 */
	SQLiteDatabase db;
	@Override
	public void onPause()
	{
		super.onPause();
		if (fetch!=null) {
			// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a run stopped
			// here never reaches the db.close() in onPostExecute, which is why onResume finds db
			// still open.
			if (fetch.getStatus()==AsyncTask.Status.RUNNING||fetch.getStatus()==AsyncTask.Status.FINISHED) {
				fetch.cancel(true);
			}
		}
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// a fetch cancelled before it finished left db open: start it again
		if (fetch != null && fetch.isCancelled() && db.isOpen())
		{
			// An AsyncTask instance can execute only once, so a new fetching is created rather
			// than re-running the cancelled one.
			fetch = new fetching();
			fetch.execute(null, null, null);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.proshow, container, false);
	}

	TextView load, offline;
	fetching fetch;

	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		list = (ListView) view.findViewById(R.id.listView1);
		items = new ArrayList<ProshowItem>();

		http = new DefaultHttpClient();
		offline = (TextView) view.findViewById(R.id.textView12);
		load = (TextView) view.findViewById(R.id.textView123);
		// Stays hidden until fetching's onPreExecute shows it.
		load.setVisibility(View.GONE);

		get = new HttpGet("http://studio.example/works/festapp/proshow.php");

		if (Connect.isinternet(getActivity()))
		{
			ProshowDB mDbHelper;
			mDbHelper = new ProshowDB(getActivity());
			db = mDbHelper.getWritableDatabase();
			fetch = new fetching();
			fetch.execute(null, null, null);
		}
		else
		{
			// offline: show the proshows cached in the local database
			offline.setVisibility(View.VISIBLE);
			try
			{
				ProshowDB mDbHelper = new ProshowDB(getActivity());
				// This local db shadows the field, so the field stays null on the offline path.
				SQLiteDatabase db = mDbHelper.getReadableDatabase();
				Cursor c = db.query("proshows", new String[]
				{ "id", "image", "name", "descr" }, null, null, null, null,
						"id ASC");
				while (c.moveToNext())
				{
					// The id is read as an int and turned into a string so ProshowItem gets the
					// same type as from the JSON path.
					id = "" + c.getInt(c.getColumnIndex("id"));
					image = c.getString(c.getColumnIndex("image"));
					descr = c.getString(c.getColumnIndex("descr"));
					name = c.getString(c.getColumnIndex("name"));

					// The constructor order is id, descr, image, name, matching the online branch.
					items.add(new ProshowItem(id, descr, image, name));

				}
				c.close();
				db.close();
				adap = new ProshowAdapter(getActivity(), items);
				list.setAdapter(adap);
			}
			catch (SQLiteException e)
			{

			}
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId)
			{
				Log.d("sss", "clickfrag");
				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				Bundle args = new Bundle();
				// The keys name, image and desc are the ones Proshowdetails reads from its
				// arguments.
				args.putString("name", items.get(position).getName());
				args.putString("image", items.get(position).getimageurl());
				args.putString("desc", items.get(position).getDetails());

				Proshowdetails newFragment = new Proshowdetails();
				newFragment.setArguments(args);
				// add rather than replace places the detail on top of R.id.content_frame_pro, and
				// the "detail" back stack entry lets Back remove it again.
				ft.add(R.id.content_frame_pro, newFragment, "proshowFragment")
						.addToBackStack("detail");

				ft.commit();

			}
		});

	}

	public class fetching extends AsyncTask<Object, Object, Object>
	{

		@Override
		protected void onPostExecute(Object result)
		{

			super.onPostExecute(result);
			// The loading text hides whether or not the download produced anything.
			load.setVisibility(View.GONE);

			try
			{

				if (json != null)
				{
					JSONArray jarr = new JSONArray(json);

					// show each proshow and cache it in the local database
					for (int i = 0; i < jarr.length(); i++)
					{
						// Entries are appended to items, not swapped in, so a run started again
						// from onResume adds its entries after those already loaded.
						items.add(new ProshowItem(jarr.optJSONObject(i).optString(
								"id"), jarr.optJSONObject(i).optString("descr"),
								jarr.optJSONObject(i).optString("image"), jarr.optJSONObject(i).optString(
										"name")));
						ContentValues values = new ContentValues();
						values.put("id", jarr.getJSONObject(i)
								.optString("id", ""));
						values.put("descr", jarr.getJSONObject(i)
								.optString("descr", ""));
						values.put("name", jarr.getJSONObject(i)
								.optString("name", ""));
						values.put("image", jarr.getJSONObject(i)
								.optString("image", ""));
						// insert returns -1 instead of throwing on a constraint failure, so one
						// rejected row does not end the loop.
						db.insert("proshows", null, values);

					}

					adap = new ProshowAdapter(getSherlockActivity(), items);
					list.setAdapter(adap);

				}

			}
			catch (JSONException e)
			{

				e.printStackTrace();
			}
			// Runs after every completed fetch, even when json was null or parsing failed.
			db.close();

		}

		@Override
		protected void onPreExecute()
		{

			super.onPreExecute();

			load.setVisibility(View.VISIBLE);

		}

		@Override
		protected Object doInBackground(Object... params)
		{

			try
			{
				resp = http.execute(get);
				// The body is read regardless of status code; on an exception json keeps its
				// previous value, which onPostExecute then parses.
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

	}

}
