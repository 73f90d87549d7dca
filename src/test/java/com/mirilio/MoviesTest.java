/*
 * Tests the movie list in section 1 against the stub server: a first page of 10, the next page
 * once the last row is selected, links opening a browser intent, the offline cache, and a failed
 * page or an early exit that must leave the list intact.
 */
package com.mirilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirilio.cultaway.MainActivity;
import com.mirilio.item.MovieItem;
import com.mirilio.sunnywayn.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MoviesTest {

	@BeforeClass
	public static void serve() throws Exception {
		App.serve();
	}

	static ListView movies(MainActivity main, int count) throws Exception {
		return App.filled((ListView) App.section(main, 1).findViewById(
				R.id.listView1), count);
	}

	static String id(ListView list, int position) {
		return ((MovieItem) list.getAdapter().getItem(position)).getId();
	}

	@Test
	public void listsPagesAndOpensLinksThenShowsTheCacheOffline()
			throws Exception {
		ListView list = movies(App.main(), 10);
		assertEquals("1", id(list, 0));
		assertEquals("10", id(list, 9));

		// the end of the list loads the next page after the last id
		list.setSelection(9);
		App.filled(list, 13);
		assertEquals("11", id(list, 10));
		assertEquals("13", id(list, 12));

		// a movie with a link opens it; the one without opens nothing
		list.getAdapter().getView(0, null, list).performClick();
		Intent browser = App.nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://api.example/movie/1", browser.getDataString());
		View noLink = list.getAdapter().getView(1, null, list);
		assertEquals("Movie 2", ((TextView) noLink
				.findViewById(R.id.name)).getText().toString());
		noLink.performClick();
		assertNull(App.nextStarted());

		App.offline();
		ListView cached = movies(App.main(), 13);
		assertEquals("1", id(cached, 0));
		assertEquals("13", id(cached, 12));
		assertEquals("Director 2", ((MovieItem) cached.getAdapter().getItem(0))
				.getDirector());
	}

	@Test
	public void aFailedPageAddsNothingAndTheCachedListPagesOnceOnline()
			throws Exception {
		ListView list = movies(App.main(), 10);
		PausedExecutorService tasks = App.tasks();
		// With the server stopped the page request fails; after the held tasks run, the count has
		// to stay at 10.
		StubServer.stop();
		list.setSelection(9);
		App.run(tasks);
		App.serve();
		assertEquals(10, list.getAdapter().getCount());

		App.offline();
		// Started offline, the list shows the 10 cached rows; back online, selecting the last row
		// pages on to id 13.
		ListView cached = movies(App.main(), 10);
		App.online();
		cached.setSelection(9);
		App.run(tasks);
		assertEquals("13", id(cached, 12));

		// left while the first page loads
		MainActivity main = App.main();
		// Section 7 replaces the movies before their first page loads; the held tasks then finish
		// after the fragment has been removed.
		App.section(main, 1);
		App.section(main, 7);
		App.run(tasks);
	}
}
