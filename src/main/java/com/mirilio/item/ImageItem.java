/*
 * Serializable holder for one gallery image's URLs and title; only the title can change after
 * construction, through setTitle.
 */
package com.mirilio.item;

import java.io.Serializable;

public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imageurl;

	private String title;

	private String thumburl;

	private String description;

	/**
	 * Arguments run id, title, image URL, thumbnail URL, description; the two URLs are adjacent
	 * Strings, so swapping them still compiles.
	 */
	public ImageItem(String id, String title, String imageurl, String thumburl,
			String description) {

		this.imageurl = imageurl;

		this.title = title;

		this.thumburl = thumburl;

		this.description = description;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getThumburl() {
		return thumburl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
