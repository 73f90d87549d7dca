/*
 * Splash screen that prepares push registration and the news feed before opening MainActivity. A
 * stored GCM id is read from the default SharedPreferences. When none exists and the network is
 * up, the app registers in the background, stores the result and posts it to the push server. When
 * online, httpfetchasync downloads the feed JSON, inserts each entry into the feeds table through
 * feeddb, and then opens MainActivity. When offline, MainActivity opens after
 * SPLASH_DISPLAY_LENGTH ms. The fields regid, json and resp are written on background threads and
 * read afterwards in onPostExecute.
 */
package com.mirilio.cultaway;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockActivity;
import com.mirilio.cultaway.FeedReaderContract.FeedEntry;
import com.mirilio.item.Item;
import com.mirilio.sunnywayn.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class Splash extends SherlockActivity {
	/**
	 * This delay, in milliseconds, applies only on the offline path; online, leaving waits for the
	 * feed download to finish.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 2000;
	String TAG = "sss";
	HttpResponse resp;
	DefaultHttpClient http;
	String json;
	ProgressBar prog;
	httpfetchasync fetch;
	String regid;
	String id;
	GoogleCloudMessaging gcm;
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	ArrayList<Item> itemList;

	/**
	 * The field regid is written under key "id", not the regId parameter; commit writes
	 * synchronously before returning.
	 */
	private void storeRegistrationId(Context context, String regId) {
		Log.i(TAG, "start");
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("id", regid);
		editor.commit();
	}

	/**
	 * A missing key yields "", which onCreate treats as not registered.
	 */
	private String getRegistrationId(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		String registrationId = prefs.getString("id", "");
		if (registrationId.isEmpty()) {
			Log.i(TAG, registrationId + "Registration not found.");
			return "";
		}
		return registrationId;
	}



	/**
	 * Registration runs in the outer task's doInBackground. Its onPostExecute then stores the id
	 * and starts a second task that posts it, so storing and sending always follow a registration
	 * attempt. If all attempts fail, regid keeps the "" set in onCreate, and that is stored and
	 * sent.
	 */
	private void registerInBackground() {
		new AsyncTask<Object, Object, Object>() {
			ProgressDialog asyncDialog = new ProgressDialog(Splash.this);

			@Override
			protected void onPreExecute() {
				asyncDialog.setMessage("Connecting to server");
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				storeRegistrationId(getApplicationContext(), regid);
				// send the registration id to the push server
				new AsyncTask<Object, Object, Object>() {
					// its own answer, so that it can't take the news' place in Splash.json
					String json;

					@Override
					protected void onPostExecute(Object result) {
						super.onPostExecute(result);

						if (json != null) {
							Log.d("sss", json);
						}

					}

					@Override
					protected Object doInBackground(Object... params) {

						MultipartEntityBuilder builder = MultipartEntityBuilder
								.create();
						builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
						// This sends two form fields; the same 5 also appears as the id in the
						// feed URL.
						builder.addPart("registration_id", new StringBody(regid,
								ContentType.MULTIPART_FORM_DATA));
						builder.addPart("appid",
								new StringBody("5",
										ContentType.MULTIPART_FORM_DATA));

						http = new DefaultHttpClient();
						HttpPost post = new HttpPost(
								"http://app.example/push_register.php");
						try {
							post.setEntity(builder.build());
							resp = http.execute(post);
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

			@Override
			protected Object doInBackground(Object... params) {
				Log.i(TAG, "1");
				if (gcm == null) {
					Log.i(TAG, "2");
					gcm = GoogleCloudMessaging.getInstance(getBaseContext());
				}
				Log.i(TAG, "3");
				// up to 5 registration attempts, 500 ms apart
				int i = 0;
				// The break ends the loop on the first success. When every call fails, the loop
				// stops after five failures, having slept 5 × 500 = 2500 ms.
				while (i < 5) {
					try {
						regid = gcm.register(SENDER_ID);
						break;
					} catch (IOException e) {
						Log.d("sss", e.getMessage());
						try {
							Thread.sleep(500);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
					}
					i++;
				}
				Log.i(TAG, regid + "");
				Log.i(TAG, "123");

				return null;
			}
		}.execute(null, null, null);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.splashscreen);

		prog = (ProgressBar) findViewById(R.id.progressBar1);
		getSupportActionBar().hide();
		gcm = GoogleCloudMessaging.getInstance(this);
		regid = getRegistrationId(getApplicationContext());
		// Registration runs independently of the feed fetch below; neither waits for the other.
		if (regid.isEmpty()) {
			Log.i(TAG, "noooo");
			if (Connect.isinternet(getApplicationContext())) {
				registerInBackground();
			}
		}
		itemList = new ArrayList<Item>();
		if (Connect.isinternet(getApplicationContext())) {
			fetch = new httpfetchasync();
			fetch.execute(null, null, null);
		} else {
			/* New Handler to start the Menu-Activity 
		      and close this Splash-Screen after some seconds.*/
			new Handler().postDelayed(new Runnable() {
				// This runs only when there is no network: no feed is fetched, and MainActivity
				// opens after the delay.
				public void run() {
					/* Create an Intent that will start the Menu-Activity. */
					Intent mainIntent = new Intent(Splash.this,
							MainActivity.class);
					Splash.this.startActivity(mainIntent);
					Splash.this.finish();
				}
			}, SPLASH_DISPLAY_LENGTH);
		}
	}

	public class httpfetchasync extends AsyncTask<Object, Object, Object> {
		/**
		 * These fields are initialized when the task is constructed in onCreate, so the database
		 * is opened on the UI thread before execute. It stays open until onPostExecute closes it.
		 */
		final HttpGet get = new HttpGet(
				"http://app.example/feed.php?id=5&p=0");
		feeddb mDbHelper = new feeddb(getApplicationContext());
		final SQLiteDatabase db = mDbHelper.getWritableDatabase();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			prog.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(Object result) {
			prog.setVisibility(View.INVISIBLE);
			// A failed or timed-out download leaves json null. Nothing is inserted, but
			// MainActivity still opens.
			if (json != null) {
				Log.d("sss", json);
				super.onPostExecute(result);
				try {
					// Each element is an object whose missing fields become "", except width and
					// height, which become "0". For example, {"id":"12","desc":"x"} gives n_id 12,
					// url "" and image_width "0".
					JSONArray jsonarray = new JSONArray(json);
					for (int i = 0; i < jsonarray.length(); i++) {
						ContentValues values = new ContentValues();
						values.put(FeedEntry.COLUMN_NAME_Text, jsonarray
								.getJSONObject(i).optString("desc", ""));
						values.put(FeedEntry.COLUMN_NAME_Imageurl, jsonarray
								.getJSONObject(i).optString("image", ""));
						// parseInt throws NumberFormatException for an absent or non-numeric id;
						// only JSONException is caught around this loop.
						values.put(FeedEntry.COLUMN_NAME_ID, Integer
								.parseInt(jsonarray.getJSONObject(i).optString(
										"id", "")));

						values.put(FeedEntry.COLUMN_NAME_DATE, jsonarray
								.getJSONObject(i).optString("date", ""));
						values.put(FeedEntry.COLUMN_NAME_LINK, jsonarray
								.getJSONObject(i).optString("link", ""));
						values.put(FeedEntry.COLUMN_NAME_IMAGE_WIDTH,
								jsonarray.getJSONObject(i).optString(
										"image_width", "0"));
						values.put(FeedEntry.COLUMN_NAME_IMAGE_HEIGHT,
								jsonarray.getJSONObject(i).optString(
										"image_height", "0"));
						db.insert(FeedEntry.TABLE_NAME, null, values);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The database is closed before leaving, and finish removes the splash from the back
			// stack so Back does not return to it.
			db.close();
			Intent mainIntent = new Intent(Splash.this, MainActivity.class);
			Splash.this.startActivity(mainIntent);
			Splash.this.finish();
		}

		@Override
		protected Object doInBackground(Object... params) {

			try {

				// Connect and read timeouts are each 10000 ms. A timeout raises an IOException
				// that is caught, leaving json unset.
				HttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 10000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				int timeoutSocket = 10000;
				HttpConnectionParams.setSoTimeout(httpParameters,
						timeoutSocket);
				DefaultHttpClient http = new DefaultHttpClient(httpParameters);
				resp = http.execute(get);
				json = EntityUtils.toString(resp.getEntity());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

	}

}
