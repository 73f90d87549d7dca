/*
 * Stand-in for Google Play services' push registration, which no registry here serves and no
 * push service answers: register() makes a registration id for this app and sender on the device
 * itself, and no message is ever delivered.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) throws IOException {
		// Uses only the first sender id and never throws IOException, unlike Play services when
		// unreachable.
		return context.getPackageName() + ":" + senderIds[0] + ":" + UUID.randomUUID();
	}
}
