/*
 * Exercises the album screens against the stub server: opening an album from section 2, tapping an
 * image into FullScreenViewActivity, going back, the offline cache, and a section that loads while
 * paused. grid and open wrap App's waiting, so each step starts only once the expected cells are
 * there.
 */
package com.mirilio;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.mirilio.cultaway.AlbumItem;
import com.mirilio.cultaway.FullScreenViewActivity;
import com.mirilio.cultaway.MainActivity;
import com.mirilio.item.ImageItem;
import com.mirilio.sunnywayn.R;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@BeforeClass
	public static void serve() throws Exception {
		App.serve();
	}

	/** The section's grid, once it shows count cells. */
	static GridView grid(MainActivity main, int section, int count)
			throws Exception {
		return App.filled((GridView) App.section(main, section).findViewById(
				R.id.gridView1), count);
	}

	/** Taps an album and returns the grid of its images. */
	static GridView open(final MainActivity main, GridView albums,
			int position, int count) throws Exception {
		// A click with a null view and id 0 is enough for the grid's item listener, which brings
		// up a fragment tagged albumFragment.
		albums.performItemClick(null, position, 0);
		Fragment images = App.await(new Callable<Fragment>() {
			@Override
			public Fragment call() {
				return main.getSupportFragmentManager().findFragmentByTag(
						"albumFragment");
			}
		});
		// The fragment can be found before its view exists, hence the second wait.
		return App.filled((GridView) App.await(new Callable<android.view.View>() {
			@Override
			public android.view.View call() {
				return images.getView();
			}
		}).findViewById(R.id.gridView1), count);
	}

	static String title(GridView images, int position) {
		return ((ImageItem) images.getAdapter().getItem(position)).getTitle();
	}

	@Test
	public void albumShowsItsImagesFullScreenAndOfflineOnlyItsOwn()
			throws Exception {
		MainActivity main = App.main();
		GridView albums = grid(main, 2, 2);
		assertEquals("Day one",
				((AlbumItem) albums.getAdapter().getItem(0)).getName());

		GridView images = open(main, albums, 0, 3);
		assertEquals("Crowd", title(images, 1));
		// A cell built outside the grid still carries GridViewAdapter's click listener, so
		// performClick records the full-screen intent for position 1.
		images.getAdapter().getView(1, null, images).performClick();
		Intent full = App.nextStarted();
		assertEquals(FullScreenViewActivity.class.getName(), full
				.getComponent().getClassName());
		ViewPager pager = (ViewPager) Robolectric
				.buildActivity(FullScreenViewActivity.class, full).setup()
				.get().findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		// The pager opens on the tapped image, position 1 of the album's 3.
		assertEquals(1, pager.getCurrentItem());

		// Back returns to the albums; the second album is cached too
		main.onBackPressed();
		App.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return main.getSupportFragmentManager().findFragmentByTag(
						"albumFragment") == null;
			}
		});
		open(main, albums, 1, 2);
		// Back while an album still loads
		PausedExecutorService tasks = App.tasks();
		albums.performItemClick(null, 0, 0);
		main.onBackPressed();
		App.run(tasks);

		// Offline, a new MainActivity has to fill both grids from what was cached while online,
		// with the first album's three images in their order.
		App.offline();
		MainActivity offline = App.main();
		GridView cachedImages = open(offline, grid(offline, 2, 2), 0, 3);
		assertEquals("Gate", title(cachedImages, 0));
		assertEquals("Stage", title(cachedImages, 2));
	}

	@Test
	public void galleryPausedWhileLoadingLoadsOnResume() throws Exception {
		// Section 2, paused before its load runs, must still fill its two album cells once
		// resumed.
		App.filled((GridView) App.pausedWhileLoading(2).findViewById(
				R.id.gridView1), 2);
	}

	@Test
	public void albumsSectionListsTheStudiosAlbumsAndOfflineTheCache()
			throws Exception {
		// Section 4 lists two albums online; offline, a new activity shows the same two from the
		// cache.
		GridView albums = grid(App.main(), 4, 2);
		assertEquals("Studio portraits",
				((AlbumItem) albums.getAdapter().getItem(0)).getName());
		App.offline();
		GridView cached = grid(App.main(), 4, 2);
		assertEquals("Studio stage",
				((AlbumItem) cached.getAdapter().getItem(1)).getName());
	}
}
