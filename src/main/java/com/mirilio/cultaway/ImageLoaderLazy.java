/*
 * DisplayImage records the url each ImageView should show, then serves it from the shared memory
 * cache or queues load on a thread pool. load reuses or downloads a file in the cache directory,
 * decodes it and caches the bitmap, and show, run on the main thread, applies it only if the view
 * still wants that url.
 */
package com.mirilio.cultaway;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images off the main thread, keeps them in memory and in the app's cache folder, so that
 * they show again offline.
 */
public class ImageLoaderLazy {

	/**
	 * Sized to an eighth of the maximum heap in bytes, with sizeOf counting each bitmap's bytes,
	 * so the budget is bytes rather than entries; for example a 256 MB heap gives a 32 MB cache.
	 * Being static, every loader shares it.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	/**
	 * Static, so at most three downloads run at once across all loaders.
	 */
	private static final ExecutorService executor = Executors
			.newFixedThreadPool(3);
	// the url that each view is to show now
	private final Map<ImageView, String> views = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Results are posted to the main looper, because views may only be changed on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final File cacheDir;

	public ImageLoaderLazy(Context context) {
		cacheDir = context.getCacheDir();
	}

	public void DisplayImage(final String url, final ImageView imageView,
			final ProgressBar bar) {
		views.put(imageView, url);
		bar.setVisibility(View.VISIBLE);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			show(url, imageView, bar, bitmap);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = load(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						show(url, imageView, bar, loaded);
					}
				});
			}
		});
	}

	private void show(String url, ImageView imageView, ProgressBar bar,
			Bitmap bitmap) {
		if (!url.equals(views.get(imageView))) {
			return; // the view was handed another image meanwhile
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		bar.setVisibility(View.GONE);
	}

	private Bitmap load(String url) {
		// Named from the url's hashCode, so the same url finds the same file in later runs.
		File file = new File(cacheDir, "img" + url.hashCode());
		try {
			if (!file.exists()) {
				InputStream in = new URL(url).openStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
					out.close();
				}
			}
		} catch (IOException e) {
			// Deletes a partly written file, so that a later call does not find it and take it as
			// complete.
			file.delete();
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
		}
		return bitmap;
	}
}
