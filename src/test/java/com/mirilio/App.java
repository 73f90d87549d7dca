/*
 * Helpers the tests combine: serve starts the stub server, online and offline set the shadow
 * ConnectivityManager's active network, tasks and run hold back and drain AsyncTasks, and await
 * polls a condition while idling the main looper. start, main, section and filled build on await
 * to reach a screen and wait for its content.
 */
package com.mirilio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;

import com.mirilio.cultaway.MainActivity;
import com.mirilio.cultaway.Splash;
import com.mirilio.sunnywayn.R;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

/** Runs the app as its start does, against the stub server, and waits for its tasks. */
public class App {

	public static void serve() throws Exception {
		StubServer.start();
	}

	public static void offline() {
		// A null active network is what Connect.isinternet reads as offline.
		network(null);
	}

	public static void online() {
		network(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
	}

	static void network(NetworkInfo active) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Set on the application's ConnectivityManager, so it applies to every activity the test
		// builds afterwards.
		shadowOf(cm).setActiveNetworkInfo(active);
	}

	/** Holds the app's AsyncTasks back until run() runs them. */
	public static PausedExecutorService tasks() {
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		return tasks;
	}

	/** Runs the held tasks and the main looper until neither has work left. */
	public static void run(PausedExecutorService tasks) {
		// Task results are posted back to the main looper, and those callbacks may start further
		// tasks, so the loop repeats until runAll finds nothing left to run.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (tasks.runAll() > 0);
	}

	/** The intent of the activity that the app started last, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity();
	}

	/** Idles the main looper until the condition holds, for 10 s at most. */
	public static <T> T await(Callable<T> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = condition.call();
			// Both null and Boolean.FALSE mean not yet, so the same loop can wait for a flag or
			// for a value to appear.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** Starts Splash, and MainActivity from the intent that Splash starts. */
	public static MainActivity start() throws Exception {
		// setup takes Splash through its lifecycle; the MainActivity intent that Splash starts is
		// read from Splash's shadow instead of being launched.
		final Splash splash = Robolectric.buildActivity(Splash.class).setup()
				.get();
		Intent main = await(new Callable<Intent>() {
			@Override
			public Intent call() {
				return shadowOf(splash).getNextStartedActivity();
			}
		});
		return Robolectric.buildActivity(MainActivity.class, main).setup()
				.get();
	}

	/** MainActivity as its launcher intent starts it, on its first section. */
	public static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Shows a section, pauses and resumes MainActivity before its tasks run, then runs them. */
	public static View pausedWhileLoading(int position) throws Exception {
		PausedExecutorService tasks = tasks();
		// Because tasks are held, the section's load is still pending when pause runs, and the
		// second run covers whatever the resume starts again.
		ActivityController<MainActivity> main = Robolectric.buildActivity(
				MainActivity.class).setup();
		View section = section(main.get(), position);
		main.pause();
		run(tasks);
		main.resume();
		run(tasks);
		return section;
	}

	/** Waits until the list's adapter holds count rows. */
	public static <T extends AbsListView> T filled(final T list, final int count)
			throws Exception {
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Counts the adapter's rows rather than the visible children, so rows off screen
				// count too.
				return list.getAdapter() != null
						&& list.getAdapter().getCount() == count;
			}
		});
		return list;
	}

	/** Picks a section from the action bar's list and waits till it shows. */
	public static View section(final MainActivity main, int position)
			throws Exception {
		// The current fragment is remembered so the check can ignore it, since it stays in
		// content_frame until the replace commits.
		final Fragment before = main.getSupportFragmentManager()
				.findFragmentById(R.id.content_frame);
		main.getSupportActionBar().setSelectedNavigationItem(position);
		return await(new Callable<View>() {
			@Override
			public View call() {
				Fragment f = main.getSupportFragmentManager().findFragmentById(
						R.id.content_frame);
				// Null until the new fragment is in place and has created its view.
				return f == null || f == before ? null : f.getView();
			}
		});
	}
}
