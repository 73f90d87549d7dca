/*
 * Shows one proshow's name, description and image, taken from the arguments bundle that Proshow
 * fills under "name", "desc" and "image". onCreateView reads them and creates the image loader.
 * onViewCreated, which runs after it, binds the values to the views and passes the image URL, view
 * and progress bar to the loader.
 */
package com.mirilio.fragmnt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.mirilio.cultaway.ImageLoaderLazy;
import com.mirilio.sunnywayn.R;

public class Proshowdetails extends SherlockFragment
{

	String name, desc, image;
	TextView tname, tdesc;
	ImageView im;
	ImageLoaderLazy imageloader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		View rootView = inflater.inflate(R.layout.proshowdetails, container,
				false);
		// getArguments must be non-null here, so this fragment has to receive setArguments before
		// it is shown.
		name = getArguments().getString("name");
		desc = getArguments().getString("desc");
		image = getArguments().getString("image");

		imageloader = new ImageLoaderLazy(getActivity());

		return rootView;
	}

	public void onViewCreated(View view, Bundle savedInstanceState)
	{

		super.onViewCreated(view, savedInstanceState);
		tname = (TextView) view.findViewById(R.id.textView12);
		tdesc = (TextView) view.findViewById(R.id.TextView01);
		im = (ImageView) view.findViewById(R.id.imageView1);
		tname.setText(name);
		tdesc.setText(desc);
		ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressBar1);
		imageloader.DisplayImage(image, im, bar);
	}

}
