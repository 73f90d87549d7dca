/*
 * Checks ImageLoaderLazy against the stub server with one ImageView and ProgressBar per test: the
 * bar shows while loading and hides after, the downloaded file stays in the cache directory, the
 * url handed to a view last wins, and a failed download leaves the view empty.
 */
package com.mirilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mirilio.cultaway.ImageLoaderLazy;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderLazyTest {

	final Application app = RuntimeEnvironment.getApplication();
	final ImageView image = new ImageView(app);
	final ProgressBar bar = new ProgressBar(app);

	@BeforeClass
	public static void serve() throws Exception {
		App.serve();
	}

	/**
	 * show hides the bar on success and on failure alike, so a hidden bar marks the end of a load
	 * either way.
	 */
	void awaitBarHidden() throws Exception {
		App.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return bar.getVisibility() == View.GONE;
			}
		});
	}

	@Test
	public void aViewShowsTheImageItWasHandedLastAndTheFileIsKept()
			throws Exception {
		ImageLoaderLazy loader = new ImageLoaderLazy(app);
		String first = "http://studio.example/images/photo1.jpg";
		String last = "http://studio.example/images/photo2.jpg";
		loader.DisplayImage(last, image, bar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		awaitBarHidden();
		Drawable shown = image.getDrawable();
		assertEquals(80, ((BitmapDrawable) shown).getBitmap().getWidth());
		assertTrue(new File(app.getCacheDir(), "img" + last.hashCode())
				.isFile());

		// handed another image, then the last one again from memory
		loader.DisplayImage(first, image, bar);
		// first is not in memory, so it goes to the pool; last is, so it is shown at once and
		// becomes the view's wanted url before first's download returns.
		loader.DisplayImage(last, image, bar);
		final File firstFile = new File(app.getCacheDir(), "img"
				+ first.hashCode());
		App.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return firstFile.isFile();
			}
		});
		// Once the file exists, the decode and the post are still to come; the sleep and the idle
		// let that late show run, and it must be dropped.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		// The same bitmap object as before proves that last came from the memory cache and first
		// was never shown.
		assertSame(((BitmapDrawable) shown).getBitmap(),
				((BitmapDrawable) image.getDrawable()).getBitmap());
	}

	@Test
	public void aFailedLoadHidesTheBarAndShowsNothing() throws Exception {
		new ImageLoaderLazy(app).DisplayImage(
				"http://gallery.example/images/missing.jpg", image, bar);
		awaitBarHidden();
		// show skips setImageBitmap for a null bitmap, so the view never gets a drawable.
		assertNull(image.getDrawable());
	}
}
