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
	ArrayList<ProshowItem> ar;
	DefaultHttpClient http;
	HttpGet get;
	HttpResponse resp;
	String json;
	ProshowAdapter adap;
	String t1, t2, t3, t4;
	
	SQLiteDatabase db;
	@Override
	public void onPause()
	{
		super.onPause();
		if (fetch!=null) {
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
			fetch = new fetching();
			fetch.execute(null, null, null);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.proshow, container, false);
		return rootView;

	}

	TextView load,in;
	fetching fetch;

	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		list = (ListView) view.findViewById(R.id.listView1);
		ar = new ArrayList<ProshowItem>();

		http = new DefaultHttpClient();
		in = (TextView) view.findViewById(R.id.textView12);
		load = (TextView) view.findViewById(R.id.textView123);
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
			in.setVisibility(View.VISIBLE);
			try
			{
				ProshowDB mDbHelper = new ProshowDB(getActivity());
				SQLiteDatabase db = mDbHelper.getReadableDatabase();
				Cursor c = db.query("proshows", new String[]
				{ "id", "image", "name", "descr" }, null, null, null, null,
						"id ASC");
				ArrayList<ProshowItem> ar2 = new ArrayList<ProshowItem>();
				while (c.moveToNext())
				{
					t1 = "" + c.getInt(c.getColumnIndex("id"));
					t2 = c.getString(c.getColumnIndex("image"));
					t3 = c.getString(c.getColumnIndex("descr"));
					t4 = c.getString(c.getColumnIndex("name"));

					ar.add(new ProshowItem(t1, t3, t2, t4));

				}
				c.close();
				db.close();
				adap = new ProshowAdapter(getActivity(), ar);
				list.setAdapter(adap);
			}
			catch (SQLiteException e)
			{

			}
		}
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3)
			{
				Log.d("sss", "clickfrag");
				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				Bundle fp = new Bundle();
				fp.putString("name", ar.get(arg2).getName());
				fp.putString("image", ar.get(arg2).getimageurl());
				fp.putString("desc", ar.get(arg2).getDetails());

				Proshowdetails newFragment = new Proshowdetails();
				newFragment.setArguments(fp);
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
			load.setVisibility(View.GONE);

			try
			{

				if (json != null)
				{
					JSONArray jarr = new JSONArray(json);

					// show each proshow and cache it in the local database
					for (int i = 0; i < jarr.length(); i++)
					{
						ar.add(new ProshowItem(jarr.optJSONObject(i).optString(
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
						db.insert("proshows", null, values);

					}

					adap = new ProshowAdapter(getSherlockActivity(), ar);
					list.setAdapter(adap);

				}

			}
			catch (JSONException e)
			{

				e.printStackTrace();
			}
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
