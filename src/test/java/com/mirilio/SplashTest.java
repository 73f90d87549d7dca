/*
 * Robolectric tests of the app's start. Online, the launch registers a push id with StubServer,
 * caches the news and lists it. Offline, Splash waits about two seconds and opens MainActivity on
 * rows already in the feeds table of feeddb, which the second test writes directly.
 */
package com.mirilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mirilio.cultaway.MainActivity;
import com.mirilio.cultaway.Splash;
import com.mirilio.cultaway.feeddb;
import com.mirilio.item.Item;
import com.mirilio.sunnywayn.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void onlineRegistersCachesTheNewsAndOpensThem() throws Exception {
		App.serve();
		MainActivity main = App.start();

		final String id = PreferenceManager.getDefaultSharedPreferences(main)
				.getString("id", "");
		// The stub GoogleCloudMessaging builds the id from the package name, so it starts with the
		// package followed by a colon.
		assertTrue(id, id.startsWith("com.mirilio.sunnywayn:"));
		// Polls until StubServer has stored the push registration, which it reads from the
		// multipart fields registration_id and appid.
		App.await(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				File stored = new File(StubServer.STORE, "push_register.json");
				return stored.isFile()
						&& new String(Files.readAllBytes(stored.toPath()))
								.contains("{\"registration_id\":\"" + id
										+ "\",\"appid\":\"5\"}");
			}
		});

		ListView news = (ListView) main.findViewById(R.id.listView1);
		ListAdapter items = news.getAdapter();
		assertEquals(4, items.getCount());
		// StubServer sorts feed records by id, highest first, so with four records the first item
		// is id 4.
		assertEquals("4", ((Item) items.getItem(0)).getId()); // newest first
		assertEquals("http://app.example/news/4",
				((Item) items.getItem(0)).getLink());
		// a tap opens the item's link
		items.getView(0, null, news).findViewById(R.id.linearview).performClick();
		assertEquals("http://app.example/news/4", shadowOf(main)
				.getNextStartedActivity().getDataString());
		// the item without a .jpg or .png image shows none
		assertEquals(View.VISIBLE, items.getView(0, null, news)
				.findViewById(R.id.image).getVisibility());
		assertEquals(View.GONE, items.getView(1, null, news)
				.findViewById(R.id.image).getVisibility());

		// a second start keeps the id and replaces the cached rows
		MainActivity again = App.start();
		assertEquals(id, PreferenceManager.getDefaultSharedPreferences(again)
				.getString("id", ""));
		// Still 4 after a second start, not 8: the cached rows are replaced, not appended.
		assertEquals(4, ((ListView) again.findViewById(R.id.listView1))
				.getAdapter().getCount());
	}

	@Test
	public void offlineOpensTheCachedNewsAfterTwoSeconds() throws Exception {
		// Seeds one cached row with an empty url before going offline, so MainActivity can only
		// show what is cached.
		SQLiteDatabase db = new feeddb(RuntimeEnvironment.getApplication())
				.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("n_id", 9);
		values.put("descr", "Cached news");
		values.put("url", "");
		db.insert("feeds", null, values);
		db.close();
		App.offline();

		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Nothing is started after 1.9 seconds, but something is after 2.1 seconds, so the Splash
		// delay lies between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent()
				.getClassName());
		assertTrue(splash.isFinishing());

		// The activity is built with the intent that Splash started, so it runs as Splash asked.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next)
				.setup().get();
		ListView news = (ListView) main.findViewById(R.id.listView1);
		assertEquals(1, news.getAdapter().getCount());
		// The row's descr column comes back as the item's details.
		assertEquals("Cached news",
				((Item) news.getAdapter().getItem(0)).getDetails());
	}
}
