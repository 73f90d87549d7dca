/*
 * Application-wide holder for a single ImageItem list, which starts null and is shared by anything
 * that reaches the Application.
 */
package com.mirilio.cultaway;

import android.app.Application;

import com.mirilio.item.ImageItem;

import java.util.ArrayList;

public class JayaramOfficial extends Application {

	private ArrayList<ImageItem> imageItems;

	public ArrayList<ImageItem> getImageItems() {
		return imageItems;
	}

	public void setImageItems(ArrayList<ImageItem> imageItems) {
		this.imageItems = imageItems;
	}
}
