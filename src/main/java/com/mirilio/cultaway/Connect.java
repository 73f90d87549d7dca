/*
 * Static check of network access through the system ConnectivityManager; it needs only a Context.
 */
package com.mirilio.cultaway;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Connect {

	// true when the active network is connected
	public static boolean isinternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return info != null && info.isConnected();
	}
}
