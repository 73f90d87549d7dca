/*
 * Shows an about screen. It loads a banner ad into the layout's AdView, turns off the activity's
 * indeterminate progress indicator, and sets a bundled drawable into the image view through
 * getBitmapSafely, which retries decoding at a coarser sample size after an out-of-memory error.
 */
package com.mirilio.fragmnt;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class aboutfragment extends SherlockFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		return inflater.inflate(R.layout.aboutfrag, null);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Any failure while loading the ad is swallowed so the rest of the screen still appears.
		try
		{
			  AdView mAdView = (AdView) view.findViewById(R.id.adView);
			  AdRequest adRequest = new AdRequest.Builder().build();
			  mAdView.loadAd(adRequest);
		}
		catch (Exception e)
		{

		}

		getSherlockActivity().setSupportProgressBarIndeterminateVisibility(false);

		ImageView im = (ImageView) view.findViewById(R.id.imageView1);

		// Decoding starts at full resolution, sample size 1.
		im.setImageBitmap(getBitmapSafely(getResources(), R.drawable.s, 1));
	}

	private Bitmap getBitmapSafely(Resources res, int id, int sampleSize)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		// enable downsampling
		options.inSampleSize = sampleSize;

		Bitmap bitmap;
		try
		{
			bitmap = BitmapFactory.decodeResource(res, id, options);
		}
		catch (OutOfMemoryError oom)
		{
			Log.w("ImageView", "OOM with sampleSize " + sampleSize, oom);
			System.gc();
			// Each retry raises the sample size by one. Size 1 failing leads to size 2, which
			// decodes at half width and half height, so a quarter of the pixels. This continues
			// until a decode succeeds.
			bitmap = getBitmapSafely(res, id, sampleSize + 1);
		}
		return bitmap;

	}
}
