/*
 * Shows each proshow item's image and name in a galleryitem cell with ImageCellAdapter's loading
 * and recycling; it never calls opening, so these cells start nothing when tapped.
 */
package com.mirilio.adapter;

import android.content.Context;

import com.mirilio.item.ProshowItem;
import com.mirilio.sunnywayn.R;

import java.util.ArrayList;

public class ProshowAdapter extends ImageCellAdapter<ProshowItem> {

	public ProshowAdapter(Context context, ArrayList<ProshowItem> items) {
		super(context, R.layout.galleryitem, items);
	}

	@Override
	protected String getImage(ProshowItem item) {
		return item.getimageurl();
	}

	@Override
	protected String getCaption(ProshowItem item) {
		return item.getName();
	}
}
