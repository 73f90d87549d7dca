/*
 * Builds one ViewPager page per image: instantiateItem inflates the fullscreen_image layout, hands
 * the item's full-size url to ImageLoaderLazy together with the page's ImageView and ProgressBar,
 * then adds the page to the container, and destroyItem removes it again. The page view itself is
 * the key object returned to the pager, which is why isViewFromObject compares identity.
 */
package com.mirilio.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mirilio.cultaway.ImageLoaderLazy;
import com.mirilio.item.ImageItem;
import com.mirilio.sunnywayn.R;

import java.util.ArrayList;

// a page for each image of the album, full size
public class FullScreenImageAdapter extends PagerAdapter {

	private final Activity activity;
	private final ArrayList<ImageItem> imageItems;
	private final ImageLoaderLazy imageloader;

	public FullScreenImageAdapter(Activity activity,
			ArrayList<ImageItem> imageItems) {
		this.activity = activity;
		this.imageItems = imageItems;
		// The memory cache inside ImageLoaderLazy is static and shared by every loader, so a url
		// already loaded anywhere in the app shows here without a new download.
		imageloader = new ImageLoaderLazy(activity);
	}

	@Override
	public int getCount() {
		return imageItems.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = activity.getLayoutInflater().inflate(
				R.layout.fullscreen_image, container, false);
		imageloader.DisplayImage(imageItems.get(position).getImageurl(),
				(ImageView) page.findViewById(R.id.imageView1),
				(ProgressBar) page.findViewById(R.id.progressBar1));
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
