/*
 * Activity whose whole content is a single empty View.
 */
package com.mirilio.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class notificationact extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new View(this));
	}
}
