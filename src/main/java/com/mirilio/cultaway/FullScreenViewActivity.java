/*
 * Shows ImageItem pictures full screen in a ViewPager backed by FullScreenImageAdapter. The list
 * comes from the serializable extra "QuestionListExtra" and the starting page from the "position"
 * extra, which defaults to 0. The action bar is hidden.
 */
package com.mirilio.cultaway;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockActivity;
import com.mirilio.adapter.FullScreenImageAdapter;
import com.mirilio.item.ImageItem;
import com.mirilio.sunnywayn.R;

import java.util.ArrayList;

public class FullScreenViewActivity extends SherlockActivity {
	ArrayList<ImageItem> imageItems;
	private Utils utils;
	private FullScreenImageAdapter adapter;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fullscreen_view);
		// The empty list assigned here is replaced by the intent's extra a few lines below.
		imageItems = new ArrayList<ImageItem>();
		getSupportActionBar().hide();
		viewPager = (ViewPager) findViewById(R.id.pager);
		Intent i = getIntent();

		// get intent data
		imageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra(
				"QuestionListExtra");

		// Selected image position
		int position = i.getIntExtra("position", 0);

		adapter = new FullScreenImageAdapter(FullScreenViewActivity.this,
				imageItems);

		// The adapter must be set before setCurrentItem, so the pager has pages to move to.
		viewPager.setAdapter(adapter);

		// displaying selected image first
		viewPager.setCurrentItem(position);
	}

}
