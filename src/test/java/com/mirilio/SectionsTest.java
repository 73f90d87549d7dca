/*
 * Robolectric tests that drive the app's sections (a video grid, a proshow list with its details,
 * a registration form and two image pages) against StubServer, with the server brought up once for
 * the class through App.serve(). The helpers text, tapVideo, proshows, register and forms read
 * views, tap items, fill the form and read what the server stored, so each test can compare
 * online, failed and offline runs. A failure is staged by taking App.tasks() before
 * StubServer.stop() and calling App.run(tasks) before App.serve(), so the requests made in between
 * meet a closed port and later tests still find the server up.
 */
package com.mirilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirilio.cultaway.MainActivity;
import com.mirilio.item.ProshowItem;
import com.mirilio.sunnywayn.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

	/**
	 * Runs once before any test of the class, so every test starts after App.serve() has been
	 * called.
	 */
	@BeforeClass
	public static void serve() throws Exception {
		App.serve();
	}

	/**
	 * The cast holds for EditText too, since it extends TextView, so this also reads the form's
	 * input fields; a view that is neither fails with ClassCastException.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the section 3 grid from GalleryTest.grid with count items expected, clicks position 1
	 * and returns the URL of the ACTION_VIEW intent that the click started.
	 */
	static String tapVideo(int count) throws Exception {
		GridView videos = GalleryTest.grid(App.main(), 3, count);
		// getView builds the cell for position 1, which is the second video, with no recycled
		// view, and performClick runs that cell's own click listener.
		videos.getAdapter().getView(1, null, videos).performClick();
		Intent video = App.nextStarted();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		return video.getDataString();
	}

	@Test
	public void videosOpenTheirUrlOnlineAndFromTheCache() throws Exception {
		// With three videos, position 1 opens videos/2.mp4. After App.offline() the same URL is
		// expected, so the cached list must keep each item's link.
		assertEquals("http://api.example/videos/2.mp4", tapVideo(3));
		App.offline();
		assertEquals("http://api.example/videos/2.mp4", tapVideo(3));
	}

	@Test
	public void videosHideTheLoadingTextOnFailureAndMayBeLeftWhileLoading()
			throws Exception {
		PausedExecutorService tasks = App.tasks();
		MainActivity main = App.main();
		// The server is stopped before section 3 opens, so its load fails and the loading text
		// must still be hidden.
		StubServer.stop();
		View failed = App.section(main, 3);
		App.run(tasks);
		App.serve();
		assertEquals(View.GONE, failed.findViewById(R.id.textView123)
				.getVisibility());

		// Switches from section 3 to 7, back to 3 and to 7 again before the held tasks run, so
		// loads finish for sections no longer shown; this part has no assertion and passes as long
		// as nothing throws.
		App.section(main, 7);
		App.section(main, 3);
		App.section(main, 7);
		App.run(tasks);
	}

	/**
	 * Passes the list to App.filled with 3, the number of proshow records the checks below expect,
	 * where position 2 is "DJ finale".
	 */
	static ListView proshows(View section) throws Exception {
		return App.filled((ListView) section.findViewById(R.id.listView1), 3);
	}

	@Test
	public void proshowTappedShowsItsDetailsAndOfflineTheCache()
			throws Exception {
		final MainActivity main = App.main();
		View section = App.section(main, 5);
		// Online this text view is GONE, and in the offline run below it is VISIBLE, so its
		// visibility tells a cached list from a fresh one.
		assertEquals(View.GONE, section.findViewById(R.id.textView12)
				.getVisibility());
		// The click passes no view and id 0 at position 1, so the list's item listener must not
		// need the clicked row's view.
		proshows(section).performItemClick(null, 1, 0);
		// Yields null until the fragment tagged proshowFragment is added and has built its view.
		View details = App.await(new Callable<View>() {
			@Override
			public View call() {
				Fragment f = main.getSupportFragmentManager()
						.findFragmentByTag("proshowFragment");
				return f == null ? null : f.getView();
			}
		});
		assertEquals("Comedy hour", text(details, R.id.textView12));
		assertEquals("Stand-up in the open-air theatre.",
				text(details, R.id.TextView01));

		App.offline();
		// A new App.main() after going offline, so the section is built again from the cache
		// instead of reusing the online view.
		View offline = App.section(App.main(), 5);
		assertEquals(View.VISIBLE, offline.findViewById(R.id.textView12)
				.getVisibility());
		assertEquals("DJ finale", ((ProshowItem) proshows(offline)
				.getAdapter().getItem(2)).getName());
	}

	@Test
	public void proshowsPausedWhileLoadingLoadOnResume() throws Exception {
		View section = App.pausedWhileLoading(5);
		assertEquals("DJ finale", ((ProshowItem) proshows(section)
				.getAdapter().getItem(2)).getName());
		assertEquals(View.GONE, section.findViewById(R.id.textView123)
				.getVisibility());
	}

	/**
	 * Each call opens section 6 in a new App.main(), checks the event title that is sent as the
	 * event field, fills the four fields and presses send. It returns the form so callers can
	 * check it after the request.
	 */
	static View register(String name) throws Exception {
		View form = App.section(App.main(), 6);
		assertEquals("Campus Fest", text(form, R.id.textView5));
		((EditText) form.findViewById(R.id.editText1)).setText(name);
		((EditText) form.findViewById(R.id.editText2)).setText("City College");
		((EditText) form.findViewById(R.id.editText3)).setText("5550100");
		((EditText) form.findViewById(R.id.editText4)).setText("a@b.example");
		form.findViewById(R.id.button1).performClick();
		return form;
	}

	/**
	 * Creating the file first means that before anything is stored the result is an empty list
	 * instead of an exception; each line is one record appended by StubServer.store.
	 */
	static List<String> forms() throws Exception {
		File stored = new File(StubServer.STORE, "form.json");
		stored.getParentFile().mkdirs();
		stored.createNewFile();
		return Files.readAllLines(stored.toPath());
	}

	@Test
	public void registerSendsTheFormOnlineOffersItAgainOnFailureAndNothingOffline() throws Exception {
		// The nanoTime suffix makes the name unique, so the last stored line can be tied to this
		// run even when the store file is kept between runs.
		final String name = "Asha " + System.nanoTime();
		final View form = register(name);
		App.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(form, R.id.textView1).equals(
						"Successfully Registered");
			}
		});
		// store() appends, so the last line is the newest record.
		String sent = forms().get(forms().size() - 1);
		assertTrue(sent, sent.contains("\"name\":\"" + name + "\"")
				&& sent.contains("\"event\":\"Campus Fest\"")
				&& sent.contains("\"emailid\":\"a@b.example\""));
		assertEquals("", text(form, R.id.editText1));
		assertEquals(View.GONE, form.findViewById(R.id.progressBar1)
				.getVisibility());

		PausedExecutorService tasks = App.tasks();
		StubServer.stop();
		View failed = register("Mira");
		App.run(tasks);
		App.serve();
		// On a failed send the button comes back so the user can try again, and the progress bar
		// is hidden.
		assertEquals("Registration Failed", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, failed.findViewById(R.id.button1)
				.getVisibility());
		assertEquals(View.GONE, failed.findViewById(R.id.progressBar1)
				.getVisibility());
		// left while the form is sent
		View left = register("Noor");
		// Leaves for section 7 before the held send runs, so its result arrives for a form no
		// longer shown; passing means nothing threw.
		App.section((MainActivity) left.getContext(), 7);
		App.run(tasks);

		App.offline();
		// Offline, the count of stored lines must not change and the name stays in its field, so
		// nothing was sent and nothing was cleared.
		int count = forms().size();
		View offline = register("Ravi");
		assertEquals("No Internet Connection !",
				ShadowToast.getTextOfLatestToast());
		assertEquals(count, forms().size());
		assertEquals("Ravi", text(offline, R.id.editText1));
	}

	@Test
	public void aboutShowsItsImageAndPoweredByOpensTheVendor()
			throws Exception {
		MainActivity main = App.main();
		assertNotNull(((ImageView) App.section(main, 7).findViewById(
				R.id.imageView1)).getDrawable());
		// Section 8's imageView7 must start an ACTION_VIEW intent for the vendor's site.
		App.section(main, 8).findViewById(R.id.imageView7).performClick();
		Intent browser = App.nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.vendor.example", browser.getDataString());
	}
}
