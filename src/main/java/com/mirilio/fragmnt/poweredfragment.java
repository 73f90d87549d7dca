/*
 * Shows a screen with a banner ad and an image that, when tapped, opens a fixed web page through
 * an ACTION_VIEW intent. It also holds a bitmap decoding helper that retries with a growing sample
 * size after an out-of-memory error.
 */
package com.mirilio.fragmnt;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;
import com.mirilio.sunnywayn.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class poweredfragment extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.powfrag, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Any exception during this setup is swallowed, leaving the screen without an ad or a
		// click handler.
		try {
			AdView mAdView = (AdView) view.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			ImageView im = (ImageView) view.findViewById(R.id.imageView7);
			im.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://www.vendor.example"));
					// This runs at click time, outside the surrounding try, so an exception from
					// startActivity is not caught by it.
					startActivity(browserIntent);

				}
			});
		} catch (Exception ex) {

		}
	}

	/**
	 * Each OutOfMemoryError raises the sample size by one and decodes again, recursing until a
	 * decode succeeds.
	 */
	private Bitmap getBitmapSafely(Resources res, int id, int sampleSize) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inSampleSize = sampleSize;
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeResource(res, id, options);
		} catch (OutOfMemoryError oom) {
			// If OOM, call System.gc() and try again with a larger sampleSize.
			Log.w("ImageView", "OOM with sampleSize " + sampleSize, oom);
			System.gc();
			bitmap = getBitmapSafely(res, id, sampleSize + 1);
		}
		return bitmap;
	}

}
