/*
 * Drives the whole app under Robolectric through App: it starts the stub server, goes from Splash
 * to MainActivity, waits until the news list has rows, then walks the window's view tree printing
 * every visible text.
 */
package com.mirilio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mirilio.cultaway.MainActivity;
import com.mirilio.sunnywayn.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, not a test: starts the stub server, runs the app from Splash to MainActivity
 * and prints the texts that its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		App.serve();
		final MainActivity main = App.start();
		App.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView news = (ListView) main.findViewById(R.id.listView1);
				// Both a missing list and an empty one keep await polling.
				return news != null && news.getChildCount() > 0;
			}
		});
		print(main.getWindow().getDecorView());
	}

	static void print(View view) {
		// A hidden view hides its whole subtree, so the walk stops there.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
